/*
 * Holds one message decoded with kotlinx.serialization, mapping the JSON keys id and create_at to
 * messageId and createAt; any missing key takes its default. Equality and hashing cover all five
 * fields, while item identity rests on messageId alone.
 */
package com.zenlelix.rocket.tap.message.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MessageInfo(
        @SerialName("id")
        val messageId: Long = 0,
        val title: String = "",
        val summary: String = "",
        @SerialName("create_at")
        val createAt: Long = 0,
        val url: String = "",
) : Identifiable {
        /**
         * Two messages with equal ids but a different title or url are the same item, yet not
         * equal.
         */
        override fun isSameItem(item: Identifiable): Boolean =
                item is MessageInfo && messageId == item.messageId

        override fun equals(other: Any?): Boolean {
                if (this === other) {
                        return true
                }
                if (other !is MessageInfo) {
                        return false
                }

                if (messageId != other.messageId) return false
                if (title != other.title) return false
                if (summary != other.summary) return false
                if (createAt != other.createAt) return false
                if (url != other.url) return false

                return true
        }

        override fun hashCode(): Int {
                // Folds the fields in declaration order with multiplier 31, over the same fields
                // equals compares, so equal messages hash alike.
                var result = messageId.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + summary.hashCode()
                result = 31 * result + createAt.hashCode()
                result = 31 * result + url.hashCode()
                return result
        }

        /**
         * Prints id and create_at under their JSON key names.
         */
        override fun toString(): String =
                "MessageInfo(id=$messageId, title=$title, summary=$summary, create_at=$createAt, url=$url)"
}
