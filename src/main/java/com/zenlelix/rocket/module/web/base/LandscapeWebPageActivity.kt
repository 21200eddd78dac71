package com.zenlelix.rocket.module.web.base

/**
 * 横屏版本
 */
class LandscapeWebPageActivity : WebPageActivity()
