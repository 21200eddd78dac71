/*
 * Holds one banner's image, id and jump link; gameId isn't stored.
 */
package app.discovery.model

class Banner2 constructor(
    gameId: String,
    val imageUrl: String,
    val bannerId: Long,
    val jumpLink: String,
)
