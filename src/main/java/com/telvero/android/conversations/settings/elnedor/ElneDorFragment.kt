package com.telvero.android.conversations.settings.elnedor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import app.elnedor.ContactInvitationsAdapter
import app.elnedor.InvitationActionLambda
import app.elnedor.InvitationViewModel
import app.elnedor.logSettingsScreenAnalytics
import databinding.FragmentContactInvitationsBinding
import app.dialogs.showDialogFromFragment
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showDismissableDialog
import errors.toErrorMessage
import insets.applyScreenInsets

class ElneDorFragment : BaseFragment<FragmentContactInvitationsBinding, InvitationViewModel>(false) {

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContactInvitationsBinding
        get() = FragmentContactInvitationsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        applyScreenInsets(arrayOf<View>(binding.elneDorRv), 2)

        viewModel.logSettingsScreenAnalytics(resources.getString(R.string.notification_invitations))

        binding.elneDorBtnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The first callback only asks for decline confirmation through resultEvents. The second
        // approves at once, with no confirmation step.
        val adapter = ContactInvitationsAdapter(
            { id -> viewModel.resultEvents.value = id },
            { code -> viewModel.approveClicked(code) }
        )

        binding.elneDorRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // Item animations are off, so a resubmitted list updates its rows without animating.
            itemAnimator = null
        }

        viewModel.lazyScope.apply {
            stateView.observeInFragment(this@ElneDorFragment) {
                binding.elneDorLoaderLayout.setState(it)
            }

            resultView.observeInFragment(this@ElneDorFragment) {
                val message = it.toErrorMessage()
                showDismissableDialog(message.title, message.body)
            }
        }

        viewModel.itemsLiveData.observeInFragment(this) { items ->
            adapter.submitList(items)

            // The caught-up view covers both null and empty lists.
            binding.viewGenericDots.isGone = !items.isNullOrEmpty()

            if (items.isNullOrEmpty()) {
                binding.viewGenericDots.apply {
                    setTitle(getString(R.string.contact_invitations_caught_up_title))
                    setMessage(getString(R.string.contact_invitations_caught_up_message))
                }
            }
        }

        // On this screen declineClicked is called only from onConfirm, so a decline always passes
        // through this dialog first.
        viewModel.resultEvents.observeInFragment(this) { code ->
            showDialogFromFragment(
                R.drawable.ic_ban_white_40dp,
                R.drawable.bg_oval_red,
                R.string.contact_invitations_confirm_decline_txt_title,
                R.string.contact_invitations_confirm_decline_txt_sub_title,
                R.string.contact_invitations_confirm_decline_btn_decline_request,
                primaryButtonAction = InvitationActionLambda(this@ElneDorFragment, code)
            )
        }

        // This shows for every successEvents emission. The emitted value is not read.
        viewModel.successEvents.observeInFragment(this) {
            showDialogWithCallbacks(
                R.drawable.ic_check_white_48dp,
                R.drawable.shape_oval_purple,
                R.string.contact_invitations_declined_title,
                R.string.contact_invitations_declined_sub_title
            )
        }

        // Every failed approve or decline is shown as a dismissable message through toErrorMessage.
        viewModel.resultLiveData.observeInFragment(this) { resource ->
            val message = resource.toErrorMessage()
            showDismissableDialog(message.title, message.body)
        }

        // Loading starts only after every observer is attached.
        viewModel.start()
    }
}
