// Stand-in for the download SDK's com.taptap.compat.download.notification.NotificationData (the
// maker's SDK, not served): the extra data a notification may be shown with (NotificationInfo).
package com.taptap.compat.download.notification

interface NotificationData
