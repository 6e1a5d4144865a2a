/*
 * Converts between pack type names and PackType values; both functions list the same five strings,
 * so a change to one must be made in the other.
 */
package app.stickers2

/**
 * Any other name, including one in a different case, gives null.
 */
fun parsePackType(name: String): PackType? {
    return when (name) {
        "telvero_facts" -> PackType.Facts
        "ppi_drawn_together" -> PackType.PpiDrawing
        "ppi_doodle" -> PackType.PpiDoodle
        "custom_stickers" -> PackType.CustomStickers
        "custom_emojis" -> PackType.CustomEmoji
        else -> null
    }
}

fun packTypeKey(type: PackType): String {
    return when (type) {
        PackType.Facts -> "telvero_facts"
        PackType.PpiDrawing -> "ppi_drawn_together"
        PackType.PpiDoodle -> "ppi_doodle"
        PackType.CustomStickers -> "custom_stickers"
        PackType.CustomEmoji -> "custom_emojis"
    }
}
