/*
 * Turns the remote user-card stream into VipCard results and caches each converted card, while
 * getCachedCard gives synchronous access to the last saved one. getUserCardList wraps the remote
 * flow in UserCardFlow, and each collection of it sends every upstream item through a fresh
 * UserCardCollector. That collector converts successes, saves them through the repository's
 * storage and forwards one result downstream per item. Storage and remote source are created
 * lazily and shared by both paths.
 */
package com.zenlelix.rocket.service.user.data.repository

import com.zenlelix.rocket.commonlibrary.bean.user.UserCard
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.service.user.data.storage.UserCardRemoteSource
import com.zenlelix.rocket.service.user.data.storage.UserCardStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserRepository {

    /**
     * Created on first use and reached by UserCardCollector through repository.storage, so saves
     * made during collection land in the same store that getCachedCard reads.
     */
    private val storage: UserCardStorage by lazy { UserCardStorage() }

    private val remoteSource by lazy { UserCardRemoteSource() }
    
    fun getCachedCard(): VipCard? {
        return storage.readCard()
    }

    /**
     * fetchUserCards runs when this is called, but no mapping or saving happens until the returned
     * flow is collected.
     */
    suspend fun getUserCardList(): Flow<Result2<VipCard>> = UserCardFlow(remoteSource.fetchUserCards(), this)

    class UserCardFlow(
        private val flow: Flow<Result2<UserCard>>,
        private val repository: UserRepository
    ): Flow<Result2<VipCard>> {
        // Each collect call collects the upstream flow again with a new collector, so every
        // collection repeats the conversion and the save.
        override suspend fun collect(collector: FlowCollector<Result2<VipCard>>) {
            flow.collect(
                UserCardCollector(
                    collector,
                    repository
                )
            )
        }

        class UserCardCollector(
            private val collector: FlowCollector<Result2<VipCard>>,
            private val repository: UserRepository
        ): FlowCollector<Result2<UserCard>> {
            override suspend fun emit(value: Result2<UserCard>) {
                val result = when(value) {
                    is Result2.Success -> {
                        // Captured before conversion and stored unscaled as the card's fourth
                        // field, unlike the scaled server times.
                        val now = System.currentTimeMillis()
                        // An it.type that is not a valid CardType ordinal yields a Failed result
                        // and nothing is saved. Missing times become 0, and present ones
                        // go from seconds to ms, e.g. 1_600 becomes 1_600_000.
                        value.value.let {
                            // getOrNull turns a negative or too large ordinal into null instead of
                            // throwing.
                            val cardType = VipCard.CardType.values().getOrNull(it.type)
                                ?: return@let Result2.Failed(IllegalArgumentException("Unknown card type ${it.type}"))
                            // card times are scaled by 1000 into milliseconds
                            val card = VipCard(
                                it.name ?: "",
                                (it.userCardTime?.startTime ?: 0) * 1000,
                                (it.userCardTime?.endTime ?: 0) * 1000,
                                now,
                                (it.userCardTime?.serverTime ?: 0) * 1000,
                                cardType,
                                (it.userCardTime?.paidStartTime ?: 0) * 1000,
                                (it.userCardTime?.paidEndTime ?: 0) * 1000,
                                it.group ?: "",
                            )
                            // The save finishes before the success is emitted, so downstream code
                            // that then calls getCachedCard sees this card.
                            repository.storage.saveCard(card)
                            Result2.Success(card)
                        }
                    }
                    is Result2.Failed -> {
                        // Rebuilt because the value type changes from UserCard to VipCard; the
                        // original throwable is kept.
                        Result2.Failed(value.throwable)
                    }
                }
                // Failures go downstream as values rather than being thrown, so collection
                // continues after a failed item.
                collector.emit(result)
            }
        }
    }
}
