/*
 * Shows the add-kid warning, whose body names the contacts from pendingDummyLive and carries a
 * tappable learn-more link. The container is made visible only once that pair emits, and its
 * Boolean picks the multiple-contact text over the single one. Yes goes through
 * SignupClickListener and no navigates straight on. Screen logging and PLG analytics both start
 * when the view is created.
 */
package com.telvero.android.signup.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.signup.databinding.FragmentAddKidWarningForPlgBinding
import kotlinx.coroutines.launch
import app.textviews.applyLinks
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.signup.SignupClickListener
import app.signup.SignupViewModel
import app.signup.sendPlgAnalyticsCoroutine

class AddKidWarningForPLGFragment : BaseFragment<FragmentAddKidWarningForPlgBinding, SignupViewModel>(true) {
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentAddKidWarningForPlgBinding =
        FragmentAddKidWarningForPlgBinding::inflate

    /**
     * Built lazily so getString runs once the fragment is attached; the same span is reused on
     * every emission.
     */
    private val learnMoreSpan by lazy {
        LinkBuilder(getString(R.string.add_child_plg_learn_more)).apply { underlined = false; clickListener =
            LinkClickAdapter(PlgHelpClickHandler(this@AddKidWarningForPLGFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logSignUpScreen(resources.getString(R.string.add_kid_veldelix_access))

        binding.addKidPlgYesBtn.setOnClickListener(SignupClickListener(5, this))

        binding.addKidPlgNoBtn.setOnClickListener {
            findNavController().navigate(R.id.action_to_onboarding_plg_add_kid_warning_no_frag)
        }
        observeInFragment(viewModel.pendingDummyLive, this) { pendingDummyPair ->
            val plgContacts = pendingDummyPair.first
            val addPlgBodyResId = if (pendingDummyPair.second) {
                R.string.add_child_multiple_plg_body
            } else {
                R.string.add_child_single_plg_body
            }
            // The contacts value fills the format placeholder of the chosen string.
            val content = getString(addPlgBodyResId, plgContacts)

            binding.addKidPlgBody.text = content
            binding.addKidPlgBody.applyLinks(learnMoreSpan)
            binding.addChildPlgContainer.visibility = View.VISIBLE
        }
        // Launched on the view model's scope, so the send is not cancelled when this fragment's
        // view goes away.
        viewModel.viewModelScope.launch {
            sendPlgAnalyticsCoroutine(viewModel)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
