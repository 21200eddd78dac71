/*
 * Wraps a string so it can be used as an Identifiable notification identity.
 */
package com.taptap.compat.download.notification

class NotificationIdentifier(val identifier: String) : Identifiable
