package app.dalnotra

/**
 * A category chip of the media tray (stickers, GIFs, emoji, accessories). [uuid] names the tray
 * the chip opens; [selected] marks the open one and is flipped as the user switches trays.
 */
data class MediaCategory(
    val uuid: String,
    val title: String,
    var selected: Boolean
)
