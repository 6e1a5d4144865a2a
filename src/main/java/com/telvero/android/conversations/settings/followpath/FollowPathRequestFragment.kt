/*
 * Shows a screen of follow-path requests in a RecyclerView and routes the user's actions on each
 * request to FollowPathRequestViewModel. The adapter's last two callbacks pass the tapped item,
 * together with the list currently displayed, to the view model. The view model then emits
 * FollowPathResult values on updates, and the fragment renders them. A success replaces the list
 * and toggles an empty-state view. Each failure clears the adapter's pending state and opens a
 * dialog, and the low-funds dialog can either start a wallet transfer or hand the request back to
 * the view model.
 */
package com.telvero.android.conversations.settings.followpath

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showNotificationService
import app.ui.StickerCategory
import app.util2.AppUtils
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentFollowPathRequestsBinding
import app.helpers.AppHelpers
import com.telvero.android.navigation.TransferCurrencyArgs
import followpath.FollowPathRequestViewModel
import followpath.FollowPathResult
import conversations.purchase.requests.RequestAdapter
import insets.applyInsets

class FollowPathRequestFragment :
    BaseFragment<FragmentFollowPathRequestsBinding, FollowPathRequestViewModel>(false) {

    override val bindingInflater = FragmentFollowPathRequestsBinding::inflate

    /**
     * The lambdas below can read adapter inside its own initializer because they run only on user
     * taps, after the lazy value already exists.
     */
    val adapter: RequestAdapter by AppUtils.newLazy {
        RequestAdapter(
            // Position and sticker pack callbacks are not used on this screen
            { },
            { },
            {
                viewModel.approveRequestItem(it, adapter.currentList)
            },
            {
                viewModel.sendRequestItem(it, adapter.currentList)
            },
        )
    }

    override fun onResume() {
        super.onResume()

        // This runs on every return to the foreground, not just the first creation, so the view
        // model is restarted each time the screen becomes visible again.
        viewModel.startLauncher()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(getBinding().followPathRequestRv)

        viewModel.logSettingsAnalytics(
            resources.getString(R.string.notification_path_request)
        )

        getBinding().btnBack.setOnClickListener {
            requireView().findNavController().popBackStack()
        }

        getBinding().followPathRequestRv.layoutManager = LinearLayoutManager(requireContext())
        getBinding().followPathRequestRv.adapter = adapter

        // The branches are checked in order, and any result type not matched below is ignored.
        observeInFragment(viewModel.updates, this) {

            //1. Trigger Ui rendering if the success response
            if (it is FollowPathResult.Success) {
                adapter.submitList(it.data)

                // An empty success list, such as zero pending requests, shows the caught-up title
                // and message; one or more items hide that view.
                if (it.data.isEmpty()) {
                    getBinding().viewGenericDots.setTitle(getString(R.string.companion_follow_request_caught_up_title))
                    getBinding().viewGenericDots.setMessage(getString(R.string.companion_follow_request_caught_up_message))
                    getBinding().viewGenericDots.visibility = View.VISIBLE
                } else {
                    getBinding().viewGenericDots.visibility = View.GONE
                }
            }

            else if (it is FollowPathResult.Error) {
                // Both failure branches call clearPending before showing a dialog.
                adapter.clearPending()

                showExclamationDialogDefault(
                    titleResId = it.errorMessage.titleResId,
                    bodyResId = it.errorMessage.bodyResId
                )
            }

            else if (it is FollowPathResult.NotEnoughFundsError) {

                adapter.clearPending()
                showNotificationService(
                    dialogTitle = R.string.label_low_currency_balance,
                    dialogPrimaryBody = it.requestItem.companion.name,
                    description = getString(R.string.label_kid_needs_currency_to_follow_path).format(
                        it.requestItem.requesterFirstName
                    ),
                    imageUrl = AppUtils.toCdnUrl(it.requestItem.companion.thumbnailURL),
                    primaryButtonText = R.string.label_send_zoonies,
                    defaultButtonText = R.string.label_dismiss_request,
                    openTransfer = {
                        startActivity(
                            AppHelpers.walletIntent(
                                requireContext(), "walletTransferCurrency", transferCurrencyArgs = TransferCurrencyArgs(
                                    null,
                                    it.requestItem.requesterId,
                                    it.amountToTransfer,
                                    StickerCategory.COMPANION
                                )
                            )
                        )
                    },
                    dismiss = {
                        viewModel.sendRequestItem(it.requestItem, adapter.currentList)
                    }
                )
            }
        }
    }
}
