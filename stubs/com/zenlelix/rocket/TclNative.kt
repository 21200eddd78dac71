// Stand-in for libbooster_sdk_shared, the native tunnel library behind com.zenlelix.rocket.TCL
// (its `external` functions). The library cannot load on the JVM; this does its bookkeeping with
// no native code: start reads the tunnel config file it is given, calls TCL.onStarted and reports
// running (threadRun = 1) until terminate, which calls TCL.onStopped(0, "", ""). Platform events
// (1/2 wifi up/down, 3/4 cellular up/down, 7/8/9 modes) are recorded and change wifiOn/mobileOn.
// No packets are forwarded. Each TCL external function maps to the member of the same name here,
// with the TCL instance first (a host shadow of TCL routes its native calls to it).
package com.zenlelix.rocket

import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

object TclNative {

    const val LIB_VERSION = "stand-in-1.0"

    private class Session {
        @Volatile var running = false
        var wifi = 0
        var cellular = 0
        var transMode = 0
        var logLevel = 0
        var config: JSONObject? = null
        val events = mutableListOf<Pair<Int, String>>()
    }

    private val sessions: MutableMap<TCL, Session> = Collections.synchronizedMap(WeakHashMap())

    private fun session(tcl: TCL) = sessions.getOrPut(tcl) { Session() }

    /** Returns 0 once started; a config that can't be read stops the session with code 2. */
    fun start(tcl: TCL, fd: Int, configFile: String, wifi: Int, cellular: Int): Int {
        val session = session(tcl)
        val config = try {
            JSONObject(File(configFile).readText())
        } catch (e: Exception) {
            tcl.onStopped(TCL.TerminateReason.TERMINATE_INVALID_CIPHER.code, "config", e.message ?: configFile)
            return TCL.TerminateReason.TERMINATE_INVALID_CIPHER.code
        }
        if (fd < 0) {
            tcl.onStopped(TCL.TerminateReason.TERMINATE_BAD_TUN.code, "tun", "fd=$fd")
            return TCL.TerminateReason.TERMINATE_BAD_TUN.code
        }
        session.config = config
        session.wifi = wifi
        session.cellular = cellular
        session.logLevel = config.optInt("log_level", session.logLevel)
        session.running = true
        tcl.writeLog("tcl stand-in started: nodes=${config.optJSONArray("nodes")?.length() ?: 0} wifi=$wifi cellular=$cellular")
        Thread({ if (session.running) tcl.onStarted() }, "tcl-stand-in").start()
        return 0
    }

    fun threadRun(tcl: TCL): Int = if (session(tcl).running) 1 else 0

    fun terminate(tcl: TCL): Int {
        val session = session(tcl)
        if (session.running) {
            session.running = false
            tcl.onStopped(TCL.TerminateReason.TERMINATE_EXIT.code, "", "")
        }
        return 0
    }

    fun notifyPlatformEvent(tcl: TCL, event: Int, message: String) {
        val session = session(tcl)
        synchronized(session.events) { session.events.add(event to message) }
        when (event) {
            TCL.NETWORK_STATE_WIFI_AVAILABLE -> session.wifi = 1
            TCL.NETWORK_STATE_WIFI_UNAVAILABLE -> session.wifi = 0
            TCL.NETWORK_STATE_CELLULAR_AVAILABLE -> session.cellular = 1
            TCL.NETWORK_STATE_CELLULAR_UNAVAILABLE -> session.cellular = 0
            TCL.BOOSTER_MODE_SINGLECHANNEL, TCL.BOOSTER_MODE_DOUBLECHANNEL, TCL.BOOSTER_MODE_SMARTDOUBLECHANNEL ->
                session.transMode = event
        }
    }

    /** The events notified so far, in order. */
    fun events(tcl: TCL): List<Pair<Int, String>> = synchronized(session(tcl).events) { session(tcl).events.toList() }

    fun wifiOn(tcl: TCL): Int = session(tcl).wifi

    fun mobileOn(tcl: TCL): Int = session(tcl).cellular

    fun setTransMode(tcl: TCL, mode: Int) {
        session(tcl).transMode = mode
    }

    fun getLogLevel(tcl: TCL): Int = session(tcl).logLevel

    fun setLogLevel(tcl: TCL, level: Int) {
        session(tcl).logLevel = level
    }

    fun libVersion(tcl: TCL): String = LIB_VERSION

    fun gitVersion(tcl: TCL): String = "none"

    /** The node hosts of the running config, as a JSON array. */
    fun getIPList(tcl: TCL): String {
        val nodes = session(tcl).config?.optJSONArray("nodes") ?: return "[]"
        val list = JSONArray()
        for (i in 0 until nodes.length()) {
            nodes.optJSONObject(i)?.let { list.put("${it.optString("host")}:${it.optInt("port")}") }
        }
        return list.toString()
    }

    /** The DNS servers of the running config, as a JSON array. */
    fun getDomainList(tcl: TCL): String {
        val config = session(tcl).config ?: return "[]"
        val list = JSONArray()
        listOf("remote_dns", "wifi_dns", "cellular_dns").forEach { key ->
            config.optJSONArray(key)?.let { for (i in 0 until it.length()) list.put(it.optString(i)) }
        }
        return list.toString()
    }

    /** Writes a line per recorded event into buf; returns the length it needs. */
    fun rttInfo(tcl: TCL, buf: ByteArray, size: Int): Int {
        val text = events(tcl).joinToString("\n") { "event ${it.first} ${it.second}" }.toByteArray()
        if (text.size <= size) {
            System.arraycopy(text, 0, buf, 0, text.size)
        }
        return text.size
    }
}
