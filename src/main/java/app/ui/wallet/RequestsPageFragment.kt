/*
 * Shows a member's pending currency requests in a list and sends row clicks either to dismissal or
 * to a transfer screen. The household member comes from the fragment arguments and is pushed into
 * the view model on every resume, which starts a fetch. The view model's uiState then drives the
 * loading, empty, list and error views. Dismissals go through the view model, which reloads the
 * list itself once they succeed.
 */
package app.ui.wallet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.RequestedCurrency
import com.telvero.android.navigation.HouseholdMemberArgs
import com.telvero.android.navigation.TransferCurrencyArgs
import com.telvero.android.navigation.WalletConfirmationArgs
import com.telvero.android.wallet.databinding.FragmentCurrencyRequestsBinding
import requests.RequestClickAction
import app.dialogs.showExclamationDialogDefault
import app.household.ActionHouseholdDetailsToTransfer
import navargs.PlaybackMode
import navargs.navigateToDirections

class RequestsPageFragment : BaseFragment<FragmentCurrencyRequestsBinding, RequestsPageFragmentViewModel>(false) {

	private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCurrencyRequestsBinding =
		FragmentCurrencyRequestsBinding::inflate

	/**
	 * Read lazily from the "householdMember" argument; the typed getParcelable overload exists
	 * only from API 33, so older versions cast the untyped result, which yields null on a type
	 * mismatch.
	 */
	private val householdMember by lazy {
		arguments?.let { bundle ->
			if (Build.VERSION.SDK_INT >= 33) {
				bundle.getParcelable("householdMember", HouseholdMemberArgs::class.java)
			} else {
				@Suppress("DEPRECATION")
				bundle.getParcelable<Parcelable>("householdMember") as? HouseholdMemberArgs
			}
		}
	}

	private var requestsById = mutableMapOf<Int, RequestedCurrency>()

	override fun onDestroyView() {
		super.onDestroyView()
		requestsById.clear()
	}

	/**
	 * Fetching here rather than once in onViewCreated reloads the list every time the fragment
	 * returns to the foreground.
	 */
	override fun onResume() {
		super.onResume()
		viewModel.also { model ->
			model.selectedMember = householdMember
			val subscribeUserId = model.selectedMember?.id ?: -1
			model.fetchCurrencyRequests(subscribeUserId)
		}
	}

	override fun onViewCreated(
		view: View, savedInstanceState: Bundle?
	) {
		val adapter = RequestedCurrencyAdapter(::handleRequestClick)
		with(binding) {
			requestList.layoutManager = LinearLayoutManager(requireContext())
			requestList.adapter = adapter
		}
		observeInFragment(viewModel.uiState, this) { state ->
			when (state) {
				is LoadableState.Loading -> {
					binding.loadingView.isVisible = true
				}
				is LoadableState.Success -> {
					binding.loadingView.isVisible = false
					// An empty list shows emptyView and hides requestList, so exactly one of the
					// two is visible after a success.
					binding.emptyView.isVisible = state.data.isEmpty()
					binding.requestList.isVisible = state.data.isNotEmpty()
					adapter.submitList(state.data)

				}
				is LoadableState.Error -> {
					// The spinner is hidden before the dialog, so a failed load does not leave it
					// showing behind the error.
					binding.loadingView.isVisible = false
					showExclamationDialogDefault(
							state.errorMessage.titleId, state.errorMessage.messageId
					)
				}
			}
		}
	}

	private fun handleRequestClick(clickAction: RequestClickAction) {
		when (clickAction) {
			is RequestClickAction.DismissRequestAction -> {
				viewModel.dismissRequest(clickAction.requestId, clickAction.amount)
			}
			is RequestClickAction.TransferRequestAction -> {
				// A transfer is ignored when no member is selected, because the recipient id comes
				// from that member.
				viewModel.selectedMember?.also { recipient ->
					val transfer = TransferCurrencyArgs(
							clickAction.requestId,
							recipient.id,
							clickAction.amount,
							clickAction.itemType,
					)
					// The secondary button is set up with R.string.okay and a fixed target of
					// householdDetailsFragment.
					val payment = WalletConfirmationArgs(
							false,
							showSecondaryButton = true,
							secondaryButtonText = getString(R.string.okay),
							onSecondaryButtonClick = PlaybackMode.Fixed(R.id.householdDetailsFragment),
					)
					val action = ActionHouseholdDetailsToTransfer(
							transfer, payment
					)
					findNavController().navigateToDirections(R.id.action_household_details_to_transfer, action)
				}
			}
		}
	}

	companion object {
		const val NO_FLAGS = 0
	}

	override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCurrencyRequestsBinding {
		return inflater
	}
}
