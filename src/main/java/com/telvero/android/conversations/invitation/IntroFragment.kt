/*
 * Shows the first screen of the invitation flow and records an analytics event for it, with the
 * event name taken from a string resource. Two listener classes each serve two buttons, told apart
 * by an integer argument. The "learn more" link and the loader's state and result views have
 * observers of their own. Email, text and channel-selection events from the view model go to
 * separate handlers. Initial loading starts last, after all observers are in place.
 */
package com.telvero.android.conversations.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentInvitationIntroBinding
import invitation.EmailInviteClickHandler
import invitation.InviteChannelSelectedHandler
import invitation.IntroButtonListener
import invitation.IntroClickListener
import invitation.IntroResourceObserver
import invitation.IntroStateObserver
import invitation.IntroViewModel
import invitation.LearnMoreClickHandler
import invitation.TextInviteClickHandler
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks

class IntroFragment : BaseFragment<FragmentInvitationIntroBinding, IntroViewModel>(
    false
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val event = resources.getString(R.string.invitation_main_view)
        viewModel.logInvitationScreenAnalytics(event)
        // IntroClickListener is shared with the send-by-text button, and the second argument (0
        // here, 1 there) tells the two clicks apart.
        binding.invitationBtnBack.setOnClickListener(IntroClickListener(this, 0))

        // Only the "learn more" part of the body text is clickable
        val learnMoreLink = LinkBuilder(getString(R.string.invitation_body_link_learn_more))
        learnMoreLink.underlined = false
        learnMoreLink.clickListener = LinkClickAdapter(LearnMoreClickHandler(this))
        binding.invitationBody.applyLinks(learnMoreLink)

        // IntroButtonListener serves both this button (0) and the enter-code button (1), with the
        // integer selecting the action.
        binding.invitationBtnSendByEmail.setOnClickListener(IntroButtonListener(this, 0))

        binding.invitationBtnSendByText.setOnClickListener(IntroClickListener(this, 1))

        binding.invitationBtnEnterCode.setOnClickListener(IntroButtonListener(this, 1))

        viewModel.resourceLoader.stateView.observeInFragment(this, IntroStateObserver(this))
        viewModel.resourceLoader.resultView.observeInFragment(
            this, IntroResourceObserver(this)
        )
        viewModel.emailChannelEvents.observeInFragment(this, EmailInviteClickHandler(this))
        viewModel.textChannelEvents.observeInFragment(this, TextInviteClickHandler(this))
        viewModel.channelEvents.observeInFragment(this, InviteChannelSelectedHandler(this))
        // Launched after every observer is registered, so the states and results it produces reach
        // the observers above.
        viewModel.resourceLoader.launch({
            viewModel.performInitialLoading()
        }, false)
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> FragmentInvitationIntroBinding =
        FragmentInvitationIntroBinding::inflate
}
