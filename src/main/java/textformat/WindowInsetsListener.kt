package textformat

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment

/**
 * Keeps the text editor's format bar above the keyboard (API 30 and above): the editor's bottom
 * padding follows the keyboard's height.
 */
class WindowInsetsListener(private val fragment: AddTextFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        fragment.binding.root.setPadding(0, 0, 0, keyboardHeight)
        return insets
    }
}
