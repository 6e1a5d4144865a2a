package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ChatRefreshAction(val fragment: ChatFragment) : () -> Unit {

    /**
     * Marks the onboarding as seen before starting the video call.
     */
    override fun invoke() {
        fragment.callViewModel.setHasSeenBlipOnboarding()
        fragment.startVideoCall()
    }
}
