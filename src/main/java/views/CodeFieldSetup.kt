package views

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * Readies a screen's code field: it takes the focus and the soft keyboard opens for it.
 */
fun Fragment.setupViews(codeField: EditText) {
    codeField.requestFocus()
    val keyboard = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    codeField.post { keyboard.showSoftInput(codeField, InputMethodManager.SHOW_IMPLICIT) }
}
