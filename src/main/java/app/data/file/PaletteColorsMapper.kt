/*
 * Identity mapping that returns the given palette colors unchanged.
 */
package app.data.file

import com.telvero.android.domain.file.model.PaletteColors

object PaletteColorsMapper : (PaletteColors) -> PaletteColors {
    override fun invoke(paletteColors: PaletteColors): PaletteColors = paletteColors
}
