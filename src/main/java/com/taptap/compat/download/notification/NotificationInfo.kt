/*
 * Implements NotificationData from an identifier given at construction.
 */
package com.taptap.compat.download.notification

class NotificationInfo(identifier: String) : NotificationData
