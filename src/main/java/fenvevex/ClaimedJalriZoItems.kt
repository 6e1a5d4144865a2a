/*
 * Holds the claimed item ids by kind; sticker pack ids are Int and all other ids are String.
 */
package fenvevex

data class ClaimedJalriZoItems(
    val stickerPackIds: List<Int>,
    val wallpaperIds: List<String>,
    val faceFilterIds: List<String>,
    val gameIds: List<String>,
)
