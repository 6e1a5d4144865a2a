package conversations.dummy

import app.chat.BannerState
import com.telvero.android.R

fun DummyMediaTrayViewModel.checkForEmptyTrayState() {
    // The banner shows only for a size of exactly 0. A null result from d() yields
    // BannerState.Empty.
    viewState.setValue(if (stickerPacks.value?.size == 0) {
        BannerState.Visible(
            R.string.txt_empty_tray_sticker_browse_title,
            R.string.txt_empty_tray_sticker_browse_body,
            R.drawable.ic_menu_marketplace,
            R.string.txt_browse_stickers
        )
    } else {
        BannerState.Empty
    })
}
