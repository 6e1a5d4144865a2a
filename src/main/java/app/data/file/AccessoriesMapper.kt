/*
 * Identity mapping that returns the given accessories unchanged.
 */
package app.data.file

import com.telvero.android.domain.file.model.Accessories

object AccessoriesMapper : (Accessories) -> Accessories {
    override fun invoke(accessories: Accessories): Accessories = accessories
}
