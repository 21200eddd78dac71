/*
 * Gives the app's own package a signing certificate, calls DeviceInfo.reportBasic, and waits for
 * the queued row whose "id" is 100. It then checks the row's value: "sign" must be the MD5 of the
 * certificate bytes in uppercase hex, and latitude, longitude and city must match fixed values.
 * The queue is cleared first so the lookup finds this report's row.
 */
package com.zenlelix.rocket.log

import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.device.DeviceInfo
import com.zenlelix.rocket.log.booster.storage.StatisticsDatabase
import java.security.MessageDigest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** The device report (DeviceInfo, as the start and the analytics module send it) reaches the statistics queue with its fields. */
@RunWith(RobolectricTestRunner::class)
class DeviceReportTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theDeviceReportIsQueuedWithTheSignatureAndLocation() {
        val app = BaseApplication.instance
        val cert = byteArrayOf(0x30, 0x01, 0x02, 0x03)
        // An installed package is signed; Robolectric's own package has no certificate unless given one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            signatures = arrayOf(Signature(cert))
            // Sets both the signatures array and signingInfo to the same certificate, so a reader
            // of either one gets it.
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(signatures) }
        }
        StatisticsDatabase.logDao.deleteAll()
        DeviceInfo.reportBasic()
        val row = awaitMain("device report") { StatisticsDatabase.logDao.getSizeList(100).map { JSONObject(it.data) }.firstOrNull { it.getLong("id") == 100L } }
        val value = row.getJSONObject("value")
        // Each byte becomes two uppercase hex digits, so the comparison with "sign" is
        // case-sensitive.
        val md5 = MessageDigest.getInstance("MD5").digest(cert).joinToString("") { "%02X".format(it) }
        assertEquals(md5, value.getString("sign"))
        assertEquals("31.23" to "121.47", value.getString("latitude") to value.getString("longitude"))
        assertEquals("Shanghai", value.getString("city"))
    }
}
