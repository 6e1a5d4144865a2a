package app.media.tray

/**
 * An item picked from the media tray.
 */
sealed class MediaItem {
    /**
     * Gif keeps its URL apart from its metadata; every other kind carries a single data string.
     */
    data class Gif(val gifUrl: String, val metadata: String) : MediaItem()
    data class Sticker(val data: String) : MediaItem()
    data class StaticSticker(val data: String) : MediaItem()
    data class Emoji(val data: String) : MediaItem()
    data class Accessory(val data: String) : MediaItem()
}
