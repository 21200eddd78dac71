package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentOffcialMessageBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.adapter.OfficialAnnouncementAdapter
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.viewmodel.OfficialAnnouncementViewModel

class OfficialAnnouncementFragment : CommonBaseFragment() {

    private lateinit var binding: UserFragmentOffcialMessageBinding

    /**
     * This is built with the fragment itself, so each new fragment instance gets a fresh view
     * model.
     */
    private val viewModel: OfficialAnnouncementViewModel = OfficialAnnouncementViewModel()
    /**
     * Must stay declared after viewModel, because property initializers run in declaration order.
     */
    private val adapter: OfficialAnnouncementAdapter = OfficialAnnouncementAdapter(viewModel)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here, because the fragment manager adds the returned root to the container.
        binding = UserFragmentOffcialMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding; touching binding any earlier throws.
        setupList()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
    }

    override fun getName(): String {
        return "/Notice/announcement"
    }

    private fun setupList() {
        binding.listView.let {
            it.bindAdapter(adapter)
            it.setLayoutManager(LinearLayoutManager(context))
        }
    }
}
