/*
 * Runs the TapBox screens under Robolectric against the shared TestBackend data. Each test takes a
 * game from the server's "games" list and registers it on the shadow package manager. The game
 * then goes into the sandbox, either through the import dialog or directly through
 * TapPackageManager.installApk. Each test then polls with awaitMain until the DI container's
 * SandboxEnvironment reports the expected state: the package installed, listed by the TapBox
 * fragment's GameListAdapter, or removed through the row's menu. The plugin test instead waits
 * until a DownloadRepository task succeeds. Before every click the main looper is idled one
 * second, so the rapid-click guard lets the click through.
 */
package com.zenlelix.rocket.component

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.widget.TextView
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.component.tapbox.feature.game.adapter.GameListAdapter
import com.zenlelix.rocket.component.tapbox.feature.game.holder.TapBoxGameViewViewHolder
import com.zenlelix.rocket.component.tapbox.feature.game.menu.TapBoxMoreActionDialogFragment
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivity
import com.zenlelix.rocket.component.tapbox.feature.plugins.widget.TapBoxPluginInfoView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.packagemanager.TapPackageManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.serialization.json.Json
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

/** TapBox (bus "name.tapBox", as TapBoxRouter calls it): the sandbox's game list, and the import dialog that puts a phone game into it. */
@RunWith(RobolectricTestRunner::class)
class TapBoxTest {
    /**
     * Runs before each test, so every test starts from the click state that forgetLastClicks
     * leaves rather than from an earlier test's clicks.
     */
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        // Reading TestBackend.server once per class initialises that object here, before the first
        // test's screens make requests.
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }

        /** A game installed on the phone; its APK file's manifest names [pkg]. */
        fun installOnPhone(pkg: String): File {
            val pm = BaseApplication.instance.packageManager
            shadowOf(pm).installPackage(PackageInfo().apply {
                packageName = pkg; versionCode = 3; applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = File(BaseApplication.instance.filesDir, "$pkg.apk").path }
            })
            // The path is read back from the package manager rather than rebuilt, so the file
            // lands exactly where the registered ApplicationInfo points; mkdirs comes first so the
            // write does not fail on a missing folder.
            val apk = File(pm.getApplicationInfo(pkg, 0).sourceDir).apply { parentFile?.mkdirs(); writeBytes(ByteArray(512)) }
            // Code that parses the APK through getPackageArchiveInfo then sees the same package
            // name and version 3 as the installed entry.
            shadowOf(pm).setPackageArchiveInfo(apk.path, pm.getPackageInfo(pkg, 0))
            return apk
        }
    }

    /**
     * A getter rather than a stored field, so the SandboxEnvironment is looked up in the DI
     * container at each use.
     */
    private val sandbox get() = BaseApplication.instance.di.direct.instance<SandboxEnvironment>()

    /**
     * The dialog's confirm must run the first callback and also put the package into the sandbox.
     * Storage and install permissions and a mounted external storage state are set first.
     */
    @Test
    fun aGameImportedFromThePhoneIsInstalledInTheSandbox() {
        // ignoreUnknownKeys lets the server's game JSON carry fields GameBean does not declare;
        // without it decoding throws on the first such key.
        val game = Json { ignoreUnknownKeys = true }
            .decodeFromString(GameBean.serializer(), TestBackend.server.data.getAsJsonArray("games")[0].toString())
        // The !! fails the test at once if the first game has no package name.
        val pkg = game.getPackageName()!!
        installOnPhone(pkg)
        val app = BaseApplication.instance
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // the OBB root is checked before an install
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()

        var confirmed = false
        // Only the first lambda sets confirmed; the second callback is left empty.
        TapBoxRouter.showImportDialog(host, game, { confirmed = true }, {})
        val dialog = awaitDialog()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        dialog.findViewById<TextView>(R.id.tapbox_import_dialog_btn_confirm).performClick()
        // takeIf turns false into null, so the block yields a value only once the callback has
        // run.
        awaitMain("confirmed") { confirmed.takeIf { it } }
        awaitMain("in the sandbox") { sandbox.isInstalled(pkg).takeIf { it } }
    }

    /**
     * Installs game index 3 into the sandbox directly, then attaches the tab and waits until its
     * adapter lists that package.
     */
    @Test
    fun theTapBoxTabListsTheGamesInstalledInTheSandbox() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity
        // Signs in before the fragment loads, because the tab's request for the sandbox games uses
        // the session.
        signIn(host, "tap-box-user", "Boxer") // the games of the sandbox's packages are asked for with the session
        // The package name is read from the nested packages.pkg_name field of the raw JSON, not
        // through GameBean.
        val pkg = TestBackend.server.data.getAsJsonArray("games")[3].asJsonObject.getAsJsonObject("packages")["pkg_name"].asString
        TapPackageManager.instance.installApk(host, pkg, installOnPhone(pkg).path, true)
        awaitMain("in the sandbox") { sandbox.isInstalled(pkg).takeIf { it } }

        val fragment = TapBoxRouter.getTapBoxFragment(host)!!
        // commitNow attaches the fragment synchronously on a resumed host, so requireView below
        // already has a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.tapbox_game_list)
        awaitMain("sandbox games") { (list.adapter as GameListAdapter).gamesInfoList.map { it.gameInfo.getPackageName() }.takeIf { pkg in it } }
    }

    /**
     * Lists the view and all its descendants depth-first, parent before children; a view that is
     * not a group yields only itself.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Collects the text of every TextView under the view, depth-first; views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The TapBox tab (as TapBoxRouter gives it) with the data's game 3 in the sandbox: the tab and that game's package. */
    private fun tabWithASandboxGame(host: FragmentActivity): Pair<Fragment, String> {
        // The nanoTime suffix gives each call a fresh account name, so tests that share the
        // backend do not sign into the same user.
        signIn(host, "tap-box-" + System.nanoTime(), "Boxer")
        val pkg = TestBackend.server.data.getAsJsonArray("games")[3].asJsonObject.getAsJsonObject("packages")["pkg_name"].asString
        TapPackageManager.instance.installApk(host, pkg, installOnPhone(pkg).path, true)
        // An earlier test may have left it in the sandbox: wait for this install's end too (isNotInstalling is false while it runs).
        awaitMain("in the sandbox") { (sandbox.isInstalled(pkg) && sandbox.isNotInstalling(pkg)).takeIf { it } }
        val fragment = TapBoxRouter.getTapBoxFragment(host)!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment to pkg
    }

    /**
     * Opens the sandbox game's more-action menu and clicks the item whose text is the delete
     * string. The test passes once the sandbox no longer reports the package.
     */
    @Test
    fun aSandboxGamesMenuUninstallsItFromTheSandbox() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity
        val (tab, pkg) = tabWithASandboxGame(host)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.tapbox_game_list)
        // Rows are matched by view holder and package rather than by position, because child 0 is
        // the list head; only TapBoxGameViewViewHolder rows carry a game.
        val row = awaitMain("the game's row") { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<TapBoxGameViewViewHolder>().firstOrNull { it.getGame().getPackageName() == pkg } }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        row.itemView.findViewById<View>(R.id.gc_id_item_bg_btn_more).performClick()
        // The menu is a dialog fragment in the tab's child fragment manager; its view is null
        // until it is created, which keeps the poll going.
        val menu = awaitMain("menu") { tab.childFragmentManager.fragments.filterIsInstance<TapBoxMoreActionDialogFragment>().firstOrNull()?.view }
        val uninstall = host.getString(com.zenlelix.rocket.component.tapbox.R.string.tap_box_list_delete_game)
        val items = menu.findViewById<RecyclerView>(R.id.more_action_list)
        var item: View = awaitMain("uninstall item") { (0 until items.childCount).map { items.getChildAt(it) }.firstOrNull { uninstall in texts(it) } }
        // The matched text can sit in a child view without a click listener, so the loop climbs
        // parents to the first view that has one.
        while (!item.hasOnClickListeners()) item = item.parent as View
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        item.performClick()
        awaitMain("out of the sandbox") { sandbox.isInstalled(pkg).takeIf { !it } }
    }

    /**
     * Clicks the plugins link in the list head and builds the started TapBoxPluginActivity. It
     * waits until every plugin the SDK allows is shown by name, then fetches the first server
     * plugin until its download task succeeds.
     */
    @Test
    fun theTabsPluginLinkListsThePluginsTheServerOffersForThisAndroid() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity
        val (tab, _) = tabWithASandboxGame(host)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.tapbox_game_list)
        // Child 0 of the game list is the head that holds the plugins link; it is null until the
        // list has laid it out.
        val head = awaitMain("list head") { list.getChildAt(0)?.findViewById<View>(R.id.tapbox_plugins) }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        head.performClick()
        val screen = Robolectric.buildActivity(TapBoxPluginActivity::class.java, awaitStartedActivity(host, TapBoxPluginActivity::class.java)).setup().get()
        // For example, with SDK_INT 28 a plugin with min_sdk 21 must appear and one with min_sdk
        // 30 is left out; plugins above the SDK are not checked for absence.
        val offered = TestBackend.server.data.getAsJsonArray("sandbox_plugins").map { it.asJsonObject }
            .filter { it["min_sdk"].asInt <= android.os.Build.VERSION.SDK_INT }.map { it["name"].asString }
        awaitMain("plugin rows") { texts(screen.window.decorView).takeIf { t -> offered.all { it in t } } }

        // Fetching the first plugin downloads its file from the server.
        val plugin = TestBackend.server.data.getAsJsonArray("sandbox_plugins")[0].asJsonObject
        // The call to first throws if no row has this name, so the first server plugin must be one
        // that this SDK shows.
        val row = views(screen.window.decorView).filterIsInstance<TapBoxPluginInfoView>()
            .first { it.findViewById<TextView>(R.id.plugin_name).text == plugin["name"].asString }
        val downloads = BaseApplication.instance.di.direct.instance<DownloadRepository>()
        // Registers 100_000 total, free and available blocks for the downloader's save directory,
        // so a free-space check on that path finds room.
        org.robolectric.shadows.ShadowStatFs.registerStats(com.zenlelix.rocket.downloader.DownloadManager.config.saveDir, 100_000, 100_000, 100_000)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        row.findViewById<View>(R.id.plugin_btn_fetch).performClick()
        // The download task is looked up by the plugin's pkg_name. getTask gives null before the
        // click makes a task, and takeIf gives null for any state other than SUCCESS.
        awaitMain("plugin downloaded") { downloads.getTask(plugin["pkg_name"].asString)?.takeIf { it.getState() == DownloadState.SUCCESS } }
    }
}
