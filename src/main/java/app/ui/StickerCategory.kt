package app.ui

/**
 * Declaration order fixes each constant's ordinal and the order of values().
 */
enum class StickerCategory {
    STICKER_PACK,
    COMPANION,
    WALLPAPER,
    ACCESSORY,
    COLOR,
    FONT,
    FRAME,
    GAME,
    FACE_FILTER
}
