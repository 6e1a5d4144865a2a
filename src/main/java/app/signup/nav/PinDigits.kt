package app.signup.nav

import androidx.lifecycle.MutableLiveData

/** The number of digits in a PIN. */
internal const val PIN_DIGITS = 4

/**
 * Applies [edit] to the typed PIN digits, then shows the delete key while a digit is left and
 * tells [complete] whether all four digits are in.
 */
internal fun ArrayList<Any>.editPin(deleteVisible: MutableLiveData<Boolean>, complete: MutableLiveData<Boolean>, edit: ArrayList<Any>.() -> Unit) {
    edit()
    deleteVisible.value = isNotEmpty()
    complete.value = size == PIN_DIGITS
}
