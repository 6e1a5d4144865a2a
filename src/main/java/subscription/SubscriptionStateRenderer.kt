/*
 * Applies a subscription state to the fragment's view binding. Loading shows the loader instead of
 * the content, and every other state hides the loader and then branches on its type. Error hides
 * the content and shows a dialog. Adult fills in members, benefits, the disclaimer and the price
 * buttons, while Kid hides the purchase controls and sets the child labels. Idle opens a
 * confirmation dialog whose dismissal exits the screen.
 */
package subscription

import android.view.View
import androidx.core.view.isVisible
import benefits.BenefitsAdapter
import com.telvero.android.R
import com.telvero.android.wallet.subscription.SubscriptionFragment
import app.dialogs.SubscriptionConfirmedDialog
import app.dialogs.showExclamationDialogDefault

internal class SubscriptionStateRenderer(val fragment: SubscriptionFragment): (SubscriptionState) -> Unit {
    override fun invoke(state: SubscriptionState) {
        fragment.binding.run {
            val isLoading = state is SubscriptionState.Loading
            loader.isVisible = isLoading
            content.isVisible = isLoading.not()
            if (isLoading.not()) {
                if (state is SubscriptionState.Error) {
                    // This overrides the content visibility set just above, so an error shows only
                    // the dialog.
                    content.isVisible = false
                    fragment.showExclamationDialogDefault(state.errorMessage.titleResId, state.errorMessage.bodyResId)
                } else if (state is SubscriptionState.Adult) {
                    (fragment.adapter).submitList(state.householdMembers)
                    benefitsList.adapter = BenefitsAdapter(state.benefits)
                    txtDisclaimer.text = state.disclaimerText
                    state.monthlySubscriptionPlan?.apply {
                        btnSubMonthly.apply {
                            isVisible = true
                            // A monthly plan with a null price stays visible but keeps its
                            // existing button text.
                            price?.let { price ->
                                text = fragment.getString(R.string.subscription_price_per_month).format(price) }
                        }
                    } ?: kotlin.run {
                        btnSubMonthly.isVisible = false
                    }
                    state.yearlySubscriptionPlan?.apply {
                        rootBtnSubYearly.apply {
                            isVisible = true
                            price?.let { price ->
                                yearlyPriceText.text = price
                                // Yearly price expressed through the monthly one: "<currency> <monthly * 12>"
                                yearlyEquivalentText.text = state.monthlySubscriptionPlan?.price?.let { monthlyPrice ->
                                    val currency = monthlyPrice.substring(0, monthlyPrice.indexOfFirst { it.isDigit() }).trim()
                                    // Commas become dots before filtering, so prices written with
                                    // either decimal separator parse.
                                    monthlyPrice.replace(',', '.').filter { it.isDigit() || it == '.' }.toFloatOrNull()?.let { parsedPrice ->
                                        "%s %.2f".format(currency, parsedPrice * 12)
                                    }
                                }.orEmpty()
                            }
                        }
                    } ?: run {
                        rootBtnSubYearly.isVisible = false
                    }
                    perksTitle.setText(R.string.subscription_label_perks_for_family)
                    supportTitle.setText(R.string.subscription_label_support_telvero)
                } else if (state is SubscriptionState.Kid) {
                    // These calls hide the purchase and disclaimer views, so a child account sees
                    // only the ask-a-grown-up message, the benefits and the child titles.
                    txtAskAGrownUp.apply { visibility = View.VISIBLE }
                    txtSubAndSave.apply { visibility = View.GONE }
                    btnSubMonthly.apply { visibility = View.GONE }
                    rootBtnSubYearly.apply { visibility = View.GONE }
                    txtIncludesHousehold.apply { visibility = View.GONE }
                    txtDisclaimer.apply { visibility = View.GONE }
                    benefitsList.adapter = BenefitsAdapter(state.benefits)
                    perksTitle.setText(R.string.subscription_label_perks_for_child)
                    supportTitle.setText(R.string.subscription_label_support_telvero_child)
                } else if (state is SubscriptionState.Idle) {
                    // Each Idle render shows a new dialog, and dismissing it runs
                    // SubscribeClickHandler, which pops the back stack or finishes the activity.
                    SubscriptionConfirmedDialog().apply {
                        onDismissListener = SubscribeClickHandler(fragment)
                        show(fragment.childFragmentManager, SubscriptionConfirmedDialog::class.java.simpleName)
                    }
                }
            }
        }
    }
}
