/*
 * Subclasses FileProvider without adding or overriding anything.
 */
package com.zenlelix.rocket.download.sys

import androidx.core.content.FileProvider

class DownloadFileProvider : FileProvider()
