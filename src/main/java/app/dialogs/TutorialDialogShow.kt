package app.dialogs

import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/**
 * Shows a [TutorialDialog] with [text] under the icon [iconRes] and, when [cancelText] is given, a
 * cancel button; [onDismiss] runs once the dialog has closed, whatever closed it.
 */
fun TutorialDialog.Companion.showDialog(
    fragmentManager: FragmentManager,
    text: String,
    @DrawableRes iconRes: Int,
    cancelText: String?,
    onDismiss: () -> Unit
): TutorialDialog =
    TutorialDialog().apply {
        arguments = bundleOf(
            "dialogText" to text,
            "dialogIconDrawableId" to iconRes,
            "cancelButtonText" to cancelText
        )
        onDismissCallback = onDismiss
        show(fragmentManager, TutorialDialog::class.java.simpleName)
    }
