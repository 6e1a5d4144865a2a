package app.callbacks2

/**
 * Int-coded enum constants as adapters and view models use them: a constant is 1..n, its
 * position (ordinal, view type) is the constant minus one, and the constants of an n-value
 * enum are 1..n in order. 0 stands for no constant and has no position.
 */
object ViewTypeMapper {

    /** The constants 1..n of an n-value enum, in order (under each name its callers use). */
    @JvmStatic fun values(count: Int): IntArray = IntArray(count) { it + 1 }
    @JvmStatic fun viewTypesFor(count: Int): IntArray = values(count)
    @JvmStatic fun types(count: Int): IntArray = values(count)
    @JvmStatic fun codes(count: Int): IntArray = values(count)
    @JvmStatic fun createArray(count: Int): IntArray = values(count)

    /** The zero-based position of a constant; 0 is no constant. */
    @JvmStatic
    fun ordinal(constant: Int): Int {
        if (constant == 0) throw NullPointerException("no constant")
        return constant - 1
    }

    @JvmStatic fun viewTypeFor(constant: Int): Int = ordinal(constant)
    @JvmStatic fun code(constant: Int): Int = ordinal(constant)
    @JvmStatic fun toViewType(constant: Int): Int = ordinal(constant)
    @JvmStatic fun indexOf(constant: Int): Int = ordinal(constant)
    @JvmStatic fun map(constant: Int): Int = ordinal(constant)

    /** The marketplace's item kinds, by view type. */
    enum class ViewTypeKey { COMPANION, STICKER, GAME, FACE_FILTER, WALLPAPER }
}
