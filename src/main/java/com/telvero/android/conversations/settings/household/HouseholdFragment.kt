/*
 * Shows the household list and turns view model output into screen changes. onViewCreated wires
 * the back button and the list, then subscribes to fetch states and to navigation events, mapping
 * each event to a navigate, copy, activity start or pop. Only after both observers are set does it
 * launch the coroutine that logs the screen and calls start. List taps go to the view model's
 * handleNavigation through onItemClick.
 */
package com.telvero.android.conversations.settings.household

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.helpers.AppHelpers
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversations.household.FetchFamilyCoroutine
import app.conversations.household.HouseholdToContactDetailsAction
import app.conversations.household.HouseholdToProfileAction
import app.conversations.household.HouseholdToQrCodeAction
import app.conversations.household.HouseholdViewModel
import app.conversations.household.handleNavigation
import app.conversations.household.logHouseholdScreenAnalytics
import app.conversations.household.start
import app.dialogs.showExclamationDialogDefault
import app.family.ui.FamilyEvent
import app.family.ui.FamilyFetchState
import app.family.ui.NavigationEvent
import app.fields.ClickDispatcher
import base.observeInFragment
import com.telvero.android.R
import household.HouseholdAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The household: the family's members, sent co-parent invitations, the family's magic code and
 * the add-kid entry. A member opens the profile (or the contact screen), the code its QR code.
 */
class HouseholdFragment : Fragment(R.layout.fragment_household) {

    /**
     * Koin's viewModel delegate is lazy, so the view model is created on first access, here in
     * onViewCreated, and is then kept by the fragment's view model store.
     */
    internal val viewModel by viewModel<HouseholdViewModel>()

    /**
     * Built together with the fragment, before any view exists; onViewCreated attaches it to the
     * list.
     */
    private val adapter = HouseholdAdapter(::onItemClick, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.household_btn_back).setOnClickListener(ClickDispatcher(7, this))
        view.findViewById<RecyclerView>(R.id.household_rv).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Registered before the coroutine below calls start. A TokenTypeFetched state does not
        // touch the list; it launches the family fetch, and only FamilyFetched hands data to the
        // adapter.
        viewModel.uiState.observeInFragment(this) { state ->
            when (state) {
                is FamilyFetchState.TokenTypeFetched -> lifecycleScope.launch { FetchFamilyCoroutine(viewModel)() }
                is FamilyFetchState.FamilyFetched -> adapter.submitList(state.data)
                is FamilyFetchState.Error -> showExclamationDialogDefault(state.errorMessage.titleResId, state.errorMessage.bodyResId)
            }
        }
        // NavigateBack and NavigateHome share one branch, and both pop a single entry off the back
        // stack. For the QR screen a null magic code becomes empty text through orEmpty.
        viewModel.navigationEvents.observeInFragment(this) { event ->
            when (event) {
                is NavigationEvent.NavigateToProfile -> findNavController().navigate(HouseholdToProfileAction(event.data))
                is NavigationEvent.NavigateToContact -> findNavController().navigate(HouseholdToContactDetailsAction(event.data))
                is NavigationEvent.NavigateToQRCode -> findNavController().navigate(HouseholdToQrCodeAction(event.magicCode.orEmpty(), null, true))
                is NavigationEvent.ShowCopyToast -> copyMagicCode(event.magicCode)
                is NavigationEvent.StartAddKidFlow -> startActivity(
                    AppHelpers.addChildIntent(requireContext(), event.data.firstName, event.data.lastName, "household")
                )
                is NavigationEvent.NavigateBack, is NavigationEvent.NavigateHome -> findNavController().popBackStack()
            }
        }

        // lifecycleScope follows the fragment rather than its view, so this work is cancelled when
        // the fragment is destroyed. Logging is called before start within this same coroutine.
        lifecycleScope.launch {
            viewModel.logHouseholdScreenAnalytics(getString(R.string.household_screen_name))
            viewModel.start()
        }
    }

    private fun onItemClick(event: FamilyEvent) {
        lifecycleScope.launch { viewModel.handleNavigation(event, true) }
    }

    /**
     * A null code is copied as empty text, and the toast is shown whether or not there was a code.
     */
    private fun copyMagicCode(magicCode: String?) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.household_magic_code), magicCode.orEmpty()))
        Toast.makeText(requireContext(), R.string.household_magic_code_copied, Toast.LENGTH_SHORT).show()
    }
}
