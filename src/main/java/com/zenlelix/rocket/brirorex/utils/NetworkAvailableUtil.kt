/*
 * Runs two connectivity probes on the IO dispatcher and hands each result to its callback on the
 * main dispatcher. The HTTP probe counts only a 200 response as success, and any exception leaves
 * the result false. The ping probe runs one system ping and extracts the average round-trip time
 * from its summary line. It passes null when the command fails, throws or prints no parsable
 * summary.
 */
package com.zenlelix.rocket.brirorex.utils

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NetworkAvailableUtil {
    fun httpIsAvailable(url: String = "https://www.network-check.example/", completion: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            var result = false
            try {
                (URL(url).openConnection() as? HttpURLConnection)?.also {
                    it.requestMethod = "GET"
                    it.connect()
                    if (it.responseCode == 200) {
                        result = true
                    }
                    it.disconnect()
                }
            } catch (e: Exception) {
            }
            // This is a child of the IO coroutine, so the callback runs on the main thread after
            // the request has finished, whether or not it threw.
            launch(Dispatchers.Main) { completion(result) }
        }
    }

    fun ping(host: String = "114.114.114.114", completion: (String?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            var result: String? = null
            var proc: Process? = null
            try {
                proc = Runtime.getRuntime().exec("ping -c 1 -w 1 $host")
                // Exit code 0 means a reply arrived; any other code skips parsing and leaves the
                // result null.
                if (proc.waitFor() == 0) {
                    // network exists
                    val reader = BufferedReader(InputStreamReader(proc.inputStream))
                    var read = 0
                    val buffer = CharArray(4096)
                    val output = StringBuffer()
                    // Reading stops when read returns -1 at end of stream, and only the characters
                    // read in this chunk are appended.
                    while (reader.read(buffer).also { read = it } > 0) {
                        output.append(buffer, 0, read)
                    }
                    val out = output.toString()
                    BoosterLogger.d("NetworkAvailableUtil ping $host success!\n$out")
                    val pingArray = out.split("\n").find { it.contains("min/avg/max/mdev") }
                    // Example: "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" splits into rtt,
                    // min/avg/max/mdev, =, 10.1/12.3/15.0/1.2, ms; token 3 split on "/" gives
                    // "12.3", passed on without its unit.
                    pingArray?.split(Regex("\\s+"))?.takeIf { it.size > 3 }?.let {
                        it[3].split("/").takeIf { it.size > 1 }?.let {
                            result = it[1]
                        }
                    }
                } else {
                    BoosterLogger.d("NetworkAvailableUtil ping $host failed")
                }
            } catch (e: Exception) {
                BoosterLogger.d("NetworkAvailableUtil ping $host exception")
            } finally {
                proc?.destroy()
            }
            launch(Dispatchers.Main) { completion(result) }
        }
    }
}
