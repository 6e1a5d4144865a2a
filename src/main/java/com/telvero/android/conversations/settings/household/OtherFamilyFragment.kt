/*
 * Shows the contacts list on the household layout, reusing its back button and list ids, and maps
 * view model output to screen changes. Fetch states and contact navigation events are observed
 * first; then a coroutine logs the screen and calls start. Taps reach the view model's
 * handleNavigation through onItemClick.
 */
package com.telvero.android.conversations.settings.household

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversations.household.OtherFamilyToContactDetailsAction
import app.conversations.household.OtherFamilyViewModel
import app.conversations.household.fetchFamily
import app.conversations.household.handleNavigation
import app.conversations.household.logOtherFamilyScreenAnalytics
import app.conversations.household.start
import app.dialogs.showExclamationDialogDefault
import app.family.ui.ContactNavigationEvent
import app.family.ui.FamilyEvent
import app.family.ui.FamilyFetchState
import base.observeInFragment
import com.telvero.android.R
import household.HouseholdAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The drawer's "other friends and family": a grown-up's contacts outside the household, after
 * the add row. A contact opens its details; a kid's token closes the screen.
 */
class OtherFamilyFragment : Fragment(R.layout.fragment_household) {

    internal val viewModel by viewModel<OtherFamilyViewModel>()

    private val adapter = HouseholdAdapter(::onItemClick, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Here back pops the stack directly, without going through the view model.
        view.findViewById<View>(R.id.household_btn_back).setOnClickListener { findNavController().popBackStack() }
        view.findViewById<RecyclerView>(R.id.household_rv).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Set before start is called below. A TokenTypeFetched state triggers fetchFamily rather
        // than filling the list; only FamilyFetched hands data to the adapter.
        viewModel.uiState.observeInFragment(this) { state ->
            when (state) {
                is FamilyFetchState.TokenTypeFetched -> lifecycleScope.launch { viewModel.fetchFamily() }
                is FamilyFetchState.FamilyFetched -> adapter.submitList(state.data)
                is FamilyFetchState.Error -> showExclamationDialogDefault(state.errorMessage.titleResId, state.errorMessage.bodyResId)
            }
        }
        // Refresh runs the same fetchFamily as TokenTypeFetched, so it repeats the fetch.
        // DismissContact and CloseContact both pop one entry.
        viewModel.navigationEvents.observeInFragment(this) { event ->
            when (event) {
                is ContactNavigationEvent.NavigateToContact -> findNavController().navigate(OtherFamilyToContactDetailsAction(event.data))
                is ContactNavigationEvent.Refresh -> lifecycleScope.launch { viewModel.fetchFamily() }
                is ContactNavigationEvent.DismissContact, is ContactNavigationEvent.CloseContact -> findNavController().popBackStack()
            }
        }

        // Tied to the fragment's lifecycle rather than the view's. The analytics call is made
        // before start inside this one coroutine.
        lifecycleScope.launch {
            viewModel.logOtherFamilyScreenAnalytics(getString(R.string.menu_item_other_friends_family))
            viewModel.start()
        }
    }

    /**
     * Unlike on the household screen, handleNavigation is called here with only the event.
     */
    private fun onItemClick(event: FamilyEvent) {
        lifecycleScope.launch { viewModel.handleNavigation(event) }
    }
}
