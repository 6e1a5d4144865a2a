/*
 * Receives Firebase Cloud Messaging data messages and turns each one into background work, a
 * visible notification, or both, depending on the payload's "type" entry. onMessageReceived first
 * runs a silent branch: some types are always handled there, and others only when the notification
 * helper's check on the payload returns true. A handled message returns early. Otherwise, if
 * title, body and type are all present, a second branch posts a notification, either directly,
 * through the helper or through a task object, and may also start a refresh. Background work runs
 * as coroutines on the service's own scope, and showNotification is the shared builder that posts
 * each notification under a fresh random id.
 */
package com.telvero.android.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import conversations.dummy.ChannelUtilsKt.channelName
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.navigation.CompanionArgs
import companions.CompanionsRepository
import app.companions4.CompanionFragmentArgs
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.invite.InviteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.repository.MessagesRepository
import app.messaging3.AddDeviceInteractor
import app.messaging3.ConversationUpdater
import app.conversations.notification.NotificationHandler
import app.notifications.tasks.ApproveContactInvitationNotification
import app.notifications.tasks.VeldeLixInvitationNotification
import app.notifications.tasks.ContactInvitationNotification
import app.notifications.tasks.ContactNotification
import app.notifications.tasks.ConversationsRefresh
import app.notifications.tasks.ShowFollowPathRequestContinuation
import app.notifications.tasks.SilentMessageUpdate
import app.notifications.tasks.SilentNewMessageCheck
import app.notifications.tasks.SilentNewMessageUpdate
import app.notifications.tasks.SilentReactionUpdate
import app.notifications.tasks.SilentRefreshCheck
import app.notifications.tasks.StopRingtoneContinuation
import app.notifications.tasks.UpdatePublicationsContinuation
import org.json.JSONArray
import org.koin.android.ext.android.inject
import app.storage.prefs.NotificationEventType
import app.selection.SelectionState
import app.settings3.SettingsRepository
import signup.SignupRepository
import app.util2.AppUtils
import videocall.RingTonePlayer
import app.wallet2.WalletService
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * The service is its own coroutine scope, so every task launched from a message outlives the
 * onMessageReceived call that started it.
 */
class NotificationMessagingService :
    FirebaseMessagingService(),
    CoroutineScope {
    /**
     * Each `by inject()` field is resolved from Koin on its first access rather than when the
     * service is constructed.
     */
    val contactRepository: MessagesRepository by inject()
    val trackingService: CompanionsRepository by inject()
    val playbackService: InviteRepository by inject()
    val conversationSync: SignupRepository by inject()
    private val tokenRegistrar: AddDeviceInteractor by inject()
    val permissions: GetAuthTokenInteractor by inject()
    val reactions: GetCurrentAccountInteractor by inject()
    val videoCalls: RingTonePlayer by inject()
    val publications: SettingsRepository by inject()
    private val logger: CallEventHandler by inject()
    private val currencyManager: WalletService by inject()
    private val companionState: SelectionState by inject()
    private val notificationHelper: NotificationHandler by inject()
    val conversationUpdater: ConversationUpdater by inject()
    val dispatcherConfig: DispatcherHolder by inject()

    /**
     * This initializer reads dispatcherConfig, so that dependency is resolved as soon as the
     * service is constructed. The SupervisorJob keeps one failing launched task from cancelling
     * its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcherConfig.defaultDispatcher

    /**
     * Created on first use, when the service already has a context to build the manager from.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val title = data["title"]
        val body = data["body"]
        val notificationType = data["type"]
        logger.onEvent(
            "NOTIFICATION_STATE",
            "notification FCM received: conversationId: ${data["conversationID"]} / messageId: ${data["messageID"]}",
        )
        // The helper's result decides the outcome for the newReaction, videoCall and publication
        // types. When it returns true, the message is handled silently below. When it returns
        // false, the message falls through to the display branch.
        val isMissingFields = notificationHelper.hasNoTitleOrBody(data)
        // Types handled here are processed in the background without showing a notification.
        val isHandled =
            when (notificationType) {
                "newReaction" ->
                    if (!isMissingFields) {
                        false
                    } else {
                        // The task receives the service itself plus the raw payload, and it is
                        // invoked as a function.
                        this.launch(coroutineContext) {
                            SilentReactionUpdate(this@NotificationMessagingService, data)()
                        }
                        true
                    }
                "videoCall" ->
                    if (!isMissingFields) {
                        false
                    } else {
                        this.launch(coroutineContext) { SilentNewMessageCheck(this@NotificationMessagingService, data)() }
                        true
                    }
                "updatedMessage" -> {
                    // Updated messages never produce a visible notification, even when they carry
                    // a title and body.
                    this.launch(coroutineContext) { SilentMessageUpdate(this@NotificationMessagingService, data)() }
                    true
                }
                "updatedMetadata" -> {
                    // The broadcast and the cancel of notification 6000 happen synchronously. The
                    // ringtone stop and the message update then start as two separate coroutines
                    // on the default dispatcher, so neither is ordered against the other.
                    sendBroadcast(Intent("reject_accepted"))
                    this.notificationManager.cancel(6000)
                    this.launch(coroutineContext) { StopRingtoneContinuation(this@NotificationMessagingService)() }
                    this.launch(coroutineContext) { SilentNewMessageUpdate(this@NotificationMessagingService, data)() }
                    true
                }
                "publication" ->
                    if (!isMissingFields) {
                        false
                    } else {
                        this.launch(coroutineContext) { SilentRefreshCheck(this@NotificationMessagingService)() }
                        true
                    }
                "currencyReceived" -> {
                    // Both currency events only reset the wallet state and never notify the user.
                    this.currencyManager.resetState()
                    true
                }
                "currencyTransferReceived" -> {
                    this.currencyManager.resetState()
                    true
                }
                "companionFollowed" -> {
                    val broadcastIntent = Intent("new-companion-followed-broadcast")
                    sendBroadcast(broadcastIntent)
                    true
                }
                "notifyChangeInKidPathFollowPermission" -> {
                    // String?.toBoolean() is true only for "true" in any letter case. A missing
                    // key gives null, which becomes false, and so does a value such as "1".
                    val canKidFollowPath = data["canKidFollowPath"]
                    val broadcastIntent =
                        Intent("follow-path-permission-broadcast").apply {
                            putExtra("follow-path-permission-extra", canKidFollowPath.toBoolean())
                        }
                    sendBroadcast(broadcastIntent)
                    true
                }
                else -> false
            }
        // Any type the silent branch claimed stops here. Every other message, including unknown
        // types, continues to the display branch.
        if (isHandled) {
            return
        }

        val displayTitle = title
        val displayBody = body
        val type = notificationType
        // All three fields must be present. A message missing any of them, or one whose type
        // matches none of the branches below, is dropped without any effect.
        if (displayTitle != null && displayBody != null && type != null) {
            when (type) {
                "newContact" -> {
                    val contacts =
                        try {
                            // Any parse failure, including a missing or malformed "contacts"
                            // entry, is caught below and becomes an empty list.
                            val jsonArray = JSONArray(data["contacts"])
                            (0 until jsonArray.length())
                                .mapNotNull { index ->
                                    val jsonObject = jsonArray.optJSONObject(index)
                                    // The `as? Int` casts drop entries whose ids were parsed as
                                    // another type, such as a string or a long. An entry lacking
                                    // either id is skipped as well.
                                    val userId = jsonObject?.opt("userID") as? Int
                                    val conversationId = jsonObject?.opt("conversationID") as? Int
                                    val contact =
                                        run {
                                            if (userId != null && conversationId != null) {
                                                NewContact(userId, conversationId)
                                            } else {
                                                null
                                            }
                                        }
                                    contact
                                }
                        } catch (e: Exception) {
                            emptyList()
                        }
                    // For example, [{userID:7,conversationID:3},{userID:7,conversationID:4}]
                    // reduces to [7], which yields one contact notification. An empty list or two
                    // different users instead falls back to the generic conversations
                    // notification.
                    val userIds = contacts.map { it.userId }.distinct()
                    if (userIds.size != 1) {
                        showConversationsNotification(displayTitle, displayBody)
                    } else {
                        this.launch(coroutineContext) { ContactNotification(this@NotificationMessagingService, displayTitle, displayBody, userIds.toMutableList())() }
                    }
                    // The conversations refresh runs for every newContact message, whichever
                    // notification was chosen.
                    this.launch(coroutineContext) {
                        withContext(dispatcherConfig.defaultDispatcher) { ConversationsRefresh(this@NotificationMessagingService)() }
                    }
                }
                "newMessage" -> {
                    // The notification is shown synchronously, and only the conversation update is
                    // deferred to a coroutine.
                    notificationHelper.showMessageNotification(displayTitle, displayBody, data)
                    this.launch(coroutineContext) {
                        conversationUpdater.updateConversations(
                            data,
                            true,
                            NotificationEventType.NEW_MESSAGE,
                        )
                    }
                }
                "newReaction" -> {
                    notificationHelper.showMessageNotification(displayTitle, displayBody, data)
                    this.launch(coroutineContext) {
                        conversationUpdater.updateConversations(
                            data,
                            true,
                            NotificationEventType.NEW_REACTION,
                        )
                    }
                }
                "newContactInvitation" -> {
                    this.launch(coroutineContext) { ContactInvitationNotification(this@NotificationMessagingService, displayTitle, displayBody)() }
                }
                "videoCall" -> {
                    // This is reached only when the helper's check returned false above. Otherwise
                    // the same type was already handled silently.
                    notificationHelper.showIncomingVideoCallNotification(data)
                }
                "newVeldeLixInvitation" -> {
                    this.launch(coroutineContext) {
                        VeldeLixInvitationNotification(this@NotificationMessagingService, displayBody)()
                    }
                }
                "companionFollowRequest" -> {
                    this.launch(coroutineContext) {
                        ShowFollowPathRequestContinuation(this@NotificationMessagingService, displayTitle, displayBody)()
                    }
                }
                "approveContactInvitation" -> {
                    this.launch(coroutineContext) {
                        ApproveContactInvitationNotification(this@NotificationMessagingService, displayTitle, displayBody)()
                    }
                }
                "publication" -> {
                    // getValue throws NoSuchElementException when a key is absent. So companionID,
                    // companionName, companionThumbnailUrl, showOptions and showTray are required,
                    // and a missing one aborts the handler before the publications update is
                    // launched.
                    val companionId = data.getValue("companionID")
                    // The id's hash is recorded in the selection state before the comparison. When
                    // it equals pendingIndex, no notification is shown, but the publications
                    // update below still runs.
                    companionState.selectedIds.add(companionId.hashCode())
                    if (companionState.pendingIndex != companionId.hashCode()) {
                        val companionName = data.getValue("companionName")
                        val thumbnailUrl = AppUtils.cdnUrl(data.getValue("companionThumbnailUrl"))
                        val showOptions = data.getValue("showOptions").toBoolean()
                        val showTray = data.getValue("showTray").toBoolean()
                        // The optional background images default to empty strings, while the
                        // header colours default to null.
                        val backgroundImageUrl = if (data.containsKey("backgroundImageUrl")) data.getValue("backgroundImageUrl") else ""
                        val tabletBackgroundImageUrl =
                            if (data.containsKey("backgroundTabletImageUrl")) data.getValue("backgroundTabletImageUrl") else ""
                        val textColorHex = if (data.containsKey("headerTextColor")) data.getValue("headerTextColor") else null
                        val iconColorHex = if (data.containsKey("headerColor")) data.getValue("headerColor") else null
                        val args =
                            CompanionArgs(
                                companionId = companionId,
                                companionName = companionName,
                                companionAvatar = thumbnailUrl,
                                showTray = showTray,
                                showOptions = showOptions,
                                backgroundImageUrl = Pair(backgroundImageUrl, tabletBackgroundImageUrl),
                                toolbarColor = iconColorHex,
                                toolbarTextColor = textColorHex,
                            )
                        // The deep link opens MainActivity on the companion screen of the nav_conv
                        // graph, with the companion arguments packed into its bundle.
                        val pendingIntent =
                            NavDeepLinkBuilder(this)
                                .setComponentName(MainActivity::class.java)
                                .setGraph(R.navigation.nav_conv)
                                .setDestination(R.id.companionFragment)
                                .setArguments(CompanionFragmentArgs(args).toBundle())
                                .createPendingIntent()
                        // Unlike showNotification, which uses one channel name as both id and
                        // label, this passes a channel id from channelName(1, …) and a separate
                        // label from a string resource.
                        val channelId = channelName(1, resources)
                        val channelName = resources.getString(R.string.new_message_notification_channel)
                        notificationHelper.showNotification(displayTitle, displayBody, pendingIntent, 0, channelId, channelName)
                    }
                    this.launch(coroutineContext) {
                        withContext(dispatcherConfig.defaultDispatcher) {
                            UpdatePublicationsContinuation(this@NotificationMessagingService)()
                        }
                    }
                }
                "currencyRequest" -> {
                    // The wallet cache is cleared before the notification is posted, so the
                    // requests screen it opens can start from fresh data.
                    this.currencyManager.clearCache()
                    val pendingIntent =
                        NavDeepLinkBuilder(this)
                            .setComponentName(MainActivity::class.java)
                            .setGraph(R.navigation.nav_conv)
                            .setDestination(R.id.currencyRequests)
                            .createPendingIntent()
                    showNotification(displayTitle, displayBody, pendingIntent, 9)
                }
            }
        }
    }

    /**
     * Registration of the refreshed token runs in the background, and onNewToken returns at once.
     */
    override fun onNewToken(token: String) {
        this.launch(coroutineContext) {
            tokenRegistrar.addDevice(token)
        }
    }

    /**
     * Used for newContact messages that do not resolve to exactly one user. It opens the
     * conversations list through a deep link.
     */
    fun showConversationsNotification(
        title: String,
        body: String,
    ) {
        val pendingIntent =
            NavDeepLinkBuilder(this)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.nav_conv)
                .setDestination(R.id.conversationsFragment)
                .createPendingIntent()
        showNotification(title, body, pendingIntent, 5)
    }

    /**
     * Request code 0 combined with FLAG_UPDATE_CURRENT makes every call reuse the same
     * PendingIntent, with its extras replaced.
     */
    fun showMainActivityNotification(
        title: String,
        body: String,
    ) {
        showNotification(
            title = title,
            body = body,
            pendingIntent =
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            index = 5,
        )
    }

    /**
     * The index selects the channel through channelName. The helper then returns an existing
     * channel id for that name or creates one, and that id is passed both to the builder and to
     * setChannelId.
     */
    fun showNotification(
        title: String,
        body: String,
        pendingIntent: PendingIntent,
        index: Int,
    ) {
        val accentColor = ContextCompat.getColor(this, R.color.purple)
        // A random UUID's hash gives each notification its own id, so a new post normally adds to
        // the tray instead of replacing an earlier entry.
        val notificationId = UUID.randomUUID().toString().hashCode()
        val actualChannelName = channelName(index, resources)
        val ensuredChannelId = notificationHelper.getOrCreateChannelId(actualChannelName, actualChannelName, 3, true)
        val priority = NotificationCompat.PRIORITY_DEFAULT
        val notification =
            NotificationCompat.Builder(this, ensuredChannelId)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setChannelId(ensuredChannelId)
                .setSmallIcon(R.drawable.ic_notification_96dp)
                .setColor(accentColor)
                .setPriority(priority)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .build()
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Holds one successfully parsed entry of a newContact payload. Only userId is read afterwards,
     * to count the distinct users.
     */
    private data class NewContact(
        val userId: Int,
        val conversationId: Int,
    )
}
