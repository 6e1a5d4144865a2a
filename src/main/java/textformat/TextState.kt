package textformat

/**
 * What the text editor has picked so far: the font (index into the downloaded fonts), the colour
 * (index into the palette, -1 for none) and the text scale.
 */
data class TextState(
    var fontIndex: Int = 0,
    var selectedIndex: Int = -1,
    var scale: Float = 1f
)
