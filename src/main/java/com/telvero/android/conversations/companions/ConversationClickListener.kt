package com.telvero.android.conversations.companions

import android.view.View
import app.avatars.ProfileAvatar

/**
 * Adds or removes a conversation in the selection and updates whether binding.c is enabled.
 */
class ConversationClickListener(
    private val companionFragment: SharePublicationFragment
) : Function3<View, Int, ProfileAvatar, Unit> {

    override fun invoke(view: View, pos: Int, conversation: ProfileAvatar) {

        // Checking before adding means each id appears at most once, so a second tap removes it.
        if (companionFragment.viewModel.i.contains(conversation.profileId.toInt())) {
            companionFragment.viewModel.i.remove(conversation.profileId.toInt())
        } else {
            companionFragment.viewModel.i.add(conversation.profileId.toInt())
        }

        // Recomputed after every toggle, so removing the last selection disables binding.c again.
        companionFragment.binding.c.isEnabled =
            !companionFragment.viewModel.i.isNullOrEmpty()

    }

}
