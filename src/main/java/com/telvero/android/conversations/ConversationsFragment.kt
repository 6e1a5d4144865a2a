/*
 * Hosts the home screen: conversations in a two-column staggered grid and companions in a
 * horizontal row, with each click forwarded to a view model as an event. Two view models feed it,
 * ConversationsViewModel for lists, account and navigation events, and MainMenuViewModel for the
 * side menu, user header and pending requests. Each observed stream goes to a handler object built
 * with this fragment. On view creation the navigation source from the activity intent decides
 * whether one of two one-time dialogs opens. Camera capture goes through activity-result
 * launchers, which request camera permission first when needed.
 */
package com.telvero.android.conversations

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import app.binding.FragmentConversationsBinding
import com.telvero.android.navigation.CompanionArgs
import app.companions5.CompanionsAdapter
import conversations.ConversationsAdapter
import conversations.ConversationsEvent
import conversations.ConversationsListObserver
import conversations.ConversationsViewModel
import conversations.DismissConversationsAction
import conversations.EditAvatarVisibilityHandler
import conversations.GiftButtonVisibilityAction
import conversations.handleCompanionsState
import conversations.handleConversationsState
import conversations.HeaderInfoBinder
import conversations.HideLambda
import conversations.LaunchInviteLambda
import conversations.MainClickListener
import conversations.ConversationEventHandler
import conversations.MenuNavigationHandler
import conversations.NavigationStateHandler
import conversations.OpenAddChildLambda
import conversations.PendingRequestsCountHandler
import conversations.SecondaryClickListener
import conversations.SwitchAccountsVisibility
import conversations.refreshCompanionsAndConversationsSuspend
import app.dialogs.showDialogFromFragment
import app.ui.MediaPicker
import app.ui.PermissionChecker
import conversations.menu.MainMenuViewModel
import app.navigation2.NavigationTarget
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * As a MediaPicker it exposes the camera permission list and a permission check that delegates to
 * PermissionChecker.
 */
class ConversationsFragment : BaseFragment<FragmentConversationsBinding, ConversationsViewModel>(true), MediaPicker {
    /**
     * permissionLauncher and permissions both read this array while the fragment is constructed,
     * so reassigning it later changes neither of them.
     */
    var CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /**
     * Koin's viewModel delegate resolves this on first access. It supplies the menu items, user
     * header data, adult flag, loading state and notification count.
     */
    internal val companionsViewModel: MainMenuViewModel by viewModel()

    /**
     * Only the navigationSource initializer sets this to true. Every branch of the when in
     * onViewCreated sets it back to false, so a dialog opens at most once per fragment instance.
     */
    private var showAdultLinkDialog: Boolean = false

    /**
     * One-shot flag: when it is true, the next onResume skips refreshConversations. onResume
     * always resets it, so it suppresses exactly one reload.
     */
    var skipReload = false

    override val inflateBinding = FragmentConversationsBinding::inflate

    /**
     * The adapter is created with the fragment rather than with the view, so the same instance is
     * reattached whenever onViewCreated runs again.
     */
    internal val conversationAdapter = ConversationsAdapter(::onAddClicked, ::onConversationClicked)

    internal val companionAdapter = CompanionsAdapter(::onCompanionClicked)

    /**
     * Computed once, on first access in onViewCreated. As a side effect it arms
     * showAdultLinkDialog for every source except "veldelixSignup". When the extra is absent the
     * flag stays false and the source is UNKNOWN.
     */
    internal val navigationSource by lazy {
        // Examples: with no extra the result is UNKNOWN and the flag stays false. "veldelixSignup"
        // leaves the flag false. Any other string sets the flag, even one that matches no target
        // and falls back to UNKNOWN; the else branch in onViewCreated then clears it.
        val navSrc = activity?.intent?.getStringExtra("navigation-source-extra") ?: return@lazy NavigationTarget.UNKNOWN
        showAdultLinkDialog = navSrc != "veldelixSignup"
        return@lazy NavigationTarget.values().find { it.value == navSrc } ?: NavigationTarget.UNKNOWN
    }

    /**
     * The launchers are registered as property initializers, so registration happens during
     * construction, before the fragment is started, as the Activity Result API requires.
     */
    val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        deliverPickedMedia(result, null, AttachmentUriHandler(this))
    }

    val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        deliverPickedUri(result, FileUploadHandler(this))
    }

    /**
     * On grant the camera opens. On denial the toast is shown only if the fragment still has a
     * context.
     */
    val permissionLauncher = requestCameraPermission(this, CAMERA_PERMISSIONS.first()) { ok ->
        if (ok) openCamera()
        else context?.let { Toast.makeText(it, R.string.permission_camera_required, Toast.LENGTH_SHORT).show() }
    }

    private fun onAddClicked() {
        viewModel.onClick(ConversationsEvent.AddClickedEvent)
    }

    private fun onConversationClicked(id: Int, isGroup: Boolean, isUnread: Boolean) {
        // The event takes the unread flag before the group flag, and the group flag is negated, so
        // a one-to-one chat passes true.
        viewModel.onClick(ConversationsEvent.OnChatItemClicked(id, isUnread, !isGroup))
    }

    private fun onCompanionClicked(args: CompanionArgs) {
        viewModel.onClick(ConversationsEvent.OnCompanionItemClicked(args))
    }

    override fun onResume() {
        super.onResume()
        // silentRefresh runs on every resume, including resumes where skipReload suppresses the
        // conversation reload.
        viewModel.silentRefresh()

        // refresh conversations
        if (!skipReload) {
            viewModel.refreshConversations()
        }
        skipReload = false

        observeInFragment(viewModel.pathsAddedLive, this) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout when it is
            // hidden.
            binding.animatedNewPathAddedIndicator.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        viewModel.checkForNewPathsAdded()
        companionsViewModel.refresh()

        viewModel.refreshCurrentAccount()
    }

    /**
     * This is the first read of navigationSource, in the when below. That read runs the lazy
     * initializer, so showAdultLinkDialog is set before any branch checks it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logUserProperties()
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.purple)
        // registering the send gift button
        binding.btnGift.setOnClickListener(MainClickListener(this, 0))

        // registering the marketplace button click
        binding.btnMarketplace.setOnClickListener(MainClickListener(this, 1))

        // registering the explore companion buttons click
        binding.btnExploreCompanions.setOnClickListener(SecondaryClickListener(this, 1))

        // registering the companion refresh buttons click
        binding.btnReloadCompanions.setOnClickListener(MainClickListener(this, 2))

        // registering the refresh button click
        binding.btnReloadConversations.setOnClickListener(SecondaryClickListener(this, 2))
        // setup the recyclerviews
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Fixed size tells RecyclerView that adapter content changes do not resize the list
        // itself, so it can skip requesting a new layout from its parent.
        binding.rvConversations.setHasFixedSize(true)
        binding.rvConversations.layoutManager = mLayoutManager
        binding.rvConversations.adapter = conversationAdapter

        binding.rvCompanions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCompanions.adapter = companionAdapter

        binding.pullToRefresh.setOnRefreshListener { viewModel.refreshCompanionsAndConversationsSuspend() }

        // menu handling
        binding.userAvatarRoot.setOnClickListener(SecondaryClickListener(this, 3))
        binding.menuHeader.btnMagicCode.setOnClickListener(MainClickListener(this, 3))
        binding.menuHeader.btnSwitchAccounts.setOnClickListener(SecondaryClickListener(this, 4))
        // Menu item clicks go to an event handler instead of a View.OnClickListener.
        binding.menu.onItemClick = ConversationEventHandler(this)
        binding.btnLogout.setOnClickListener(MainClickListener(this, 4))
        binding.menuHeader.btnEditAvatar.setOnClickListener(SecondaryClickListener(this, 0))

        observeInFragment(viewModel.companionsLive, this, { handleCompanionsState(it) })
        observeInFragment(viewModel.conversationsLive, this, { handleConversationsState(it) })
        observeInFragment(viewModel.events, this, NavigationStateHandler(this))
        observeInFragment(companionsViewModel.events, this, MenuNavigationHandler(this))
        observeInFragment(companionsViewModel.menuItems, this, ConversationsListObserver(this))
        observeInFragment(companionsViewModel.userInfo, this, HeaderInfoBinder(this))
        observeInFragment(companionsViewModel.isAdult, this, SwitchAccountsVisibility(this))
        observeInFragment(companionsViewModel.isLoading, this, EditAvatarVisibilityHandler(this))
        observeInFragment(companionsViewModel.notificationCount, this, PendingRequestsCountHandler(this))
        observeInFragment(viewModel.accountLive, this, GiftButtonVisibilityAction(this))
        // ADULT_SIGNUP offers the invite flow (yes runs LaunchInviteLambda, no runs HideLambda).
        // DUMMY_LINK offers adding a child (yes runs OpenAddChildLambda, no runs
        // DismissConversationsAction). Any other source just clears the flag.
        when (navigationSource) {
            NavigationTarget.ADULT_SIGNUP -> {
                if(showAdultLinkDialog) {
                    showDialogFromFragment(
                        R.drawable.ic_key_white,
                        R.drawable.bg_oval_purple,
                        R.string.adult_link_dummy_dialog,
                        null,
                        R.string.yes,
                        R.string.no,
                        LaunchInviteLambda(this),
                        HideLambda(this)
                    )
                    // The lazy source keeps its value for the fragment's lifetime. Without this
                    // reset, a recreated view would show the same dialog again.
                    showAdultLinkDialog = false
                }
            }

            NavigationTarget.DUMMY_LINK -> {
                if (showAdultLinkDialog) {
                    showDialogFromFragment(
                        R.drawable.ic_key_white,
                        R.drawable.bg_oval_purple,
                        R.string.adult_link_dummy_same_device_dialog,
                        null,
                        R.string.yes,
                        R.string.no,
                        OpenAddChildLambda(this),
                        DismissConversationsAction(this)
                    )
                    // Cleared for the same reason as the ADULT_SIGNUP branch, so the same-device dialog
                    // appears at most once per fragment instance.
                    showAdultLinkDialog = false
                }
            }

            else -> showAdultLinkDialog = false
        }

        // These menu-side calls run on every view creation. onResume calls refresh again.
        companionsViewModel.refresh()
        companionsViewModel.loadUserData(false)
        companionsViewModel.subscribeToCurrentUserUpdates()
        companionsViewModel.setupPendingRequests()

        // The cast assumes the host is ConversationsActivity; any other host throws
        // ClassCastException here.
        val isDummyAccountLinked = (activity as ConversationsActivity).dummyAccountLinked
        viewModel.start(isDummyAccountLinked)
        viewModel.onSearch(resources.getString(R.string.home_screen))
    }

    /**
     * Limiting the custom action to this app's package means only components inside this app can
     * answer the intent. Both launchers go to launchCameraOrPermission, so the permission callback
     * can re-enter openCamera once access is granted.
     */
    fun openCamera() {
        val caller = requireContext()
        val context = requireContext()
        val intent = Intent("com.telvero.android.takephoto.open").setPackage(context.packageName)
        launchCameraOrPermission(caller, intent, photoLauncher, permissionLauncher)
    }

    /**
     * This is taken from CAMERA_PERMISSIONS at construction, so both hold the same single camera
     * permission unless one of them is reassigned.
     */
    override var permissions: Array<String> = CAMERA_PERMISSIONS

    override fun hasPermissions(context: Context): Boolean = PermissionChecker.hasPermissions(this, context)
}
