/*
 * Binds a list of crash log files to rows. Each row shows the file name, read as a millisecond
 * timestamp and formatted by TimeUtils, and forwards taps to itemClick with that file.
 */
package com.zenlelix.rocket.component.debug.crash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.R
import java.io.File

class CrashLogAdapter(private val logList: List<File>, val itemClick: (File) -> Unit) : RecyclerView.Adapter<CrashLogAdapter.Holder>() {
    override fun getItemCount(): Int {
        return logList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = logList.getOrNull(position)
        if (file != null) {
            val name = file.name
            // A name such as "1000" is formatted as one second after the epoch. A name that is not
            // a whole number leaves the row's time text as it was.
            name.toLongOrNull()?.let {
                holder.timeView.text = TimeUtils.millis2String(it)
            }
            // The listener is reset on every bind, so a recycled holder always reports its current
            // file.
            holder.itemView.setOnClickListener {
                itemClick(file)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_crash_log, parent, false)
        return Holder(view)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val timeView =view.findViewById<TextView>(R.id.logTime)
    }
}
