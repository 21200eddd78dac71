/*
 * Turns the transactions view model's items into rows. Each holder inflates one transaction row
 * binding, and every item is passed untyped to TransactionsViewHolder for binding.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.moudle.user.databinding.UserItemTransactionBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.viewmodel.TransactionsViewModel

class TransactionsAdapter(viewModel: TransactionsViewModel) :
    CommonAdapter<TransactionsViewHolder>(viewModel) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): TransactionsViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = UserItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionsViewHolder(binding)
    }

    override fun bindItem(holder: TransactionsViewHolder, bean: Any, position: Int) {
        // The holder does the type check, so an item that is not a TransactionInfo leaves the row
        // as it was.
        holder.bindData(bean)
    }

}
