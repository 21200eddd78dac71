// Stand-in for the Tencent TPNS push SDK's notification action types (not served).
package com.tencent.android.tpush

enum class NotificationAction(val type: Int) { clicked(0), delete(2) }
