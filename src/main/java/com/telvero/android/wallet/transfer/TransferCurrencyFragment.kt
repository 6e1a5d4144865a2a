/*
 * Lets the user choose an amount and kid recipients and send currency, with screen state held in
 * TransferCurrencyViewModel. onStart seeds the view model from the nested transferCurrencyArgs and
 * starts the balance and recipient loads. onViewCreated wires the views and subscribes handlers
 * that carry view model state back to the fragment. Recipients appear in a horizontal RecyclerView
 * whose click callback opens a UserSelectorDialog built from the view model's kids, and the
 * confirmed choice goes to UsersSelectedHandler together with the view model. An inflater object
 * checks that each required view exists and otherwise names the first missing id.
 */
package com.telvero.android.wallet.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.helpers.AppHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenveBexBinding
import app.signup.family.ActionSendToPurchaseCurrency
import app.signup.family.AmountLabelUpdater
import app.signup.family.AmountTextUpdater
import app.signup.family.AmountVisibilityUpdater
import app.signup.family.RecipientListMapper
import app.signup.family.TransferButtonClickListener
import app.signup.family.TransferCurrencyFragmentArgs
import app.signup.family.TransferCurrencyViewModel
import app.signup.family.TransferEventHandler
import app.signup.family.UsersSelectedHandler
import app.ui.ClickBinder
import app.userselector.UserSelectorDialog
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.wallet.userselector.model.SelectableUser
import com.telvero.android.wallet.userselector.model.UserSelectorArgs
import com.telvero.android.wallet.databinding.FragmentTransferCurrencyBinding
import kotlinx.coroutines.launch
import listeners.ActionClickListener
import navargs.navigateToDirections
import insets.applyScreenInsets
import app.util2.AppUtils
import androidx.viewbinding.ViewBindings
import wallet.userrow.UserRowItem
import wallet.userrow.UserTrailAdapter

/**
 * The view model is the TransferCurrencyViewModel type parameter, read through BaseFragment's
 * viewModel property.
 */
class TransferCurrencyFragment : BaseFragment<FragmentTransferCurrencyBinding, TransferCurrencyViewModel>(false) {
    /**
     * Single stateless object serving as this fragment's binding factory, built the same way as in
     * the confirmation screen.
     */
    private object CurrencyBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentTransferCurrencyBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToRoot: Boolean
        ): FragmentTransferCurrencyBinding {
            // Inflated unattached so the children can be checked first; attaching by hand when
            // attachToRoot is true requires a non-null container.
            val view = inflater.inflate(R.layout.fragment_transfer_currency, container, false)
            if (attachToRoot) {
                container!!.addView(view)
            }
            // Tracks the id of the view being looked up, reported if it is missing
            var missingId = R.id.amount_selector
            // amount_selector is looked up as a plain View and wrapped in RenveBexBinding before
            // the remaining checks, so the included layout is bound even if a later view turns out
            // to be missing.
            val renveBex = ViewBindings.findChildViewById<View>(view, R.id.amount_selector)
            if (renveBex != null) {
                val renveBexBinding = RenveBexBinding.bind(renveBex)
                // missingId is set just before each search, so a fall-through reports the first
                // absent view; balanceView, priceLabel, toolbar, txtCurrentBalanceLabel,
                // txtSelectKid and txtTitle must also exist, though they are not stored.
                missingId = R.id.balance_view
                val balanceView = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.balance_view)
                if (balanceView != null) {
                    missingId = R.id.balance_view_root
                    val balanceViewRoot =
                        ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.balance_view_root)
                    if (balanceViewRoot != null) {
                        missingId = R.id.btn_back
                        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_back)
                        if (btnBack != null) {
                            missingId = R.id.btnSend
                            val btnSend = ViewBindings.findChildViewById<Button>(view, R.id.btnSend)
                            if (btnSend != null) {
                                missingId = R.id.current_balance_root
                                val currentBalanceRoot =
                                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.current_balance_root)
                                if (currentBalanceRoot != null) {
                                    missingId = R.id.kid_selector_root
                                    val kidSelectorRoot =
                                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.kid_selector_root)
                                    if (kidSelectorRoot != null) {
                                        missingId = R.id.price_label
                                        val priceLabel =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.price_label)
                                        if (priceLabel != null) {
                                            missingId = R.id.rv_kids
                                            val rvKids =
                                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_kids)
                                            if (rvKids != null) {
                                                missingId = R.id.toolbar
                                                val toolbar =
                                                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.toolbar)
                                                if (toolbar != null) {
                                                    missingId = R.id.txt_current_balance
                                                    val txtCurrentBalance =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.txt_current_balance)
                                                    if (txtCurrentBalance != null) {
                                                        missingId = R.id.txt_current_balance_label
                                                        val txtCurrentBalanceLabel =
                                                            ViewBindings.findChildViewById<TextView>(view, R.id.txt_current_balance_label)
                                                        if (txtCurrentBalanceLabel != null) {
                                                            missingId = R.id.txt_select_kid
                                                            val txtSelectKid =
                                                                ViewBindings.findChildViewById<TextView>(view, R.id.txt_select_kid)
                                                            if (txtSelectKid != null) {
                                                                missingId = R.id.txt_title
                                                                val txtTitle =
                                                                    ViewBindings.findChildViewById<TextView>(view, R.id.txt_title)
                                                                if (txtTitle != null) {
                                                                    missingId = R.id.txt_total_amount
                                                                    val txtTotalAmount =
                                                                        ViewBindings.findChildViewById<TextView>(view, R.id.txt_total_amount)
                                                                    if (txtTotalAmount != null) {
                                                                        // The root must be a ConstraintLayout for this cast;
                                                                        // ten values, including the nested RenveBexBinding,
                                                                        // are kept in the binding.
                                                                        return FragmentTransferCurrencyBinding(
                                                                            view as ConstraintLayout,
                                                                            renveBexBinding,
                                                                            balanceViewRoot,
                                                                            btnBack,
                                                                            btnSend,
                                                                            currentBalanceRoot,
                                                                            kidSelectorRoot,
                                                                            rvKids,
                                                                            txtCurrentBalance,
                                                                            txtTotalAmount
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; the id is turned into its full resource
            // name for the message.
            val missingName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTransferCurrencyBinding =
        CurrencyBindingInflater

    /**
     * Map from id to view, emptied in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Kept as the Lazy delegate itself rather than as a delegated property, so callers read
     * argsDelegate.value; the args are parsed from the fragment's arguments on first read.
     */
    internal val argsDelegate = navArgs<TransferCurrencyFragmentArgs>()

    /**
     * Created on first access and then kept by the fragment across view recreations; getString
     * needs the fragment attached at that moment. Its click callback is onAddKidClick.
     */
    internal val kidsAdapter: UserTrailAdapter by lazy {
        UserTrailAdapter(
            placeholderText = getString(R.string.label_selected_user_row_placeholder_kid),
            clickListener = ::onAddKidClick
        )
    }

    /**
     * Runs on every start, so each return to the foreground reloads the balance and recipients and
     * resets amount from args. onStart follows onViewCreated, so the observers registered there
     * are already in place when these loads publish.
     */
    override fun onStart() {
        super.onStart()
        val viewModel = viewModel
        val args = argsDelegate.value.transferCurrencyArgs
        // Each load runs as its own coroutine in viewModelScope, so the loads proceed concurrently
        // and are tied to the view model's life rather than the view's.
        viewModel.viewModelScope.launch { viewModel.loadBalance() }
        viewModel.transferArgs = args

        // With a requesterId, only that kid is loaded; otherwise the full kid list is loaded. The
        // 0 fallback only satisfies the type, since the value was just checked.
        if (args?.requesterId != null) {
            val requesterId = args.requesterId ?: 0
            viewModel.viewModelScope.launch { viewModel.loadKidById(requesterId) }
        } else {
            viewModel.viewModelScope.launch { viewModel.loadKids() }
        }
        // A null amount leaves the current value untouched, for example one already held by the
        // view model from an earlier start.
        if (args?.amount != null) {
            viewModel.amount.value = args.amount
        }
        // Step 2 when a request id is given, step 1 otherwise
        viewModel.sendStep = if (args?.requestId != null) 2 else 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        applyScreenInsets(
            arrayOf<View>(
                binding.currentBalanceRoot,
                binding.kidSelectorRoot,
                binding.renveBex.renveBexRoot,
                binding.balanceViewRoot,
                binding.btnSend
            ),
            2
        )
        binding.renveBex.extraView.text =
            getString(R.string.label_amount_per_child)
        binding.rvKids.adapter = kidsAdapter
        binding.rvKids.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The recipient row starts as an Add item followed by a Placeholder until the kidsList
        // observer below reacts.
        kidsAdapter.submitList(
            listOf(UserRowItem.Add,
                UserRowItem.Placeholder)
        )
        binding.renveBex.renveBexRoot.setOnClickListener(ActionClickListener(5, this))
        // Send clicks go through ClickBinder with TransferButtonClickListener, while the amount
        // selector root and the back button use ActionClickListener, each with its own integer
        // code.
        ClickBinder.bind(binding.btnSend, TransferButtonClickListener(this))
        // With no transfer args, the list is set to the same Add and Placeholder items submitted
        // just above.
        if (argsDelegate.value.transferCurrencyArgs == null) {
            kidsAdapter.submitList(
                listOf(
                    UserRowItem.Add,
                    UserRowItem.Placeholder
                )
            )
        }
        binding.btnBack.setOnClickListener(ActionClickListener(23, this))
        // Each view model stream (events, balance, recipient list, amount and validation state) is
        // observed with this fragment as owner and with a handler built around the fragment.
        observeInFragment(viewModel.eventChannel, this, TransferEventHandler(this))
        observeInFragment(viewModel.balance, this, AmountTextUpdater(this))
        observeInFragment(viewModel.kidsList, this, RecipientListMapper(this))
        observeInFragment(viewModel.amount, this, AmountVisibilityUpdater(this))
        observeInFragment(viewModel.validationState, this, AmountLabelUpdater(this))
    }

    private fun onAddKidClick() {
        val title = getString(R.string.label_send_zoonies_to)
        // Builds one SelectableUser per loaded kid. The display name is the nickname, or firstName
        // when the nickname is null; initials come from first and last name; the picture URL uses
        // the profile picture id, or null when the kid has no picture.
        val options = viewModel.kids.map { kid ->
            SelectableUser(
                kid.id, kid.nickname ?: kid.firstName,
                AppHelpers.initials(kid.firstName, kid.lastName),
                AppUtils.fileUrl(null, kid.profilePicture?.id),
                isSelected = (viewModel.kidsList.value ?: emptyList()).contains(kid)
            )
        }
        val userSelectorArgs = UserSelectorArgs(title, options)
        val fragmentManager = childFragmentManager
        // The confirm callback is given only the view model.
        val onSelectionConfirmed = UsersSelectedHandler(viewModel)
        val dialog = UserSelectorDialog()
        dialog.onSelectionConfirmed = onSelectionConfirmed
        // Options travel in the arguments bundle under the key userSelectorArgs, which the dialog
        // must read with the same key; the callback is set as a field instead.
        dialog.arguments = bundleOf("userSelectorArgs" to userSelectorArgs)
        // Shown through childFragmentManager, so the dialog belongs to this fragment; its tag is
        // the dialog class's simple name.
        dialog.show(fragmentManager, UserSelectorDialog::class.java.simpleName)
    }

    /** Opens the coin purchase screen (the balance is too low), with this screen's confirmation args. */
    fun goToPurchaseCurrency() {
        findNavController().navigateToDirections(
            R.id.action_send_to_purchase_currency,
            ActionSendToPurchaseCurrency(argsDelegate.value.transferConfirmationArgs)
        )
    }

    override fun onDestroyView() {
        // The adapter is detached first, while binding is still read before the base teardown, so
        // the destroyed RecyclerView no longer holds on to the long-lived kidsAdapter; viewCache
        // is emptied afterwards.
        binding.rvKids.adapter = null
        super.onDestroyView()
        viewCache.clear()
    }
}
