/*
 * Turns video call arguments into an open video call action posted on the view model's action
 * LiveData.
 */
package app.chat

import chat.ChatAction
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.navigation.VideoCallArgs

class VideoCallArgsHandler(private val fragment: ChatFragment) : (VideoCallArgs) -> Unit {
    override fun invoke(args: VideoCallArgs) {
        fragment.viewModel.action.value = ChatAction.OpenVideoCall(args)
    }
}
