/*
 * Runs the signup flow inside a navigation host. It reads invitation and profile-unlock extras
 * from the launching intent and restores the saved draft and avatar list. From these it builds a
 * veldelix or parent SignUpResult, subscribes handler objects to the view model's events, and then
 * calls init. After init, the draft type sets the progress bar maximum, and that same count goes
 * to the back stack listener. Deep-link intents confirm the email, request code 100 with RESULT_OK
 * finishes signup, and onSaveInstanceState writes the draft and avatars under the keys that
 * onCreate reads back.
 */
package com.telvero.android.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.signup.NavGraphLambda
import app.signup.OpenPermissionsLambda
import app.signup.ProgressLambda
import app.signup.ResourceResultHandler
import app.signup.SignupBackStackListener
import app.signup.SignupBusyToggleLambda
import app.signup.SignupClickListener
import app.signup.SignupDestinationChangedListener
import app.signup.SignupLaunchLambda
import app.signup.SignupLoadingLambda
import app.signup.SignupStateLambda
import app.signup.SignupViewModel
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.signup2.SignUpResult
import app.signup2.SignupStorage
import app.util.ActivityUtils
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.databinding.ActivitySignupBinding
import com.telvero.android.ui_components.model.AvatarView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignupActivity : AppCompatActivity() {
    lateinit var binding: ActivitySignupBinding

    private val signupViewModel: SignupViewModel by viewModel()
    fun getViewModel() = signupViewModel

    /**
     * Each extra is read lazily from the launching intent. It is null when there are no extras or
     * the key is missing, and it keeps its first value for the life of the activity.
     */
    val contactSendingInvitationRequest by lazy {
        intent.extras?.getString("extra-contact-sending-invitation-request", null)
    }

    private val veldelixInvitationCode by lazy {
        intent.extras?.getString("extra-veldelix-invitation-code", null)
    }


    private val veldelixFirstName by lazy {
        intent.extras?.getString("extra-signup-veldelix-first-name", null)
    }

    private val unlockDummyProfileKey by lazy {
        intent.extras?.getString("extra-unlock-dummy-profile-key", null)
    }

    /**
     * Set to true in onCreate when an unlock key was passed in.
     */
    var emailPrefilled = false

    private lateinit var navHostFragment: NavHostFragment
    lateinit var navController: NavController

    companion object {
        const val REQUEST_CODE_UNUSED = 0
        /**
         * Skip uses INVISIBLE, so it keeps its space in the top bar, while the loading indicator
         * uses GONE and collapses.
         */
        @JvmStatic
        fun setSkipVisible(activity: SignupActivity, isVisible: Boolean) {
            activity.binding.signupTopBar.signupBtnSkip.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        fun setLoading(activity: SignupActivity, isLoading: Boolean) {
            activity.binding.signupTopBar.signupLoadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navHostFragment =
            (supportFragmentManager.findFragmentById(R.id.signup_frag_nav) as NavHostFragment)
        navController = navHostFragment.findNavController()
        // This is the first access to the lazy navListener, so it creates the instance built with
        // 1, which onDestroy later removes.
        navController.addOnDestinationChangedListener(navListener)
        if (unlockDummyProfileKey != null) {
            emailPrefilled = true
            // This runs only on a fresh start, because on recreation the nav controller restores
            // its own back stack and navigating again would push a second email screen.
            if (savedInstanceState == null) navController.navigate(R.id.emailFragment, null, null)
        }

        // Both values are null on first launch and come back from onSaveInstanceState after
        // recreation.
        val savedStorage =  if(savedInstanceState != null)savedInstanceState.getParcelable<SignupStorage>("sign_up_progress_key")  else null
        val createdAccount = savedInstanceState?.getParcelableArrayList<AvatarView>("created_account_key")
        binding.signupTopBar.signupBtnBack.setOnClickListener { onBackPressed() }
        binding.signupTopBar.signupBtnSkip.setOnClickListener(SignupClickListener(1, this))

        // Veldelix signup when both an invitation code and a first name were passed in
        val showSplash = veldelixInvitationCode != null && veldelixFirstName != null
        // For example, a null request or one that is only spaces gives fromInvite false, and any
        // non-blank text gives true.
        var veldelixResult :SignUpResult
        // The veldelix flow runs only when both the invitation code and the first name were
        // passed. Otherwise the parent flow runs, and fromInvite is true only for a non-blank
        // invitation request.
        if (showSplash ) {
            veldelixResult = SignUpResult.VeldeLixSignUp(
                savedStorage,
                veldelixInvitationCode ?: throw IllegalArgumentException("Name is required"),
                veldelixFirstName ?: throw IllegalArgumentException("Invitation code must be provided.")
            )
        } else {
            veldelixResult = SignUpResult.ParentSignUp(
                savedStorage,
                createdAccount,
                contactSendingInvitationRequest?.isNotBlank() ?: false
            )
        }



        // All observers are attached before init(veldelixResult) runs.
        getViewModel().let {
            it.createResultEvent.observeInActivity(this, ResourceResultHandler(this))
            it.loadingEvent.observeInActivity(this, SignupBusyToggleLambda(this))
            it.backEvent.observeInActivity(this, SignupLoadingLambda(this))
            it.dismissEvent.observeInActivity(this,  OpenPermissionsLambda(this))
            it.veldelixEvent.observeInActivity(this, SignupLaunchLambda(this, veldelixResult));
            it.openVeldelixEvent.observeInActivity(this, SignupStateLambda(this));
            it.navDestinationEvent.observeInActivity(this, NavGraphLambda(this));
            it.showDummyEvent.observeInActivity(this, ProgressLambda(this));
            it.init(veldelixResult)
        }

        // This runs after init. The progress bar gets 7 steps for veldelix or child drafts and 8
        // for any other draft. The same count goes to the back stack listener.
        val numSignUpSteps = if (getViewModel().signUpInfo is ParentSignupDraft) 8 else if (getViewModel().signUpInfo is VeldelixSignupDraft || getViewModel().signUpInfo is ChildSignupDraft) 7 else 8
        // Example: with a ChildSignupDraft the bar max is 7, and with a ParentSignupDraft it is 8.
        binding.signupTopBar.signupProgress.max = numSignUpSteps

        // The nav destinations are fragments in the nav host's child manager, so back stack
        // changes are watched there and not on supportFragmentManager.
        val childFragmentManager = navHostFragment.childFragmentManager
        childFragmentManager.addOnBackStackChangedListener(
            SignupBackStackListener(childFragmentManager, this, numSignUpSteps))

        getViewModel().checkSameDeviceDummyLinking()

        // A second destination listener, built with 0, is added after init and is never removed in
        // the shown code.
        navController.addOnDestinationChangedListener(SignupDestinationChangedListener(this, 0));

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the new intent has no data URI, nothing happens. Otherwise the whole URI string is
        // handed to the view model.
        intent?.data?.toString()?.let {
            getViewModel().confirmEmailByLink(it)
        }
    }


    /**
     * The lazy delegate makes the add in onCreate and the remove in onDestroy use one instance,
     * and the remove only matches that same object.
     */
    private val navListener: SignupDestinationChangedListener by lazy { SignupDestinationChangedListener(this, 1) }

    override fun onDestroy() {
        // navController is lateinit, so this assumes onCreate got past its assignment.
        navController.removeOnDestinationChangedListener(navListener)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityUtils.onActivityPaused(this)
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 is handled here. A cancelled or other result code for it is
        // ignored, and all other request codes go to the superclass.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                getViewModel().finishSignUp(false);
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys must match the reads at the top of onCreate. The avatar list is copied into an
        // ArrayList because putParcelableArrayList takes that type.
        outState.putParcelable("sign_up_progress_key", getViewModel().signUpInfo.toStorage())
        outState.putParcelableArrayList("created_account_key", ArrayList(getViewModel().avatarList))
        super.onSaveInstanceState(outState)

    }

    override fun onBackPressed() {
        // The value is true when the back button is VISIBLE or GONE. When it is INVISIBLE, back
        // closes this activity and the ones below it in the task with finishAffinity instead of
        // popping the navigation stack.
        val backTransparent = binding.signupTopBar.signupBtnBack.visibility != View.INVISIBLE
        if (backTransparent) super.onBackPressed() else finishAffinity()
    }

}
