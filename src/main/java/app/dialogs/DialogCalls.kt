/*
 * Each function passes its other arguments unchanged to the matching extension on the host, so the
 * dialogs' behaviour lives entirely in those extensions.
 */
package app.dialogs

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

// The same dialogs called with the fragment or activity as first argument.

fun showExclamationDialogDefault(fragment: Fragment, @StringRes titleResId: Int, @StringRes bodyResId: Int? = null) =
    fragment.showExclamationDialogDefault(titleResId, bodyResId)

fun showExclamationDialogDefault(fragment: Fragment, title: String, body: String?) =
    fragment.showExclamationDialogDefault(title, body)

/**
 * Unlike the fragment resource overload, bodyResId has no default here, so callers must pass an id
 * or null.
 */
fun showExclamationDialogNoCallback(activity: AppCompatActivity, @StringRes titleResId: Int, @StringRes bodyResId: Int?) =
    activity.showExclamationDialogNoCallback(titleResId, bodyResId)

fun showExclamationDialogNoCallback(activity: AppCompatActivity, title: String, body: String?) =
    activity.showExclamationDialogNoCallback(title, body)

/**
 * message may be null; it is forwarded as is to the fragment extension.
 */
fun showTitledDismissDialog(fragment: Fragment, title: String, message: String?) =
    fragment.showTitledDismissDialog(title, message)

fun showErrorDialog(fragment: Fragment, @StringRes title: Int, @StringRes explanation: Int?) =
    fragment.showErrorDialog(title, explanation)
