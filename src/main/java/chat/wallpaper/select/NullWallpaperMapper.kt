/*
 * Function object that maps any input, null included, to null.
 */
package chat.wallpaper.select

object NullWallpaperMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
