/*
 * Holds the current user's VIP card. Reads are served from the repository cache, and a single
 * coroutine job on the main dispatcher fetches the card list and pushes successful results into
 * LiveData. loadUserCard, clearCard, getCardType and the foreground callback registered by init
 * all go through that one job. A new load never starts while another is still active. getCardType
 * answers from the cache when it can; otherwise it returns NORMAL when useCache is true, or waits
 * for a fresh load.
 */
package com.zenlelix.rocket.service.user.data.server

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.user.LifeTimeService
import com.zenlelix.rocket.commonlibrary.user.UserActionService
import com.zenlelix.rocket.service.user.data.repository.UserRepository
import com.zenlelix.rocket.service.user.data.action.UserActionServerImpl
import com.zenlelix.rocket.service.user.data.time.UserLifeTimeServerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserDataServerImpl : IUserDataServer {

    /**
     * Checked with isInitialized before being read in loadUserCard and clearCard, because no load
     * may have started yet.
     */
    private lateinit var loadUserCardJob: Job
    private val scope = CoroutineScope(Dispatchers.Main)
    private val cardStore = UserRepository()
    /**
     * On first access this seeds the value from the cached card, if there is one, and then starts
     * a load that replaces it.
     */
    private val cardLiveData: MutableLiveData<VipCard> by lazy {
        MutableLiveData<VipCard>().also {
            cardStore.getCachedCard()?.let { card -> it.value = card }
            loadUserCard()
        }
    }

    override suspend fun getCardType(useCache: Boolean): VipCard.CardType {
        val cardType = cardStore.getCachedCard()?.let {
            detectCardType(it)
        }
        if (cardType != null) return cardType
        // For example, with an empty cache and useCache true, this returns NORMAL without fetching
        // anything.
        if (useCache) return VipCard.CardType.NORMAL
        loadUserCard()
        // If a load was already running, loadUserCard returns early and this waits on that
        // existing job instead.
        loadUserCardJob.join()
        return cardStore.getCachedCard()?.let {
            detectCardType(it)
        } ?: VipCard.CardType.NORMAL
    }

    override fun observeCardType(): MutableLiveData<VipCard> {
        return cardLiveData
    }

    fun loadUserCard() {
        // Stops a second call from starting a parallel load while one is still running.
        if (::loadUserCardJob.isInitialized && loadUserCardJob.isActive) return
        loadUserCardJob = scope.launch {
            cardStore.getUserCardList().collect {
                // Only successful results reach the LiveData, so a failed fetch leaves the last
                // card in place.
                it.onSuccess { cardLiveData.value = it }
            }
        }
    }

    /**
     * A purchase changed the card: the running load is dropped and the card fetched afresh.
     */
    override fun clearCard() {
        // Cancelling first makes the job inactive, so the guard in loadUserCard lets a new load
        // start.
        if (::loadUserCardJob.isInitialized) loadUserCardJob.cancel()
        loadUserCard()
    }

    fun init() {
        // Reload the user card one second after the app status callback fires.
        AppUtils.registerAppStatusChangedListener(AppStatusListener(foregroundCallback = {
            scope.launch {
                delay(1000)
                loadUserCard()
            }
        }))
    }

    /**
     * Returns a shared instance, which is also what the config clears on refresh.
     */
    override fun getCardCache(): LifeTimeService = UserLifeTimeServerImpl.instance

    override fun getCardRepository(): UserActionService = UserActionServerImpl.instance

}
