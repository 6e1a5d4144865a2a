package subscription

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Fades the expanded header of a club screen's app bar as it collapses: fully shown when expanded,
 * gone when collapsed.
 */
class AppBarOffsetListener(
    val binding: ViewBinding,
    val fragment: Fragment
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        if (range == 0) return
        appBarLayout.getChildAt(0)?.alpha = 1f - abs(verticalOffset).toFloat() / range
    }
}
