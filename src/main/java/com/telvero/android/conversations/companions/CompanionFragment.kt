/*
 * Shows one companion's conversation as a paginated, bottom-anchored message list and sends user
 * actions and view-model events on to other screens. onViewCreated connects the adapter callbacks
 * to CompanionViewModel and AudioViewModel and subscribes to their event streams with
 * observeInFragment. It calls startCompanionUpdates last, so every observer is registered before
 * updates begin. The shared SelectionState gets pendingIndex from the companion id's hash while
 * the view exists; onDestroy overwrites that value, and refresh events use its selectedIds to
 * cancel notifications. Audio stops when the fragment is destroyed, and the view model's job is
 * cancelled when the view is torn down.
 */
package com.telvero.android.conversations.companions

import app.helpers.AppHelpers
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.navigation.MarketplaceExtra
import com.telvero.android.navigation.PodcastArgs
import app.content.model.TelveroActivitiesViewModel
import app.chat.AudioViewModel
import base.BaseFragment
import base.PaginationScrollListener
import base.observeInFragment
import app.companions4.StopPlaybackFunction
import app.companions4.OnReactionSelected
import app.companions4.OnVisibleItemsChanged
import app.companions4.CompanionStyles
import app.companions4.CompanionClickListener
import app.companions4.CompanionEvent
import app.companions4.CompanionEvent2
import app.companions4.CompanionFragmentArgs
import app.companions4.CompanionViewModel
import app.companions4.CompanionRetryClickListener
import companions.PlgRequestListener
import app.companions4.PublicationAdapter
import databinding.FragmentCompanionBinding
import app.dialogs.showDialogFromFragment
import app.dialogs.showExclamationDialogDefault
import dialogs.showPlgRequest
import androidx.navigation.fragment.findNavController
import extensions.showToast
import gameargs.gameArgumentBundle
import navargs.MediaCategory
import navargs.MessagingTab
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.play.core.review.ReviewManager
import app.selection.SelectionState
import sticker.confirmation.StickerConfirmationFragment

class CompanionFragment : BaseFragment<FragmentCompanionBinding, CompanionViewModel>(false) {

    /**
     * args.data supplies the companion id and name, the toolbar colours, the initial mute state
     * and whether the options button is shown.
     */
    val args: CompanionFragmentArgs by navArgs()
    /**
     * Koin's inject returns a Lazy, so the ReviewManager is resolved only when something reads its
     * value.
     */
    internal val reviewFlowLauncherLazy = inject<ReviewManager>()
    private val stateHolder by inject<SelectionState>()
    /**
     * The NotificationManagerCompat used to cancel the notifications whose ids are held in
     * stateHolder.selectedIds.
     */
    private val scoreService by inject<NotificationManagerCompat>()

    private val gameViewModel: TelveroActivitiesViewModel by viewModel()

    internal val audioViewModel: AudioViewModel by viewModel()
    @JvmField internal var isMuted = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCompanionBinding =
            FragmentCompanionBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so its job is cancelled here; the safe call does
        // nothing when no job was started.
        viewModel.job?.cancel()
    }

    override fun onDestroy() {
        audioViewModel.stop()
        // Overwrites the pendingIndex that onViewCreated set from the companion id, so the shared
        // SelectionState no longer holds this companion's value.
        stateHolder.pendingIndex = -200
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.logScreenView(resources.getString(R.string.path_conversation_view))
        // The starting value comes from the arguments; Mute results replace it later.
        isMuted = args.data.isMuted

        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        binding.btnMenuOptions.visibility =
                if (args.data.showOptions) View.VISIBLE else View.GONE

        binding.btnMenuOptions.setOnClickListener(CompanionClickListener(this, 0))

        // Adapter
        val publicationAdapter = PublicationAdapter(
                onItemClick = { index, position, id ->
                    viewModel.trackReaction()
                    binding.companionRv.adapter?.notifyItemChanged(index)
                    viewModel.selectOption(position, id, false)
                },
                onMediaClick = { mediaArgs -> viewModel.navigate(mediaArgs) },
                onAudioClick = { item -> audioViewModel.play(item.id, item.file?.url) },
                onAudioRelease = { id -> viewModel.ifAudioPlaying(id, PageSelectedListener(this)) },
                onAttachmentClick = { attachment, id ->
                    val podcastArgs = PodcastArgs(
                            podcastId = id,
                            companionId = args.data.companionId,
                            companionName = args.data.companionName,
                            toolbarColor = args.data.toolbarColor,
                            toolbarTextColor = args.data.toolbarTextColor,
                            podcastUrl = attachment.contentURL,
                            description = attachment.description,
                            episodeTitle = attachment.episodeTitle,
                            imageURL = attachment.imageURL)
                    val intent = Intent("com.telvero.android.podcast.open_podcast").setPackage(requireContext().packageName)
                    intent.putExtra("podcast-extra", podcastArgs)
                    startActivity(intent)
                },
                onPublicationClick = {
                    (activity as ConversationsActivity).sharePublicationItem(it, args.data.companionId, args.data.companionName, false)
                }
        )

        // The adapter reports the page it wants and the view model fetches it; results return as a
        // PublicationsReceived state that resubmits the whole list.
        publicationAdapter.onLoadMore = { page ->
            viewModel.loadMoreMessages(page)
        }

        binding.companionRv.apply {
            layoutManager = LinearLayoutManager(requireActivity()).apply {
                // The list fills from the bottom, so a short conversation sits at the lower edge
                // and the newest message is visible first.
                stackFromEnd = true
            }
            adapter = publicationAdapter
            isNestedScrollingEnabled = false
            // With no item animator, notifyItemChanged from a reaction click and full list
            // resubmissions redraw without change animations.
            itemAnimator = null
            addOnChildAttachStateChangeListener(object: RecyclerView.OnChildAttachStateChangeListener{
                override fun onChildViewAttachedToWindow(view: View) {
                    // Runs for every child that attaches, so each scroll or new row reports the
                    // last (even partly) visible position to the view model.
                    viewModel.onPublicationClicked((layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }
            })
            // this@CompanionFragment is needed here because inside apply the plain this is the
            // RecyclerView.
            addOnScrollListener(PaginationScrollListener(
                    layoutManager = layoutManager as LinearLayoutManager,
                    onLastVisible = OnVisibleItemsChanged(this@CompanionFragment),
                    isLoadingEnabled = viewModel.isInitialized,
            ))
        }

        // Callbacks
        binding.btnTryAgain.setOnClickListener(CompanionRetryClickListener(this, 0))
        // Back pops this destination off the navigation stack instead of finishing the activity.
        binding.btnBack.setOnClickListener { findNavController().popBackStack() }
        binding.fabScorecard.setOnClickListener(CompanionRetryClickListener(this, 1))
        // The colour is optional; Color.parseColor accepts strings such as "#RRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        args.data.toolbarTextColor?.let { binding.companionTitle.setTextColor(Color.parseColor(it)) }
        binding.companionTitle.text = args.data.companionName

        // Listeners
        viewModel.refreshEvents.observeInFragment(this) {
            // On each refresh event, cancels every notification whose id is in the shared
            // selection; an empty set cancels nothing.
            stateHolder.selectedIds.forEach { id ->
                scoreService.cancel(id)
            }
        }
        // This and the other screens opened here use an implicit action with setPackage set to
        // this app's package, so only this app's components can receive the intent.
        viewModel.videoPlayerEvents.observeInFragment(this) { videoPlayerArgs ->
            val intent = Intent("com.telvero.android.videoplayer.open").setPackage(requireContext().packageName)
            intent.putExtra("extra-video-player-args", videoPlayerArgs)
            startActivity(intent)
        }
        viewModel.photoViewerEvents.observeInFragment(this) { photoViewerArgs ->
            val intent = Intent("com.telvero.android.photoviewer.open").setPackage(requireContext().packageName)
            intent.putExtra("extra-photo-viewer-args", photoViewerArgs)
            startActivity(intent)
        }
        // scrollToPosition jumps to the emitted index without animating.
        viewModel.publicationCountEvents.observeInFragment(this) { index ->
            binding.companionRv.scrollToPosition(index)
        }
        viewModel.sideEffects.observeInFragment(this) { selectedAction ->
            when (selectedAction) {
                is CompanionEvent.ShowStickerPopup -> {
                    // Added through childFragmentManager, so the dialog is tied to this fragment's
                    // lifecycle; it also receives this class's simple name.
                    StickerConfirmationFragment.Factory.newInstance(
                            selectedAction.args,
                            this::class.java.simpleName
                    ).show(childFragmentManager, "confirmation_modal_tag")
                }
                is CompanionEvent.Dismissed -> {
                    // Opens the marketplace on the stickers category with the companion messaging
                    // tab selected.
                    val extra = MarketplaceExtra(MediaCategory.STICKERS, MessagingTab.COMPANION)
                    val intent = Intent("com.telvero.android.marketplace.open").setPackage(requireContext().packageName)
                    intent.putExtra("extra_marketplace_args", extra)
                        .putExtra("extra_marketplace_view_dummy", false)
                    startActivity(intent)
                }
                is CompanionEvent.OpenStickerMaker -> selectedAction.args?.let { args ->
                    gameViewModel.launchGame(args, true)
                }
                else -> {}
            }
        }

        // The value observed here is used as a path: it is bundled with "/editor" and passed to
        // the game activity.
        gameViewModel.toastMessage.observeInFragment(this) { path ->
            val gameArgument = gameArgumentBundle(path, "/editor")
            val intent = Intent("com.telvero.android.ppi.game.open").setPackage(requireContext().packageName)
            intent.putExtra("extra-game-argument-key", gameArgument)
            startActivity(intent)
        }


        // Observe!
        stateHolder.pendingIndex = args.data.companionId.hashCode()
        // true shows the scorecard button and false hides it.
        viewModel.showLoadingEvents.observeInFragment(this) { show -> binding.fabScorecard.visibility = if (show) View.VISIBLE else View.GONE }
        // The emitted value is a colour resource id that ContextCompat.getColor resolves; the
        // header colour and the list's background image are reapplied on each emission.
        viewModel.getDominantColorResId().observeInFragment(this) { dominantColor ->
            CompanionStyles.applyBackgroundColor(binding.companionHeader, args.data.toolbarColor, requireActivity(), ContextCompat.getColor(requireContext(), dominantColor))
            CompanionStyles.applyBackgroundImage(binding.companionRv, requireContext(), args.data)
        }
        viewModel.uiState.observeInFragment(this) { state ->
            when (state) {
                is CompanionEvent2.PublicationsReceived -> {
                    binding.btnTryAgain.visibility = View.GONE
                    binding.pbLoading.visibility = View.GONE
                    // Copies state.data into a new ArrayList, so later changes to the state's list
                    // do not reach the submitted one; the list is set up and shown only in the
                    // commit callback.
                    publicationAdapter.submitList(ArrayList<ChatMessage>(state.data)) {
                        // Setup and showing are posted to the list's queue, one message-loop turn
                        // after the commit; the list is configured before it is made visible.
                        binding.companionRv.post { CompanionStyles.setupRecyclerView(binding.companionRv); binding.companionRv.visibility = View.VISIBLE }
                    }
                    // Holds the number of messages received, not a page index: 40 messages make
                    // currentPage 40.
                    viewModel.currentPage = state.data.size
                    // The new-messages indicator appears only when the view model is initialized
                    // and not loading; otherwise it is GONE.
                    binding.imgNewMessages.visibility =
                        if (viewModel.isInitialized && !viewModel.isLoading) View.VISIBLE else View.GONE
                }
                is CompanionEvent2.Mute -> {
                    // Both Mute and Error re-enable the options button; the toast follows the new
                    // state, so isMuted true shows notifications_disabled.
                    binding.btnMenuOptions.isEnabled = true
                    isMuted = state.isMuted
                    val resString = if (isMuted) R.string.notifications_disabled else R.string.notifications_enabled
                    requireContext().showToast(getString(resString))
                }
                is CompanionEvent2.Unfollow -> {
                    // Hides the options, passes the state's companion id and true to
                    // AppHelpers.notifyCompanionFollowChanged, then leaves the screen.
                    binding.btnMenuOptions.visibility = View.GONE
                    requireContext().showToast(getString(R.string.title_unfollowed, args.data.companionName))
                    AppHelpers.notifyCompanionFollowChanged(requireContext(), state.companionId, true)
                    findNavController().popBackStack()
                }
                is CompanionEvent2.Error -> {
                    // The retry button appears only when the error allows a retry; in every error
                    // case the spinner is hidden and a dialog shows the error's title and body
                    // resources.
                    binding.btnTryAgain.visibility = if (state.retry) View.VISIBLE else View.GONE
                    binding.pbLoading.visibility = View.GONE
                    binding.btnMenuOptions.isEnabled = true
                    showExclamationDialogDefault(state.errorMessage.titleResId, state.errorMessage.bodyResId)
                }
                else -> {}
            }
        }
        // Stop events and player-state events are each handled by a separate function object that
        // receives this fragment.
        audioViewModel.stopEvent.observeInFragment(this, StopPlaybackFunction(this))
        audioViewModel.playerStateEvents.observeInFragment(this, OnReactionSelected(this))
        // Tapping the indicator asks the view model to scroll to the end of the list.
        binding.imgNewMessages.setOnClickListener { viewModel.scrollToEnd() }

        // Success opens a rating dialog whose primary action gets the success state and whose
        // secondary action sends feedback; Error shows the PLG request instead.
        viewModel.reviewRequestEvents.observeInFragment(this) { listener ->
            when (listener) {
                is ReviewRequestState.Success -> {
                    showDialogFromFragment(
                            iconResId = R.drawable.ic_check_white_48dp,
                            iconBackgroundResId = R.drawable.bg_oval_purple,
                            titleResId = R.string.rate_app_body,
                            bodyResId = null,
                            buttonTitleResId = R.string.rate_app_btn_positive,
                            secondaryButtonTitleResId = R.string.rate_app_btn_negative,
                            primaryButtonAction = ShowReviewAction(this, listener),
                            secondaryButtonAction = SendFeedbackAction(this)
                    )
                }
                is ReviewRequestState.Error -> {
                    showPlgRequest(PlgRequestListener(this))
                }
                else -> {}
            }
        }
        // Called last, after every observer above is registered, with initial = false and the
        // navigation data.
        viewModel.startCompanionUpdates(initial = false, args.data)
    }
}
