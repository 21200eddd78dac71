package com.zenlelix.rocket.extra.startup.ui

import app.ui.factory.ViewFactory

import org.kodein.type.TypeReference

/**
 * ViewFactory 的类型引用
 */
class SplashAdConfigType : TypeReference<ViewFactory>()
