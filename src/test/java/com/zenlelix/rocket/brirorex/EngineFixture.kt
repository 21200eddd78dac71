package com.zenlelix.rocket.brirorex

import com.taptap.common.net.LoginInfo
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.bean.UserInfo
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.booster.ConnectionState
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/** The backend, a UDP echo for its "self" nodes, the ip lookup at the backend's /my, and VPN consent given. */
object EngineFixture {
    val echo: DatagramSocket by lazy {
        DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket ->
            Thread({
                val buf = ByteArray(2048)
                while (!socket.isClosed) {
                    val p = DatagramPacket(buf, buf.size)
                    runCatching { socket.receive(p); socket.send(DatagramPacket(p.data, p.length, p.socketAddress)) }
                }
            }, "node-echo").apply { isDaemon = true }.start()
        }
    }

    /** Stops the boost a test left running and waits until the engine has wound down, so that the next boost can start. */
    fun stopBoost() {
        if (BoostServer.INSTANCE.isBoosting()) GameBoosterHelper.stopGameBooster("test end")
        awaitMain("engine stopped", 30) { BoostServer.INSTANCE.getBoosterState().takeIf { it in listOf(ConnectionState.Idle, ConnectionState.Stopped, ConnectionState.Error) } }
    }

    fun setUp() {
        TestBackend.server.nodePort = echo.localPort
        System.setProperty("rocket.ipLookupUrl", TestBackend.server.baseUrl + "/my")
    }

    /** Signs in through the user session with the account the sign-in service accepts (id token [token]). */
    fun signIn(host: android.app.Activity, token: String, uid: Long) {
        val session = UserRouter.getUserDataInterface()!!
        if (session.isTokenValid()) return
        TapCompatAccount.getInstance().provideAccount(TapCompatAccount.Account(
            LoginInfo(macKey = "k", accessToken = token, kid = "kid"), UserInfo(uid, """{"id":$uid,"name":"u$uid"}""")))
        session.unbindActivity(host)
        awaitMain("sign-in") { session.isTokenValid().takeIf { it } }
    }

    /** A screen of this test's app, its booster service bound as the app's start binds it (the engine's connection outlives one test's app). */
    fun host(): ServerUnavailableActivity {
        ShadowVpnService.setPrepareResult(null)
        BriroRex.connection.connect(RuntimeEnvironment.getApplication(), true)
        ShadowLooper.idleMainLooper()
        return Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
    }

    /** Starts [gameId]'s boost as the app does; the events the listener heard, by name. */
    fun boost(host: android.app.Activity, gameId: Long, pkg: String, platform: PlatformType = PlatformType.PHONE): MutableList<String> {
        val events = CopyOnWriteArrayList<String>()
        BoostServer.INSTANCE.setBoosterListener(object : BoostListener {
            override fun onBoostStart(gameId: Long, packageName: String) { events.add("start:$gameId") }
            override fun onBoostEnded() { events.add("ended") }
            override fun onBoostFailed(gameId: Long, packageName: String, isOverloadNode: Boolean, error: String, failMsgLog: String?, throwable: Throwable?) {
                events.add("failed:$error")
            }
        })
        GameBoosterHelper.startGameBooster(host, gameId, pkg, platform, null)
        return events
    }
}
