/*
 * Maps a list position to NullWallpaperMapper's result for that entry, which is always null.
 */
package chat.wallpaper.select

class WallpaperItemMapper(
    private val mapper: NullWallpaperMapper,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException before the mapper runs.
        return mapper(items[index])
    }
}
