package com.zenlelix.rocket.extra.startup.ui

import imageload.LoadStrategy

import org.kodein.type.TypeReference

/**
 * LoadStrategy 的类型引用
 */
class SplashAdModelType : TypeReference<LoadStrategy>()
