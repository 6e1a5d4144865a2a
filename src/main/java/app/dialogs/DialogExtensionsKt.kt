/*
 * Extension functions on activities and fragments turn string and drawable resource ids into text
 * and pass them, with icons and flags, to BottomDialogFragment.Factory.newInstance or to other
 * dialog classes, then attach the caller's callbacks to the result. Fragment variants reach the
 * host through a safe cast to AppCompatActivity, so they return null or do nothing when the
 * fragment has no such activity, for example when it is detached. Most helpers funnel into a few
 * builders: the OK and exclamation helpers end in showTitledDialog, and Fragment.showActionDialog
 * delegates to the activity version. Callbacks are assigned only after the factory call returns,
 * so they are set on the dialog object rather than passed in.
 */
@file:JvmName("DialogExtensionsKt")
@file:JvmMultifileClass

package app.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.telvero.android.R
import host.HostActivity

/**
 * Resolves titleId and buttonTextId to strings, and the optional ids only when they are non-null.
 * bodyTextId goes through getText, which returns a CharSequence and so keeps styled text. The
 * dialog is returned, so the caller keeps a reference to it after the callbacks are attached.
 */
fun AppCompatActivity.showActionDialog(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    @StringRes titleId: Int,
    @StringRes vb: Int? = null,
    @StringRes bodyTextId: Int? = null,
    @StringRes buttonTextId: Int,
    @StringRes secondaryButtonTextId: Int? = null,
    @DrawableRes buttonIconDrawableResId: Int? = null,
    action: () -> Unit,
    isCancelable: Boolean = true,
    isListBullet: Boolean = false,
    onCancelClickAction: () -> Unit = {},
): BottomDialogFragment {
    val dialog = BottomDialogFragment.Factory.newInstance(
        supportFragmentManager,
        getString(titleId),
        vb?.let { getString(it) },
        bodyTextId?.let { getText(it) },
        details,
        sandBeige,
        getString(buttonTextId),
        cancelButtonText = secondaryButtonTextId?.let { getString(it) },
        cancelable = isCancelable,
    )
    dialog.onShow = { action() }
    dialog.onCancel = onCancelClickAction
    return dialog
}

fun Fragment.showActionDialog(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    @StringRes titleId: Int,
    @StringRes vb: Int? = null,
    @StringRes buttonTextId: Int,
    @StringRes secondaryButtonTextId: Int? = null,
    @StringRes bodyTextId: Int? = null,
    @DrawableRes buttonIconDrawableResId: Int? = null,
    action: () -> Unit,
    onCancelClickAction: () -> Unit = {},
): BottomDialogFragment? {
    // Arguments are passed by position in the activity function's parameter order, which differs
    // from this function's own order (bodyTextId comes before buttonTextId there). Reordering
    // either signature silently swaps resource ids. Cancelable is fixed to true and the
    // list-bullet flag to false.
    return (activity as? AppCompatActivity)?.showActionDialog(
        details,
        sandBeige,
        titleId,
        vb,
        bodyTextId,
        buttonTextId,
        secondaryButtonTextId,
        buttonIconDrawableResId,
        action,
        true,
        false,
        onCancelClickAction,
    )
}

fun Fragment.showIconDialog(
    @DrawableRes details: Int,
    channelName: String?,
    messageText: String?,
    @StringRes buttonText: Int,
    buttonSubtext: String? = null,
    @DrawableRes upperBodyDrawableResId: Int? = null,
    @DrawableRes buttonIconDrawableResId: Int? = null,
    action: () -> Unit,
    isListBullet: Boolean = false,
): BottomDialogFragment? {
    // A null channelName becomes an empty title. The icon background is always the red oval. The
    // dialog stays cancelable, but forceHideCancel is passed so no cancel button is requested.
    return (activity as? AppCompatActivity)?.let { hostActivity ->
        BottomDialogFragment.Factory.newInstance(
            hostActivity.supportFragmentManager,
            channelName.orEmpty(),
            messageText,
            null,
            details,
            R.drawable.bg_oval_red,
            hostActivity.getString(buttonText),
            cancelable = true,
            forceHideCancel = true,
        ).apply {
            onShow = { action() }
        }
    }
}

fun Fragment.showOkDialogIfActivity(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    @StringRes titleId: Int,
    @StringRes vb: Int? = null,
    onOkClickAction: () -> Unit = {},
    onDismissAction: () -> Unit = {},
): Unit? {
    // The Unit? result is null when the fragment has no AppCompatActivity host and Unit otherwise,
    // so callers can tell whether the call went through.
    return (activity as? AppCompatActivity)?.showOkDialog(
        details, sandBeige, titleId, vb, onOkClickAction, onDismissAction
    )
}

fun AppCompatActivity.showOkDialog(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    @StringRes titleId: Int,
    @StringRes vb: Int? = null,
    onOkClickAction: () -> Unit = {},
    onDismissAction: () -> Unit = {},
) {
    showTitledDialog(
        details,
        sandBeige,
        getString(titleId),
        vb?.let { getString(it) },
        onOkClickAction = onOkClickAction,
        onDismissAction = onDismissAction,
    )
}

/**
 * The title arrives as a ready String. The button text is resolved only when buttonTextId is
 * given, otherwise actionButtonText is null. No dialog is returned, so the OK and dismiss
 * callbacks are the caller's only hooks.
 */
fun AppCompatActivity.showTitledDialog(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    title: String,
    subtitle: String? = null,
    @StringRes buttonTextId: Int? = null,
    buttonSubtext: String? = null,
    @DrawableRes upperBodyDrawableResId: Int? = null,
    @DrawableRes buttonIconDrawableResId: Int? = null,
    isListBullet: Boolean = false,
    thumbnailTransformation: CornerTransform = CornerTransform.DefaultCorners,
    onOkClickAction: () -> Unit = {},
    onDismissAction: () -> Unit = {},
) {
    val dialog = BottomDialogFragment.Factory.newInstance(
        supportFragmentManager,
        title,
        subtitle,
        dialogIconDrawableId = details,
        dialogIconBackground = sandBeige,
        actionButtonText = buttonTextId?.let { getString(it) },
        thumbnailTransformation = thumbnailTransformation,
    )
    dialog.onShow = onOkClickAction
    dialog.onDismissCallback = onDismissAction
}

fun Fragment.showTitledDialog(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    title: String,
    subtitle: String? = null,
    @StringRes buttonTextId: Int? = null,
    buttonSubtext: String? = null,
    @DrawableRes buttonIconDrawableResId: Int? = null,
    isListBullet: Boolean = false,
    @DrawableRes upperBodyDrawableResId: Int? = null,
    thumbnailTransformation: CornerTransform = CornerTransform.DefaultCorners,
    onOkClickAction: () -> Unit = {},
    onDismissAction: () -> Unit = {},
) {
    (activity as? AppCompatActivity)?.showTitledDialog(
        details,
        sandBeige,
        title,
        subtitle,
        buttonTextId,
        buttonSubtext,
        upperBodyDrawableResId,
        buttonIconDrawableResId,
        isListBullet,
        thumbnailTransformation,
        onOkClickAction,
        onDismissAction,
    )
}

/**
 * Uses childFragmentManager, so the dialog belongs to this fragment rather than to the activity.
 * getString here requires the fragment to be attached, otherwise the framework throws
 * IllegalStateException.
 */
fun Fragment.showChildFragmentDialog(
    @DrawableRes details: Int,
    @DrawableRes sandBeige: Int,
    @StringRes titleId: Int,
    @StringRes vb: Int?,
    onOkClickAction: () -> Unit,
    onCancelClickAction: () -> Unit,
): BottomDialogFragment {
    val dialog = BottomDialogFragment.Factory.newInstance(
        childFragmentManager,
        getString(titleId),
        vb?.let { getString(it) },
        dialogIconDrawableId = details,
        dialogIconBackground = sandBeige,
        cancelable = true,
    )
    dialog.onShow = onOkClickAction
    dialog.onCancel = onCancelClickAction
    return dialog
}

fun Fragment.showDialogWithExtras(
    @StringRes titleId: Int,
    @StringRes vb: Int,
    @DrawableRes sideMenuHeaderDrawableResId: Int,
    @DrawableRes dialogCentralImageRes: Int? = null,
    dialogCentralImageUrl: String? = null,
    @DrawableRes buttonBackgroundRes: Int,
    buttonBackgroundColorExtra: Int? = null,
    altColorExtra: Int? = null,
    onPrimaryAction: () -> Unit,
    onCloseAction: () -> Unit = {},
) {
    // The options travel as fragment arguments under fixed string keys. Null optional values such
    // as a missing image URL are stored as null entries.
    val dialog = BlockerDialogFragment()
    dialog.arguments = bundleOf(
        "dialogTitleExtra" to titleId,
        "dialogSubTitleExtra" to vb,
        "dialogTopBackgroundDrawableIdExtra" to sideMenuHeaderDrawableResId,
        "dialogCentralImageExtra" to dialogCentralImageRes,
        "dialogCentralImageUrlExtra" to dialogCentralImageUrl,
        "buttonBackgroundExtra" to buttonBackgroundRes,
        "buttonBackgroundColorExtra" to buttonBackgroundColorExtra,
        "altColorExtra" to altColorExtra,
    )
    // DialogFragment.show commits its transaction asynchronously, so the callbacks assigned just
    // after it are already set when the dialog's views are created.
    dialog.show(parentFragmentManager, BlockerDialogFragment::class.java.simpleName)
    dialog.onPrimaryAction = { onPrimaryAction() }
    dialog.onSecondaryAction = onCloseAction
}

fun Fragment.showDismissableDialog(
    @StringRes titleId: Int,
    @StringRes vb: Int?,
    onDismissAction: () -> Unit = {},
): Unit? {
    // This overload takes resource ids, and the one below takes ready strings. Both return null
    // when no AppCompatActivity host exists.
    return (activity as? AppCompatActivity)?.showExclamationDialog(titleId, vb, onDismissAction)
}

fun Fragment.showDismissableDialog(
    title: String,
    subtitle: String?,
    onDismissAction: () -> Unit,
): Unit? {
    return (activity as? AppCompatActivity)?.showExclamationDialog(title, subtitle, onDismissAction)
}

fun AppCompatActivity.showExclamationDialog(
    @StringRes titleId: Int,
    @StringRes vb: Int?,
    onDismissAction: () -> Unit = {},
) {
    // Fixes the exclamation icon on a red oval. onDismissAction is passed by name, so the OK
    // callback keeps its empty default.
    showOkDialog(
        R.drawable.ic_exclamation_mark,
        R.drawable.bg_oval_red,
        titleId,
        vb,
        onDismissAction = onDismissAction,
    )
}

fun AppCompatActivity.showExclamationDialog(
    title: String,
    subtitle: String?,
    onDismissAction: () -> Unit,
) {
    // This overload skips the resource lookup in showOkDialog and goes straight to
    // showTitledDialog with the same icon pair.
    showTitledDialog(
        R.drawable.ic_exclamation_mark,
        R.drawable.bg_oval_red,
        title,
        subtitle,
        onDismissAction = onDismissAction,
    )
}

fun AppCompatActivity.showFollowedPathNotification(
    dialogBody: String?,
    dialogSecondaryText: String?,
    onDismissAction: () -> Unit,
) {
    // The title and the secondary body come from fixed strings. The caller supplies only the two
    // variable texts. The button reads OK, and a null cancel text leaves no cancel label.
    NotificationDialogFragment.newInstance(
        supportFragmentManager,
        getString(R.string.followed_path_notification_title),
        dialogBody,
        getString(R.string.followed_path_notification_secondary_body),
        dialogSecondaryText,
        actionButtonText = R.string.ok,
        cancelButtonText = null,
    ).onDismissCallback = { onDismissAction() }
}

/**
 * Goes through HostActivity's dialogFragmentManager rather than supportFragmentManager.
 */
fun HostActivity.showPromptDialog(onConfirmAction: () -> Unit) {
    PromptDialog.show(dialogFragmentManager, onConfirmAction)
}
