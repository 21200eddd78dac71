package com.zenlelix.rocket.commonlibrary.protocol.user

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider

/**
 * The user data server callers ask DI for: the VIP card, boost lifetimes and user actions that
 * [CardTypeProvider] declares.
 */
interface IUserDataServer : CardTypeProvider
