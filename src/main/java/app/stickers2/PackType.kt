package app.stickers2

/**
 * The partner activities that stand as sticker or emoji packs in the trays; packTypeKey gives each
 * one's game id.
 */
enum class PackType {
    Facts, PpiDrawing, PpiDoodle, CustomStickers, CustomEmoji
}
