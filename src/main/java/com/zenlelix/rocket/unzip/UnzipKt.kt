/*
 * Extracts every entry of a zip file into a target directory and returns the output path of each
 * entry, directories included. Entries flow through a lazy sequence: a path check, parent
 * directory creation, then a buffered copy of each non-directory entry. The optional callback gets
 * the running byte total at most about once per interval, plus once after each file.
 */
package com.zenlelix.rocket.unzip

import android.os.SystemClock
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

fun File.unzip(
    destination: File?,
    progressInterval: Long,
    progress: ((bytesCopied: Long) -> Unit)?
): List<File> {
    // The default target is a sibling folder named after the archive without its extension, e.g.
    // /data/a.zip extracts into /data/a.
    val dest = destination ?: File("${parentFile?.absolutePath.orEmpty()}${File.separator}$nameWithoutExtension")

    // Running total across all entries, not reset per file.
    var bytesCopied: Long = 0

    val result = mutableListOf<File>()

    if (!dest.exists()) dest.mkdirs()

    // Shared across entries, so the interval timer carries over from one file to the next.
    var lastCopyTime = SystemClock.elapsedRealtime()

    ZipFile(this)
        .use { zip ->
            zip.entries().asSequence()
                .map { entry ->
                    val output = File("${dest.absolutePath}${File.separator}${entry.name}")
                    // reject entries that would be written outside the target directory
                    val destPath = dest.canonicalPath
                    val outputPath = output.canonicalPath
                    // The separator suffix keeps /data/ab from passing as a child of /data/a.
                    if (outputPath != destPath && !outputPath.startsWith(destPath + File.separator)) {
                        throw IOException("Zip entry is outside of the target directory: ${entry.name}")
                    }
                    // Directory entries are recorded too, since they are only filtered out later.
                    result.add(output)
                    ZipIO(entry, output)
                }
                .map {
                    val parentFile = it.output.parentFile
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    it
                }
                .filter { !it.entry.isDirectory }
                .forEach { (entry, output) ->
                    zip.getInputStream(entry).use { input ->
                        output.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var len = input.read(buffer)
                            while (len >= 0) {
                                output.write(buffer, 0, len)
                                bytesCopied += len
                                len = input.read(buffer)
                                // With progressInterval zero or less, progress fires after every
                                // buffer.
                                if ((SystemClock.elapsedRealtime() - lastCopyTime) >= progressInterval) {
                                    progress?.invoke(bytesCopied)
                                    lastCopyTime = SystemClock.elapsedRealtime()
                                }
                            }
                            // Reports the cumulative total once per file, whatever the interval.
                            progress?.invoke(bytesCopied)
                        }
                    }
                }
        }
    return result
}
