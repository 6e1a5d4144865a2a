package stickers

import com.google.android.material.tabs.TabLayout
import com.telvero.android.conversations.widgets.composer.stickers.StickersView

class StickersTabListener(val stickersView: StickersView) : TabLayout.d_2 {

    /**
     * Tab 0 triggers the sticker maker callback, and onStickersShown runs here for every tab.
     */
    override fun a(tab: TabLayout.Tab) {
        if (tab.d == 0) {
            stickersView.onStickerMakerButtonClick?.invoke()
        }
        stickersView.onStickersShown()
    }

    override fun b(tab: TabLayout.Tab) {
        if (tab.d == 0) {
            stickersView.onStickerMakerButtonClick?.invoke()
        }
    }

    /**
     * Here only tab 1 triggers onStickersShown.
     */
    override fun c(tab: TabLayout.Tab) {
        if (tab.d == 1) {
            stickersView.onStickersShown()
        }
    }
}
