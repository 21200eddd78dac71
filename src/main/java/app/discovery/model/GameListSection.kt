/*
 * A titled discovery item listing game ids with a layout value and optional banner and link; id
 * isn't retained.
 */
package app.discovery.model

import android.net.Uri
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType

class GameListSection constructor(
    id: Long,
    val title: String,
    override val type: RecommendItemType,
    val gameIds: List<Long>,
    val layout: Int,
    val banner: Banner2?,
    val link: Uri?,
) : DiscoveryItem()
