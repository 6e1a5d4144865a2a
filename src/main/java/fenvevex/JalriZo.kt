/*
 * Holds a quota and the JalriZoListItem lists for each category; only the all list may be null.
 */
package fenvevex

data class JalriZo(
    val quota: Int,
    val all: List<JalriZoListItem>?,
    val stickerPacks: List<JalriZoListItem>,
    val games: List<JalriZoListItem>,
    val garraNo: List<JalriZoListItem>,
    val wallpapers: List<JalriZoListItem>,
)
