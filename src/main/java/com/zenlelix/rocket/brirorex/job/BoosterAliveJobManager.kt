/*
 * Starts the keep-alive service, and skips the start request while the service's shared flag says
 * it is already running.
 */
package com.zenlelix.rocket.brirorex.job

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi

object BoosterAliveJobManager {

    // job id
    private const val JOB_ID = 10001

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun startJob(context: Context) {
        // The flag is set only in the service's onCreate, so a call that arrives before then still
        // sends a start intent.
        if (BoosterAliveService.isRunning) {
            return
        }
        val service = Intent(context, BoosterAliveService::class.java)
        context.startService(service)
    }

}
