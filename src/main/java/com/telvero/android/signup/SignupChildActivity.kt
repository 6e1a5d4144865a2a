/*
 * Runs the child signup flow. It inflates the layout, builds the binding by hand from views looked
 * up by ID, and sets up click listeners, a destination listener and observers on two view models
 * that drive a nav-host fragment. The starting branch comes from the consent-source extra or the
 * deep link's "source" parameter. That value is matched to a NavigationTarget, and its ordinal
 * picks a buffer, dummy or profile start. The observers, activity results and the final hand-off
 * to the home screen share state: dummyAccountLinked, pendingNavigationId and the child view
 * model's isSameDevice flag.
 */
package com.telvero.android.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.helpers.AppHelpers
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.camera.listeners.InAppMessagingActivity
import app.binding.CaltaLinBinding
import com.telvero.android.R
import com.telvero.android.signup.navigation.SignupChildNavigation
import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import com.telvero.android.ui_components.model.AvatarView
import app.navigation2.NavigationTarget
import app.signup.nav.NavDestinationListener
import app.dialogs.showExclamationDialogNoCallback
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import errors.getErrorMessage
import androidx.navigation.findNavController
import base.observeInActivity as fireEvent
import navargs.navigateToDestination
import navargs.navigateToDirections
import androidx.navigation.ActionOnlyNavDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.signup.SignupChildBackStackListener
import app.signup.SignupChildClickListener
import app.signup.SignupChildViewModel
import app.signup.SignupViewModel
import views.ViewLookup

class SignupChildActivity : InAppMessagingActivity() {

    lateinit var binding: CaltaLinBinding
    /**
     * A missing extra becomes an empty string, so the AvatarView objects built in onCreate always
     * receive non-null first and last names.
     */
    private val firstName by lazy { intent.getStringExtra(EXTRA_SIGNUP_CHILD_FIRST_NAME) ?: "" }
    private val lastName by lazy { intent.getStringExtra(EXTRA_SIGNUP_CHILD_LAST_NAME) ?: "" }
    private val consentSource by lazy { intent.getStringExtra(EXTRA_SIGNUP_CONSENT_SOURCE) ?: "" }
    val signupViewModel: SignupViewModel by viewModel()
    private val childViewModel: SignupChildViewModel by viewModel()
    private val navigation: SignupChildNavigation by inject { parametersOf(this) }
    /**
     * Only the loading observer reads this, and the ProgressBar it toggles is shown only while
     * this equals childAddPhotoFragment.
     */
    var pendingNavigationId: Int? = null
    /**
     * Set to true only by the dummy start branch in onCreate. It is passed to finishSignUp and
     * sent to the home screen as an extra.
     */
    var dummyAccountLinked = false
    /**
     * A non-empty consent extra wins over the deep link's "source" query parameter. If no
     * constant's value matches, the result is UNKNOWN. For example, an empty extra with no URI
     * gives "" and so UNKNOWN unless some constant's value is "". Being lazy, it is computed once,
     * at first use in onCreate.
     */
    val source by lazy {
        val src = if (consentSource.isNotEmpty()) {
            consentSource
        } else {
            intent?.data?.getQueryParameter("source") ?: ""
        }

        NavigationTarget.values().firstOrNull { v -> v.value == src } ?: NavigationTarget.UNKNOWN
    }

    /**
     * A later deep link re-runs only the external start with the new data string. The cached
     * source is not re-evaluated, so the start branch in onCreate does not run again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        childViewModel.startSignupChildFromExternal(intent?.dataString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_signup_child, null, false)
        // The inflated root must be a CaltaLinLayout, or this cast throws ClassCastException
        // before any view lookup.
        val layout = view as CaltaLinLayout
        // every view held by the binding has to be present in the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup that returns null throws with the resource name of the missing ID. The
        // activity therefore fails fast instead of building a binding with absent views.
        val backButton = ViewLookup.findChildViewById(R.id.signup_child_btn_back, view) as ImageView?
            ?: throw missingView(R.id.signup_child_btn_back)
        val skipButton = ViewLookup.findChildViewById(R.id.signup_child_btn_skip, view) as TextView?
            ?: throw missingView(R.id.signup_child_btn_skip)
        val loadingProgress = ViewLookup.findChildViewById(R.id.signup_child_loading_progress, view) as ProgressBar?
            ?: throw missingView(R.id.signup_child_loading_progress)
        val progress = ViewLookup.findChildViewById(R.id.signup_child_progress, view) as ProgressBar?
            ?: throw missingView(R.id.signup_child_progress)
        binding = CaltaLinBinding(layout, layout, backButton, skipButton, loadingProgress, progress, 6)
        // The content view is set only after all four required views are found, so the listeners
        // below attach to views that are on screen.
        setContentView(layout)

        lifecycle.addObserver(navigation)

        (binding.imageView as ImageView).setOnClickListener(SignupChildClickListener(this, 0))
        navigation.registerListener(NavDestinationListener(1, this))
        binding.textView.setOnClickListener(SignupChildClickListener(this, 1))

        // This event and showDialogEvent both lead to handlePrivacySettingsDialog, so either one
        // can end the flow or open the privacy screen.
        signupViewModel.toggleEvent.fireEvent(this) { success ->
            handlePrivacySettingsDialog(success)
        }

        signupViewModel.createResultEvent.fireEvent(this) {
            showExclamationDialogNoCallback(R.string.error_txt_oops, R.string.error_txt_something_went_wrong)
        }

        // Every loading event hides the skip button, whether loading starts or stops.
        signupViewModel.loadingEvent.fireEvent(this) {
            setSkipButtonVisible(false)
            if (pendingNavigationId == R.id.childAddPhotoFragment) {
                (binding.firstView as ProgressBar).isVisible = it
            }
        }

        // On a consent result, the proceed destination is selected first. A dummy avatar signup is
        // then started with the intent's names, and the result is stored in pendingDummyLive.
        childViewModel.consentState.fireEvent(this) { result ->
            navigation.onDestinationSelected(SignupChildNavigation.Destination.ProceedDestination)

            val child = AvatarView(
                null,
                null,
                firstName,
                lastName,
                null,
                AvatarView.Type.PARENT
            )
            signupViewModel.startNewDummyAvatarSignupPublic(child)
            signupViewModel.pendingDummyLive.value = result
        }

        childViewModel.loaderState.fireEvent(this) {
            (binding.contentView as CaltaLinLayout).setState(it)
        }

        signupViewModel.veldelixEvent.fireEvent(this) {
            // Veldelix drafts and unrecognised drafts get 8 steps, parent and child drafts get 7;
            // the back-stack listener receives the same maximum so both stay in step.
            val maxValue = when (signupViewModel.signUpInfo) {
                is VeldelixSignupDraft -> 8
                is ParentSignupDraft,
                is ChildSignupDraft,
                -> 7
                else -> 8
            }
            (binding.secondView as ProgressBar).max = maxValue
            // The nav host's child fragment manager is the one whose back stack changes as the
            // flow moves forward, so the listener is attached there.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.signup_child_frag_nav) as NavHostFragment
            navHostFragment.childFragmentManager
                .addOnBackStackChangedListener(SignupChildBackStackListener(navHostFragment, this, maxValue))
        }

        signupViewModel.openVeldelixEvent.fireEvent(this) {
            openAppAndFinish()
        }

        signupViewModel.showDialogEvent.fireEvent(this) {
            handlePrivacySettingsDialog(it)
        }

        // Starts the dummy avatar signup with false as its second argument, unlike the consent
        // path, and then navigates to the destination this event carries.
        childViewModel.navigationEvents.fireEvent(this) {
            val child = AvatarView(
                null,
                null,
                firstName,
                lastName,
                null,
                AvatarView.Type.PARENT
            )
            signupViewModel.startNewDummyAvatarSignupPublic(child, false)
            findNavController(R.id.signup_child_frag_nav).navigate(it, null, null)
        }

        childViewModel.resourceState.fireEvent(this) {
            // Maps the failure to a title and body string resource pair for the error dialog.
            it.getErrorMessage().let {
                showExclamationDialogNoCallback(it.titleResId, it.bodyResId)
            }
        }

        // branches follow the declaration order of the NavigationTarget constants
        when (source.ordinal) {
            // Ordinals 0 and 1 both start from the buffer. Any ordinal above 3 starts nothing here
            // and relies on the two calls after this block.
            0, 1 -> {
                childViewModel.startSignupChildFromBuffer()
            }
            2 -> {
                dummyAccountLinked = true
                childViewModel.startSignupChildFromDummy()
            }
            3 -> {
                // The profile branch skips the buffer start and navigates straight from the buffer
                // fragment to the check fragment.
                signupViewModel.startDraveTroProfile()
                val directions =
                    ActionOnlyNavDirections(R.id.action_signup_child_bufferFragment_to_draveTroCheckFragment)
                findNavController(R.id.signup_child_frag_nav).navigateToDirections(
                    R.id.action_signup_child_bufferFragment_to_draveTroCheckFragment,
                    directions
                )
            }
        }
        // These two calls run after every branch. With no intent data, the external start receives
        // null.
        childViewModel.startSameDeviceLinkingCheck()
        childViewModel.startSignupChildFromExternal(intent?.dataString)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An add-avatar result finishes the signup whatever its result code. An open-app result
        // acts only on RESULT_OK: it passes OK back to this activity's caller and selects the exit
        // destination.
        when (requestCode) {
            REQUEST_ADD_AVATAR -> signupViewModel.finishSignUp(dummyAccountLinked)
            REQUEST_OPEN_APP -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    navigation.onDestinationSelected(SignupChildNavigation.Destination.ExitDestination)
                }
            }
            else -> Unit
        }
    }

    override fun onBackPressed() {
        // The navigation object decides how back is handled. The platform's default back runs only
        // if it invokes the lambda.
        navigation.handleBackPressed { super.onBackPressed() }
    }

    /**
     * When true and on the same device, the flow goes straight to the home screen. On another
     * device it opens the reminder screen for a result, which comes back as REQUEST_OPEN_APP. When
     * false, it navigates to the privacy screen.
     */
    private fun handlePrivacySettingsDialog(it: Boolean) {
        if (it) {
            if (childViewModel.isSameDevice) {
                openAppAndFinish()
            } else {
                val intent = Intent("com.telvero.android.signup.app.reminder.open")
                    .apply { setPackage(packageName) }
                startActivityForResult(intent, REQUEST_OPEN_APP)
            }
        } else {
            findNavController(R.id.signup_child_frag_nav).navigateToDestination(R.id.action_child_pin_to_privacy)
        }
    }

    fun setSkipButtonVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby views do
        // not shift.
        binding.textView.visibility = if (!isVisible) View.INVISIBLE else View.VISIBLE
    }

    fun openAppAndFinish() {
        // Clears the same-device flag before leaving. finishAffinity then closes this activity and
        // those below it with the same affinity, leaving the home screen on top.
        childViewModel.isSameDevice = false
        val appLaunchIntent = AppHelpers.homeIntent(this, navigationSource = "")
        appLaunchIntent.putExtra(EXTRA_DUMMY_ACCOUNT_LINKED, dummyAccountLinked)
        startActivity(appLaunchIntent)
        finishAffinity()
    }

    private companion object {
        /**
         * These request codes let onActivityResult tell the avatar result apart from the
         * reminder-screen result.
         */
        const val REQUEST_ADD_AVATAR = 100
        const val REQUEST_OPEN_APP = 10000
        const val EXTRA_SIGNUP_CONSENT_SOURCE = "extra-signup-consent-source"
        const val EXTRA_SIGNUP_CHILD_FIRST_NAME = "extra-signup-child-first-name"
        const val EXTRA_SIGNUP_CHILD_LAST_NAME = "extra-signup-child-last-name"
        const val EXTRA_DUMMY_ACCOUNT_LINKED = "dummy-account-linked"
    }
}
