/*
 * Lists the five media kinds the app tells apart, such as stickers and wallpapers.
 */
package navargs

enum class MediaCategory {
    PATHS,

    STICKERS,

    GAMES,

    FACE_FILTERS,

    WALLPAPERS,
}
