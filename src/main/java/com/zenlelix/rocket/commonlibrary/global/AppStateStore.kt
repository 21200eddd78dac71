/*
 * Holds process-wide LiveData state that screens read and write, and wires two forever observers
 * that push changes outward. Policy agreement is written back to LocalSettings. Each non-null
 * GlobalConfig refreshes BoosterState2's forbidden app ids and BoostServer's screen-off auto-stop
 * time. The observers are attached when the object first initializes and are never removed, so
 * they run for the life of the process.
 */
package com.zenlelix.rocket.commonlibrary.global

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.HomeIndexInfo
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.BoostServer

object AppStateStore {
    val installStateLiveData = MutableLiveData<BoosterMode2>()
    /**
     * Seeded from LocalSettings, so the forever observer first writes that same value back.
     */
    val policyAgreed = MutableLiveData(LocalSettings.isPolicyAgreed())

    val disabledFlag = MutableLiveData(false)
    val networkAvailable = MutableLiveData(true)

    val globalConfig = MutableLiveData<GlobalConfig>()

    val pkgNameLiveData = MutableLiveData<String>(null)
    val appInstallLiveData = MutableLiveData<HomeIndexInfo>()
    val gameBean = MutableLiveData<GameBean>(null)
    val lastPkgName = MutableLiveData<String>(null)

    val loadingFlag = MutableLiveData<Boolean>()

    val themisEnabled = MutableLiveData(LocalSettings.isThemisEnabled())

    val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()

    // While true, game items hide their operation content (banners and bottom tips).
    private val operationHiddenFlag = MutableLiveData(false)

    fun operationHidden(): MutableLiveData<Boolean> = operationHiddenFlag

    private val policyObserver = Observer<Boolean> {
        LocalSettings.setPolicyAgreed(it)
    }

    /**
     * A null config is skipped entirely. A config without commonConfig still updates the forbid
     * list but leaves the auto-stop time unchanged.
     */
    private val configObserver = Observer<GlobalConfig?> {
        if (it != null) {
            BoosterState2.updateForbidAppIdList(it.forbidAppIdList)
            it.commonConfig?.let { commonConfig ->
                BoostServer.INSTANCE.setAutoStopAfterScreenOff(commonConfig.autoStopAfterScreenOffTime)
            }
        }
    }

    /**
     * LiveData's observeForever must run on the main thread, so the first access to this object
     * has to happen there.
     */
    init {
        policyAgreed.observeForever(policyObserver)
        globalConfig.observeForever(configObserver)
    }

    /**
     * With disable true, the literal string "true" is posted and pkgName is ignored; for example,
     * postPkgName("a", true) posts "true". Otherwise a null or empty name posts nothing.
     */
    fun postPkgName(pkgName: String? = null, disable: Boolean = false) {
        if (disable) {
            pkgNameLiveData.postValue(disable.toString())
        } else {
            if (pkgName.isNullOrEmpty()) {
                return
            }
            pkgNameLiveData.postValue(pkgName)
        }
    }

    fun postGameBean(bean: GameBean) {
        gameBean.postValue(bean)
    }
}
