/*
 * Identity mapping that returns the given fonts unchanged.
 */
package app.data.file

import com.telvero.android.domain.file.model.Fonts

object FontsMapper : (Fonts) -> Fonts {
    override fun invoke(fonts: Fonts): Fonts = fonts
}
