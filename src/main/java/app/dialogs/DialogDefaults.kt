@file:JvmName("DialogExtensionsKt")
@file:JvmMultifileClass

package app.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telvero.android.R

// The dialog forms the screens call, each with its defaults filled in; they show the dialogs of
// DialogExtensionsKt and BottomDialogFragment.

/** Red exclamation dialog whose dismissal runs [onDismissAction] (nothing by default). */
fun Fragment.showExclamationDialogDefault(
    @StringRes titleResId: Int,
    @StringRes bodyResId: Int? = null,
    onDismissAction: () -> Unit = {},
) {
    showDismissableDialog(titleResId, bodyResId, onDismissAction)
}

fun Fragment.showExclamationDialogDefault(title: String, body: String?, onDismissAction: () -> Unit = {}) {
    showDismissableDialog(title, body, onDismissAction)
}

/** Error dialog: the red exclamation dialog with [title] and [explanation]. */
fun Fragment.showErrorDialog(@StringRes title: Int, @StringRes explanation: Int? = null) {
    showExclamationDialogDefault(title, explanation)
}

/** Red exclamation dialog with no dismiss callback, from an activity. */
fun AppCompatActivity.showExclamationDialogNoCallback(@StringRes titleResId: Int, @StringRes bodyResId: Int?) {
    showExclamationDialog(titleResId, bodyResId)
}

fun AppCompatActivity.showExclamationDialogNoCallback(title: String, body: String?) {
    showExclamationDialog(title, body) {}
}

/** Exclamation dialog with ready texts whose dismissal runs [onDismissAction]. */
fun Fragment.showTitledDismissDialog(title: String, message: String?, onDismissAction: () -> Unit = {}) {
    showDismissableDialog(title, message, onDismissAction)
}

/** Icon dialog with one OK button that runs [positiveButtonCallback]. */
fun Fragment.showDialogWithCallbacks(
    @DrawableRes iconResId: Int,
    @DrawableRes iconBackgroundResId: Int,
    @StringRes titleResId: Int,
    @StringRes bodyResId: Int? = null,
    positiveButtonCallback: () -> Unit = {},
) {
    showOkDialogIfActivity(iconResId, iconBackgroundResId, titleResId, bodyResId, positiveButtonCallback)
}

/** Icon dialog with one OK button, from an activity; OK runs [onOkAction]. */
fun AppCompatActivity.showOkDialogDefault(
    @DrawableRes iconResId: Int,
    @DrawableRes iconBackgroundResId: Int,
    @StringRes titleResId: Int,
    @StringRes bodyResId: Int? = null,
    onOkAction: () -> Unit = {},
) {
    showOkDialog(iconResId, iconBackgroundResId, titleResId, bodyResId, onOkAction)
}

/** Icon dialog with a primary and an optional secondary button. */
fun Fragment.showDialogFromFragment(
    @DrawableRes iconResId: Int,
    @DrawableRes iconBackgroundResId: Int,
    @StringRes titleResId: Int,
    @StringRes bodyResId: Int?,
    @StringRes buttonTitleResId: Int = R.string.ok,
    @StringRes secondaryButtonTitleResId: Int? = null,
    primaryButtonAction: () -> Unit = {},
    secondaryButtonAction: () -> Unit = {},
): BottomDialogFragment? = showActionDialog(
    iconResId,
    iconBackgroundResId,
    titleResId,
    null,
    buttonTitleResId,
    secondaryButtonTitleResId,
    bodyResId,
    null,
    primaryButtonAction,
    secondaryButtonAction,
)

/** Dialog showing an item's thumbnail (e.g. an item already owned); the button runs [onOkAction]. */
fun Fragment.showThumbnailDialog(
    @DrawableRes iconResId: Int,
    @DrawableRes iconBackgroundResId: Int,
    title: String,
    subtitle: String?,
    @StringRes buttonTextResId: Int,
    thumbnailUrl: String?,
    @DrawableRes checkIconBackgroundResId: Int? = null,
    thumbnailTransformation: CornerTransform = CornerTransform.DefaultCorners,
    onOkAction: () -> Unit = {},
) {
    BottomDialogFragment.Factory.newInstance(
        parentFragmentManager,
        title,
        subtitle,
        dialogIconDrawableId = iconResId,
        dialogIconBackground = iconBackgroundResId,
        actionButtonText = getString(buttonTextResId),
        thumbnailUrl = thumbnailUrl,
        checkIconBackground = checkIconBackgroundResId,
        thumbnailTransformation = thumbnailTransformation,
    ).onShow = onOkAction
}

/** Icon dialog with ready texts and an OK button that runs [onClickAction]. */
fun AppCompatActivity.showInfoDialog(
    @DrawableRes imageResourceId: Int,
    @DrawableRes backgroundResourceId: Int,
    title: String,
    subtitle: String? = null,
    onClickAction: () -> Unit = {},
) {
    showTitledDialog(imageResourceId, backgroundResourceId, title, subtitle, R.string.ok, onOkClickAction = onClickAction)
}

/**
 * Icon dialog shown from [activity]; the action button (OK unless [primaryBtnText] is given) runs
 * [clickListener], and [cancelBtnText] relabels the cancel button.
 */
fun showInfoDialog(
    activity: AppCompatActivity,
    @DrawableRes icon: Int,
    @DrawableRes bgResId: Int,
    title: String,
    subtitle: String? = null,
    primaryBtnText: String? = null,
    cancelBtnText: String? = null,
    clickListener: () -> Unit = {},
) {
    BottomDialogFragment.Factory.newInstance(
        activity.supportFragmentManager,
        title,
        subtitle,
        dialogIconDrawableId = icon,
        dialogIconBackground = bgResId,
        actionButtonText = primaryBtnText ?: activity.getString(R.string.ok),
        cancelButtonText = cancelBtnText,
    ).onShow = clickListener
}
