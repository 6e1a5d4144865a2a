/*
 * Builds the share screen. In dummy mode it only shows a message; otherwise it loads conversations
 * into a two-column grid, previews the publication by its type and observes two view-model
 * streams. Taps on grid items go through ConversationClickListener, which toggles ids in
 * viewModel.conversationIds and enables c. Clicking c asks the view model to share, and the share
 * state stream drives the loading state, a toast and popping back, or an error dialog.
 */
package com.telvero.android.conversations.companions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.avatars.ProfileAvatar
import app.avatars.ProfileAvatarAdapter
import base.BaseFragment
import base.observeInFragment
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.companions.model.SharePublicationItem
import com.telvero.android.domain.companions.model.SharePublicationState
import app.companions4.CompanionEvent2
import app.companions4.SharePublicationFragmentArgs
import app.companions4.SharePublicationViewModel
import conversations.ConversationListItem
import databinding.FragmentSharePublicationBinding
import app.dialogs.showExclamationDialogDefault
import extensions.showToast
import insets.applyScreenInsets

/**
 * Lets the user pick conversations from a two-column grid and share one publication with them; the
 * selection lives in viewModel.conversationIds.
 */
class SharePublicationFragment :
    BaseFragment<FragmentSharePublicationBinding, SharePublicationViewModel>(false) {

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSharePublicationBinding =
        FragmentSharePublicationBinding::inflate
    /**
     * Read from the navigation bundle: isDummy picks the branch below, sharePublicationItemArgs
     * feeds both the preview and the share request, and companionId and companionName are passed
     * straight to sharePublication.
     */
    val args: SharePublicationFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        applyScreenInsets(
            arrayOf<View>(binding.g, binding.c),
            2
        )

        with(viewModel) {
            logScreenAnalytics(resources.getString(R.string.path_share_publication_view))
        }

        with(binding.g) {
            layoutManager = GridLayoutManager(requireContext(), 2)
        }

        // Starts every view with nothing selected, so ids left in the view model from an earlier
        // view are not shared.
        viewModel.conversationIds.clear()

        binding.c.isEnabled = false

        // Dummy mode loads no conversations and registers no observers, so the grid gets no
        // adapter and d only shows the doodle message under a blank title.
        if (args.isDummy) {
            binding.c.setLoading(false)
            binding.d.visibility = View.VISIBLE
            binding.d.setTitle("")
            binding.d.setMessage(getString(R.string.contacts_share_doodle_title))
        } else {
            // The fragment builds the grid only from ContactsReceived on viewModel.events, which
            // is observed below.
            viewModel.getConversations()
            with(args.sharePublicationItemArgs) {
                // type is compared with the simple class names of the PublicationItem subclasses.
                // For example, "Image" shows f and loads thumbnailUrl, and "Audio" only shows e. A
                // type that matches none leaves every preview view as the layout set it.
                when (type) {
                    PublicationItem.Text::class.java.simpleName -> {
                        binding.h.visibility = View.VISIBLE
                        binding.h.text = text ?: ""
                    }
                    PublicationItem.Image::class.java.simpleName -> {
                        binding.f.visibility = View.VISIBLE
                        loadThumbnail(thumbnailUrl)
                    }
                    PublicationItem.Sticker::class.java.simpleName -> {
                        binding.f.visibility = View.VISIBLE
                        loadThumbnail(thumbnailUrl)
                    }
                    PublicationItem.Gif::class.java.simpleName -> {
                        binding.f.visibility = View.VISIBLE
                        loadThumbnail(thumbnailUrl)
                    }
                    // Unlike loadThumbnail, the video frame gets a gray placeholder while loading
                    // and is center-cropped.
                    PublicationItem.Video::class.java.simpleName -> {
                        binding.f.visibility = View.VISIBLE
                        Glide.with(requireContext()).load(thumbnailUrl)
                            .placeholder(R.color.gray_9c)
                            .centerCrop()
                            .into(binding.f)
                        // Clips the drawn image to f's outline, so it follows the view's outline
                        // shape rather than its rectangular bounds.
                        binding.f.clipToOutline = true
                    }
                    PublicationItem.Audio::class.java.simpleName -> {
                        binding.e.visibility = View.VISIBLE
                    }
                }
            }

            // Idle stops c's loading and shows d with the selection prompt, and Error shows a
            // dialog built from its resource ids. Other events are ignored.
            viewModel.events.observeInFragment(this) { viewState ->
                when (viewState) {
                    is CompanionEvent2.Idle -> {
                        binding.c.setLoading(false)
                        binding.d.visibility = View.VISIBLE
                        binding.d.setTitle(getString(R.string.contacts_share_doodle_title))
                        binding.d.setMessage(getString(R.string.contacts_selection_body))
                    }
                    is CompanionEvent2.Error -> showExclamationDialogDefault(titleResId = viewState.errorMessage.titleResId, bodyResId = viewState.errorMessage.bodyResId)
                    is CompanionEvent2.ContactsReceived -> {

                        // Each conversation becomes a ProfileAvatar whose id is the conversation
                        // id as a string, and that id is what ConversationClickListener stores in
                        // the selection. Every ContactsReceived replaces the adapter with a
                        // freshly mapped list.
                        with(binding.g) {
                            adapter =
                                ProfileAvatarAdapter(
                                    ConversationClickListener(this@SharePublicationFragment),
                                    items = viewState.data.map { conversation ->
                                        when (conversation) {
                                            is ConversationListItem.OneUserConversation -> {
                                                // SharePublicationSender parses the id back
                                                // with toInt(), so it must stay a decimal string
                                                // within Int range.
                                                ProfileAvatar(
                                                    id = conversation.conversationId.toString(),
                                                    avatarUrls = listOf(conversation.displayAvatar.imageUrl.orEmpty()),
                                                    text = conversation.user.name,
                                                    participants = 1
                                                )
                                            }
                                            is ConversationListItem.TwoUserConversation -> {
                                                // Group rows keep one URL per display avatar, with
                                                // missing URLs turned into empty strings so the list
                                                // length still matches the avatars, and take the
                                                // participant count from users.
                                                ProfileAvatar(
                                                    id = conversation.conversationId.toString(),
                                                    avatarUrls = conversation.displayAvatars.map { avatar ->
                                                        avatar.imageUrl.orEmpty()
                                                    },
                                                    text = conversation.groupName,
                                                    participants = conversation.users.size
                                                )
                                            }
                                            is ConversationListItem.ThreePlusUserConversation -> {
                                                // Mapped exactly like the two-user case.
                                                ProfileAvatar(
                                                    id = conversation.conversationId.toString(),
                                                    avatarUrls = conversation.displayAvatars.map { avatar ->
                                                        avatar.imageUrl.orEmpty()
                                                    },
                                                    text = conversation.groupName,
                                                    participants = conversation.users.size
                                                )
                                            }
                                            else -> {
                                                // Any other conversation kind gets no avatars, no
                                                // text and zero participants, but it keeps its id,
                                                // so it can still be selected.
                                                ProfileAvatar(
                                                    id = conversation.conversationId.toString(),
                                                    avatarUrls = emptyList(),
                                                    participants = 0
                                                )
                                            }
                                        }
                                    }.toMutableList()
                                )
                        }
                    }
                    else -> {}
                }
            }

            // Sending puts c into loading. Sent stops the loading, shows a toast and pops back.
            // Error stops the loading and shows a dialog. Any other state just stops the loading.
            viewModel.sharePublicationState.observeInFragment(this) { sharePublicationState ->
                when (sharePublicationState) {
                    is SharePublicationState.Sending -> {
                        binding.c.setLoading(true)
                    }
                    is SharePublicationState.Sent -> {
                        binding.c.setLoading(false)
                        showToast(0, requireContext(), getString(R.string.text_shared))
                        findNavController().popBackStack()
                    }
                    is SharePublicationState.Error -> {
                        binding.c.setLoading(false)
                        showExclamationDialogDefault(
                            titleResId = sharePublicationState.errorMessage.titleResId,
                            bodyResId = sharePublicationState.errorMessage.bodyResId
                        )
                    }
                    else -> {
                        binding.c.setLoading(false)
                    }
                }
            }

        }

        // Disabled again after setup, and ConversationClickListener turns it back on. In dummy
        // mode no adapter is set, so no tap can enable it.
        binding.c.isEnabled = false

        // Builds the request from the nav args' id, type and text, with isSaved set to false.
        // thumbnailUrl is not sent, and the outcome comes back through sharePublicationState.
        binding.c.setOnClickListener {
            args.sharePublicationItemArgs.let {
                viewModel.sharePublication(
                    SharePublicationItem(
                        type = it.type,
                        text = it.text,
                        id = it.id,
                        isSaved = false
                    ),
                    args.companionId, args.companionName
                )
            }
        }

        // b leaves the screen without sharing.
        binding.b.setOnClickListener {
            findNavController().popBackStack()
        }

    }

    /**
     * Used for image, sticker and GIF previews. It loads thumbnailUrl into f with no placeholder
     * or crop, then clips f to its outline as in the video case.
     */
    private fun loadThumbnail(thumbnailUrl: String) {
        Glide.with(requireContext()).load(thumbnailUrl)
            .into(binding.f)
        binding.f.clipToOutline = true
    }

}
