/*
 * Shows a bottom sheet with the wallet balance and whether another currency request is allowed.
 * Each resume posts a loading state, then combines the payment-profile and item-request flows and
 * maps each pair to a ready or error state on the view model's LiveData. The view observes that
 * LiveData and switches between a loading animation, the balance with the request button or
 * overlay, and an error dialog. The state lives in the view model, so it outlives recreation of
 * the view.
 */
package welvorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import base.observeInFragment
import ui.binding.FragmentKidWalletBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.wallet.model.PaymentProfile
import app.dialogs.showDismissableDialog
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.household2.ShopState
import app.util2.AppUtils
import app.helpers.AppHelpers
import app.itemrequest.ItemRequestValidator

class WelvoRixBottomSheet : BottomSheetDialogFragment() {
    private var cachedViews: MutableMap<Int, View> = mutableMapOf()

    private val viewModel: WelvoRixViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the dialog is built after onCreate, so the rounded style takes effect
        // when it is created.
        setStyle(STYLE_NO_TITLE, R.style.RoundedCornersBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kid_wallet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.viewModelScope.launch {
            // Loading is posted first so the animation shows until both flows have produced a
            // value.
            viewModel.uiState.postValue(ShopState.ShopLoading)

            val profileFlow = viewModel.walletUseCase.paymentProfile()
                .flowOn(viewModel.analyticsTracker.defaultDispatcher)
            val itemRequestFlow = viewModel.requestUseCase.fetchItemRequest(null, null)
                .flowOn(viewModel.analyticsTracker.defaultDispatcher)

            // combine emits only after each flow has emitted at least once, then again whenever
            // either emits, pairing it with the other's latest value.
            combine(profileFlow, itemRequestFlow) { result1, result2 ->
                result1 to result2
            }.collect { (result1: Resource<PaymentProfile>, result2: Resource<ItemRequest?>) ->
                if (result1 is Resource.Success) {
                    if (result2 is Resource.Success) {
                        val profile = result1.value
                        val request = result2.value
                        val balance = profile.balance

                        // With no pending request, requesting is always allowed; otherwise the
                        // validator decides, and an invalid request leads the view to explain when
                        // more can be requested.
                        val state = if (request == null) {
                            ShopState.ShopReady(
                                balance = balance,
                                canRequestZoonies = true,
                                itemRequest = null,
                            )
                        } else {
                            ShopState.ShopReady(
                                balance = balance,
                                canRequestZoonies = ItemRequestValidator.isValid(request),
                                itemRequest = request,
                            )
                        }

                        viewModel.uiState.postValue(state)

                    } else {
                        viewModel.uiState.postValue(
                            ShopState.ShopError(
                                AppUtils.getErrorMessage(result2)
                            )
                        )
                    }
                } else {
                    viewModel.uiState.postValue(
                        ShopState.ShopError(
                            AppUtils.getErrorMessage(result1)
                        )
                    )
                }
            }
        }

        // Tablets get a fixed width from resources and full height, and phones keep the default
        // layout. This is done on resume because the dialog window exists by then.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the view already inflated in onCreateView and does not inflate again.
        val binding = FragmentKidWalletBinding.bind(view)

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.requestZooniesButton.setOnClickListener {
            startActivity(AppHelpers.walletIntent(requireContext(), "walletRequestCurrency"))
        }

        viewModel.uiState.observeInFragment(this@WelvoRixBottomSheet) { state ->
            binding.animationView.isVisible = state is ShopState.ShopLoading
            binding.actionView.isVisible = state !is ShopState.ShopLoading

            when (state) {
                is ShopState.ShopError -> {
                    // Dismissing the error dialog also closes the sheet.
                    showDismissableDialog(
                        titleId = state.errorMessage.titleResId,
                        vb = state.errorMessage.bodyResId,
                        onDismissAction = ::dismiss,
                    )
                }

                ShopState.ShopLoading -> {}
                is ShopState.ShopReady -> {
                    binding.actionView.text = state.balance.toString()

                    // The button and the overlay swap visibility. isInvisible keeps their layout
                    // space, so the sheet does not jump.
                    binding.requestZooniesButton.isInvisible = !state.canRequestZoonies

                    binding.overlayView.isInvisible = state.canRequestZoonies

                    // The subtitle changes only when requesting is blocked by an existing request.
                    // Otherwise it keeps its current text.
                    if (!state.canRequestZoonies) {
                        state.itemRequest?.let {
                            binding.subtitleText.text = getInformativeMsg(requestZoonies = it)
                        }
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getInformativeMsg(requestZoonies: ItemRequest): String {
        // A different expiry day names that day with its first letter lowercased, so "Monday"
        // becomes "monday". An expiry today shows the expiry time instead.
        return if (requestZoonies.expirationDay != requestZoonies.currentDay) {
            getString(
                R.string.label_request_more_zoonies_on,
                requestZoonies.expirationDay.replaceFirstChar(Char::lowercase)
            )
        } else {
            getString(
                R.string.label_request_more_zoonies_at,
                requestZoonies.expirationTime
            )
        }
    }
}
