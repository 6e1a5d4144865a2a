/*
 * Page callback that keeps the stickers pager from scrolling past its second page by snapping back
 * to index 1.
 */
package stickers

import androidx.viewpager2.widget.ViewPager2
import com.telvero.android.conversations.widgets.composer.stickers.StickersView

class StickersPageChangeListener(val stickersView: StickersView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // A sum above 1, for example position 1 with offset 0.3, means the drag has passed index
        // 1, so the pager is reset without animation.
        if (position + positionOffset > 1) { // don't allow to scroll beyond page 2
            StickersView.bindingOf(stickersView).stickersViewPager.setCurrentItem(1, false)
        }
    }
}
