/*
 * Fragment that shows official news in a TapCommonListView. The view model and adapter are created
 * when the fragment object is built, and the adapter holds that view model, so both survive view
 * recreation. onCreateView inflates the binding, onViewCreated then wires the list to the adapter,
 * and onFragmentShown logs an analytics event.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentOfficialNewsBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.adapter.OfficialNewsAdapter
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.viewmodel.OfficialNewsViewModel

class OfficialNewsFragment : CommonBaseFragment() {
    private val viewModel = OfficialNewsViewModel()
    private val adapter = OfficialNewsAdapter(viewModel)
    /**
     * Set only in onCreateView; setupList reads it, so it must run after inflation or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: UserFragmentOfficialNewsBinding

    private fun setupList() {
        val listView: TapCommonListView = binding.listView
        listView.apply {
            bindAdapter(adapter)
            // The fragment's context is used here; setupList runs from onViewCreated, while the
            // fragment is attached.
            setLayoutManager(LinearLayoutManager(this@OfficialNewsFragment.context))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        binding = UserFragmentOfficialNewsBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()

        logFragmentEvent()
    }

    override fun getName(): String {
        // Fixed page name this fragment reports through getName.
        return "/Notice/moments"
    }
}
