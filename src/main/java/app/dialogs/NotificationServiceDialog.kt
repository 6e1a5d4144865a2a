package app.dialogs

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.telvero.android.R

/**
 * Bottom dialog for a request the family can't meet yet (e.g. a kid's follow request while the
 * wallet is short): [dialogTitle] with the item's name [dialogPrimaryBody] under it, its thumbnail
 * [imageUrl], and [description] below. The action button ([primaryButtonText]) runs [openTransfer];
 * the other button ([defaultButtonText]) runs [dismiss]. Both close the dialog.
 */
fun Fragment.showNotificationService(
    @StringRes dialogTitle: Int,
    dialogPrimaryBody: String?,
    description: String?,
    imageUrl: String?,
    @StringRes primaryButtonText: Int,
    @StringRes defaultButtonText: Int,
    openTransfer: () -> Unit,
    dismiss: () -> Unit,
) {
    BottomDialogFragment.Factory.newInstance(
        parentFragmentManager,
        getString(dialogTitle),
        dialogPrimaryBody,
        dialogSubtitleLink = description,
        dialogIconDrawableId = R.drawable.ic_exclamation_mark,
        dialogIconBackground = R.drawable.bg_oval_red,
        actionButtonText = getString(primaryButtonText),
        thumbnailUrl = imageUrl,
        cancelButtonText = getString(defaultButtonText),
        cancelable = true,
        checkIconBackground = R.drawable.bg_oval_red,
    ).apply {
        onShow = openTransfer
        onCancel = dismiss
    }
}
