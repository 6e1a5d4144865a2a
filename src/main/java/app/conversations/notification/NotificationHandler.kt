/*
 * Turns push payloads into Android notifications for chat messages and incoming video calls, and
 * manages the channels those notifications post to. A caller first maps a payload type through
 * dispatchNotificationType, then shows a message with showMessageNotification or a call with
 * showIncomingVideoCallNotification. Both paths make sure their channel exists through
 * ensureChannelFor and getOrCreateChannelId, then build with buildNotificationBuilder and post
 * through the lazily created NotificationManagerCompat. Call work runs in the handler's own
 * coroutine scope on the IO dispatcher. The call notification always uses one fixed id, so a later
 * metadata update can cancel the ringing call shown earlier.
 */
package app.conversations.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.IntDef
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import app.chat.ChatFragmentArgs
import app.globalcontext2.GlobalContextSource
import app.selection.SelectionState
import storage2.SharedPrefsInteractor
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.videocall2.VideoCallMetaParser
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.Resource
import app.storage.prefs.NotificationEventType
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.toModel
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.video_calls.service.TelveroCallServiceBroadcastReceiver
import com.telvero.android.video_calls.ui.TelveroCallActivity
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import videocall.RingTonePlayer
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope itself, so every launch in this class runs under the scope's
 * SupervisorJob, and a failing launched job does not cancel its siblings.
 */
class NotificationHandler(
    internal val context: Application,
    private val notificationState: SelectionState,
    private val videoCallFeature: GlobalContextSource,
    private val sharedValues: SharedPrefsInteractor,
    private val metaParser: VideoCallMetaParser,
    internal val ringTonePlayer: RingTonePlayer,
    private val accountRepository: GetCurrentAccountInteractor,
    dispatchers: DispatcherHolder,
    private val logger: CallEventHandler
): CoroutineScope {

    /**
     * Launched work runs on the IO dispatcher, which is where the call path's preference and
     * account reads happen.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatchers.ioDispatcher

    /**
     * Created on first use, so constructing the handler does not touch the notification service;
     * it is read only through getNotificationManager.
     */
    private val notificationManager = lazy {
        NotificationManagerCompat.from(this.context)
    }

    /**
     * Android vibration pattern in milliseconds: the first value is the delay before vibrating,
     * then values alternate between on and off, which gives two one-second buzzes. Every channel
     * created here and the call builder use it.
     */
    private val vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)

    /**
     * Returns channelId either way, and creates a channel first only when no existing channel has
     * that id, so repeated calls never recreate a channel and keep the settings it was first made
     * with. Below API 26 createNotificationChannel creates nothing, so the id is simply echoed
     * back.
     */
    internal fun getOrCreateChannelId(
        channelId: String, channelName: String, importance: Int, sound: Boolean = true
    ): String {
       return getNotificationManager().notificationChannelsCompat.find {
            it.id == channelId
        }?.id ?: channelId.also {
           createNotificationChannel(
               channelId, channelName, importance, sound
           )
       }
    }


    /**
     * Maps a push type to a fixed tuple of three flags and an event type, which is passed to
     * callback; the caller decides what the flags mean. For example, "videoCall" with
     * isVideoCallOngoing true gives (false, true, true, NEW_MESSAGE), and with false it gives the
     * same result as a null or unknown type: (false, false, true, null).
     */
    internal fun dispatchNotificationType(
        notificationType: String?,
        isVideoCallOngoing: Boolean,
        callback: (
            Boolean,
            Boolean,
            Boolean,
            NotificationEventType?
        ) -> Unit
    ) {
        when (notificationType) {
            "updatedMetadata" -> {
                // "updatedMetadata" ends the ringing call. It broadcasts "reject_accepted",
                // removes the call notification by its fixed id, and stops the ringtone in a
                // launched coroutine before reporting to the callback.
                context.sendBroadcast(
                    Intent("reject_accepted")
                )
                getNotificationManager().cancel(NOTIFICATION_ID)
                launch(coroutineContext) {
                    stopRingtone()
                }
                callback(true, true, true, NotificationEventType.NEW_MESSAGE)
            }
            "videoCall" -> {
                if (isVideoCallOngoing) callback(
                    false, true, true, NotificationEventType.NEW_MESSAGE
                )
                else callback(false, false, true, null)
            }
            "newMessage" -> {
                callback(false, true, true, NotificationEventType.NEW_MESSAGE)
            }
            "updatedMessage" -> {
                // This is the only branch whose third flag is false.
                callback(true, true, false, NotificationEventType.UPDATE_MESSAGE)
            }
            else -> {
                callback(false, false, true, null)
            }
        }
    }

    /**
     * Channels exist only from API 26, so older devices skip this method and rely on the builder's
     * priority and defaults instead. Any importance other than the three Importance constants
     * throws. Every channel made here vibrates with vibrationPattern; passing sound as false
     * strips the channel's sound, as the call channel does, because its ringtone is played
     * separately.
     */
    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
        importance: Int,
        sound: Boolean = true
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val kotlinXImportance = when (importance) {
               Importance.LOW -> NotificationManager.IMPORTANCE_LOW
               Importance.DEFAULT -> NotificationManager.IMPORTANCE_DEFAULT
               Importance.HIGH -> NotificationManager.IMPORTANCE_HIGH
                else -> throw NoWhenBranchMatchedException()
            }
            val channel = NotificationChannel(channelId, channelName, kotlinXImportance)
            channel.enableVibration(true)
            channel.importance
            channel.vibrationPattern = vibrationPattern
            if (!sound) {
                channel.setSound(null, null)
            }
            getNotificationManager().createNotificationChannel(channel)

            logDebug("notification channel created: id $channelId")
        }
    }

    /**
     * Builds a NotificationCompat.Builder from the required content and applies each optional
     * field only when it is non-null. channelKey and subTextKey both pass through getChannelName,
     * and when subTextKey is given, its id replaces the channel taken from channelKey. ongoing
     * starts as false and changes only when a non-null value is passed. tickerText is applied as
     * the notification category.
     */
    private fun buildNotificationBuilder(
        channelKey: String,
        title: String,
        body: String,
        subTextKey: String? = null,
        icon: Int,
        color: Int? = null,
        priority: Int,
        tickerText: String? = null,
        contentIntent: PendingIntent,
        deleteIntent: PendingIntent? = null,
        fullScreenIntent: PendingIntent? = null,
        autoCancel: Boolean = true,
        ongoing: Boolean? = null,
        defaults: Int? = null,
        vibratePattern: LongArray? = null,
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(
            context, getChannelName(channelKey)
        )
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setSmallIcon(icon)
        builder.setPriority(priority)
        builder.setAutoCancel(autoCancel)
        builder.setOngoing(false)

        // Worked example from showNotification: channelKey "New message" first yields the
        // localized message channel name. Then subTextKey "NEW_MESSAGE" maps to itself, so the
        // notification lands on channel "NEW_MESSAGE".
        if (subTextKey != null) builder.setChannelId(getChannelName(subTextKey))
        if (color != null) builder.setColor(color)
        if (tickerText != null) builder.setCategory(tickerText)
        builder.setContentIntent(contentIntent)
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent)
        }
        if (fullScreenIntent != null) {
            builder.setFullScreenIntent(fullScreenIntent, true)
        }
        if (ongoing != null) builder.setOngoing(ongoing)
        // A non-null defaults value replaces the vibrate-plus-lights fallback instead of adding to
        // it. showNotification passes DEFAULT_SOUND alone, so before API 26, where channel
        // settings do not apply, its notifications get no default vibration or lights.
        builder.setDefaults(defaults ?: (NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS))
        if (vibratePattern != null) {
            builder.setVibrate(vibratePattern)
        }
        return builder
    }

    /**
     * Resolves a key to the channel id used when posting. The call key and the legacy message key
     * become localized strings, "NEW_MESSAGE" stays unchanged, and any other key maps to the
     * generic other-channel string.
     */
    private fun getChannelName(channelKey: String): String {
        return when (channelKey) {
            CHANNEL_KEY_INCOMING_CALL -> context.resources.getString(R.string.incoming_call_channel)
            CHANNEL_KEY_MESSAGE -> context.resources.getString(
                R.string.new_message_notification_channel
            )
            CHANNEL_KEY_NEW_MESSAGE -> CHANNEL_KEY_NEW_MESSAGE
            else -> context.resources.getString(R.string.other_notification_channel)
        }
    }

    private fun getNotificationManager() = notificationManager.value

    /**
     * Returns the id to post to. For "NEW_MESSAGE" with a legacy channel present, the keyed
     * channel is created directly; this happens only once, because the legacy channel is gone
     * after the delete. Every other key goes to getOrCreateChannelId with the id also used as the
     * visible name, so channelName is ignored on that path.
     */
    private fun ensureChannelFor(
        channelId: String,
        channelName: String,
        importance: Int,
        sound: Boolean = true
    ): String {
        return if (channelId == CHANNEL_KEY_NEW_MESSAGE) {
            // an older channel registered under the display name is replaced by the keyed one
            val channel = getNotificationManager().notificationChannelsCompat.find {
                it.id == CHANNEL_KEY_MESSAGE
            }
            if (channel != null) {
                channelId.also {
                    getNotificationManager().deleteNotificationChannel(channel.id)
                    createNotificationChannel(
                        channelId, channelName, importance, sound
                    )
                }
            } else getOrCreateChannelId(channelId, channelName, importance, sound)
        } else getOrCreateChannelId(channelId, channelId, importance, sound)
    }

    /**
     * Sends every debug line to logger under the single tag NOTIFICATION_HANDLER.
     */
    private fun logDebug(message: String) {
        logger.onEvent("NOTIFICATION_HANDLER", message)
    }

    /**
     * Returns true when either key is missing or maps to an empty string; a whitespace-only value
     * counts as present.
     */
    fun hasNoTitleOrBody(data: Map<String, String>): Boolean {
        return data["title"].isNullOrEmpty() || data["body"].isNullOrEmpty()
    }

    /**
     * Posts a plain notification once its channel exists. The default id hashes a fresh random
     * UUID, so each call normally gets a new id and does not replace an earlier notification;
     * passing a fixed id makes repeats replace one another. importance sets both the channel
     * importance and the matching builder priority for pre-O devices, and any other value throws.
     * key chooses the channel through ensureChannelFor, while channelName goes to the builder as
     * channelKey.
     */
    internal fun showNotification(
        title: String,
        body: String,
        intent: PendingIntent,
        notificationId: Int = UUID.randomUUID().toString().hashCode(),
        key: String,
        channelName: String,
        importance: Int = Importance.HIGH,
        icon: Int = R.drawable.ic_notification_96dp,
        color: Int = ContextCompat.getColor(context, R.color.purple),
        autoCancel: Boolean = true
    ) {
        val channelId = ensureChannelFor(
            key, channelName, importance, true
        )
        val priority = when (importance) {
            Importance.LOW -> NotificationCompat.PRIORITY_LOW
            Importance.DEFAULT -> NotificationCompat.PRIORITY_DEFAULT
            Importance.HIGH -> NotificationCompat.PRIORITY_HIGH
            else -> throw NoWhenBranchMatchedException()
        }
        val notification = buildNotificationBuilder(
            channelKey = channelName,
            title = title,
            body = body,
            subTextKey = channelId,
            icon = icon,
            color = color,
            priority = priority,
            tickerText = null,
            contentIntent = intent,
            deleteIntent = null,
            fullScreenIntent = null,
            autoCancel = autoCancel,
            ongoing = false,
            defaults = NotificationCompat.DEFAULT_SOUND,
            vibratePattern = null
        ).build()
        val id = notificationId
        getNotificationManager().notify(id, notification)
        logDebug("regular notification shown: $notificationId")
    }

    /**
     * Runs asynchronously in the handler scope and returns with only a debug log in four cases:
     * the video call feature is unavailable, the user is already in a call, a required id is
     * absent, or the call comes from the current user. Otherwise it derives the ringtone, title
     * and body from the optional metadata, then builds full-screen, answer and decline intents. It
     * posts the notification under the fixed id and starts the ringtone.
     */
    internal fun showIncomingVideoCallNotification(data: Map<String, String>) {
        launch(coroutineContext) outer@{
            val resource = videoCallFeature.observeGlobalContext()
            if (resource !is Resource.Success) {
                logDebug("video call feature NOT enabled: $resource")
                return@outer
            }
            logDebug("video call feature enabled")
            val isOngoingCall = sharedValues.getValueFromPrefs(
                sharedValue = SharedValueType.TYPE_BOOLEAN,
                sender = ONGOING_VIDEO_CALL
            )
            if ((isOngoingCall as SharedValue.SharedBooleanValue).value) {
                logDebug("video call current user in ongoing call")
                return@outer
            }
            // A failed account lookup leaves currentUserId null, so the self-call check below
            // cannot match and the call goes ahead.
            val currentUserId = when (val account = accountRepository.getCurrentAccount(false)) {
                is Resource.Success -> account.data.id
                else -> null
            }
            // userID is parsed here, while the conversation and message ids are parsed later, just
            // before the args are built; metadata is optional.
            val userId = data["userID"]?.toInt()
            val conversationId = data["conversationID"]
            val messageId = data["messageID"]
            val metadata = data["metadata"]
            // Example: a push with userID 7 while the current account id is 7 is treated as the
            // user's own call and dropped.
            if (userId == null || conversationId == null ||
                messageId == null || currentUserId == userId) {
                logDebug(
                    "video call data incomplete / userId: $userId, conversationId $conversationId" +
                            ", messageId: $messageId, currentUserId: $currentUserId"
                )
                return@outer
            }
            // LIMITED calls ring with the blip tone and UNLIMITED calls keep the default tone. Any
            // parse exception is swallowed, which leaves the default tone in place.
            var notificationRingTone = R.raw.default_video_call_ringtone
            if (metadata != null) {
                try {
                    val videoCallMessageMeta = metaParser.parseVideoCallMeta(metadata)
                    val videoCallMessageType = videoCallMessageMeta?.toModel()
                    if (videoCallMessageType != null) {
                        when (videoCallMessageType.type) {
                            VideoCallMessage.Type.LIMITED -> {
                                notificationRingTone = R.raw.blip_ring_tone
                            }
                            VideoCallMessage.Type.UNLIMITED -> Unit
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                } catch (ignored: Exception) { }
            }
            // Builds an android.resource URI from the package name and the raw resource id; the
            // call screen and playRingtone both receive it.
            val callSoundUri = Uri.parse(
                "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}" +
                        "/$notificationRingTone"
            )
            // Metadata is parsed again for the title and the body. Each falls back to the generic
            // video call text when metadata is absent, cannot be parsed or yields no model.
            val title = if (metadata == null) {
                context.resources.getString(R.string.incoming_video_call_title)
            } else try {
                val videoCallMessageMeta = metaParser.parseVideoCallMeta(metadata)
                val videoCallMessageType = videoCallMessageMeta?.toModel()
                if (videoCallMessageType == null) {
                    context.resources.getString(R.string.incoming_video_call_title)
                } else {
                    when (videoCallMessageType.type) {
                        VideoCallMessage.Type.LIMITED -> {
                            context.resources.getString(R.string.incoming_blip_call_title)
                        }
                        VideoCallMessage.Type.UNLIMITED -> {
                            context.resources.getString(R.string.incoming_video_call_title)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } catch (e: Exception) {
                context.resources.getString(R.string.incoming_video_call_title)
            }
            val body = if (metadata == null) {
                context.resources.getString(R.string.incoming_video_call_body_default)
            } else try {
                val videoCallMessageMeta = metaParser.parseVideoCallMeta(metadata)
                val videoCallMessageType = videoCallMessageMeta?.toModel()
                // The caller's name comes from the call's metadata, else from the push's title.
                val callerName = videoCallMessageType?.callerDetails?.firstName ?: data["title"]
                // The body needs a caller name; with neither a first name nor a push title, the
                // default body is used.
                if (videoCallMessageType == null || callerName == null) {
                    context.resources.getString(R.string.incoming_video_call_body_default)
                } else {
                    when (videoCallMessageType.type) {
                        VideoCallMessage.Type.LIMITED -> {
                            context.resources.getString(
                                R.string.incoming_blip_call_body,
                                callerName
                            )
                        }
                        VideoCallMessage.Type.UNLIMITED -> {
                            context.resources.getString(R.string.incoming_video_call_body, callerName)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } catch (e: Exception) {
                context.resources.getString(R.string.incoming_video_call_body_default)
            }
            // With a fixed id, a newer incoming call replaces the previous one, and the
            // updatedMetadata branch can cancel it without knowing the message.
            val notificationId = NOTIFICATION_ID
            val conversationIdInt = conversationId.toInt()
            val messageIdInt = messageId.toInt()
            // Each notification gets a new callUUID, even when the same message is pushed twice.
            val videoCallArgs = VideoCallArgs(
                userId = userId,
                conversationId = conversationIdInt,
                messageId = messageIdInt,
                ringtoneUri = callSoundUri,
                metadata = metadata,
                isIncoming = true,
                callUUID = UUID.randomUUID().toString()
            )
            logDebug("video call notification args: $videoCallArgs")
            // Request codes 0 and 1 keep these two activity PendingIntents apart. They differ only
            // in extras, which Intent matching ignores, so with a shared code FLAG_CANCEL_CURRENT
            // would cancel the first one.
            val fullScreenIntent = createCallPendingIntent(videoCallArgs, 0, callSoundUri)
            val answerIntent = createCallPendingIntent(videoCallArgs, 1, callSoundUri, true)
            // Decline goes to the broadcast receiver with action "reject". Because it is also the
            // delete intent, it runs when the user clears the notification as well.
            val declineIntent = Intent(context, TelveroCallServiceBroadcastReceiver::class.java)
            declineIntent.action = "reject"
            declineIntent.putExtra("extra-video-call-args", videoCallArgs)
            val declinePendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                declineIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }
            )
            // Makes sure the call channel exists, with both id and name set to the localized
            // incoming call string. The channel has no sound because playRingtone plays the tone.
            // The builder below resolves the same id from CHANNEL_KEY_INCOMING_CALL.
            ensureChannelFor(
                getChannelName(CHANNEL_KEY_INCOMING_CALL),
                getChannelName(CHANNEL_KEY_INCOMING_CALL),
                Importance.HIGH,
                false
            )
            val builder: NotificationCompat.Builder = buildNotificationBuilder(
                channelKey = CHANNEL_KEY_INCOMING_CALL,
                title = title,
                body = body,
                subTextKey = CHANNEL_KEY_INCOMING_CALL,
                icon = R.drawable.ic_notification_96dp,
                color = null,
                contentIntent = fullScreenIntent,
                deleteIntent = declinePendingIntent,
                fullScreenIntent = fullScreenIntent,
                autoCancel = true,
                ongoing = null,
                defaults = null,
                priority = NotificationCompat.PRIORITY_HIGH,
                tickerText = "call",
                vibratePattern = vibrationPattern
            )
            // Below API 24, answer and ignore are standard actions. From API 24 they are buttons
            // in a custom layout wrapped by the system's decorated style.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val pickUpText = context.resources.getString(
                    R.string.incoming_video_pick_up_btn_text
                )
                builder.addAction(
                    0,
                    pickUpText,
                    answerIntent
                )
                val ignoreText = context.resources.getString(
                    R.string.incoming_video_ignore_btn_text
                )
                builder.addAction(
                    0,
                    ignoreText,
                    declinePendingIntent
                )
            } else {
                val customView = RemoteViews(
                    context.packageName, R.layout.video_call_notification
                )
                customView.setTextViewText(R.id.txtTitle, title)
                customView.setTextViewText(R.id.txtDescription, body)
                customView.setOnClickPendingIntent(R.id.btnAnswer, answerIntent)
                customView.setOnClickPendingIntent(R.id.btnDecline, declinePendingIntent)
                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                builder.setCustomContentView(customView)
            }
            val notification = builder.build()
            getNotificationManager().cancel(notificationId)
            getNotificationManager().notify(notificationId, notification)
            logDebug("video call notification shown: $messageId")
            // Launched with the handler's own context, so the ringtone job's parent is the scope's
            // SupervisorJob rather than this coroutine, and it keeps running after this block
            // ends.
            this@NotificationHandler.launch(this@NotificationHandler.coroutineContext) {
                playRingtone(callSoundUri)
            }
        }
    }

   /**
    * Opens the call activity with three extras: the call args, whether the call was accepted from
    * the notification, and the ringtone URI. The answer button passes isAccepted as true, while
    * the full-screen and content taps pass false.
    */
   private fun createCallPendingIntent(
        args: VideoCallArgs,
        requestCode: Int,
        callSoundUri: Uri,
        isAccepted: Boolean = false): PendingIntent {
        val intent = Intent(context, TelveroCallActivity::class.java)
        intent.putExtra("extra-video-call-args", args)
        intent.putExtra("extra-video-call-accepted-key", isAccepted)
        intent.putExtra("sound_uri_key", callSoundUri)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
        )
    }

    /**
     * Records the conversation in notificationState, then posts a chat notification that
     * deep-links to the chat destination of the conversations nav graph. conversationID and
     * messageID must be present and numeric, because getValue and toInt throw otherwise. When
     * pendingIndex equals this conversation, items is left unchanged and no notification is shown,
     * although the id has already been added to selectedIds.
     */
    internal fun showMessageNotification(
        title: String,
        body: String,
        data: Map<String, String>
    ): Unit {
        val conversationId = data.getValue("conversationID").toInt()
        val messageId = data.getValue("messageID").toInt()
        notificationState.selectedIds.add(conversationId)
        if (notificationState.pendingIndex == conversationId) {
            return
        }
        // The newest message id goes to the front of items.
        notificationState.items.add(
            index = 0, element = (messageId.toInt())
        )
        val chatArgs = ConversationArgs.ChatArgs(conversationId)
        logDebug("notification args: $chatArgs")
        val notificationIntent = NavDeepLinkBuilder(context)
        notificationIntent.setComponentName(ComponentName(context, "com.telvero.android.conversations.ConversationsActivity"))
        notificationIntent.setGraph(R.navigation.nav_conv)
        notificationIntent.setDestination(R.id.chat)
        notificationIntent.setArguments(ChatFragmentArgs(chatArgs).toBundle())
        // messageId doubles as the notification id, so each message gets its own notification and
        // a repeat of the same message replaces it. The key NEW_MESSAGE chooses the channel, and
        // CHANNEL_KEY_MESSAGE becomes the builder's channelKey.
        showNotification(
            title,
            body,
            notificationIntent.createPendingIntent(),
            messageId,
            CHANNEL_KEY_NEW_MESSAGE,
            CHANNEL_KEY_MESSAGE
        )
    }

    /**
     * IntDef lets lint flag any int other than LOW, DEFAULT or HIGH where Importance annotates a
     * value; at run time both importance mappings throw on other values. BINARY retention keeps
     * the annotation in class files but hides it from reflection.
     */
    @Retention(AnnotationRetention.BINARY)
    @IntDef(
        Importance.LOW,
        Importance.DEFAULT,
        Importance.HIGH
    )
    annotation class Importance{

        companion object {
            const val LOW: Int = 0x01
            const val DEFAULT: Int = 0x02
            const val HIGH: Int = 0x03
        }
    }

    companion object {
        /**
         * Shared by the call notification and the cancel in dispatchNotificationType.
         */
        private const val NOTIFICATION_ID = 6000
        private const val CHANNEL_KEY_NEW_MESSAGE = "NEW_MESSAGE"
        /**
         * Legacy channel id that ensureChannelFor deletes when migrating to "NEW_MESSAGE".
         */
        private const val CHANNEL_KEY_MESSAGE = "New message"
        private const val CHANNEL_KEY_INCOMING_CALL = "Incoming Call"
        /**
         * Preference key read before ringing to detect an ongoing call.
         */
        private const val ONGOING_VIDEO_CALL = "ongoing_video_call"
    }
}
