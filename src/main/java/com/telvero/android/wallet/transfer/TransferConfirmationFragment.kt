/*
 * Shows the result of a currency transfer: the amount and balance from navigation arguments, plus
 * up to two buttons whose visibility and labels come from the nested transferConfirmationArgs. An
 * inflater object checks that each required view in R.layout.fragment_currency_sent exists before
 * it builds the binding, and otherwise throws an error naming the first missing id. The two
 * buttons dispatch through ActionClickListener with this fragment. The system back press goes
 * through handleNavigation, using the primary follow-up, then the secondary one, and otherwise
 * finishes the activity. handleNavigation maps each PlaybackMode case to a back-stack pop, a
 * restart at the home screen or closing the activity.
 */
package com.telvero.android.wallet.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.LinearLayoutCompat
import app.helpers.AppHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.signup.family.TransferConfirmationFragmentArgs
import base.BaseFragment
import com.telvero.android.R
import com.telvero.android.wallet.databinding.FragmentCurrencySentBinding
import listeners.ActionClickListener
import navargs.PlaybackMode
import insets.applyScreenInsets
import androidx.viewbinding.ViewBindings

/**
 * Uses the generic ViewModel type, so all data shown here comes from navigation arguments rather
 * than from a screen-specific view model.
 */
class TransferConfirmationFragment : BaseFragment<FragmentCurrencySentBinding, ViewModel>(false) {

    /**
     * Object implementing the function type that bindingInflater expects, so one stateless
     * instance serves every instance of the fragment.
     */
    private object ConfirmationBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentCurrencySentBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToRoot: Boolean
        ): FragmentCurrencySentBinding {
            // Inflates with attachToRoot false so the children can be checked first; the view is
            // attached by hand only when the caller asks, which then requires a non-null
            // container.
            val view = inflater.inflate(R.layout.fragment_currency_sent, container, false)
            if (attachToRoot) {
                container!!.addView(view)
            }
            // Tracks the id of the view being looked up, reported if it is missing
            var missingId = R.id.balance_view
            // Every lookup below must succeed, including balanceView, containerTitle, icCoin,
            // imgBubbles, imgZoonies, priceLabel, subtitle and txtTitle, which are not passed to
            // the binding; any one missing leads to the exception at the end.
            val balanceView = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.balance_view)
            if (balanceView != null) {
                // missingId is advanced just before each lookup, so when the nesting falls through
                // it still holds the id of the first view not found; for example, if btnPrimary is
                // absent, the message names R.id.btnPrimary.
                missingId = R.id.balance_view_root
                val balanceViewRoot =
                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.balance_view_root)
                if (balanceViewRoot != null) {
                    missingId = R.id.btnPrimary
                    val btnPrimary = ViewBindings.findChildViewById<Button>(view, R.id.btnPrimary)
                    if (btnPrimary != null) {
                        missingId = R.id.btnSecondary
                        val btnSubmitResume =
                            ViewBindings.findChildViewById<Button>(view, R.id.btnSecondary)
                        if (btnSubmitResume != null) {
                            missingId = R.id.containerTitle
                            val containerTitle =
                                ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.containerTitle)
                            if (containerTitle != null) {
                                missingId = R.id.icCoin
                                val icCoin = ViewBindings.findChildViewById<ImageView>(view, R.id.icCoin)
                                if (icCoin != null) {
                                    missingId = R.id.imgBubbles
                                    val imgBubbles =
                                        ViewBindings.findChildViewById<ImageView>(view, R.id.imgBubbles)
                                    if (imgBubbles != null) {
                                        missingId = R.id.imgZoonies
                                        val imgZoonies =
                                            ViewBindings.findChildViewById<ImageView>(view, R.id.imgZoonies)
                                        if (imgZoonies != null) {
                                            missingId = R.id.price_label
                                            val priceLabel =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.price_label)
                                            if (priceLabel != null) {
                                                missingId = R.id.subtitle
                                                val subtitle =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                                                if (subtitle != null) {
                                                    missingId = R.id.txtAmount
                                                    val txtAmount =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.txtAmount)
                                                    if (txtAmount != null) {
                                                        missingId = R.id.txtBalance
                                                        val txtBalance =
                                                            ViewBindings.findChildViewById<TextView>(view, R.id.txtBalance)
                                                        if (txtBalance != null) {
                                                            missingId = R.id.txtTitle
                                                            val txtTitle =
                                                                ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
                                                            if (txtTitle != null) {
                                                                // The root is cast to ConstraintLayout, so the
                                                                // layout's top-level element must be one; only six
                                                                // of the views found are kept in the binding.
                                                                return FragmentCurrencySentBinding(
                                                                    view as ConstraintLayout,
                                                                    balanceViewRoot,
                                                                    btnPrimary,
                                                                    btnSubmitResume,
                                                                    txtAmount,
                                                                    txtBalance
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
            // Reached only when some lookup returned null; getResourceName turns the stored id
            // into its full package:type/name form for the message.
            val missingName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }
    }

    /**
     * Supplies the single inflater object above as this fragment's binding factory.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCurrencySentBinding =
        ConfirmationBindingInflater

    /**
     * Reads TransferConfirmationFragmentArgs lazily from the fragment's arguments on first access,
     * so it is only usable once those arguments are set.
     */
    val args by navArgs<TransferConfirmationFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Local copy, so the binding property is read only once for the whole setup.
        val binding = binding
        applyScreenInsets(
            arrayOf<View>(binding.balanceViewRoot, binding.btnPrimary, binding.btnSecondary),
            2
        )
        // Amount and balance are shown with plain toString; no currency or number formatting is
        // applied here.
        binding.txtAmount.text = args.amount.toString()
        binding.txtBalance.text = args.balance.toString()

        // Both buttons delegate to ActionClickListener with this fragment, and each button gets
        // its own integer code.
        binding.btnPrimary.setOnClickListener(ActionClickListener(4, this))
        binding.btnSecondary.setOnClickListener(ActionClickListener(22, this))
        with(binding.btnPrimary) {
            // Visibility and label are set independently from args, so a hidden button still
            // carries its text.
            isVisible = args.transferConfirmationArgs.showPrimaryButton
            text = args.transferConfirmationArgs.primaryButtonText
        }

        with(binding.btnSecondary) {
            isVisible = args.transferConfirmationArgs.showSecondaryButton
            text = args.transferConfirmationArgs.secondaryButtonText
        }

        // Back runs the primary action, else the secondary one, else closes the activity
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and added again on the next onViewCreated. A non-null primary follow-up
            // wins even if handleNavigation then matches none of its cases.
            if (args.transferConfirmationArgs.onPrimaryButtonClick != null) {
                handleNavigation(args.transferConfirmationArgs.onPrimaryButtonClick)
            } else if (args.transferConfirmationArgs.onSecondaryButtonClick != null) {
                handleNavigation(args.transferConfirmationArgs.onSecondaryButtonClick)
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        // viewCache is cleared after the base teardown, so views from the destroyed hierarchy are
        // not held by the fragment instance, which can outlive its view.
        super.onDestroyView()
        viewCache.clear()
    }
    /**
     * Map from id to view, emptied in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Carries out the follow-up chosen by the caller; null or any other PlaybackMode case does
     * nothing.
     */
    fun handleNavigation(
        navigationFollowup: PlaybackMode?,
    ) {
        // Fixed pops back to the destination id held in value and keeps that destination
        // (inclusive false). Manual starts the home screen with the "marketplace" argument, then
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity. Auto only finishes the current activity.
        when (navigationFollowup) {
            is PlaybackMode.Fixed -> findNavController().popBackStack(navigationFollowup.value, false)
            is PlaybackMode.Manual -> {
                startActivity(AppHelpers.homeIntent(requireContext(), null, null, "marketplace"))
                requireActivity().finishAffinity()
            }

            is PlaybackMode.Auto -> requireActivity().finish()
            else -> Unit
        }
    }


}
