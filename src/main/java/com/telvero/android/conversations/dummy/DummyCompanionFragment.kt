/*
 * Runs a companion chat screen by joining a reversed message list, a media tray and four view
 * models: CompanionViewModel, AudioViewModel, TelveroActivitiesViewModel and the fragment's own
 * CommonUnlockProfileViewModel. onViewCreated builds the list adapter from lambdas that call into
 * the companion and audio view models, wires the tray callbacks, and registers every observer
 * through observeWith before it starts the companion updates and the GIF, loading and carousel
 * requests at its very end. The game editor is opened with startActivityForResult from the
 * gamePath observer, and onActivityResult reloads custom stickers and emojis when that request
 * returns. Shared state lives in the injected SelectionState: pendingIndex is set from the
 * companion id when the view is created and overwritten on every pause.
 */
package com.telvero.android.conversations.dummy

import app.content.model.TelveroActivitiesViewModel
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppHelpers
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.observeWith
import app.chat.AudioViewModel
import app.chat.BannerState
import com.telvero.android.R
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.conversations.companions.CompanionMediaArgs
import app.binding.DummyCompanionBinding as FragmentDummyCompanionBinding
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.companions.model.AttachmentMetadata
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.navigation.MarketplaceExtra
import com.telvero.android.navigation.PodcastArgs
import app.companions4.CompanionEvent
import app.companions4.CompanionEvent2
import app.companions4.CompanionStyles
import app.companions4.CompanionViewModel
import app.companions4.PublicationAdapter
import app.companions4.UiActionRunnable
import sticker.confirmation.StickerConfirmationFragment
import app.dialogs.showBlockerDialog
import app.dialogs.showErrorDialog
import conversations.dummy.CommonUnlockProfileViewModel
import conversations.dummy.checkForEmptyTrayState
import com.telvero.android.domain.messaging.model.ChatMessage
import conversations.dummy.DummyCompanionFragmentArgs
import conversations.dummy.CompanionScrollListener
import conversations.dummy.DummyCompanionRetryClickListener
import conversations.dummy.DummyHomeAction
import conversations.dummy.DummyCompanionClickListener
import conversations.dummy.EndedPlaybackHandler
import conversations.dummy.PlaybackStateListener
import gameargs.gameArgumentBundle
import navargs.MediaCategory
import navargs.MessagingTab
import navargs.navigateSafely
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.selection.SelectionState
import stickers.CustomStickersViewModel
import utils.schedulePublication
import extensions.showToast

/**
 * Companion conversation screen for a dummy account. Picking a sticker, custom sticker, emoji or
 * GIF from the media tray only opens a blocker dialog, and the unlock action is logged before
 * leaving for the unlock screens.
 */
class DummyCompanionFragment :
    BaseFragment<FragmentDummyCompanionBinding, CommonUnlockProfileViewModel>(false) {
    /**
     * Holds the request code that ties the game editor launch to its result.
     */
    companion object {
        /**
         * Passed to startActivityForResult in the gamePath observer and compared in
         * onActivityResult, so both places must use this same constant.
         */
        private const val REQ_MY_GAMES_FOR_RESULT = 555
    }

    /**
     * Scoped to this fragment. It supplies launchGame, and its gamePath stream drives the editor
     * launch.
     */
    private val activitiesViewModel by viewModel<TelveroActivitiesViewModel>()
    /**
     * Activity-scoped through activityViewModel, so every fragment of the same activity that asks
     * for it gets one shared instance.
     */
    private val customStickersViewModel by activityViewModel<CustomStickersViewModel>()
    /**
     * Shared selection holder. pendingIndex is written in onViewCreated and onPause, and
     * selectedIds is read when refreshEvents fires.
     */
    private val selectionState by inject<SelectionState>()
    /**
     * Used only to cancel the notification ids taken from selectionState.selectedIds.
     */
    private val notificationManager by inject<NotificationManagerCompat>()

    val companionArgs by navArgs<DummyCompanionFragmentArgs>()

    val companionViewModel by viewModel<CompanionViewModel>()
    val audioViewModel by viewModel<AudioViewModel>()
    /**
     * Public and mutable. It is seeded from the navigation args and rewritten on each Mute event,
     * and nothing else in this class reads it.
     */
    var muted = false

    /**
     * Returns a reference to the binding's inflate function, not an inflated binding.
     */
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDummyCompanionBinding {
        return FragmentDummyCompanionBinding::inflate
    }

    /**
     * Only the request code is checked, never resultCode or data. A cancelled editor therefore
     * also reloads custom stickers and emojis.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_MY_GAMES_FOR_RESULT) {
            customStickersViewModel.loadCustomStickers()
            viewModel.loadEmojis()
        }
    }

    /**
     * The null-safe call does nothing when the companion view model never started a job.
     */
    override fun onDestroy() {
        super.onDestroy()
        companionViewModel.job?.cancel(null)
    }

    /**
     * Pauses whichever track is current, if any. It also replaces the companion-id hash in
     * pendingIndex with -200, and onResume does not restore that hash.
     */
    override fun onPause() {
        super.onPause()
        audioViewModel.currentTrackId?.let { audioViewModel.pause(it) }
        selectionState.pendingIndex = -200
    }

    /**
     * Runs on every resume, including the first one right after onViewCreated, so stickers are
     * requested again each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadStickers()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Starting value only. Every Mute state event replaces it.
        muted = companionArgs.args.isMuted
        // The menu button is shown only when the args ask for options. The shared click listener
        // class is told apart by its integer: 0 here, 1 for the scorecard button and 2 for the
        // new-messages image.
        val menuOptions = binding.btnMenuOptions
        menuOptions.visibility = if (companionArgs.args.showOptions) View.VISIBLE else View.GONE
        menuOptions.setOnClickListener(DummyCompanionClickListener(this, 0))

        // The retry listener class is reused for the back button with 1 instead of 0.
        binding.btnTryAgain.setOnClickListener(DummyCompanionRetryClickListener(this, 0))

        binding.dummyFabScorecard.setOnClickListener(DummyCompanionClickListener(this, 1))

        // Redraws only the row that changed, then passes the chosen option and its id to the view
        // model with the flag set to true.
        val onOptionSelected: (Int, Int, String) -> Unit =
            { itemViewPosition, itemSelectedOption, selectedOptionId ->
                binding.dummyCompanionRv.adapter?.notifyItemChanged(itemViewPosition)
                companionViewModel.selectOption(itemSelectedOption, selectedOptionId, true)
            }
        val onArgs: (CompanionMediaArgs) -> Unit = { args ->
            companionViewModel.navigate(args)
        }
        // A missing file is not filtered here: when file is null, a null url is passed to play
        // with the item id.
        val onAudio: (PublicationItem.Audio) -> Unit = { audioItem ->
            audioViewModel.play(audioItem.id, audioItem.file?.url)
        }
        // Pauses only if the view model reports audio playing at that position. The view model
        // supplies the id that pause receives.
        val onPosition: (Int) -> Unit =
            { position ->
                companionViewModel.ifAudioPlaying(position) { audioViewModel.pause(it) }
            }
        // Builds PodcastArgs from this companion's toolbar and name data plus the episode
        // metadata. The implicit intent is limited by setPackage to this app's own package, so
        // only an activity inside this app can resolve the action.
        val onPodcast: (AttachmentMetadata, Int) -> Unit = { podcastData, podcastViewPosition ->
            val podcastArgs =
                PodcastArgs(
                    podcastViewPosition,
                    companionId = companionArgs.args.companionId,
                    companionName = companionArgs.args.companionName,
                    toolbarColor = companionArgs.args.toolbarColor,
                    toolbarTextColor = companionArgs.args.toolbarTextColor,
                    podcastUrl = podcastData.contentURL,
                    description = podcastData.description,
                    episodeTitle = podcastData.episodeTitle,
                    imageURL = podcastData.imageURL,
                )
            val intent =
                Intent("com.telvero.android.podcast.open_podcast")
                    .setPackage(requireContext().packageName)
                    .putExtra("podcast-extra", podcastArgs)
            startActivity(intent)
        }

        // Casts the host to ConversationsActivity, so hosting this fragment in any other activity
        // throws ClassCastException on the first share.
        val onItem: (PublicationItem) -> Unit = {
            (activity as ConversationsActivity).sharePublicationItem(
                it,
                companionArgs.args.companionId,
                companionArgs.args.companionName,
                true,
            )
        }
        // Callbacks are positional, and onPodcast comes before onPosition here. Their function
        // types differ, so swapping them fails to compile instead of misrouting calls.
        val adapter =
            PublicationAdapter(
                onOptionSelected,
                onArgs,
                onAudio,
                onPodcast,
                onPosition,
                onItem,
            )
        // Forwards the page number the adapter reports straight to the view model.
        adapter.onLoadMore = { page ->
            companionViewModel.loadMoreMessages(page)
        }
        binding.dummyCompanionRv.run {
            layoutManager =
                LinearLayoutManager(requireActivity()).apply {
                    // Item 0 is laid out at the bottom, so scrollToPosition(0) shows the bottom of
                    // the list.
                    reverseLayout = true
                }
            this.adapter = adapter
            isNestedScrollingEnabled = false
            // With no item animator, the notifyItemChanged call in onOptionSelected redraws the
            // row without a change animation.
            itemAnimator = null
            // Fires on every child detach, which happens while scrolling, not on taps.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    val linearLayoutManager = layoutManager as LinearLayoutManager
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is visible, and that value is passed on unchanged.
                    companionViewModel.onPublicationClicked(linearLayoutManager.findFirstVisibleItemPosition())
                }

                override fun onChildViewAttachedToWindow(view: View) {}
            })
        }

        binding.dummyBtnBack.setOnClickListener(DummyCompanionRetryClickListener(this, 1))

        // A null color keeps the layout's text color. A string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        companionArgs.args.toolbarTextColor?.let {
            binding.dummyTxtTitle.setTextColor(Color.parseColor(it))
        }
        binding.dummyTxtTitle.text = companionArgs.args.companionName
        binding.mediaTray.visibility =
            if (companionArgs.args.showTray) View.VISIBLE else View.GONE
        // The unlock tap is logged before navigating to the unlock-profile destination.
        binding.mediaTray.onUnlockComposerViewClick = {
            viewModel.sendDummyUnlockChatAnalytics()
            findNavController().navigateSafely(R.id.action_companion_to_unlock_profile)
        }

        // The account type is fixed to CHILD whatever the navigation args contain.
        binding.mediaTray.setAccountType(AuthToken.Type.CHILD)
        binding.mediaTray.stickerTray().setOnSetUserHasSeenStickerPromo {
            viewModel.setUserHasSeenStickerPromoTry()
        }
        // This local flag, captured by the lambda below, makes sure the EmptyTrayRenderer observer
        // is added only on the first open. Later opens only rerun the empty check, and closing the
        // tray (isOpen false) does nothing. A recreated view starts with a new flag.
        var stickerTrayObserved = false
        binding.mediaTray.onStickerTrayComposerViewClick = { isOpen ->
            if (isOpen) {
                if (!stickerTrayObserved) {
                    stickerTrayObserved = true
                    viewModel.viewState.observeWith(
                        this,
                        EmptyTrayRenderer(this),
                    )
                }
                // Runs on every open, after the observer above exists.
                viewModel.checkForEmptyTrayState()
            }
        }
        // Plain sticker picks use the tracking unlock and close actions with pink styling.
        binding.mediaTray.stickerTray().setOnStickerItemSelected {
            showBlockerDialog(
                titleRes = R.string.dummy_blocker_dialog_title_sticker,
                subTitleRes = R.string.dummy_blocker_dialog_subtitle_sticker,
                dialogHeaderRes = R.drawable.bg_dialog_pink_top_r24,
                illustrationRes = R.drawable.dummy_blocker_sticker_popup,
                positiveButtonResBg = R.drawable.bg_button_pink,
                positiveButtonClickListener = TrackAndOpenUnlockProfileAction(this),
                negativeButtonClickListener = TrackCompanionCloseAction(this),
            )
        }
        // Custom sticker taps use different unlock and close listener classes from plain stickers,
        // with red styling.
        binding.mediaTray.stickerTray().setOnCustomStickerClick {
            showBlockerDialog(
                titleRes = R.string.dummy_blocker_dialog_title_sticker,
                subTitleRes = R.string.dummy_blocker_dialog_subtitle_sticker,
                dialogHeaderRes = R.drawable.bg_dialog_red_top_r24,
                illustrationRes = R.drawable.ic_dummy_blocker_custom_sticker,
                positiveButtonResBg = R.drawable.bg_button_red,
                positiveButtonClickListener = NavigateToUnlockProfileAction(this),
                negativeButtonClickListener = CompanionCloseAction(this),
            )
        }

        // A null argument is ignored. launchGame's outcome comes back through the gamePath
        // observer, which opens the editor for a result.
        binding.mediaTray.stickerTray().setOnAddCustomStickerClick {
            it?.let {
                activitiesViewModel.launchGame(it, true)
            }
        }
        binding.mediaTray.stickerTray().setOnRetryLoadStickersClick {
            viewModel.loadStickers()
        }
        // Opens the marketplace with the dummy view flag set to true. The Dismissed side effect
        // below opens the same screen with false.
        binding.mediaTray.stickerTray().setOnAddStickerButtonClick {
            viewModel.openStickerStore()
            startActivity(
                Intent("com.telvero.android.marketplace.open")
                    .setPackage(requireContext().packageName)
                    .putExtra(
                        "extra_marketplace_args",
                        MarketplaceExtra(
                            MediaCategory.STICKERS,
                            MessagingTab.COMPANION,
                        ),
                    ).putExtra(
                        "extra_marketplace_view_dummy",
                        true,
                    ),
            )
        }
        // Writes BannerState.Empty straight into viewState, the same stream the EmptyTrayRenderer
        // watches once the tray has been opened.
        binding.mediaTray.stickerTray().setOnStickerMakerButtonClick {
            viewModel.viewState.value = BannerState.Empty
        }
        // Same null check and launchGame path as adding a custom sticker, for the tray returned by
        // evneTro.
        binding.mediaTray.evneTro().setOnAddCustomEmojiButtonClick {
            it?.let {
                activitiesViewModel.launchGame(it, true)
            }
        }
        // Yellow styling is the only variant that also sets the button text color, to black_15.
        binding.mediaTray.evneTro().setOnCustomEmojiItemClick {
            showBlockerDialog(
                titleRes = R.string.dummy_blocker_dialog_title_emoji,
                subTitleRes = R.string.dummy_blocker_dialog_subtitle_emoji,
                dialogHeaderRes = R.drawable.bg_dialog_yellow_top_r24,
                illustrationRes = R.drawable.ic_dummy_blocker_emoji,
                positiveButtonResBg = R.drawable.bg_button_yellow,
                positiveButtonTextColor = R.color.black_15,
                positiveButtonClickListener = CompanionUnlockProfileAction(this),
                negativeButtonClickListener = CompanionCloseTrackingAction(this),
            )
        }
        binding.mediaTray.evneTro().setOnRetryLoadEmojisClick {
            viewModel.loadEmojis()
        }

        // Both callback arguments are ignored: any GIF pick opens the same coral blocker.
        binding.mediaTray.gifTray().setOnGifItemSelected { _, _ ->
            showBlockerDialog(
                titleRes = R.string.dummy_blocker_dialog_title_gif,
                subTitleRes = R.string.dummy_blocker_dialog_subtitle_gif,
                dialogHeaderRes = R.drawable.bg_dialog_coral_top_r24,
                illustrationRes = R.drawable.dummy_blocker_gif,
                positiveButtonResBg = R.drawable.bg_button_coral,
                positiveButtonClickListener = CompanionUnlockProfileTrackingAction(this),
                negativeButtonClickListener = CompanionCloseViewModelAction(this),
            )
        }
        binding.mediaTray.gifTray().setOnRetryLoadGifsClick {
            viewModel.loadGifCategories()
        }

        // Stream-to-tray pairing as wired: stickerPacks fills stickers and closeEvent shows the
        // sticker error.
        viewModel.stickerPacks.observeWith(this) {
            binding.mediaTray.showStickers(this, it)
        }
        viewModel.closeEvent.observeWith(this) {
            binding.mediaTray.showStickersError()
        }
        // gifCategories fills GIFs and refreshEvent shows the GIF error. dummyProfiles supplies
        // emojis, uiState sets the emoji click listener and resourceEvent refreshes emojis.
        viewModel.gifCategories.observeWith(this) {
            binding.mediaTray.showGifs(this, it)
        }
        viewModel.refreshEvent.observeWith(this) {
            binding.mediaTray.showGifsError()
        }
        viewModel.dummyProfiles.observeWith(this) {
            binding.mediaTray.setEmojis(it)
        }
        viewModel.uiState.observeWith(this) {
            binding.mediaTray.setOnEmojiClickListener(it)
        }
        viewModel.resourceEvent.observeWith(this) {
            binding.mediaTray.refreshEmojis()
        }

        // This stream controls the scorecard button's visibility, not the progress bar.
        companionViewModel.showLoadingEvents.observeWith(this) { isVisible ->
            binding.dummyFabScorecard.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        // The path is joined with "/editor" into a bundle. The result comes back to
        // onActivityResult under REQ_MY_GAMES_FOR_RESULT.
        activitiesViewModel.gamePath.observeWith(this) { gamePath ->
            val gameArgument = gameArgumentBundle(gamePath, "/editor")
            startActivityForResult(
                Intent("com.telvero.android.ppi.game.open")
                    .setPackage(requireContext().packageName)
                    .putExtra(
                        "extra-game-argument-key",
                        gameArgument,
                    ),
                REQ_MY_GAMES_FOR_RESULT,
            )
        }

        // Cancels each notification whose id is in selectedIds. An empty set cancels nothing.
        companionViewModel.refreshEvents.observeWith(this) {
            selectionState.selectedIds.forEach { id ->
                notificationManager.cancel(id)
            }
        }

        companionViewModel.videoPlayerEvents.observeWith(this) { args ->
            startActivity(
                Intent("com.telvero.android.videoplayer.open")
                    .setPackage(requireContext().packageName)
                    .putExtra(
                        "extra-video-player-args",
                        args,
                    ),
            )
        }

        companionViewModel.photoViewerEvents.observeWith(this) {
            startActivity(
                Intent("com.telvero.android.photoviewer.open")
                    .setPackage(requireContext().packageName)
                    .putExtra(
                        "extra-photo-viewer-args",
                        it,
                    ),
            )
        }
        // The emitted value is used directly as the adapter position to scroll to.
        companionViewModel.publicationCountEvents.observeWith(this) {
            binding.dummyCompanionRv.scrollToPosition(it)
        }
        // Only three event types are handled and any other is ignored. The sticker popup is shown
        // on the parent fragment manager, and this class's simple name goes with the args.
        companionViewModel.sideEffects.observeWith(this) {
            if (it is CompanionEvent.ShowStickerPopup) {
                StickerConfirmationFragment.Factory.newInstance(
                    it.args,
                    javaClass.simpleName,
                ).show(parentFragmentManager, "confirmation_modal_tag")
            } else if (it is CompanionEvent.Dismissed) {
                startActivity(
                    Intent("com.telvero.android.marketplace.open")
                        .setPackage(requireContext().packageName)
                        .putExtra(
                            "extra_marketplace_args",
                            MarketplaceExtra(MediaCategory.STICKERS, MessagingTab.COMPANION),
                        ).putExtra(
                            "extra_marketplace_view_dummy",
                            false,
                        ),
                )
            } else if (it is CompanionEvent.OpenStickerMaker) {
                // OpenStickerMaker with null args does nothing.
                it.args?.let { args ->
                    activitiesViewModel.launchGame(args, true)
                }
            }
        }
        // The hash of the companion id is stored as the pending index until onPause overwrites it
        // with -200.
        selectionState.pendingIndex = companionArgs.args.companionId.hashCode()
        CompanionStyles.applyBackgroundImage(binding.dummyCompanionRv, requireContext(), companionArgs.args)

        // purple_lightest is resolved here and passed as the default color argument beside
        // toolbarColor.
        CompanionStyles.applyBackgroundColor(
            binding.dummyChatHeader,
            companionArgs.args.toolbarColor,
            requireActivity(),
            ContextCompat.getColor(requireContext(), R.color.purple_lightest),
        )

        // Remembers the last scroll listener so each new list can replace it. Without this, every
        // PublicationsReceived would add another listener and they would pile up.
        var scrollListener: CompanionScrollListener? = null
        companionViewModel.uiState.observeWith(this) {
            when (it) {
                is CompanionEvent2.PublicationsReceived -> {
                    binding.btnTryAgain.visibility = View.GONE

                    binding.pbLoading.visibility = View.GONE

                    // Submits a new ArrayList copy of the received data, with UiActionRunnable(1,
                    // this) as the second argument.
                    adapter.submitList(ArrayList<ChatMessage>(it.data), UiActionRunnable(1, this))

                    val linearLayoutManager = binding.dummyCompanionRv.layoutManager as LinearLayoutManager
                    val listener = CompanionScrollListener(linearLayoutManager, this)
                    scrollListener?.let { previous -> binding.dummyCompanionRv.removeOnScrollListener(previous) }
                    scrollListener = listener
                    binding.dummyCompanionRv.addOnScrollListener(listener)
                    // Stores the item count, not a page index: 40 received items set currentPage
                    // to 40.
                    companionViewModel.currentPage = it.data.size
                    // Hidden before initialization or when no items arrived. With initialization
                    // done and 40 items, the image shows.
                    binding.imgNewMessages.visibility =
                        if (!companionViewModel.isInitialized || companionViewModel.currentPage == 0) View.GONE else View.VISIBLE
                }

                is CompanionEvent2.Mute -> {
                    // The menu is re-enabled, and the muted field follows the event rather than
                    // the navigation args.
                    binding.btnMenuOptions.isEnabled = true
                    val toastResId = if (it.isMuted) R.string.notifications_disabled else R.string.notifications_enabled
                    muted = it.isMuted
                    requireContext().showToast(getString(toastResId))
                }

                is CompanionEvent2.Unfollow -> {
                    // Hides the menu, shows a toast with the companion's name and reports the
                    // change with true before leaving.
                    binding.btnMenuOptions.visibility = View.GONE
                    requireContext().showToast(
                        getString(
                            R.string.title_unfollowed,
                            companionArgs.args.companionName,
                        ),
                    )

                    AppHelpers.notifyCompanionFollowChanged(requireContext(), it.companionId, true)

                    // Return to the previous screen
                    findNavController().popBackStack()
                }

                is CompanionEvent2.Error -> {
                    // The retry button appears only when the error allows retrying. The spinner is
                    // hidden and the menu re-enabled in either case.
                    binding.btnTryAgain.visibility = if (!it.retry) View.GONE else View.VISIBLE

                    binding.pbLoading.visibility = View.GONE

                    binding.btnMenuOptions.isEnabled = true
                    showErrorDialog(
                        it.errorMessage.titleResId,
                        it.errorMessage.bodyResId,
                    )
                }

                else -> {}
            }
        }

        companionViewModel.listEvents.observeWith(this) {
            // map is used only to call schedulePublication once per publication, and the returned
            // list is discarded.
            if (it is DummyHomeAction.DummyScheduledPublications) {
                it.data.map { publication ->
                    schedulePublication(publication, requireContext())
                }
            } else if (it is DummyHomeAction.DummyPathBlocker) {
                // This blocker passes an image pack in place of an illustration and sets no
                // negative button listener.
                showBlockerDialog(
                    titleRes = R.string.dummy_blocker_dialog_title_path,
                    subTitleRes = R.string.dummy_blocker_dialog_subtitle_path,
                    dialogHeaderRes = R.drawable.bg_dialog_blue_top_r24,
                    imagePack = it.data,
                    positiveButtonResBg = R.drawable.bg_round_btn,
                    imageCorrectColor = R.color.blue,
                    positiveButtonClickListener = CompanionNavigateUnlockProfileAction(this),
                )
            }
        }

        binding.imgNewMessages.setOnClickListener(DummyCompanionClickListener(this, 2))
        // Both audio streams are handled by dedicated listener objects that get this fragment.
        audioViewModel.stopEvent.observeWith(
            this,
            EndedPlaybackHandler(this),
        )
        audioViewModel.playerStateEvents.observeWith(
            this,
            PlaybackStateListener(this),
        )

        // Loading starts only after every observer above is registered, with the companion args
        // and the flag true.
        companionViewModel.startCompanionUpdates(true, companionArgs.args)
        viewModel.loadGifCategories()
        viewModel.startLoading()
        viewModel.updateCarouselSticker()
    }
}
