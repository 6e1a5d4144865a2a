/*
 * Shows a conversation's details by wiring a ChatDetailViewModel's LiveData events to a
 * participant list, a loading spinner, bottom sheets and navigation. The adapter gets two
 * callbacks. One triggers leaveChatAction, whose observer opens a non-cancelable input sheet. The
 * other asks the view model to refresh. The sheet is kept in leaveDialog until a hasLeftChatDialog
 * event finishes it, while a hasLeftChat event shows a separate confirmation sheet. loadChatDetail
 * runs last, using the author and chat id from the navigation arguments.
 */
package com.telvero.android.conversations.chat.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.features.chat.detail.ChatDetailAdapter
import app.client.core.features.chat.detail.ChatDetailArgs
import app.client.core.features.chat.detail.ChatDetailViewModel
import app.client.core.features.chat.detail.ChatRenameDirections
import app.client.core.features.chat.detail.LeaveConversationAction
import navargs.navigateSafely
import app.client.core.ui.bottomSheetInput
import app.client.core.ui.bottomSheetNotify
import app.client.core.ui.setGone
import app.client.core.ui.sheets.InputBottomSheet
import app.client.core.ui.showErrorDialog
import app.client.core.util.lifecycle.observe
import app.ui.trigger
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatDetailFragment : Fragment() {

    private val detailViewModel: ChatDetailViewModel by viewModel()

    private val args: ChatDetailArgs by navArgs()

    /**
     * Non-null only while the leave sheet is open; it is held so the hasLeftChatDialog observer
     * can close it.
     */
    private var leaveDialog: InputBottomSheet? = null

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_chat_detail, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Routes the adapter's dismiss through leaveChatAction, so the sheet opens through a
        // single observer path.
        val onDismiss = {
            detailViewModel.leaveChatAction.trigger()
        }

        val onRefresh = {
            detailViewModel.refreshChatDetail()
        }

        val detailAdapter = ChatDetailAdapter(onDismiss, onRefresh)

        view.findViewById<ImageView>(R.id.chat_detail_btn_back).apply {
            setOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        view.findViewById<RecyclerView>(R.id.chat_detail_rv).apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = detailAdapter
        }

        // The whole list is replaced, and notifyDataSetChanged rebinds every row rather than
        // animating changes.
        observe(detailViewModel.removedParticipantsResults, this) { participants ->
            detailAdapter.apply {
                items = participants
                notifyDataSetChanged()
            }
        }

        observe(detailViewModel.isFetchingParticipants, this) { isLoading ->
            view.findViewById<ProgressBar>(R.id.chat_detail_pb_loading).apply {
                // The spinner is visible only while loading; for example, isLoading true gives
                // setGone(false).
                setGone(isLoading.not())
            }
        }

        observe(detailViewModel.errorRemoveParticipants, this) {
            showErrorDialog(
                title = R.string.error_txt_oops,
                explanation = R.string.error_txt_something_went_wrong
            )
        }

        observe(detailViewModel.leaveChatAction, this) {
            // The fragment is passed to LeaveConversationAction as the dismiss handler, and
            // cancelable false stops the user from closing the sheet without going through it.
            leaveDialog = bottomSheetInput(
                onDismiss = LeaveConversationAction(fragment = this),
                icon = R.drawable.ic_logout_white,
                iconBackground = R.drawable.bg_oval_red,
                title = R.string.chat_detail_leave_conversation_title,
                explanation = R.string.chat_detail_leave_conversation_body,
                inputHint = R.string.chat_detail_leave_position_text,
                cancelable = false
            )
        }

        observe(detailViewModel.hasLeftChat, this) {
            bottomSheetNotify(
                icon = R.drawable.ic_logout_white,
                iconBackground = R.drawable.bg_oval_purple,
                title = R.string.chat_detail_left_confirmation
            )
        }

        observe(detailViewModel.hasLeftChatDialog, this) {
            // The safe call does nothing if no sheet is open, and clearing the field afterward
            // keeps a repeated event from finishing the same sheet twice.
            leaveDialog?.finish()
            leaveDialog = null
        }

        observe(detailViewModel.updateChatAction, this) { title ->
            val directionsUpdate = ChatRenameDirections(args.author, title)

            findNavController().apply {
                navigateSafely(R.id.action_chat_details_to_update, directionsUpdate)
            }
        }

        detailViewModel.loadChatDetail(args.author, args.chatId)
    }
}
