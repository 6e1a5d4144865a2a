/*
 * Hosts the activity pager and ties its scrolling to the status bar color and to invitation
 * loading. onViewCreated installs the adapter and a page callback. It then registers observers
 * that toggle the orbit animation and the notification card, rebuild a color animator, and show a
 * dialog for kid or adult invitations, before asking the invitation model to refresh. The page
 * callback seeks the color animator by scroll position and forwards each state change to the
 * shared activity model. T removes the adapter and callback and restores a white status bar.
 */
package com.telvero.android.conversations.activityholder

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.main.core.common.livedata.LiveDataObserver
import app.main.core.feature.activity.ActivityPagerAdapter
import app.main.core.feature.activity.ActivityViewModel
import app.main.core.feature.activity.InvitationViewModel
import app.main.core.ui.Dialogs
import com.airbnb.lottie.LottieAnimationView
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivityHolderFragment : Fragment(R.layout.fragment_activity_holder) {

    /**
     * Shared with the host activity through Koin, while the invitation model belongs to this
     * fragment alone.
     */
    private val activityViewModel: ActivityViewModel by sharedViewModel()
    private val invitationViewModel: InvitationViewModel by viewModel()

    /**
     * Replaced on every backgroundColor emission and never started; it is only seeked from
     * onPageScrolled, whose seeks fire the update listener that paints the status bar.
     */
    private var colorAnimator: ValueAnimator? = null
    /**
     * Last state passed to c, so a run of repeated 1 values loads invitations only once.
     */
    private var scrollState: Int = 0

    override fun O(savedInstanceState: Bundle?) {
        super.O(savedInstanceState)

        invitationViewModel.observeLoading()
    }

    override fun T() {
        // Detach the adapter and the page callback from the pager.
        requireView().findViewById<ViewPager2>(R.id.activity_view_pager).adapter = null
        // requireView() throws when the fragment has no view, so these steps need the view to
        // still exist when T runs.
        requireView().findViewById<ViewPager2>(R.id.activity_view_pager).f(pageChangeCallback)

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)

        super.T()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ActivityPagerAdapter(this).also {
            view.findViewById<ViewPager2>(R.id.activity_view_pager).run {
                adapter = it
                it.notifyDataSetChanged()
            }
        }

        view.findViewById<LottieAnimationView>(R.id.activity_orbit).setAnimation(R.raw.orbit_animation)

        view.findViewById<ViewPager2>(R.id.activity_view_pager).b(pageChangeCallback)

        // Orbit Observer
        LiveDataObserver.observe(activityViewModel.hasSeenActivity, this) {
            view.findViewById<LottieAnimationView>(R.id.activity_orbit).run {
                visibility = if (it) View.GONE else View.VISIBLE

                if (it) d() else {
                    // A repeat count of -1 loops the animation indefinitely.
                    repeatCount = -1
                    e()
                }
            }
        }

        // Notification Observer
        LiveDataObserver.observe(activityViewModel.isNotificationVisible, this) {
            view.findViewById<CardView>(R.id.activity_notification).run {
                // Animates the card's visibility change instead of switching it instantly.
                TransitionManager.beginDelayedTransition(this)
                visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // Background Color Observer
        LiveDataObserver.observe(invitationViewModel.backgroundColor, this) {
            // Interpolates from the emitted color resource to white.
            colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), ContextCompat.getColor(requireContext(), it), ContextCompat.getColor(requireContext(), R.color.white))
            colorAnimator?.run {
                // The duration is a Long in milliseconds. onPageScrolled uses the same constant,
                // so one page of scrolling covers the whole animation.
                duration = 10_000_000_000
                addUpdateListener { animator ->
                    requireActivity().window.statusBarColor = animator.animatedValue as Int
                }
            }
        }

        // Kid Invitation Observer
        LiveDataObserver.observe(invitationViewModel.kidInvitation, this) {
            Dialogs.showInfoDialog(
                this,
                title = getString(R.string.kid_invitations_dialog_kid_title),
                subtitle = getString(R.string.kid_invitations_dialog_kid_subtitle),
                button = getString(R.string.tap_to_exit),
                icon = R.drawable.ic_magic_code_white
            ) { requireActivity().onBackPressed() }
        }

        // Adult Invitation Observer
        LiveDataObserver.observe(invitationViewModel.adultInvitation, this) {
            Dialogs.showInfoDialog(
                this,
                title = getString(R.string.kid_invitations_dialog_adult_title),
                subtitle = getString(R.string.kid_invitations_dialog_adult_subtitle),
                button = getString(R.string.tap_to_exit),
                icon = R.drawable.ic_magic_code_white
            ) { requireActivity().onBackPressed() }
        }

        // Runs after every observer above is registered.
        invitationViewModel.refreshActivities()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            colorAnimator?.let {
                // position + positionOffset maps scroll progress to play time. Page 0 at offset
                // 0.5 seeks to 5_000_000_000 ms, halfway from the emitted color to white. Page 1
                // at offset 0 reaches the full duration.
                it.currentPlayTime = (10_000_000_000 * (position + positionOffset)).toLong()
            }
        }

        override fun c(state: Int) {
            // Load the invitations when the state changes to 1.
            if (state == 1 && scrollState != 1) {
                invitationViewModel.loadInvitations()
            }

            // Every state reaches the activity model, whether or not invitations were loaded.
            activityViewModel.updatePageState(state)
            scrollState = state
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
