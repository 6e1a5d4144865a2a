/*
 * Defines the closed set of things the tray can return: a GIF with a URL and metadata, or four
 * single-string kinds.
 */
package app.media.tray

/**
 * An item picked from the media tray.
 */
sealed class MediaItem {
    data class GifItem(val gifUrl: String, val metadata: String) : MediaItem()
    data class StickerItem(val data: String) : MediaItem()
    data class StaticStickerItem(val data: String) : MediaItem()
    data class EmojiItem(val data: String) : MediaItem()
    data class AccessoryItem(val data: String) : MediaItem()
}
