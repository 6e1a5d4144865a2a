package com.telvero.android.signup.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import domain.auth.interactor.GetAuthTokenInteractor
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.signup.SignupChildActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SignupChildNavigation(
    private val hostActivity: SignupChildActivity,
    private val authTokenSource: GetAuthTokenInteractor
) : LifecycleObserver, CoroutineScope {
    private var listener: NavController.OnDestinationChangedListener? = null

    /**
     * SupervisorJob keeps one failed proceed coroutine from cancelling the scope and any other
     * launches.
     */
    private val job = SupervisorJob()

    internal val activityNavController by lazy {
        hostActivity.findNavController(R.id.signup_child_frag_nav)
    }

    private val fragmentNavController by lazy {
        hostActivity.supportFragmentManager.findFragmentById(R.id.signup_child_frag_nav)?.findNavController()
    }

    /**
     * Whether the current auth token belongs to an ADULT account.
     */
    suspend fun isAdultAccount(): Boolean {
        // A missing token counts as not adult.
        return authTokenSource.getToken()?.type == AuthToken.Type.ADULT
    }

    /** Registers [destinationListener] on the sign-up graph; it is removed on ON_DESTROY. */
    fun registerListener(destinationListener: NavController.OnDestinationChangedListener) {
        listener = destinationListener
        activityNavController.addOnDestinationChangedListener(destinationListener)
    }

    /**
     * Back does nothing on the privacy step, where the back button is hidden; elsewhere
     * [onDefault] runs the activity's own back handling.
     */
    fun handleBackPressed(onDefault: () -> Unit) {
        if (activityNavController.currentDestination?.id != R.id.privacyFragment) {
            onDefault()
        }
    }

    fun onDestinationSelected(destination: Destination) {
        when (destination) {
            is Destination.ProceedDestination -> launch(coroutineContext) {
                proceedToNextStep(this@SignupChildNavigation)
            }

            is Destination.ExitDestination -> {
                hostActivity.finish()
            }

        }
    }

    /**
     * Main dispatcher runs proceedToNextStep on the UI thread, where navigation calls belong.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        listener?.let { activityNavController.removeOnDestinationChangedListener(it) }
        listener = null
        // Cancelling on ON_DESTROY stops pending proceed steps after the activity is gone; later
        // launches on this scope start cancelled.
        coroutineContext.cancel()
    }


    sealed class Destination {
        object ProceedDestination : Destination()
        object ExitDestination : Destination()
    }
}

/**
 * With other grown-ups to ask, an adult account goes on to the warning that names them (the PLG
 * warning reads their names from pendingDummyLive, and its yes leads to the dummy-link check); any
 * other account can't add a kid and leaves the sign-up.
 */
internal suspend fun proceedToNextStep(navigation: SignupChildNavigation) {
    if (navigation.isAdultAccount()) {
        navigation.activityNavController.navigate(R.id.action_signup_child_bufferFragment_to_addKidWarningForPLGFragment)
    } else {
        navigation.onDestinationSelected(SignupChildNavigation.Destination.ExitDestination)
    }
}
