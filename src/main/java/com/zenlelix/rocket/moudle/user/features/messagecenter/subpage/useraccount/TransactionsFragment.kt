/*
 * Shows the account transactions list. The view is inflated from its binding, and once it exists
 * the list view gets the adapter and a vertical linear layout. The fragment creates its own
 * TransactionsViewModel and hands that same instance to the adapter, so the adapter and the model
 * share one data source. An event is logged each time the fragment is shown, and getName supplies
 * its route name.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentTransactionsBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.adapter.TransactionsAdapter
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.viewmodel.TransactionsViewModel

class TransactionsFragment : CommonBaseFragment() {

    /**
     * This is assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: UserFragmentTransactionsBinding
    /**
     * The model is built directly as a field, so each fragment instance gets a fresh one, created
     * before the adapter that depends on it.
     */
    private val viewModel: TransactionsViewModel = TransactionsViewModel()
    private val adapter = TransactionsAdapter(viewModel)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFragmentTransactionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This depends on the binding already set in onCreateView, which runs before
        // onViewCreated.
        initList()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()

        logFragmentEvent()
    }

    private fun initList() {
        binding.listView.apply {
            bindAdapter(this@TransactionsFragment.adapter)
            setLayoutManager(LinearLayoutManager(this@TransactionsFragment.context))
        }
    }

    override fun getName(): String {
        return "/Notice/account"
    }

}
