/*
 * Hosts the conversations screen: it turns the one-shot navigation events from
 * ConversationActivityViewModel into changes in the binding's nav host or into other screens
 * started by intents limited to this app's package. NotificationViewModel supplies
 * followed-companion notifications and transfer alerts, which are observed in onCreate and shown
 * as dialogs. A broadcast receiver is registered in onResume and removed in onPause. While
 * registered, it refreshes those notifications, or it clears notifications and work and opens the
 * permissions screen for a result. A RESULT_OK from that screen starts the main screen and closes
 * this task's activities. sharePublicationItem turns a publication item into share arguments and
 * navigates within the same nav host.
 */
package com.telvero.android.conversations

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.findNavController
import androidx.work.WorkManager
import app.camera.listeners.InAppMessagingActivity
import app.companions4.ActionCompanionToSharePublicationItem
import app.conversations.notification.NotificationViewModel
import app.conversations.notification.markFollowedNotificationAsRead
import app.dialogs.showExclamationDialogNoCallback
import app.dialogs.showFollowedPathNotification
import app.util2.toCdnUrl
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.conversations.companions.SharePublicationItemArgs
import com.telvero.android.databinding.ActivityConversationsBinding
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.notification.model.Notification
import com.telvero.android.navigation.MarketplaceExtra
import conversations.ActionConversationsToChat
import conversations.ActionConversationsToCompanion
import conversations.ConversationActivityViewModel
import conversations.TransferAlertHandler
import conversations.NavigationEvent
import navargs.MediaCategory
import navargs.navigateToDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("HardCodedStringLiteral")
class ConversationsActivity : InAppMessagingActivity() {

    /**
     * Request code that ties the permissions screen opened from the receiver to its branch in
     * onActivityResult; results with any other code go on to the superclass.
     */
    private val activityResultRequestCode: Int = 100

    /**
     * Injected by Koin and used only to cancel every notification this app has posted when the
     * dummy-account-linked broadcast arrives.
     */
    private val notificationManager: NotificationManagerCompat by inject()

    val conversationsViewModel: ConversationActivityViewModel by viewModel()

    val listViewModel: NotificationViewModel by viewModel()

    /**
     * Receives broadcasts only while the activity is resumed, because onResume registers it and
     * onPause unregisters it, so broadcasts sent while paused never reach it.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "new-companion-followed-broadcast" -> {
                    // Fetches again; the results arrive through the followedNotifications observer
                    // set up in onCreate.
                    listViewModel.getCompanionFollowedNotifications()
                }
                "dummy-account-linked" -> {
                    // Clear pending notifications and scheduled work before reopening the permissions flow
                    notificationManager.cancelAll()

                    // Cancels all unfinished WorkManager work for the whole app, not only work
                    // started from this screen.
                    WorkManager.getInstance(this@ConversationsActivity).cancelAllWork()

                    // The intent is limited to this package, so only this app's activity can
                    // handle it; its result comes back to onActivityResult under
                    // activityResultRequestCode.
                    startActivityForResult(
                        Intent("com.telvero.android.permissions.open")
                            .setPackage(packageName),
                        activityResultRequestCode
                    )
                }
            }
        }
    }

    private lateinit var binding: ActivityConversationsBinding
    /**
     * Read once from the launching intent on first access; a null intent and a missing extra both
     * give false.
     */
    internal val dummyAccountLinked by lazy { intent?.getBooleanExtra("dummy-account-linked", false) ?: false }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            activityResultRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On success the main screen starts and finishAffinity closes this activity
                    // and those below it with the same affinity; for any other result code nothing
                    // happens, and the method returns without calling super.
                    startActivity(Intent("com.telvero.android.main").setPackage(baseContext.packageName))
                    finishAffinity()
                }
                return
            }
            else -> {
                // pass to the next activity result handler chain
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding has to be assigned before any observer below runs, since several branches use
        // binding.convFragNav, and reading the lateinit earlier would throw.
        binding = ActivityConversationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        conversationsViewModel.checkStorageSpace(this)

        // Each NavigationEvent subtype maps to one action: starting another screen by intent,
        // replacing the nav host's graph, navigating within the current graph, or showing a
        // dialog.
        conversationsViewModel.conversationsState.observeInActivity(this) { navigation ->
            when (navigation) {
                is NavigationEvent.GoToHomeEvent -> {
                    startActivity(
                        Intent("com.telvero.android.signin.switch_account")
                            .setPackage(packageName)
                    )
                }
                is NavigationEvent.GoToSettingsEvent -> {
                    // Builds a synthetic back stack for nav_conv that ends at
                    // elneDorFragment and starts it as a new task stack.
                    NavDeepLinkBuilder(this).apply {
                        setGraph(R.navigation.nav_conv)
                        setDestination(R.id.elneDorFragment)
                    }
                        .createTaskStackBuilder()
                        .startActivities()
                }
                is NavigationEvent.GoToContactSendingInviteEvent -> {
                    startActivity(
                        Intent("com.telvero.android.send.contact.invites.open")
                            .setPackage(packageName)
                            .putExtra("extra-contact-sending-invitation-request", navigation.contactCode)
                    )
                }
                is NavigationEvent.GoToProfileEvent -> {
                    // setGraph resets the nav host's back stack and shows the start destination of
                    // the new graph.
                    binding.convFragNav.findNavController()
                        .setGraph(R.navigation.nav_conv)
                }
                is NavigationEvent.GoToNotificationsEvent -> {
                    binding.convFragNav.findNavController()
                        .setGraph(R.navigation.nav_dummy)
                }
                is NavigationEvent.GoToSearchEvent -> {
                    binding.convFragNav.findNavController()
                        .setGraph(R.navigation.nav_dummy)

                    // The action is looked up in the graph that is current at this moment, so the
                    // setGraph call above must come first; otherwise the lookup uses whichever
                    // graph was active before.
                    binding.convFragNav.findNavController()
                        .navigate(
                            R.id.action_home_to_unlock_profile
                        )
                }
                is NavigationEvent.GoToChatEvent -> {
                    // Wraps the single selected user id in a one-element array; for example,
                    // selectedUserId 42 becomes intArrayOf(42).
                    val args = ConversationArgs.IdListArgs(intArrayOf(navigation.selectedUserId), true)
                    val action = ActionConversationsToChat(args)
                    binding.convFragNav.findNavController()
                        .navigateToDirections(
                            R.id.action_conversations_to_chat,
                            action
                        )
                }
                is NavigationEvent.GoToCompanionEvent -> {
                    val playArgs = navigation.data
                    val action = ActionConversationsToCompanion(playArgs)
                    binding.convFragNav.findNavController()
                        .navigateToDirections(
                            R.id.action_conversations_to_companion,
                            action
                        )
                }
                is NavigationEvent.StorageFullEvent -> {
                    showExclamationDialogNoCallback(
                        this@ConversationsActivity,
                        R.string.error_storage_full_title,
                        R.string.error_storage_full_body
                    )
                }
                is NavigationEvent.GoToExploreCompanionsEvent -> {
                    startActivity(
                        Intent("com.telvero.android.marketplace.open")
                            .setPackage(packageName)
                            .putExtra("extra_marketplace_args", MarketplaceExtra(MediaCategory.PATHS))
                            .putExtra("extra_marketplace_view_dummy", false)
                    )
                }
            }
        }

        // Missing payload fields give an empty companion name, and the mark-as-read callback does
        // nothing when the notification is null.
        listViewModel.followedNotifications.observeInActivity(this) { notification: Notification? ->
            showFollowedPathNotification(
                notification?.parsedPathPayload?.companionName ?: "",
                notification?.parsedPathPayload?.companionThumbnailUrl.toCdnUrl(),
                { notification?.let { markFollowedNotificationAsRead(listViewModel, it.id) } }
            )
        }
        // Initial fetch; later fetches are started by the broadcast receiver.
        listViewModel.getCompanionFollowedNotifications()

        val intent = intent
        // Runs after the conversationsState observer is attached, so any event it posts there is
        // handled by the when block above.
        conversationsViewModel.handleIntent(intent)

        // Transfer alerts are handled by TransferAlertHandler rather than an inline lambda; the
        // check on the next line starts their delivery.
        listViewModel.transferAlerts.observeInActivity(this, TransferAlertHandler(this))
        listViewModel.checkForTransferNotifications()

        // Only a value of true triggers the calls; false and null are ignored. Every true emission
        // publishes the status and subscribes again to message and video call notifications.
        conversationsViewModel.offlineStatus.observeInActivity(this) {
            if (it == true) {
                conversationsViewModel.publishOnlineStatus()
                conversationsViewModel.subscribeMessageNotifications()
                conversationsViewModel.subscribeVideoCallNotifications()
            }
        }

        // Push Permissions Check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, where posting notifications needs a runtime permission, the
            // current enabled state is logged as an event; older versions skip the check.
            val areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            conversationsViewModel
                .notificationRepository
                .onEvent(
                    "NOTIFICATION_PERMISSION_STATE",
                    "notification permission state: is enabled - $areNotificationsEnabled"
                )
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter()
        intentFilter.addAction("new-companion-followed-broadcast")
        intentFilter.addAction("dummy-account-linked")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app;
        // ContextCompat applies the flag only on platform versions that support it.
        ContextCompat.registerReceiver(
            this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Navigates to the share screen for the given publication item.
     */
    fun sharePublicationItem(
        item: PublicationItem,
        companionId: String,
        companionName: String,
        isDummy: Boolean,
    ) {
        // A Text item carries its text and an empty thumbnail. The other five handled types carry
        // empty text and their file thumbnail passed through toCdnUrl, which is empty when the
        // file or its URL is missing. type is the subclass's simple name, such as "Image".
        val args = when (item) {
            is PublicationItem.Text -> SharePublicationItemArgs(
                id = item.id,
                type = PublicationItem.Text::class.java.simpleName,
                text = item.text.orEmpty(),
                thumbnailUrl = "",
            )
            is PublicationItem.Image -> SharePublicationItemArgs(
                id = item.id,
                type = PublicationItem.Image::class.java.simpleName,
                text = "",
                thumbnailUrl = item.file?.thumbnailURL.toCdnUrl().orEmpty(),
            )
            is PublicationItem.Sticker -> SharePublicationItemArgs(
                id = item.id,
                type = PublicationItem.Sticker::class.java.simpleName,
                text = "",
                thumbnailUrl = item.file?.thumbnailURL.toCdnUrl().orEmpty(),
            )
            is PublicationItem.Gif -> SharePublicationItemArgs(
                id = item.id,
                type = PublicationItem.Gif::class.java.simpleName,
                text = "",
                thumbnailUrl = item.file?.thumbnailURL.toCdnUrl().orEmpty(),
            )
            is PublicationItem.Video -> SharePublicationItemArgs(
                id = item.id,
                type = PublicationItem.Video::class.java.simpleName,
                text = "",
                thumbnailUrl = item.file?.thumbnailURL.toCdnUrl().orEmpty(),
            )
            is PublicationItem.Audio -> SharePublicationItemArgs(
                id = item.id,
                type = PublicationItem.Audio::class.java.simpleName,
                text = "",
                thumbnailUrl = item.file?.thumbnailURL.toCdnUrl().orEmpty(),
            )
            else -> null
        }

        // Any PublicationItem subtype other than the six listed leaves args null, so the method
        // returns without navigating.
        if (args == null) return

        val action =
            ActionCompanionToSharePublicationItem(
                sharePublicationItemArgs = args,
                companionId = companionId,
                companionName = companionName,
                isDummy = isDummy,
            )

        // Navigates in the activity's nav host, so the graph that is current at the time must
        // contain action_companion_to_sharePublicationItem.
        binding.convFragNav.findNavController()
            .navigateToDirections(
                R.id.action_companion_to_sharePublicationItem,
                action
            )
    }
}
