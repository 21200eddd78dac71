/*
 * Subclasses n_2 with DownloadRepository as its type argument and adds no members.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.widget

import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import n.b.b.n_2

internal class DownloadRepositoryToken : n_2<DownloadRepository>()
