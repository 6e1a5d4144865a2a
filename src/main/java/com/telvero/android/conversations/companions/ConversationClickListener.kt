/*
 * Toggles the tapped conversation's id in the share fragment's viewModel.conversationIds; view and
 * position are unused.
 */
package com.telvero.android.conversations.companions

import android.view.View
import app.avatars.ProfileAvatar

class ConversationClickListener(
    private val companionFragment: SharePublicationFragment
) : Function3<View, Int, ProfileAvatar, Unit> {

    override fun invoke(view: View, pos: Int, conversation: ProfileAvatar) {

        if (companionFragment.viewModel.conversationIds.contains(conversation.id)) {
            companionFragment.viewModel.conversationIds.remove(conversation.id)
        } else {
            companionFragment.viewModel.conversationIds.add(conversation.id)
        }

        // c stays enabled while at least one id is selected, so removing the last one disables it
        // again.
        companionFragment.binding.c.isEnabled =
            !companionFragment.viewModel.conversationIds.isNullOrEmpty()

    }

}
