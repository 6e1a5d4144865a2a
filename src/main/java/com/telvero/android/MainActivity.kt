/*
 * Hosts the main screen. On creation it wires each of the view model's events to a handler built
 * around this activity. It also registers a receiver for the account-merged broadcast and asks the
 * install referrer handler to route the install's referrer to one of four callbacks. Three
 * callbacks start the view model's task with either the launching intent's invitation code or the
 * referrer string, and the fourth opens the forward screen and closes the task. The receiver
 * registered in onCreate is removed in onDestroy, so the two calls must stay paired.
 */
package com.telvero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import com.telvero.android.domain.signup.model.FamilyMember
import base.observeInActivity
import app.camera.listeners.InAppMessagingActivity
import app.main.AcceptObteRelAction
import app.main.MainState
import app.main.MainStateObserver
import app.main.OpenAccountScreenLambda
import app.main.OpenInvitationLambda
import app.main.MainViewModel
import app.main.RestartAppLambda
import app.main.SetupMainScreenLambda
import app.main.ShowErrorDialogAction
import app.main.ShowInvitationUsedErrorAction
import app.main.ShowSuspendedAccountAction
import app.main.SwitchAccountInvitationErrorLambda
import app.main.SwitchAccountLambda
import notifications.NotificationCanceller
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.invitation.forward.InstallReferrerHandler
import com.android.installreferrer.api.InstallReferrerClient

/**
 * Main screen which observes the view model's events and handles install referrer invitations.
 */
class MainActivity : InAppMessagingActivity() {

    /**
     * Holds views already found by findCachedViewById; a null lookup is never stored, so a missing
     * id is searched again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    val viewModel by viewModel<MainViewModel>()

    private val notificationManagerLazy = inject<NotificationCanceller>()

    /**
     * Read once, on first use, from the launching intent's extras; it is null when the extra or
     * the extras bundle is absent, and a later setIntent does not change it.
     */
    private val inviteCodeLazy = lazy { intent.extras?.getString("extra-veldelix-invitation-code", null) }

    val contactSendingInvitationRequestLazy = lazy { intent.extras?.getString("extra-contact-sending-invitation-request", null) }

    private val accountMergedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "dummy-account-merged" -> {
                    // Every notification is cleared and all queued WorkManager work is cancelled
                    // before the switch-account screen starts, so nothing from the merged account
                    // keeps running.
                    notificationManagerLazy.value.notificationManager.cancelAll()
                    WorkManager.getInstance(this@MainActivity).cancelAllWork()
                    // setPackage limits this implicit intent to activities in this app.
                    startActivity(Intent("com.telvero.android.signin.switch_account").setPackage(baseContext.packageName))
                    // Closes this activity and those below it in the task with the same affinity,
                    // leaving only the switch-account screen.
                    finishAffinity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each handler gets this activity, and observeInActivity ties the subscription to the
        // activity's lifecycle.
        with(viewModel) {
            showErrorEvent.observeInActivity(this@MainActivity, SetupMainScreenLambda(this@MainActivity))
            homeEvent.observeInActivity(this@MainActivity, RestartAppLambda(this@MainActivity))
            familyHomeEvent.observeInActivity(this@MainActivity, SwitchAccountLambda(this@MainActivity))
            obteRelEvent.observeInActivity(this@MainActivity, SwitchAccountInvitationErrorLambda(this@MainActivity))
            mainState.observeInActivity(this@MainActivity, MainStateObserver(this@MainActivity))
            adultInviteEvent.observeInActivity(this@MainActivity, AcceptObteRelAction(this@MainActivity))
            signupEvent.observeInActivity(this@MainActivity, ShowErrorDialogAction(this@MainActivity))
            startEvent.observeInActivity(this@MainActivity, ShowInvitationUsedErrorAction(this@MainActivity))
            restartEvent.observeInActivity(this@MainActivity, ShowSuspendedAccountAction(this@MainActivity))
        }

        // RECEIVER_NOT_EXPORTED means only broadcasts sent from this app reach the receiver.
        ContextCompat.registerReceiver(
            this,
            accountMergedReceiver,
            IntentFilter().apply { addAction("dummy-account-merged") },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Starts the task with the intent's invitation code, which may be null when the activity
        // was not opened from an invitation.
        val showLoader = { viewModel.startTask(contactRequestHandler = inviteCodeLazy.value) }

        // Starts the task with the referrer string in place of the intent's code.
        val openChat = { inviteReferrer: String ->
            viewModel.startTask(contactRequestHandler = inviteReferrer)
        }

        // Hands the referrer to the forward screen as an extra and finishes this task, so the main
        // screen does not stay behind it.
        val showInvitationError = { inviteReferrer: String ->
            startActivity(Intent("com.telvero.android.conversations.forward.open").setPackage(packageName).putExtra("extra_google_play_referrer_invite", inviteReferrer))
            finishAffinity()
        }

        // Same as showLoader but also sets isContactSync.
        val showGrowthContactRequests = { viewModel.startTask(isContactSync = true, contactRequestHandler = inviteCodeLazy.value) }

        // All four callbacks are set before the referrer connection starts, so whichever result the
        // referrer check produces finds its handler.
        with(InstallReferrerHandler(this)) {
            onContactRequests = showGrowthContactRequests
            onDefaultLink = showLoader
            onVeldeLixInvitation = openChat
            onContacts = showInvitationError
            referrerClient = InstallReferrerClient.newBuilder(this@MainActivity).build()
            referrerClient.startConnection(this)
        }
    }

    override fun onDestroy() {
        // Unregisters before calling super; unregisterReceiver throws if the receiver was never
        // registered, which is why registration happens unconditionally in onCreate.
        unregisterReceiver(accountMergedReceiver)
        super.onDestroy()
    }

    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }

    /**
     * Opens sign-up (the account screen), carrying the contact invitation request if there is one.
     */
    fun openAccountScreen() = OpenAccountScreenLambda(this).invoke(Unit)

    /**
     * Opens sign-up for the co-parent invitation that the main screen shows.
     */
    fun openInvitation(inviteCode: String, inviteeName: String, inviterName: String, inviterOtherFamilyMembers: List<FamilyMember>) =
        OpenInvitationLambda(this, MainState.VeldeLixInvitation(inviteCode, inviteeName, inviterName, inviterOtherFamilyMembers)).invoke(Unit)

    companion object {

        const val DEFAULT_REQUEST_CODE = 0
    }
}
