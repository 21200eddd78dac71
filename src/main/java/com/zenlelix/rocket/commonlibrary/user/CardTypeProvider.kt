package com.zenlelix.rocket.commonlibrary.user

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.membership.VipCard

/**
 * Provides the current membership card and related services.
 */
interface CardTypeProvider {


    /**
     * Returns the current membership card type.
     */
    suspend fun getCardType(refresh: Boolean = true): VipCard.CardType


    /**
     * Observes the current membership card.
     */
    fun observeCardType(): LiveData<VipCard>

    fun clearCard()
    /**
     * The card cache and repository are exposed with the types LifeTimeService and
     * UserActionService.
     */
    fun getCardCache(): LifeTimeService
    fun getCardRepository(): UserActionService

}
