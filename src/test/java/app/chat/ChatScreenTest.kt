package app.chat

import app.companion.AppTest
import app.presence.PresenceState
import app.companion.AppUnderTest
import `in`.RecordingResult
import android.os.Looper
import com.telvero.android.conversations.service.SendMessageService
import com.hivemq.client.mqtt.MqttClient
import socket.SocketClient
import android.app.NotificationManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.telvero.android.notifications.NotificationMessagingService
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.stringPreferencesKey
import app.post
import app.preferences.PreferencesHolder
import app.repository.api.WallpaperDataSource
import app.dialogs.BottomDialogFragment
import chat.ChatItemViewAttributes
import chat.ReactionAction
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.ui_components.widgets.TelveroEditText
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.domain.reaction.model.ReactionOption
import com.telvero.android.domain.stickers.model.StickerPackSticker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navargs.ReportTarget
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.startup.InitializationProvider
import app.auth2.AuthRepository
import app.parentAndKid
import app.content.model.ContentItem
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.conversations.widgets.composer.games.GamesView
import com.telvero.android.navigation.GameArgs
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.PlayerState
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.launch
import navargs.PhotoResult
import conversations.MessageRetrySheet
import navargs.PhotoViewerArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat screen as the app opens it (TelveroApp's modules, nav_conv's chat destination with a
 * "conversation" argument) against the backend stand-in: the resolved conversation id reaches the
 * screen's per-chat steps, a tapped photo opens the photo viewer, a failed message the retry sheet,
 * and an audio row leaving the screen while it plays hands its file id to the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ChatScreenTest : AppTest() {

    companion object {
        /** One parent, kid and conversation for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }

        /** The id of the list destination a chat is opened from. */
        private const val LIST = 1

        /** A second kid of the family, for group conversations. */
        private val secondKid by lazy {
            (stub.post("kids", family.parent, mapOf("firstName" to "Max", "lastName" to "Lee", "pin" to 5678, "birthMonth" to 4))["id"] as Number).toInt()
        }

        /** The app makes its MQTT client when it first comes to the foreground: its broker is set before. */
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheBroker() {
            AppUnderTest.broker?.let { System.setProperty("telvero.mqtt", it) }
        }

        @JvmStatic
        @AfterClass
        fun clearTheBroker() {
            System.clearProperty("telvero.mqtt")
        }

        /** A new group conversation of the parent and both kids. */
        private fun group(): Int =
            (stub.post("conversations", family.parent, mapOf("userIDs" to listOf(family.kidId, secondKid)))["id"] as Number).toInt()
    }

    private lateinit var activity: FragmentActivity
    private lateinit var host: NavHostFragment

    /** Signs the parent in as sign-in would and opens the chat screen on [conversation]. */
    private fun open(token: String, conversation: Int, args: ConversationArgs = ConversationArgs.ChatArgs(conversation), fromList: Boolean = false): ChatFragment {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, AuthToken.Type.ADULT)) }.apply { start(); join() }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Telvero)
        activity = controller.setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        if (fromList) {
            // Opened from a list screen, as the conversations list opens it.
            host.navController.graph = host.navController.createGraph(0, LIST) {
                fragment<androidx.fragment.app.Fragment>(LIST)
                fragment<ChatFragment>(R.id.chat)
            }
            host.navController.navigate(R.id.chat, bundleOf("conversation" to args))
        } else {
            // The chat opens the voice-note recorder as nav_conv has it.
            val graph = host.navController.createGraph(0, R.id.chat) {
                fragment<ChatFragment>(R.id.chat) { action(R.id.action_chat_to_chatRecordingFragment) { destinationId = R.id.chatRecordingFragment } }
                fragment<ChatRecordingFragment>(R.id.chatRecordingFragment)
            }
            host.navController.setGraph(graph, bundleOf("conversation" to args))
        }
        idle()
        return host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the chat screen did not get there")
    }

    @Test
    fun resolvedConversationStartsThePerChatSteps() {
        val screen = open(family.parent, family.conversation)

        waitFor { screen.chatId.takeIf { it == family.conversation } }
        // The tutorial checks start with the screen's arguments.
        val args = waitFor { runCatching { screen.callViewModel.args }.getOrNull() }
        assertEquals(family.conversation, (args as ConversationArgs.ChatArgs).id)
        // A chat the parent is still in shows its menu, not the delete button.
        assertTrue(waitFor { screen.viewModel.isInputEnabled.value })
        assertEquals(View.VISIBLE, screen.binding.chatBtnMenuOptions.visibility)
        assertEquals(View.GONE, screen.binding.chatBtnMenuDelete.visibility)
    }

    @Test
    fun photoOpensTheViewerAndFailedMessageTheRetrySheet() {
        val screen = open(family.parent, family.conversation)
        val photo = ChatItem.Photo(
            id = 5, rawTime = null, user = null, userImageUrl = null, isIncoming = true, time = "10:00",
            width = 300, height = 200, photoUrl = null, fullPhotoUrl = "https://cdn.example.test/p.jpg"
        )

        screen.messagesAdapter.onItemClick(photo)
        idle()
        val viewer = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.photoviewer.open", viewer.intent.action)
        // No local copy, so the uploaded photo is shown.
        assertEquals("https://cdn.example.test/p.jpg", viewer.intent.getParcelableExtra<PhotoViewerArgs>("extra-photo-viewer-args")!!.source)

        screen.messagesAdapter.onItemClick(photo.copy(isFailed = true))
        idle()
        assertTrue(host.childFragmentManager.fragments.any { it is MessageRetrySheet })
    }

    @Test
    fun photoRowShowsItsPicture() {
        val screen = open(family.parent, family.conversation)
        val file = java.io.File(activity.cacheDir, "row.jpg")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
        val photo = ChatItem.Photo(
            id = 6, rawTime = null, localFilePath = file.path, user = null, userImageUrl = null, isIncoming = false, time = "10:00",
            width = 64, height = 48, photoUrl = null, fullPhotoUrl = null
        )
        val recycler = screen.binding.chatRecycler
        val holder = screen.messagesAdapter.createViewHolder(recycler, viewtypes.Type.CHAT_PHOTO_RIGHT.ordinal) as chat.holders.PhotoItemViewHolder
        activity.addContentView(holder.itemView, android.view.ViewGroup.LayoutParams(300, 300))
        holder.bindPhoto(photo, null, null)

        // The loaded picture is put into the row's preview once the load ends.
        waitFor { holder.previewView.drawable }
        assertFalse(holder.loader.visibility == View.VISIBLE)
    }

    @Test
    fun incomingPublicationRowsOnARecycledOutgoingRowLoseTheRightSideBubble() {
        val screen = open(family.parent, family.conversation)
        fun text(isIncoming: Boolean) = com.telvero.android.domain.companions.model.PublicationItem.Text(
            id = 7, createdAt = "10:00", action = null, user = null, isIncoming = isIncoming, text = "hi", companionAvatar = "", initials = ""
        )
        val holder = screen.messagesAdapter.createViewHolder(screen.binding.chatRecycler, viewtypes.Type.CHAT_PUBLICATION_TEXT.ordinal) as app.publication.listeners.PublicationTextViewHolder
        holder.bind(text(false)) { _, _ -> false }
        holder.bind(text(true)) { _, _ -> false }
        assertNull(holder.binding.quaternaryView.background)

        fun audio(isIncoming: Boolean) = com.telvero.android.domain.companions.model.PublicationItem.Audio(
            id = 8, createdAt = "10:00", action = null, user = null, isIncoming = isIncoming, file = null, companionAvatar = "",
            audioDurationPosition = 0.0, audioPlayingState = PlayerState.PAUSED, initials = ""
        )
        val audioHolder = screen.messagesAdapter.createViewHolder(screen.binding.chatRecycler, viewtypes.Type.CHAT_PUBLICATION_AUDIO.ordinal) as app.publication.listeners.AudioViewHolder
        audioHolder.bind(audio(false), {}) { _, _ -> false }
        audioHolder.bind(audio(true), {}) { _, _ -> false }
        assertNull(audioHolder.binding.shareButton.background)
    }

    @Test
    fun playingAudioRowLeavingTheScreenHandsItsFileToThePlayer() {
        val screen = open(family.parent, family.conversation)
        val file = FileModel(41, 3, null, null, null, FileModel.Type.AUDIO, family.kidId)
        fun audio(id: Int, state: PlayerState) = ChatItem.Audio(
            id = id, rawTime = null, user = null, userImageUrl = null, isIncoming = true, time = "10:00",
            duration = 3, levels = emptyList(), file = file, audioDurationPosition = 0.0, audioPlayingState = state
        )
        val viewModel = screen.viewModel
        val handed = mutableListOf<Int>()
        viewModel.audioPlayingId.observeForever { handed += it }
        viewModel.messages.value = listOf(audio(1, PlayerState.PAUSED), audio(2, PlayerState.PLAYING))

        // A row without a position (already detached), a paused row and a row past the list hand nothing.
        screen.messagesAdapter.onAudioRecycled!!(-1)
        screen.messagesAdapter.onAudioRecycled!!(0)
        screen.messagesAdapter.onAudioRecycled!!(5)
        assertTrue(handed.isEmpty())
        screen.messagesAdapter.onAudioRecycled!!(1)
        assertEquals(listOf(41), handed)
    }

    @Test
    fun videoCallGoesOutAndOpensTheCallScreen() {
        val screen = open(family.parent, family.conversation)
        val viewModel = screen.viewModel
        // The other member is known once the conversation has loaded.
        waitFor { viewModel.conversationParticipant.value }
        val ringtone = Uri.parse("android.resource://com.telvero.android/1")

        viewModel.viewModelScope.launch { viewModel.initiateVideoCallContinuation(VideoCallMessage.Type.UNLIMITED, ringtone) }
        val call = waitFor { shadowOf(activity).nextStartedActivityForResult }

        assertEquals("com.telvero.android.call.open", call.intent.action)
        val args = call.intent.getParcelableExtra<VideoCallArgs>("extra-video-call-args")!!
        assertEquals(family.kidId, args.userId)
        assertEquals(family.conversation, args.conversationId)
        assertEquals(ringtone, args.ringtoneUri)
        assertEquals(false, args.isBlip)
        assertTrue(args.messageId > 0)
    }

    @Test
    fun deniedCallPermissionsOfferTheAppsSettings() {
        val screen = open(family.parent, family.conversation)
        screen.binding.chatBtnVideoCall.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()

        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
        assertEquals(activity.getString(R.string.error_body_denied_permissions), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.telvero.android", settings.dataString)
    }

    @Test
    fun capturedPhotoIsHandedToTheSend() {
        val screen = open(family.parent, family.conversation)
        val viewModel = screen.viewModel
        // The chat's first load is in: a list loaded before the send would replace its row.
        waitFor { viewModel.blockedUserIds }
        val sent = mutableListOf<Pair<LocalChatMessage, Int>>()
        viewModel.translatedMessages.observeForever { sent += it }

        // The composer's camera opens the media capture for its result.
        screen.binding.chatComposer.findViewCached(R.id.chat_composer_btn_camera)!!.performClick()
        idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.media.capture.open", capture.intent.action)

        // A cancelled capture sends nothing; a packaged photo goes out in this conversation.
        @Suppress("DEPRECATION")
        screen.onActivityResult(200, Activity.RESULT_CANCELED, null)
        @Suppress("DEPRECATION")
        val photo = java.io.File(activity.cacheDir, "captured.jpg")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo)
        @Suppress("DEPRECATION")
        screen.onActivityResult(200, 3000, Intent().putExtra("extra-photo-result", PhotoResult(photo.path, 64, 48)))
        waitFor { sent.firstOrNull() }

        val (message, conversation) = sent.single()
        assertEquals(family.conversation, conversation)
        assertEquals(photo.path, (message as LocalChatMessage.Photo).absoluteUrl)

        // The send service the screen started uploads it; the screen shows its row sending, then sent.
        val service = shadowOf(activity.application).nextStartedService
        assertEquals(SendMessageService::class.java.name, service.component!!.className)
        val rows = mutableListOf<ChatItem.Photo>()
        viewModel.messages.observeForever { list -> rows += list.filterIsInstance<ChatItem.Photo>() }
        val running = Robolectric.buildService(SendMessageService::class.java, service).create().startCommand(0, 1).get()
        // The service reports both steps before the main thread takes either: neither may be lost.
        for (i in 0 until 500) if (!shadowOf(running).isStoppedBySelf) Thread.sleep(20)
        assertTrue("the send service did not finish", shadowOf(running).isStoppedBySelf)
        val shown = waitFor { viewModel.messages.value?.filterIsInstance<ChatItem.Photo>()?.firstOrNull { !it.isSending && it.id > 0 } }
        assertFalse(shown.isFailed)
        assertTrue(rows.any { it.isSending })
        val posted = synchronized(stub.state.lock) { stub.state.messages.getValue(shown.id) }
        assertEquals("photo", posted.type)
        assertEquals(family.conversation, posted.conversationId)
        // It went out with its uploaded file.
        assertTrue(posted.fileId != null)
    }

    @Test
    fun trayGameOpensTheGamesScreenUnlessUnsupported() {
        val screen = open(family.parent, family.conversation)
        waitFor { screen.chatId.takeIf { it == family.conversation } }
        val game = ContentItem.GameItem(
            "g1", "Quiz", "https://cdn.example.test/quiz.zip", null, "", 1, 1, 1, 4, "quiz", isLegacyGame = false, maxAttempts = 3
        )
        val tray = screen.binding.chatComposer.findChildView<GamesView>(R.id.games_view)

        tray.onGameItemClick!!(game.copy(isSupported = false))
        idle()
        assertEquals("This game is not supported", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        tray.onGameItemClick!!(game)
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.telvero.android.games.open", started.action)
        val args = started.getParcelableExtra<GameArgs>("game-extra")!!
        assertEquals(GameArgs("g1", family.conversation, "https://cdn.example.test/quiz.zip", 3, "quiz"), args)
    }

    @Test
    fun emptyStickerTrayOffersTheGiftsToWhoHasNotClaimedThem() {
        val screen = open(family.parent, family.conversation)
        val viewModel = screen.viewModel
        // The parent has no sticker packs and has not claimed the welcome gifts.
        waitFor { viewModel.stickers.value }
        // The sticker maker's tab clears the banner whenever the packs fill the tray; the check's own state follows.
        val states = mutableListOf<BannerState>()
        viewModel.userStateLiveData.observeForever { states += it }
        viewModel.viewModelScope.launch { EmptyTrayStateCoroutine(viewModel).run() }

        val banner = waitFor { states.filterIsInstance<BannerState.Visible>().firstOrNull() }
        assertEquals(R.string.txt_empty_tray_sticker_title, banner.titleRes)
        assertEquals(R.string.txt_see_gifts, banner.btnTextRes)
    }

    /** The stand-in's messages of [conversation] of [type], oldest first. */
    private fun sent(conversation: Int, type: String) = synchronized(stub.state.lock) {
        stub.state.messages.values.filter { it.conversationId == conversation && it.type == type }.sortedBy { it.id }
    }

    @Test
    fun gifTrayOpensInAChatWithNoMessagesYet() {
        val conversation = group()
        val screen = open(family.parent, conversation)
        waitFor { screen.chatId.takeIf { it == conversation } }

        // The tray's scroll to the last message has no message to go to.
        screen.binding.chatComposer.findViewById<View>(R.id.chat_composer_btn_gifs).performClick()
        idle()

        // At most the group's header is listed: no message rows.
        assertTrue(screen.messagesAdapter.currentList.all { it is ChatItem.Header })
        assertEquals(View.VISIBLE, screen.binding.chatComposer.findViewById<View>(R.id.gifs_tray).visibility)
        // The load's end lists the header; it lands here, not in the next test's start.
        waitFor { screen.messagesAdapter.currentList.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun textFieldTakingFocusClosesTheOpenTray() {
        val screen = open(family.parent, family.conversation)
        waitFor { screen.chatId.takeIf { it == family.conversation } }
        val composer = screen.binding.chatComposer
        composer.findViewById<View>(R.id.chat_composer_btn_gifs).performClick()
        idle()
        assertEquals(View.VISIBLE, composer.findViewById<View>(R.id.gifs_tray).visibility)

        // The field reports its focus (the keyboard opening) as a first tap on it gives it.
        (composer.getTextInput() as TelveroEditText).listener!!(true)
        idle()
        assertEquals(View.GONE, composer.findViewById<View>(R.id.gifs_tray).visibility)
    }

    @Test
    fun tappedTextFieldHidesTheButtonLabels() {
        val screen = open(family.parent, family.conversation)
        waitFor { screen.chatId.takeIf { it == family.conversation } }
        val composer = screen.binding.chatComposer
        val label = composer.findViewById<View>(R.id.chat_composer_btn_gifs_label)

        // A first tap gives the field focus; a tap on the focused field clicks it.
        (composer.getTextInput() as TelveroEditText).listener!!(true)
        idle()
        assertEquals(View.GONE, label.visibility)
        composer.getTextInput().performClick()
        idle()
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun refreshedWallpapersReloadTheOpenChatWithItsNewWallpaper() {
        val conversation = group()
        val screen = open(family.parent, conversation)
        // The chat's details have loaded: no wallpaper yet.
        waitFor { screen.viewModel.title.value }
        assertEquals(WallpaperState.Default, screen.viewModel.wallpaperState.value)

        // The chat's wallpaper changes on the server; the app's wallpaper source signals a refresh.
        stub.addItem("wallpaper", "original", "w-refresh", 0, mapOf("name" to "Dots", "thumbnailURL" to "d.png",
            "phoneImageURL" to "d/p.png", "tabletImageURL" to "d/t.png", "phonePreviewURL" to "d/pp.png",
            "tabletPreviewURL" to "d/tp.png", "theme" to emptyMap<String, Any>()))
        synchronized(stub.state.lock) { stub.state.conversations.getValue(conversation).wallpaperId = "w-refresh" }
        GlobalContext.get().get<WallpaperDataSource>().refresh()

        assertEquals("w-refresh", waitFor { (screen.viewModel.wallpaperState.value as? WallpaperState.Chosen)?.wallpaperId })
    }

    @Test
    fun backLogsTheQuitAndLeavesForTheList() {
        val screen = open(family.parent, family.conversation, fromList = true)
        waitFor { screen.viewModel.title.value }
        screen.binding.chatBtnBack.performClick()

        waitFor { host.navController.currentDestination?.id?.takeIf { it == LIST } }
        val logged = FirebaseAnalytics.getInstance(activity).loggedEvents
        assertTrue(synchronized(logged) { logged.toList() }.any { it.first == "conversation_quit" })
    }

    @Test
    fun newConversationIsCreatedWithItsMembers() {
        val screen = open(family.parent, -1, ConversationArgs.IdListArgs(intArrayOf(family.kidId, secondKid), false))

        val id = waitFor { screen.chatId.takeIf { it > 0 } }
        val members = synchronized(stub.state.lock) { stub.state.conversations.getValue(id).members.toList() }
        assertEquals(listOf(family.kidId, secondKid), members.drop(1))
        assertTrue(id != family.conversation)
    }

    @Test
    fun typedTextAndTrayPicksGoOutAsTheirMessages() {
        val sticker = mapOf("id" to 910, "stickerPackId" to 91, "url" to "[]", "thumbnailUrl" to "https://cdn.example.test/s.png",
            "isActive" to true, "position" to 1, "metadata" to "wave", "updatedBy" to 1, "updatedAt" to "2024-01-01T00:00:00Z")
        stub.addItem("sticker_pack", "free", "91", 0, mapOf("stickers" to listOf(sticker)))
        stub.addGifCategory("funny", 1)
        val conversation = group()
        val screen = open(family.parent, conversation)
        waitFor { screen.chatId.takeIf { it == conversation } }
        val composer = screen.binding.chatComposer

        // The GIF tray's categories load with the screen.
        assertEquals("funny", waitFor { screen.viewModel.gifs.value?.firstOrNull() }.id)

        composer.getTextInput().setText("hi all")
        composer.getSendButton().findViewCached(R.id.custom_view_send_button)!!.performClick()
        waitFor { sent(conversation, "text").singleOrNull() }
        // Once sent, the composer is cleared for the next message.
        waitFor { Unit.takeIf { composer.getTextInput().text.isNullOrEmpty() } }
        val stickers = composer.findChildView<StickersView>(R.id.stickers_view)
        stickers.onStickerItemSelected!!(StickerPackSticker(910, 91, "[]", "https://cdn.example.test/s.png", true, 1, "wave", 1, "2024-01-01T00:00:00Z"))
        stickers.onCustomStickerClick!!("{\"sticker\":\"c1\"}")
        composer.findChildView<EmojisView>(R.id.emojis_view).onCustomEmojiItemClick!!("{\"emoji\":\"e1\"}")
        val gif = "{\"url\":\"https://cdn.example.test/g.gif\",\"width\":200,\"height\":100}"
        composer.findChildView<GifsView>(R.id.gifs_view).onGifItemSelected!!("https://cdn.example.test/g.gif", gif)

        assertEquals("hi all", sent(conversation, "text").single().body)
        waitFor { sent(conversation, "gif").singleOrNull() }
        assertEquals("{\"sticker\":\"c1\"}", waitFor { sent(conversation, "custom_sticker").singleOrNull() }.metadata)
        assertEquals("{\"emoji\":\"e1\"}", waitFor { sent(conversation, "custom_emoji").singleOrNull() }.metadata)
        assertEquals(gif, sent(conversation, "gif").single().metadata)
        // The pack's sticker comes back on the message and shows in the list.
        waitFor { sent(conversation, "iap_sticker").singleOrNull() }
        val row = waitFor { screen.viewModel.messages.value?.filterIsInstance<ChatItem.StickerAsset>()?.firstOrNull { !it.isSending } }
        assertEquals(910, row.sticker!!.id)
    }

    @Test
    fun longPressedMessageTakesAReactionAndIsReported() {
        stub.addReactionOption("heart", null, 1)
        val conversation = group()
        val messageId = (stub.post("messages", family.kid, mapOf("conversationID" to conversation, "type" to "text", "text" to "look"))["id"] as Number).toInt()
        val screen = open(family.parent, conversation)
        val viewModel = screen.viewModel
        val message = waitFor { viewModel.messages.value?.firstOrNull { it.id == messageId } } as ChatItem
        // The report needs the family's members, which load after the messages.
        waitFor { viewModel.blockedUserIds }

        assertTrue(screen.messagesAdapter.onMessageAction(message, ChatItemViewAttributes(0, 300, 80), false))
        idle()
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ReactionDialog>().single()
        dialog.onActionSelected!!(ReactionAction.SelectReaction(ReactionOption("heart", null, 1)))
        waitFor { synchronized(stub.state.lock) { stub.state.reactions[messageId]?.singleOrNull() } }
        val reacted = waitFor { viewModel.messages.value?.firstOrNull { it.id == messageId && (it as? ChatItem.Text)?.reactions?.isNotEmpty() == true } }
        assertEquals("heart", (reacted as ChatItem.Text).reactions!!.single().assetID)

        screen.messagesAdapter.onMessageAction(reacted, ChatItemViewAttributes(0, 300, 80), false)
        idle()
        val again = host.childFragmentManager.fragments.filterIsInstance<ReactionDialog>().last()
        again.requireView().findViewById<View>(R.id.report_message_container).performClick()
        idle()
        val report = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.telvero.android.conversations.report.open", report.intent.action)
        assertEquals(ReportTarget.Message(messageId, family.kidId, "Kim", true), report.intent.getParcelableExtra<ReportTarget>("extra-report-type"))
    }

    /**
     * Opens a group the parent has left, sends it a custom emoji that fails there, and taps the
     * failed row: gives the group, the screen and the retry sheet the row opened.
     */
    private fun retrySheetOfAFailedMessage(): Triple<Int, ChatFragment, MessageRetrySheet> {
        // The parent left this group, so a message to it fails.
        val other = group()
        stub.post("conversations/$other/leave", family.parent, emptyMap())
        val screen = open(family.parent, other)
        val viewModel = screen.viewModel
        waitFor { viewModel.messages.value?.takeIf { it.isNotEmpty() } }

        viewModel.sendMessage(LocalChatMessage.CustomEmoji("{\"emoji\":\"e2\"}"))
        val failed = waitFor { viewModel.messages.value?.firstOrNull { it is ChatItem.CustomEmoji && it.isFailed } } as ChatItem
        assertTrue(sent(other, "custom_emoji").isEmpty())
        screen.messagesAdapter.onItemClick(failed)
        idle()
        return Triple(other, screen, host.childFragmentManager.fragments.filterIsInstance<MessageRetrySheet>().single())
    }

    @Test
    fun failedMessageDeletedFromTheRetrySheetLeavesTheList() {
        val (_, screen, sheet) = retrySheetOfAFailedMessage()
        sheet.requireView().findViewById<View>(R.id.sheet_message_actions_delete).performClick()

        waitFor { screen.viewModel.messages.value?.takeIf { list -> list.none { it is ChatItem.CustomEmoji } } }
    }

    @Test
    fun leftChatShowsDeleteWhichEmptiesTheServerAndClosesTheScreen() {
        val conversation = group()
        // The parent left the group, so its menu gives way to the delete button.
        stub.post("conversations/$conversation/leave", family.parent, emptyMap())
        val screen = open(family.parent, conversation, fromList = true)
        waitFor { Unit.takeIf { screen.binding.chatBtnMenuDelete.visibility == View.VISIBLE } }
        assertEquals(View.GONE, screen.binding.chatBtnMenuOptions.visibility)

        screen.binding.chatBtnMenuDelete.performClick()
        idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().single()
        confirm.requireView().findViewById<View>(R.id.dialog_btn_action).findViewById<View>(R.id.lbButton).performClick()

        waitFor { synchronized(stub.state.lock) { stub.state.conversations[conversation] == null }.takeIf { it } }
        // The screen goes back to the list it was opened from.
        waitFor { Unit.takeIf { host.navController.currentDestination?.id == LIST } }
    }

    @Test
    fun lastSeenMessageIsRememberedForTheNextOpening() {
        val conversation = group()
        val ids = (1..30).map {
            (stub.post("messages", family.kid, mapOf("conversationID" to conversation, "type" to "text", "text" to "m$it"))["id"] as Number).toInt()
        }
        val first = open(family.parent, conversation)
        waitFor { first.viewModel.messages.value?.takeIf { list -> list.any { it.id == ids.last() } } }
        val preferences = GlobalContext.get().get<PreferencesHolder>()
        val key = stringPreferencesKey("last-unread-message_$conversation")
        // The rows on screen store the first one shown, one of the later messages.
        val stored = waitFor { runBlocking { preferences.observe(key).first() } }.toInt()
        assertTrue(stored in ids && stored != ids.first())

        // The second opening starts at the remembered message; its own rows may then move the
        // mark on to a later one, never back.
        val second = open(family.parent, conversation)
        val index = waitFor { second.viewModel.unreadIndex.value?.takeIf { it >= 0 } }
        assertTrue(second.viewModel.messages.value!![index].id >= stored)
    }

    @Test
    fun messagePushDeepLinksIntoItsChatAndTheOpenChatShowsItsMessage() {
        val conversation = group()
        val screen = open(family.parent, conversation)
        waitFor { screen.chatId.takeIf { it == conversation } }
        val shown = shadowOf(activity.application.getSystemService(NotificationManager::class.java))
        val service = Robolectric.buildService(NotificationMessagingService::class.java).create().get()
        fun push(conversationId: Int, messageId: Int) = service.onMessageReceived(RemoteMessage.Builder("device").setData(mapOf(
            "type" to "newMessage", "title" to "Kim", "body" to "hi", "conversationID" to "$conversationId", "messageID" to "$messageId"
        )).build())

        // A message arriving in the chat on screen is shown in it, with no notification.
        waitFor { screen.viewModel.messages.value }
        val arriving = (stub.post("messages", family.kid, mapOf("conversationID" to conversation, "type" to "text", "text" to "arriving"))["id"] as Number).toInt()
        push(conversation, arriving)
        waitFor { screen.viewModel.messages.value?.firstOrNull { (it as? ChatItem.Text)?.text == "arriving" } }
        assertTrue(shown.allNotifications.isEmpty())

        val messageId = (stub.post("messages", family.kid, mapOf("conversationID" to family.conversation, "type" to "text", "text" to "hi"))["id"] as Number).toInt()
        push(family.conversation, messageId)
        val notification = waitFor { shown.allNotifications.singleOrNull() }
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals("com.telvero.android.conversations.ConversationsActivity", opened.component!!.className)
        assertEquals(R.id.chat, opened.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.last())
        val args = opened.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!.getParcelable<ConversationArgs.ChatArgs>("conversation")
        assertEquals(family.conversation, args!!.id)

        // Opening that chat loads the message, and its notification goes.
        open(family.parent, family.conversation)
        waitFor { Unit.takeIf { shown.allNotifications.isEmpty() } }
    }

    /**
     * Puts the app on [broker] (`telvero.mqtt`) and brings its broker connection up for the
     * parent's device [device], as the conversations list does on sign-in; gives the app's client.
     */
    private fun appOnTheBroker(broker: String, device: String): SocketClient {
        System.setProperty("telvero.mqtt", broker)
        val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        val client = GlobalContext.get().get<SocketClient>()
        client.deviceId = device
        client.accountId = parentId
        client.authToken = family.parent
        val connected = java.util.concurrent.CountDownLatch(1)
        client.connect("telvero/connection/$parentId", "{\"status\":\"offline\"}") { if (it) connected.countDown() }
        assertTrue("not connected to the broker", connected.await(10, java.util.concurrent.TimeUnit.SECONDS))
        return client
    }

    /**
     * The parent's open chat of a new group that holds the kid's message "before", on the broker
     * (Debian's mosquitto) under [device], once the chat has subscribed to the device's notices:
     * gives [check] the chat and a sender of the kid's next message, whose notice the stand-in
     * publishes on that device's topic.
     */
    private fun chatOnTheBroker(device: String, check: (ChatFragment, (String) -> Unit) -> Unit) {
        val broker = requireNotNull(AppUnderTest.broker) { "mosquitto is not installed" }
        val conversation = group()
        fun say(text: String) = stub.post("messages", family.kid, mapOf("conversationID" to conversation, "type" to "text", "text" to text))
        stub.post("devices", family.parent, mapOf("token" to device))
        val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        try {
            val client = appOnTheBroker(broker, device)
            // With a message shown, each notice loads the messages after the last one loaded.
            say("before")
            val screen = open(family.parent, conversation)
            waitFor { texts(screen).takeIf { it.isNotEmpty() } }
            // The chat subscribes to its device's message topic once it has started: an empty
            // notice on the topic is then logged as received.
            waitFor {
                client.sendMessage("telvero/message/incoming/$device", "", false) {}
                ShadowLog.getLogsForTag("NOTIFICATION_STATE").firstOrNull { it.msg.endsWith("notification MQTT received: empty") }
            }
            check(screen) { say(it) }
            client.disconnect()
        } finally {
            synchronized(stub.state.lock) { stub.state.users.getValue(parentId).devices -= device }
        }
    }

    /** The texts [screen] lists, in order. */
    private fun texts(screen: ChatFragment) = screen.viewModel.messages.value.orEmpty().mapNotNull { (it as? ChatItem.Text)?.text }

    /** Runs the main looper for half a second, for the work still under way. */
    private fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    /** The texts [screen] lists once [last] has arrived and the notices still under way have been taken. */
    private fun textsOnceArrived(screen: ChatFragment, last: String): List<String> {
        waitFor { Unit.takeIf { last in texts(screen) } }
        settle()
        return texts(screen)
    }

    /**
     * The kid's messages to a group whose chat the parent has open reach the parent's device as
     * the stand-in's notices on the broker: two in a row are each listed once in the open chat
     * (each notice's load starts from the last message the one before it loaded), and no
     * notification is posted for them.
     */
    @Test
    fun messageArrivingOverTheBrokerShowsInTheOpenChat() = chatOnTheBroker("parent-chat-device") { screen, say ->
        say("Are we there yet")
        say("I see the lake")

        assertEquals(listOf("before", "Are we there yet", "I see the lake"), textsOnceArrived(screen, "I see the lake"))
        assertTrue(shadowOf(activity.application.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /**
     * Back in the chat from the voice-note recorder, the chat's view is created again for the same
     * view model, whose start does not run again: nothing throws, and a message arriving then is
     * listed once.
     */
    @Test
    fun messageArrivingBackFromTheRecorderShowsOnce() = chatOnTheBroker("parent-recorder-device") { screen, say ->
        // What the main thread's coroutines throw, which on a phone ends the app.
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> thrown += error }
        try {
            shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            screen.binding.chatComposer.findViewById<View>(R.id.chat_composer_btn_audio).performClick()
            waitFor { Unit.takeIf { host.navController.currentDestination?.id == R.id.chatRecordingFragment } }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { screen.view?.takeIf { host.navController.currentDestination?.id == R.id.chat } }
            settle()
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), thrown)

        say("I see the lake")
        assertEquals(listOf("before", "I see the lake"), textsOnceArrived(screen, "I see the lake"))
    }

    @Test
    fun typingAndPresenceGoOverTheBroker() {
        val broker = requireNotNull(AppUnderTest.broker) { "mosquitto is not installed" }
        val port = broker.substringAfter(':').toInt()
        run {
            val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
            val client = appOnTheBroker(broker, "parent-device")
            // The kid's device, on the same broker.
            val kid = MqttClient.builder().useMqttVersion5().identifier("kid-device").serverHost("127.0.0.1").serverPort(port).buildAsync()
            kid.connect().get(10, java.util.concurrent.TimeUnit.SECONDS)
            val heard = java.util.concurrent.LinkedBlockingQueue<String>()
            val topic = "telvero/action/typing/${family.conversation}"
            kid.subscribeWith().topicFilter(topic).callback { heard.add(String(it.payloadAsBytes)) }.send().get(10, java.util.concurrent.TimeUnit.SECONDS)

            val screen = open(family.parent, family.conversation)
            waitFor { screen.chatId.takeIf { it == family.conversation } }
            // The screen subscribes to the chat's typing topic once it has started.
            Thread.sleep(500)
            kid.publishWith().topic(topic).payload("{\"userId\":${family.kidId},\"isTyping\":true}".toByteArray()).send()
            waitFor { Unit.takeIf { screen.binding.chatPbLoading.visibility == View.VISIBLE } }

            screen.binding.chatComposer.getTextInput().setText("h")
            val sent = waitFor { generateSequence { heard.poll() }.firstOrNull { org.json.JSONObject(it).getInt("userId") == parentId } }
            assertTrue(org.json.JSONObject(sent).getBoolean("isTyping"))

            // The kid's device comes online: the chat's presence state has it.
            assertEquals(null, screen.viewModel.presenceState.value)
            kid.publishWith().topic("telvero/connection/${family.kidId}").retain(true)
                .payload("{\"status\":\"online\",\"exposeClientStatus\":true}".toByteArray()).send()
            assertEquals(PresenceState(true, true), waitFor { screen.viewModel.presenceState.value })
            // The shared broker keeps no presence for the chats opened after this one.
            kid.publishWith().topic("telvero/connection/${family.kidId}").retain(true).send()
            kid.disconnect()
            client.disconnect()
        }
    }

    @Test
    fun olderMessagesPageInFromTheLoadMoreRow() {
        val conversation = group()
        val texts = (1..55).map { "p$it" }
        texts.forEach { stub.post("messages", family.kid, mapOf("conversationID" to conversation, "type" to "text", "text" to it)) }
        val screen = open(family.parent, conversation)
        val viewModel = screen.viewModel

        // The first page holds the newest messages under a "load more" row.
        val more = waitFor { viewModel.messages.value?.firstOrNull() as? ChatItem.LoadMore }
        assertEquals(50, viewModel.messages.value!!.filterIsInstance<ChatItem.Text>().size)
        screen.messagesAdapter.onLoadMoreClick!!(more.lastMessageId)

        val all = waitFor { viewModel.messages.value?.filterIsInstance<ChatItem.Text>()?.takeIf { it.size == 55 } }
        assertEquals(texts, all.map { it.text })
    }

    @Test
    fun oneOnOneDetailsOpenTheChatsWallpaperScreen() {
        val screen = open(family.parent, family.conversation)
        waitFor { screen.viewModel.title.value }

        screen.binding.chatTitle.performClick()
        val sheet = waitFor { screen.childFragmentManager.fragments.filterIsInstance<app.chat2.ChatDetailFragment>().firstOrNull()?.takeIf { it.view != null } }
        sheet.requireView().findViewById<View>(R.id.btn_set_wallpaper).performClick()
        idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.telvero.chat.wallpaper.set", started.action)
        assertEquals(family.conversation, started.getIntExtra("extra_set_chat_wallpaper_chat_id", -1))
        assertEquals("com.telvero.android.conversations.chat.wallpaper.SetChatWallpaperActivity",
            activity.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }

    @Test
    fun recordedVoiceNoteIsSentInTheChat() {
        val conversation = group()
        val screen = open(family.parent, conversation)
        AppUnderTest.idleUntil("the chat's first load") { screen.viewModel.blockedUserIds != null }
        val take = java.io.File(activity.cacheDir, "take.m4a").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        // The recording screen hands its take back through the activity's result model, as OnRecordingSent does.
        screen.recordingResultViewModel.recordingResult.setValue(RecordingResult(take.path, listOf(2, 7, 5), 3))
        var started: Intent? = null
        AppUnderTest.idleUntil("the send service's start") { started = shadowOf(activity.application).nextStartedService; started != null }

        val voiceNote = started!!.getParcelableExtra<LocalChatMessage>("send_media_chat_message") as LocalChatMessage.Audio
        assertEquals(take.path, voiceNote.fileLocation)
        assertEquals(listOf(2, 7, 5), voiceNote.recordedDecibelLevels)
        val running = Robolectric.buildService(SendMessageService::class.java, started).create().startCommand(0, 1).get()
        AppUnderTest.idleUntil("the voice note's send") { shadowOf(running).isStoppedBySelf }
        val posted = sent(conversation, "audio").single()
        val stored = synchronized(stub.state.lock) { stub.state.files.getValue(posted.fileId!!) }
        assertEquals(64, stored.bytes!!.size)
        // The take's levels go up with its file.
        assertEquals(listOf(2, 7, 5), stored.levels)
    }

    @Test
    fun failedMessageRetriedFromTheRetrySheetIsSent() {
        val (other, screen, sheet) = retrySheetOfAFailedMessage()

        // Back in the group, the parent retries from the sheet the failed row opened.
        val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        synchronized(stub.state.lock) { stub.state.conversations.getValue(other).left.remove(parentId) }
        sheet.requireView().findViewById<View>(R.id.sheet_message_actions_retry).performClick()

        AppUnderTest.idleUntil("the retried send") { sent(other, "custom_emoji").singleOrNull()?.metadata == "{\"emoji\":\"e2\"}" }
        AppUnderTest.idleUntil("the sent row") {
            screen.viewModel.messages.value?.any { it is ChatItem.CustomEmoji && it.id > 0 && !it.isFailed && !it.isSending } == true
        }
    }
}
