/*
 * Lets the user pick one avatar from a two-column grid, creates the account from that pick and
 * opens the home screen. onViewCreated registers observers for the avatar list, the account
 * creation result and the account result, then launches getAvatars. A tap goes through
 * avatarSelectionHandler, which shows progress, launches selectAvatar and blocks further touches
 * on the grid. firstLoad is the state shared by the handler and unblockSelection. A failed
 * creation result clears it so another pick is possible, and a successful one finishes the
 * activity stack.
 */
package com.telvero.android.signup.dummy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppHelpers
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.DummyAvatar
import com.telvero.android.signup.databinding.FragmentDummyAvatarBinding
import conversation.AvatarAdapter
import insets.applyInsets
import kotlinx.coroutines.launch
import app.signup.DummySignUpViewModel

class DummyAvatarFragment : BaseFragment<FragmentDummyAvatarBinding, DummySignUpViewModel>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentDummyAvatarBinding =
        FragmentDummyAvatarBinding::inflate
    lateinit var avatars: List<DummyAvatar>
    /**
     * Set to false after a pick and reset when account creation fails, so only one avatar
     * selection is sent at a time.
     */
    private var firstLoad = true

    /**
     * AvatarAdapter calls this on a tap, and the tap is ignored while firstLoad is false. A second
     * tap before createAccountResult arrives therefore sends nothing.
     */
    private val avatarSelectionHandler: (String) -> Unit = { avatarId ->
        if (firstLoad) {
            binding.progress.isVisible = true
            viewLifecycleOwner.lifecycleScope.launch { selectAvatar(avatarId) }
            firstLoad = false
            // Only the child views attached at this moment get the blocking listener, and
            // unblockSelection later removes listeners from whatever children are attached then.
            binding.recyclerView.children.forEach { child ->
                // Consume touches so no other avatar can be picked
                child.setOnTouchListener { _, _ -> true }
            }
        }
    }

    override fun inflateBinding(): (LayoutInflater, ViewGroup, Boolean) -> FragmentDummyAvatarBinding =
        bindingInflater

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        viewModel.logDummyScreenAnalytics(resources.getString(R.string.onboarding_unlinked_child_avatar))
        applyInsets(binding.recyclerView)
        viewModel.avatarsResult.observeInFragment(this) { result ->
            binding.progress.isVisible = false
            binding.emptyView.isVisible = false
            // The when has no else branch, so any other Resource type leaves the grid unchanged,
            // with both progress and the empty view hidden.
            when (result) {
                is Resource.OK -> {
                    avatars = result.value
                    binding.recyclerView.apply {
                        layoutManager = GridLayoutManager(requireContext(), 2)
                        adapter = AvatarAdapter(avatarSelectionHandler, result.value)
                    }
                }
                is Resource.ApiError -> showEmptyMessage(getString(R.string.singup_dummy_avatar_error))
                is Resource.NetworkError -> showEmptyMessage(getString(R.string.singup_dummy_avatar_network_error))
            }
        }
        viewModel.createAccountResult.observeInFragment(this) { result ->
            binding.progress.isVisible = false
            when (result) {
                is Resource.OK -> {
                    viewModel.trackOnbardingFinished()
                    startActivity(AppHelpers.homeIntent(requireContext()))
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // from home cannot return into signup.
                    requireActivity().finishAffinity()
                }
                is Resource.ApiError -> {
                    // Only the error branches restore tapping, because on success the activity is
                    // finished anyway.
                    unblockSelection()
                    showEmptyMessage(getString(R.string.singup_dummy_account_error))
                }
                is Resource.NetworkError -> {
                    unblockSelection()
                    showEmptyMessage(getString(R.string.singup_dummy_account_network_error))
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getAvatars() }
        // A result that is not OK shows the account error text but leaves avatar selection as it
        // is.
        viewModel.accountResult.observeInFragment(this) { result ->
            if (result !is Resource.OK) {
                showEmptyMessage(getString(R.string.singup_dummy_account_error))
            }
        }
    }

    private fun showEmptyMessage(message: String) {
        binding.emptyView.isVisible = true
        binding.emptyView.setMessage(message)
    }

    private fun unblockSelection() {
        // Setting firstLoad back to true lets avatarSelectionHandler accept the next tap.
        firstLoad = true
        binding.recyclerView.children.forEach { child -> child.setOnTouchListener(null) }
    }
}
