package app.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Icon dialog that shows the image at [iconUrl] (a companion's thumbnail, say) on [iconBgRes] in
 * place of the [iconRes] icon, with [title] and [body]. The action button, labelled
 * [actionStringRes] and tinted by [actionButtonTint] (LoadingButton's index: 2 is red), runs
 * [onAction]; the cancel button only closes the dialog. [isListBullet] is the flag of
 * showIconDialog's other form: this dialog has no bulleted body. Returns null and shows nothing
 * when the host is not an AppCompatActivity.
 */
fun Fragment.showIconDialog(
    @DrawableRes iconRes: Int,
    title: String,
    body: String?,
    @StringRes actionStringRes: Int,
    iconUrl: String?,
    @DrawableRes iconBgRes: Int,
    actionButtonTint: Int,
    onAction: () -> Unit,
    isListBullet: Boolean = false,
): BottomDialogFragment? {
    return (activity as? AppCompatActivity)?.let { hostActivity ->
        BottomDialogFragment.Factory.newInstance(
            hostActivity.supportFragmentManager,
            title,
            body,
            dialogIconDrawableId = iconRes,
            dialogIconBackground = iconBgRes,
            actionButtonText = hostActivity.getString(actionStringRes),
            actionButtonBackgroundColor = actionButtonTint,
            thumbnailUrl = iconUrl,
            cancelable = true,
        ).apply {
            onShow = onAction
        }
    }
}
