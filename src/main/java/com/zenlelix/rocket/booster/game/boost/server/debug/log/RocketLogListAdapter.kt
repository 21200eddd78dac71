/*
 * Binds debug booster log entries to list rows that show the time, the outcome and a game label,
 * and passes a tapped entry back through itemClick. Each bind looks up the game title again
 * through the injected GameRepositoryProvider.
 */
package com.zenlelix.rocket.booster.game.boost.server.debug.log

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.game.boost.server.R
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.brirorex.log.BoosterLogBean
import org.kodein.di.instance

class RocketLogListAdapter(
    private val logList: List<BoosterLogBean>,
    val itemClick: (BoosterLogBean) -> Unit,
) : RecyclerView.Adapter<RocketLogListAdapter.Holder>() {

    /**
     * Each holder looks up its views once, and the !! makes a layout that lacks any of these ids
     * fail when the holder is created rather than during binding.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val logTimeView = itemView.findViewById<TextView>(R.id.logTime)!!
        val logSuccessView = itemView.findViewById<TextView>(R.id.logSuccess)!!
        val gameView = itemView.findViewById<TextView>(R.id.game)!!
        val logLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.logLl)!!
    }

    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // An out-of-range position returns early, so a recycled row keeps the text from its
        // previous binding.
        val bean = logList.getOrNull(position) ?: return
        holder.logTimeView.text = TimeUtils.millis2String(bean.time)
        holder.logLayout.setOnClickListener {
            itemClick(bean)
        }
        // The label is the id plus a colon, with the title added when the game is found. For
        // example, id 42 with title Foo gives "42:Foo", an unknown id gives "42:", and a null id
        // gives just ":".
        var gameName = bean.boosterId?.toString().orEmpty() + ":"
        bean.boosterId?.let {
            gameRepositories.getGameById(it)?.let { game ->
                gameName += game.title
            }
        }
        // Only a result of exactly 1 counts as success; any other value shows the red failure
        // label.
        if (bean.boosterResult == 1) {
            holder.logSuccessView.setTextColor(Color.WHITE)
            holder.logSuccessView.text = "成功"
        } else {
            holder.logSuccessView.setTextColor(Color.RED)
            holder.logSuccessView.text = "失败"
        }
        holder.gameView.text = gameName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_debug_loglist_rocket, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int = logList.size
}
