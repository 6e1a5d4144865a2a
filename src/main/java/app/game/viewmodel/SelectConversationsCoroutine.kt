/*
 * Shows a share dialog, suspends until the user finishes with it, and replies to the bridge with
 * the chosen conversations. The dialog's onShareFinished result resumes the suspended coroutine. A
 * null result answers "{}". Otherwise the selected list is serialized by the repository mapper's
 * adapter and wrapped as {"value": [...]}.
 */
package app.game.viewmodel

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telvero.android.R
import com.telvero.android.domain.games.ppi.model.Conversation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import ppi.share.ShareDialogFragment
import kotlin.coroutines.resume
import wendu.dsbridge.CompletionHandler

internal class SelectConversationsCoroutine(
    private val callback: CompletionHandler<String>,
    private val viewModel: PpiGameViewModel,
    private val fragmentManager: FragmentManager,
    private val title: String,
    private val message: String
) {
    suspend operator fun invoke() {
        val conversation =
            suspendCancellableCoroutine<Conversation?> { cont ->
                ShareDialogFragment().apply {
                    // The handler is set before show, so the dialog can only report a result once
                    // the continuation is wired to it.
                    onShareFinished = { result ->
                        cont.resume(result)
                    }
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.Base_V0_Telvero)
                    // The title becomes the dialog's conversationName and the message becomes its
                    // sharingType.
                    conversationName = title
                    sharingType = message
                    show(this@SelectConversationsCoroutine.fragmentManager, "shared_dialog_fragment")
                }
            }

        if (conversation == null) {
            callback.complete("{}")
        } else {
            val adapter = viewModel.repository.mapper.listIntAdapter.value
            val json = adapter.toJson(conversation.selectedConversation)
            // The adapter emits a JSON array string. Re-parsing it with JSONArray makes it nest as
            // a real array rather than as a quoted string.
            val jsonArray = JSONArray(json)
            callback.complete(JSONObject().put("value", jsonArray).toString())
        }
    }
}
