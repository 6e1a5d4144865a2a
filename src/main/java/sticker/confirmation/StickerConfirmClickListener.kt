package sticker.confirmation

import android.view.View
import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.billing.stickers.StickerConfirmationArgs
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The confirm button of [StickerConfirmationFragment]. Opened from a parent view whose name holds
 * "companion" (in any case) it logs a companion sticker unlock under the pack's name ("unknown"
 * without one); from any other parent, or none, it logs the in-app buy confirmation. Each logger
 * then closes the dialog through the view model's dismissChannel.
 */
class StickerConfirmClickListener(
    private val fragment: StickerConfirmationFragment,
    private val args: StickerConfirmationArgs?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val parentView = fragment.arguments?.getString("parent_view")
        viewModel.viewModelScope.launch {
            if (parentView != null && parentView.lowercase(Locale.ROOT).contains("companion")) {
                LogCompanionStickerUnlockEvent(viewModel, args?.name ?: "unknown").run()
            } else {
                LogIapBuyConfirmation(viewModel).run()
            }
        }
    }
}
