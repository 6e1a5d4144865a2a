package app.dialogs

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Shows the dummy account's blocker dialog (BlockerDialogFragment): a coloured header, an
 * illustration from a drawable or an image URL, and the unlock button. [positiveButtonTextColor]
 * recolours the texts and icon; [imageCorrectColor] tints the button.
 */
fun Fragment.showBlockerDialog(
    @StringRes titleRes: Int,
    @StringRes subTitleRes: Int,
    @DrawableRes dialogHeaderRes: Int,
    @DrawableRes illustrationRes: Int? = null,
    imagePack: String? = null,
    @DrawableRes positiveButtonResBg: Int,
    @ColorRes positiveButtonTextColor: Int? = null,
    @ColorRes imageCorrectColor: Int? = null,
    positiveButtonClickListener: () -> Unit,
    negativeButtonClickListener: () -> Unit = {},
) = showDialogWithExtras(
    titleId = titleRes,
    vb = subTitleRes,
    sideMenuHeaderDrawableResId = dialogHeaderRes,
    dialogCentralImageRes = illustrationRes,
    dialogCentralImageUrl = imagePack,
    buttonBackgroundRes = positiveButtonResBg,
    buttonBackgroundColorExtra = imageCorrectColor,
    altColorExtra = positiveButtonTextColor,
    onPrimaryAction = positiveButtonClickListener,
    onCloseAction = negativeButtonClickListener,
)
