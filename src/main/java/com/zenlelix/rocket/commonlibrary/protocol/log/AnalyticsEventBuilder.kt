/*
 * Collects the fields of one analytics event through chained setters. A log call turns them into a
 * JSONObject and hands it, with the extra object, to the EventTracker from the DI-provided
 * ServiceLocator. State stays after sending, so one instance can log several events with the same
 * fields.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.instance

class AnalyticsEventBuilder {
  private var path: String? = null
  private var action: String? = null
  private var type: String? = null
  private var identify: String? = null
  private var params: HashMap<String, Any?>? = null
  private var extra: JSONObject? = null

  private fun send(eventName: String, id: String) {
    // Any failure during lookup, JSON building or tracking is caught and printed, so a log call
    // never throws to its caller.
    try {
      val logServer: ServiceLocator by BaseApplication.instance.instance()
      logServer.getEventTracker().trackEvent(eventName, id, buildJson(), extra)
    } catch (e: Throwable) {
      e.printStackTrace()
    }
  }

  /**
   * Only non-null top-level fields become keys. The group is written last, so it replaces or
   * removes any param that is also named group.
   */
  private fun buildJson(): JSONObject = JSONObject().apply {
    path?.let {
      put("path", it)
    }
    action?.let {
      put("action", it)
    }
    type?.let {
      put("type", it)
    }
    identify?.let {
      put("identify", it)
    }
    // Entries whose value is null are left out.
    params?.forEach {
      val key = it.key
      it.value?.run {
        // A number is kept, as a string, only when its whole part is above zero: 3.7 gives "3.7",
        // but 0.5 and -2 are dropped. Iterables become JSONArrays, and any other value goes in as
        // it is.
        when (this) {
          is Number ->
            if (toLong() > 0) put(key, toString())
          is Iterable<*> -> put(key, JSONArray().apply {
            this@run.forEach {
              put(it)
            }
          })
          else -> put(key, this@run)
        }
      }
    }
    val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
    // When the card type or its group is null, put with null removes the key, so no group entry
    // appears.
    put("group", cardTypeProvider.observeCardType().value?.group)
  }

  fun setPath(path: String?) = this.apply {
    this.path = path
  }

  fun setAction(action: String?) = this.apply {
    this.action = action
  }

  fun setType(type: String?) = this.apply {
    this.type = type
  }

  fun setIdentify(identify: String?) = this.apply {
    this.identify = identify
  }

  // 自定义的
  fun putParam(key: String, o: Any?) = this.apply {
    // The map is created on first use; after setParams, new entries go into the caller's own map.
    if (params == null) {
      params = HashMap()
    }
    params?.put(key, o)
  }

  /**
   * Replaces any params added earlier, and passing null drops them.
   */
  fun setParams(params: HashMap<String, Any?>?) = this.apply {
    this.params = params
  }

  fun setExtra(extra: JSONObject?) = this.apply {
    this.extra = extra
  }

  fun logPerform() {
    log(VipStatusProvider.AnalyticsEvent.AppPerform)
  }

  fun logImpression() {
    log(VipStatusProvider.AnalyticsEvent.AppImpl)
  }

  fun logClick() {
    log(VipStatusProvider.AnalyticsEvent.AppClick)
  }

  fun logResult() {
    log(VipStatusProvider.AnalyticsEvent.AppResult)
  }

  /**
   * The four helpers above all pass through here with the event's name and id.
   */
  fun log(event: VipStatusProvider.AnalyticsEvent) {
    send(event.eventName, event.id)
  }
}
