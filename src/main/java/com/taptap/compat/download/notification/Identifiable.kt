/*
 * Declares an empty marker type that notification calls take as an identity.
 */
package com.taptap.compat.download.notification

interface Identifiable
