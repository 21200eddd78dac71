/*
 * Pairs a zip entry with its extraction target; unzip destructures it.
 */
package com.zenlelix.rocket.unzip

import java.io.File
import java.util.zip.ZipEntry

data class ZipIO(val entry: ZipEntry, val output: File)
