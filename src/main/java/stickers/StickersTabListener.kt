/*
 * Tab listener for the stickers view. Tab 0 triggers the sticker maker on both select and
 * reselect, and onStickersShown runs on every selection and also when tab 1 is left.
 */
package stickers

import com.google.android.material.tabs.TabLayout
import com.telvero.android.conversations.widgets.composer.stickers.StickersView

class StickersTabListener(val stickersView: StickersView) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            stickersView.onStickerMakerButtonClick?.invoke()
        }
        stickersView.onStickersShown()
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            stickersView.onStickerMakerButtonClick?.invoke()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Leaving tab 1 reports stickers shown as well, on top of the call made in onTabSelected
        // for the new tab.
        if (tab.position == 1) {
            stickersView.onStickersShown()
        }
    }
}
