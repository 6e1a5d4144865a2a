/*
 * Runs a four-page onboarding pager whose content appears only after the view model supplies a
 * non-null auth type read from the conversation arguments passed in the intent. selectPage
 * compares the newly selected page with currentPage to tell the direction of travel, then grows
 * and recolours that page's dot while shrinking and fading the dot it left, so dot indices must
 * match page indices. The back button steps the pager back one page until the first.
 * finishOnboarding marks onboarding complete through the view model before closing the activity.
 */
package com.telvero.android.conversations.chat.onboarding

import android.animation.ValueAnimator
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.client.main.feature.conversation.onboarding.OnboardingNextClickListener
import app.client.main.feature.conversation.onboarding.OnboardingPageChangeListener
import app.client.main.feature.conversation.onboarding.OnboardingPageFragment
import app.client.main.feature.onboarding.OnboardingViewModel
import app.client.main.ui.bind
import app.client.main.ui.databinding.ViewOnboardingBinding
import app.client.main.ui.pager.OnboardingPagerAdapter
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.auth.repository.model.AuthToken
import f2.o.c.e
import org.koin.androidx.viewmodel.ext.android.viewModel

class BlipOnBoardingActivity : e(R.layout.activity_blip_onboarding) {

    val viewModel: OnboardingViewModel by viewModel()

    /**
     * Four identical pages, matching the four dots selectPage animates; being lazy, the list is
     * built on first use inside the auth type callback.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(OnboardingPageFragment(), OnboardingPageFragment(), OnboardingPageFragment(), OnboardingPageFragment())
    }
    private lateinit var binding: ViewOnboardingBinding
    /**
     * Left unset until the first non-null auth type arrives; reading it earlier throws.
     */
    private lateinit var selectedAuthType : AuthToken.Type
    /**
     * Holds the previously selected page so selectPage can tell forward from backward moves; it
     * starts at 0.
     */
    private var currentPage = 0

    /**
     * Moves back one page instead of leaving; only on the first page does the default back
     * handling run.
     */
    override fun onBackPressed() {
        val viewPager = binding.viewPager
        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ViewOnboardingBinding.inflate(
            layoutInflater, null, false
        )

        // The "conversation" extra must hold ConversationArgs; if it is missing or of another
        // type, the cast throws.
        val bundle = intent.extras
        val conversationArgs = bundle?.get("conversation")
        viewModel.setConversationArgs(conversationArgs as ConversationArgs)

        viewModel.authType.bind(this) { type ->
            type?.let{
                selectedAuthType = it
                // The inflated binding root becomes the content view only here, once a non-null
                // type is received.
                setContentView(binding.root)

                binding.viewPager.apply {
                    adapter = OnboardingPagerAdapter(this@BlipOnBoardingActivity, fragments)
                    registerOnPageChangeCallback(OnboardingPageChangeListener(this@BlipOnBoardingActivity))
                    // A limit equal to the page count keeps all four pages built while the user
                    // swipes.
                    offscreenPageLimit = fragments.size
                }
                binding.btn.setOnClickListener(OnboardingNextClickListener(this@BlipOnBoardingActivity))

                // Ordinals 0 and 2 hide the button and ordinal 1 sets its text; any other ordinal
                // leaves the button unchanged.
                when (it.ordinal) {
                    0 -> binding.btn.visibility = View.GONE

                    1 -> binding.btn.text = getString(R.string.next)

                    2 -> binding.btn.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Example: going from page 0 to 1 grows dot 1, starts its transition, reverses dot 0 and
     * shrinks it, while going back from 2 to 1 does the same to dot 2. Page 0 with no larger
     * currentPage, as on first selection, only grows and recolours dot 0. Positions outside 0 to 3
     * animate nothing but still update currentPage.
     */
    fun selectPage(position: Int) {
        when(position) {
            0 -> {
                growDot(position)
                when {
                    currentPage > position -> {
                        startDotTransition(position)
                        reverseDotTransition(1)
                        shrinkDot(1)
                    }
                    else -> startDotTransition(position)
                }
            }

            1 -> {
                growDot(position)
                when {
                    currentPage > position -> {
                        startDotTransition(position)
                        reverseDotTransition(2)
                        shrinkDot(2)
                    }
                    else -> {
                        startDotTransition(position)
                        reverseDotTransition(0)
                        shrinkDot(0)
                    }
                }
            }

            2 -> {
                growDot(position)
                when {
                    currentPage > position -> {
                        startDotTransition(position)
                        reverseDotTransition(3)
                        shrinkDot(3)
                    }
                    else -> {
                        startDotTransition(position)
                        reverseDotTransition(1)
                        shrinkDot(1)
                    }
                }
            }

            3 -> {
                growDot(position)
                // On the last page dot 2 always shrinks, but the colour transitions run only when
                // arriving from an earlier page.
                shrinkDot(2)

                if (currentPage < position) {
                    startDotTransition(position)
                    reverseDotTransition(2)
                }
            }
        }

        currentPage = position
    }

    /**
     * Accessing this before onCreate has inflated the binding throws, since the property is
     * lateinit.
     */
    fun getBinding() = binding

    /**
     * Scales the dot from its current measured size to 1.5 times over 500 ms, e.g. 20 px to 30 px,
     * writing each frame into its layout params.
     */
    private fun growDot(position: Int) {
        val bullet = binding.containerIndicator.getChildAt(position)
        ValueAnimator.ofInt(bullet.measuredHeight, (bullet.measuredHeight * 1.5).toInt()).apply {
            duration = 500
            addUpdateListener {
                val animatedValue = animatedValue as Int
                val layoutParams = bullet.layoutParams
                layoutParams.height = animatedValue
                bullet.layoutParams = layoutParams
            }
            start()
        }

        ValueAnimator.ofInt(bullet.measuredWidth, (bullet.measuredWidth * 1.5).toInt()).apply {
            duration = 500
            addUpdateListener {
                val animatedValue = animatedValue as Int
                val layoutParams = bullet.layoutParams
                layoutParams.width = animatedValue
                bullet.layoutParams = layoutParams
            }
            start()
        }
    }

    /**
     * Reverses growDot by dividing by 1.5, so a 30 px dot returns to 20 px; sizes are truncated to
     * Int, so repeated cycles can drift.
     */
    private fun shrinkDot(position: Int) {
        val bullet = binding.containerIndicator.getChildAt(position)

        ValueAnimator.ofInt(bullet.measuredHeight, (bullet.measuredHeight / 1.5).toInt()).apply {
            duration = 500
            addUpdateListener {
                val animatedValue = animatedValue as Int
                val layoutParams = bullet.layoutParams
                layoutParams.height = animatedValue
                bullet.layoutParams = layoutParams
            }
            start()
        }

        ValueAnimator.ofInt(bullet.measuredWidth, (bullet.measuredWidth / 1.5).toInt()).apply {
            duration = 500
            addUpdateListener {
                val animatedValue = animatedValue as Int
                val layoutParams = bullet.layoutParams
                layoutParams.width = animatedValue
                bullet.layoutParams = layoutParams
            }
            start()
        }
    }

    /**
     * The dot's background must be a TransitionDrawable or the cast throws; startTransition moves
     * it toward its second layer over 500 ms.
     */
    private fun startDotTransition(position: Int) {
        val bullet = binding.containerIndicator.getChildAt(position)
        val background = bullet.background
        (background as TransitionDrawable).startTransition(500)
    }

    /**
     * Runs the dot's transition back toward its first layer over the same 500 ms.
     */
    private fun reverseDotTransition(position: Int) {
        val bullet = binding.containerIndicator.getChildAt(position)
        val background = bullet.background
        (background as TransitionDrawable).reverseTransition(500)
    }

    companion object {
        /**
         * Completes onboarding in the view model first, then finishes the given activity.
         */
        fun finishOnboarding(blipOnboardingActivity: BlipOnBoardingActivity) {
            blipOnboardingActivity.viewModel.completeOnboarding()
            blipOnboardingActivity.finish()
        }
    }
}
