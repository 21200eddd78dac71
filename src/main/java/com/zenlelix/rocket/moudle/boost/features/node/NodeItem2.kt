/*
 * Abstract list row for one booster node. Binding fills the name, location and selection mark from
 * nodeBean, and keeps the signal icon and latency views so that updatePing can refresh them later
 * without a rebind. Taps go through ClickThrottle to nodeClickListener, while itemClickListener
 * fires during binding itself. nodeBean must be assigned before binding and before nodeId is read.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlelix.rocket.base.extension.hide
import com.zenlelix.rocket.base.extension.show
import com.zenlelix.rocket.base.item.ViewHolder
import com.zenlelix.rocket.base.rx.ClickThrottle
import com.zenlelix.rocket.commonlibrary.base.ViewStyleModel
import com.zenlelix.rocket.commonlibrary.bean.node.BoosterNodeV2Bean
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.moudle.boost.R

abstract class NodeItem2 : ViewStyleModel<ViewHolder>(), NodeItem {
    override fun getLayoutId(): Int = R.layout.boost_item_node

    /**
     * lateinit: reading it before it is assigned, either directly or through nodeId, throws.
     */
    lateinit var nodeBean: BoosterNodeV2Bean
    var selectedId: String? = null
    var nodeClickListener: ((node: BoosterNodeV2Bean) -> Unit)? = null
    var itemClickListener: ((NodeItem) -> Unit)? = null
    /**
     * Held from the last bind and null until then, so updatePing does nothing on an unbound item.
     */
    private var signalImageView: ImageView? = null
    private var pingTextView: TextView? = null

    override val nodeId: String
        get() {
            return nodeBean.name
        }

    override fun onItemViewBound(itemView: View) {
        super.onItemViewBound(itemView)


        itemView.setOnClickListener {
            if (!ClickThrottle.isRepeatedClick()) {
                nodeClickListener?.invoke(nodeBean)
            }
        }


        // The check mark shows only when selectedId is non-null and equals nodeBean.name, the same
        // value that nodeId returns.
        selectedId.let {
            if (it != null && it == nodeBean.name) {
                itemView.findViewById<ImageView>(R.id.nodeSelectedIv).show()
            } else {
                itemView.findViewById<ImageView>(R.id.nodeSelectedIv).hide()
            }
        }

        val nodeName = "${nodeBean.country} \u00b7 ${nodeBean.city}"
        itemView.findViewById<TextView>(R.id.nodeNameTv).text = nodeName

        val nodeTitle = nodeBean.title
        itemView.findViewById<TextView>(R.id.areaTv).text = nodeTitle


        signalImageView = itemView.findViewById(R.id.pingIv)
        pingTextView =  itemView.findViewById(R.id.pingTv)


        // Runs on every bind, not on a tap, and hands this item to the listener.
        itemClickListener?.invoke(this)

    }


    override fun updatePing(ping: Int?) {
        val pStr = if (ping != null) {
            ping.toString()
        } else {
            "--"
        }
        val formatText =
            StringResolver.getFormattedString(R.string.nodeListItemTextLatency, pStr)
        pingTextView?.text = formatText
        // Branches are checked in order: 50 gives signal_3, 150 gives signal_2, and 200 or null
        // gives signal_1. Values 80 through 199 fall to else.
        when {
            ping == null -> {
                signalImageView?.setImageResource(R.drawable.boost_item_node_signal_1)
            }
            ping < 80 -> {
                signalImageView?.setImageResource(R.drawable.boost_item_node_signal_3)
            }
            ping > 199 -> {
                signalImageView?.setImageResource(R.drawable.boost_item_node_signal_1)
            }
            else -> {
                signalImageView?.setImageResource(R.drawable.boost_item_node_signal_2)
            }
        }

    }

}
