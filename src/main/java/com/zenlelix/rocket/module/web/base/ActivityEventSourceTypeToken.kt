/*
 * Captures ActivityEventSource as a Kodein TypeReference so that type can be looked up.
 */
package com.zenlelix.rocket.module.web.base

import activity.events.ActivityEventSource
import org.kodein.type.TypeReference

class ActivityEventSourceTypeToken : TypeReference<ActivityEventSource>()
