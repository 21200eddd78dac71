/*
 * Empty marker interface that AdManager.createLoader takes to build a loader.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad.loader

interface AdRequest
