/*
 * The sheet's three text rows are found through findSheetView, which caches each view by id after
 * the first lookup. Retry and delete pass a RetryAction to the callback that newInstance stores
 * before closing, while cancel closes without calling it.
 */
package conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import app.dialogs.BaseBottomSheetDialog
import com.telvero.android.R

/**
 * Bottom sheet for a message that failed to send: retry it, delete it or cancel.
 */
class MessageRetrySheet : BaseBottomSheetDialog<(MessageRetrySheet.RetryAction) -> Unit>() {
    private val viewCache = mutableMapOf<Int, View>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_retry_send, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! makes a layout without this id fail with a NullPointerException as soon as the
        // view is created.
        findSheetView<TextView>(R.id.sheet_message_actions_retry)!!.setOnClickListener {
            dismiss(RetryAction.RETRY)
        }

        findSheetView<TextView>(R.id.sheet_message_actions_delete)!!.setOnClickListener {
            dismiss(RetryAction.DELETE)
        }

        findSheetView<TextView>(R.id.sheet_message_actions_cancel)!!.setOnClickListener {
            // This is the plain dismiss without arguments, so the callback is not invoked on
            // cancel.
            dismiss()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findSheetView(@IdRes viewId: Int): T? {
        // A cached view of the wrong type fails the safe cast and falls through to a fresh
        // findViewById. The result is null when the fragment has no view.
        return viewCache[viewId] as? T
            ?: view?.findViewById<T>(viewId)
                ?.also { viewCache[viewId] = it }
    }

    /** Reports [action] to the caller's callback, then closes the sheet. */
    private fun dismiss(action: RetryAction) {
        // When result is null, the action is dropped but the sheet still closes.
        result?.invoke(action)
        dismiss()
    }

    enum class RetryAction {
        RETRY,
        DELETE,
    }

    companion object {
        /**
         * The callback is set as a property on the instance and is not placed in the arguments
         * Bundle.
         */
        fun newInstance(onRetryOptionChanged: (RetryAction) -> Unit) =
            MessageRetrySheet().apply { result = onRetryOptionChanged }
    }
}
