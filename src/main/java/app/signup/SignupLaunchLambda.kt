package app.signup

import app.helpers.AppHelpers
import app.signup2.SignUpResult
import com.telvero.android.signup.SignupActivity
import kotlin.jvm.internal.Lambda

internal class SignupLaunchLambda(
    private val activity: SignupActivity,
    private val signUpType: SignUpResult
) : Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        val veldelixText = activity.contactSendingInvitationRequest
        // Null when no contact invitation is pending; home then opens without one.
        val snackbarNodeId = veldelixText as String?
        // A prefilled email overrides the sign-up type, so the co-parent and adult actions apply
        // only without it.
        val actionId = if (activity.emailPrefilled) "dummyLink" else
            if (signUpType is SignUpResult.VeldeLixSignUp) "veldelixSignup" else "adultSignup"

        // Home with the pending contact invitation, opened on the flow actionId names
        activity.startActivity(
            AppHelpers.homeIntent(activity, contactSendingInvitationRequest = snackbarNodeId, navigationSource = actionId)
        )
        // Called after the launch so that the signup screens below are finished and back does not
        // return to them.
        activity.finishAffinity()
    }
}
