package extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

// Context helpers the screens call: a toast and a copy to the clipboard, each in the forms its
// callers use.

/** Shows [message] in a toast for [duration] (Toast.LENGTH_SHORT by default). */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun showToast(duration: Int, context: Context, message: String) = context.showToast(message, duration)

/** Puts [text] on the clipboard; false when the device has no clipboard service. */
fun Context.copyToClipboard(text: String): Boolean {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    return true
}
