/*
 * Orders gif categories by ascending position, so sorting puts lower positions first.
 */
package app.gifs

import com.telvero.android.domain.gifs.model.GifCategory
import java.util.Comparator

class CategoryPositionComparator : Comparator<GifCategory> {
    override fun compare(first: GifCategory, second: GifCategory): Int {
        return compareValues(first.position, second.position)
    }
}
