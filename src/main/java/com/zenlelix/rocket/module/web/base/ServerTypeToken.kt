/*
 * A concrete `n_2` subclass with `MessageService` as its type argument.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.message.MessageService

import n.b.b.n_2

class ServerTypeToken : n_2<MessageService>()
