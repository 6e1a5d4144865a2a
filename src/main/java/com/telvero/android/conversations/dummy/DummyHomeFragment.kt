/*
 * Shows the dummy account's home: a two-column grid of companion items, the account's avatar and
 * name, and dialogs and sheets requested through view model events. onViewCreated registers every
 * observer before calling viewModel.start. onResume re-checks the account state unless companion
 * loading is underway. The unlock modal is shown at most once, with its pending flag kept across
 * state saves.
 */
package com.telvero.android.conversations.dummy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentDummyHomeBinding
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showDialogWithExtras
import androidx.navigation.fragment.findNavController
import utils.schedulePublication
import conversations.InvitationSheet
import app.ui.fire
import conversations.dummy.ActionHomeToCompanion
import conversations.dummy.DummyHomeAction
import conversations.dummy.DummyHomeAdapter
import conversations.dummy.DummyHomeFragmentArgs
import conversations.dummy.DummyHomeViewModel
import conversations.dummy.DummyProfileKeyDialog
import navargs.navigateToDirections
import app.util2.AppUtils
import app.chat.ScreenClickListener
import conversations.ScreenClickDispatcher

class DummyHomeFragment : BaseFragment<FragmentDummyHomeBinding, DummyHomeViewModel>(false) {

    private val navArgs by navArgs<DummyHomeFragmentArgs>()
    /**
     * True while the unlock modal still has to be shown; it starts from navArgs.fromUnlock and is
     * cleared once the modal is shown.
     */
    private var showUnlockModal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved value wins over the navigation argument: opened with fromUnlock true, the modal
        // shows and the flag drops to false, and after recreation the saved false keeps it hidden.
        showUnlockModal = savedInstanceState?.getBoolean("showUnlockModal", navArgs.fromUnlock)
            ?: navArgs.fromUnlock
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showUnlockModal", showUnlockModal)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDummyHomeBinding =
        FragmentDummyHomeBinding::inflate

    private val adapter = DummyHomeAdapter(::onDummyHomeItemClick)

    private fun onDummyHomeItemClick(onItemClick: DummyHomeAdapter.HomeItem) {
        when (onItemClick) {
            is DummyHomeAdapter.HomeItem.AddItem -> {
                // No sheet is opened here; the tap only fires the event, and the
                // showNewCompanionEvent observer in onViewCreated opens the invitation sheet.
                viewModel.showNewCompanionEvent.fire()
            }

            is DummyHomeAdapter.HomeItem.CompanionItem -> {
                val args = onItemClick.companionArgs
                findNavController().navigateToDirections(
                    R.id.action_home_to_companion,
                    ActionHomeToCompanion(args)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.statusBarColor = requireContext().getColor(R.color.purple_lightest)

        // Skips the account check while the companions event holds LoadingState; onResume also
        // runs after onViewCreated on first display.
        if (viewModel.companionsEvent.value !is DummyHomeAction.LoadingState) {
            viewModel.checkDummyAccountState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logScreenAnalyticsAction(getString(R.string.onboarding_unlinked_home_screen))

        val stagGridLM = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        if (showUnlockModal) {
            showDialogWithCallbacks(
                iconResId = R.drawable.ic_key_white_38dp,
                iconBackgroundResId = R.drawable.bg_oval_purple,
                titleResId = R.string.dummy_unlock_other_device_modal_title,
                bodyResId = R.string.dummy_unlock_other_device_modal_body,
            )
            // Cleared right after showing so a later onViewCreated or a saved state does not show
            // the modal again.
            showUnlockModal = false
        }

        binding.dummyRv.apply {
            setHasFixedSize(true)
            layoutManager = stagGridLM
            adapter = this@DummyHomeFragment.adapter
        }
        binding.pullToRefresh.isEnabled = false
        binding.dummyBanner.setOnClickListener {
            ScreenClickListener(11, this@DummyHomeFragment).onClick(it)
        }

        binding.btnMarketplace.setOnClickListener {
            ScreenClickDispatcher(12, this@DummyHomeFragment).onClick(it)
        }

        viewModel.accountEvent.observeInFragment(this) {
            // A null profile picture passes a null id to the thumbnail lookup rather than skipping
            // the avatar update.
            binding.dummyAvatar.imageUrl = AppUtils.getThumbnailUrl(it.profilePicture?.id)
            binding.dummyUserName.text = it.firstName
        }

        viewModel.companionsLiveData.observeInFragment(this) {
            adapter.submitList(it)
        }

        viewModel.showNewCompanionEvent.observeInFragment(this) {
            // Shown in the parent fragment's child manager, so this fragment must be hosted inside
            // another fragment.
            InvitationSheet().apply {
                arguments = bundleOf("isAdult" to false)
                result = HomeMediaUpdateHandler(this@DummyHomeFragment)
            }.show(requireParentFragment().childFragmentManager, InvitationSheet::class.java.simpleName)
        }

        viewModel.showFollowEvent.observeInFragment(this) {
            // A follow event only asks the view model for a magic code; the dialog that shows a
            // code is opened by the errorEvent observer below.
            viewModel.requestMagicCode()
        }

        viewModel.showPromoEvent.observeInFragment(this) {
            showDialogWithExtras(
                titleId = R.string.dummy_blocker_dialog_title_menu,
                vb = R.string.dummy_blocker_dialog_subtitle_menu,
                sideMenuHeaderDrawableResId = R.drawable.bg_dialog_purple_top_r24,
                dialogCentralImageRes = R.drawable.dummy_blocker_sticker,
                buttonBackgroundRes = R.drawable.bg_button_purple,
                onPrimaryAction = {
                    HomeUnlockProfileTrackingAction(this).invoke()
                },
                onCloseAction = {
                    HomeCloseTrackingAction(this).invoke()
                }
            )
        }

        viewModel.errorEvent.observeInFragment(this) {
            // The errorEvent value is taken as the magic code the dialog shows.
            DummyProfileKeyDialog().apply {
                magicCode = it

            }.run {
                show(this@DummyHomeFragment.requireParentFragment().childFragmentManager, DummyProfileKeyDialog::class.java.simpleName)
                // Assigned right after show; when the dialog is dismissed, it runs the navigate
                // action with this fragment and the dialog.
                this.dismissCallback = {
                    HomeUnlockProfileNavigateAction(this@DummyHomeFragment, this).invoke()
                }
            }
        }

        viewModel.companionsEvent.observeInFragment(this) {
            when (it) {
                is DummyHomeAction.LoadingState -> {
                    // context is null once the fragment is detached, in which case no broadcast is
                    // sent.
                    context?.sendBroadcast(Intent("dummy-account-linked"))
                }

                is DummyHomeAction.EmptyState -> {
                    context?.sendBroadcast(Intent("dummy-account-merged"))
                }

                is DummyHomeAction.DummyScheduledPublications -> {
                    // Each publication is scheduled on its own with the fragment's context, which
                    // must be attached here.
                    it.data.forEach { publication ->
                        schedulePublication(publication, requireContext())
                    }
                }

                else -> Unit
            }
        }

        // Called last, after every observer is in place, so events the view model emits on start
        // find their observers.
        viewModel.start()
    }
}
