package com.brirorex.analytics

import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder

/**
 * One analytics event of a screen: the page it happens on, its action (e.g. "ButtonClick",
 * "OtherView", "DownloadResult"), its type (e.g. "ClickBoost", "Game"), the id of its object and
 * extra params. It is sent through AnalyticsEventBuilder. The setters keep the names the screens
 * call them by; several names fill the same field.
 */
class AnalyticsEvent {

    private val builder = AnalyticsEventBuilder()
    private var action: String? = null
    private var key: String? = null

    // Page
    fun setPage(page: String?) { builder.setPath(page) }
    fun setScreenUrl(url: String?) = setPage(url)
    fun setPageUrl(url: String?) = setPage(url)
    fun setPageName(name: String?) = setPage(name)
    fun setScreen(screen: String?) = setPage(screen)
    fun prevUrl(url: String?) = setPage(url)
    fun enter(url: String?) = setPage(url)

    // Action
    fun setAction(action: String?) {
        this.action = action
        builder.setAction(action)
    }
    fun setEvent(event: String?) = setAction(event)
    fun eventArea(area: String?) = setAction(area)
    fun eventType(type: String?) = setAction(type)

    // Type
    fun setType(type: String?) { builder.setType(type) }
    fun setCategory(category: String?) = setType(category)
    fun setObjectType(type: String?) = setType(type)
    fun setScreenType(type: String?) = setType(type)
    fun setLabel(label: String?) = setType(label)
    fun setClickName(name: String?) = setType(name)
    fun setEventName(name: String?) = setType(name)
    fun subEventType(type: String?) = setType(type)

    // Object id
    fun setId(id: Any?) { builder.setIdentify(id?.toString()) }
    fun setObjectId(id: Any?) = setId(id)
    fun setTargetId(id: Any?) = setId(id)
    fun setGameId(id: Any?) = setId(id)
    fun setAppId(id: Any?) = setId(id)
    fun setTapId(id: Any?) = setId(id)
    fun addGameId(id: Any?) = setId(id)
    fun eventId(id: Any?) = setId(id)

    // Params
    fun putParam(key: String, value: Any?) { builder.putParam(key, value) }
    fun addParam(key: String, value: Any?) = putParam(key, value)
    fun setParam(key: String, value: Any?) = putParam(key, value)
    fun addParams(key: String, value: Any?) = putParam(key, value)
    fun putExtra(key: String, value: Any?) = putParam(key, value)
    fun setKey(key: String?) { this.key = key }
    fun setValue(value: Any?) { key?.let { putParam(it, value) } }

    /**
     * Sent as a view (impression) when the action names a view, as a result when it names a
     * result, otherwise as a click.
     */
    fun send() {
        val action = action.orEmpty()
        when {
            action.endsWith("View") -> sendView()
            action.endsWith("Result") -> sendCustom()
            else -> sendClick()
        }
    }
    fun submit() = send()
    fun report() = send()
    fun track() = send()
    fun reportClick() = sendClick()
    fun sendClick() = builder.log(VipStatusProvider.AnalyticsEvent.AppClick)
    fun sendView() = builder.log(VipStatusProvider.AnalyticsEvent.AppImpl)
    fun sendCustom() = builder.log(VipStatusProvider.AnalyticsEvent.AppResult)
}
