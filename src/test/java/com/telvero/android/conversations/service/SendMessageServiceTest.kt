/*
 * Starts SendMessageService under Robolectric against a BackendStub, builds the objects it injects
 * by hand and reads what it reports from the EventLiveData kept at key 1 of LiveDataRegistry. Each
 * test makes a family on the stub, calls provide with the parent's token, starts the service with
 * the video and the conversation id as extras, and waits on the collected events. provide has to
 * run before start, because it loads the Koin modules that hold the service's interactor and
 * VideoProcessor. tearDown clears the registry and stops the stub and Koin, so each test instance
 * begins with its own server and observer.
 */
package com.telvero.android.conversations.service

import android.app.Application
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import api.FileApi
import api.TelveroApi
import app.companion.AppUnderTest.idleUntil as awaitEvents
import app.data.file.FileRepositoryImpl
import app.file.media.AndroidFileStore
import app.file.media.PreviewBitmapCreator
import app.file.media.UploadAudioFile
import app.file.media.UploadImageFile
import app.file.media.VideoUploadDeps
import app.livedata.EventLiveData
import app.livedata.LiveDataRegistry
import app.messaging2.ConversationsSubscriber
import app.messaging3.ChatInteractor
import app.messaging3.ChatRepositoryHolder2
import app.messaging3.GetChatInteractor
import app.messaging3.MessageSyncService
import app.messaging3.MessagingDependencies
import app.messaging3.MessagingRepositoryHolder
import app.messaging3.SendAudioMessageInteractor
import app.messaging3.SendCustomEmojiInteractor
import app.messaging3.SendCustomStickerInteractor
import app.messaging3.SendPhotoMessage
import app.messaging3.SendTextMessage
import app.messaging3.StickerMessageDeps
import app.parentAndKid
import app.reaction.ReactionCache
import app.reaction.ReactionRepository
import app.reaction2.ChatItemBuilder
import app.reaction2.ChatItemCache
import app.companion.AppUnderTest
import app.retrofit
import app.startKoinWithAppMoshi
import app.stickers.repository.StickerPackSourceImpl
import app.videocall2.VideoCallMetaParser
import audiomessage.ChatAudioEvent
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.moshi.Moshi
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import messaging.MessagingRepositoryImpl
import messaging2.MessagingStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import stubs.backend.BackendStub
import transcoding.TranscodeError
import transcoding.TranscodeEvent
import transcoding.VideoProcessor

/**
 * The send service as the chat screen starts it for a video: a video is transcoded by ffmpeg,
 * uploaded and sent, and a video that can't be read is refused before any transcode, which ends
 * the service. (A photo and a voice note take the service's other branch; the chat screen's tests
 * send each through it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendMessageServiceTest {

    /**
     * Each test instance starts a new stub, and tearDown stops it.
     */
    private val stub = BackendStub.start()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The returned Moshi builds the parent's Retrofit and the video parser in provide, and the
     * video test reuses it for the kid's Retrofit.
     */
    private val moshi = startKoinWithAppMoshi()

    /**
     * Every value the observed LiveData emits is appended in arrival order. Tests read it with
     * single, last or any, and clear it between two sends.
     */
    private val events = mutableListOf<Any>()

    init {
        // runCatching swallows any exception from the init, so the test goes on either way.
        runCatching { AndroidThreeTen.init(app) }
        // observeForever needs no lifecycle owner, so the observer keeps collecting until tearDown
        // clears the registry.
        LiveDataRegistry.liveDatas.put(1, EventLiveData().apply { observeForever { events += it } })
    }

    @After
    fun tearDown() {
        // Clearing the map drops the entry at key 1 before the stub and Koin stop.
        LiveDataRegistry.liveDatas.clear()
        stub.stop()
        stopKoin()
    }

    /** Koin holds what the service injects, the interactor signed in as [token]. */
    private fun provide(token: String, moshi: Moshi) {
        // The Retrofit sends requests to the stub signed in as token. The messaging, file, sticker
        // and reaction objects below all share its TelveroApi.
        val retrofit = stub.retrofit(token, moshi)
        val api = retrofit.create(TelveroApi::class.java)
        val repo = MessagingRepositoryImpl(api, MessagingStoreImpl(), ConversationsSubscriber(api))
        val files = FileRepositoryImpl(api, retrofit.create(FileApi::class.java))
        val stickers = stickers3.StickersRequest(StickerPackSourceImpl(api))
        // The arguments are positional, so their order has to follow ChatInteractor's constructor.
        // The audio, photo and video senders all upload through the same FileRepositoryImpl.
        val interactor = ChatInteractor(
            ChatItemBuilder("Today", "Yesterday", "Unsupported", "Deleted user", ChatItemCache(), VideoCallMetaParser(moshi)),
            GetChatInteractor(repo), MessageSyncService(repo, stickers, stickers3.PayloadParser(moshi)),
            SendTextMessage(repo), SendAudioMessageInteractor(repo, UploadAudioFile(files)),
            MessagingDependencies(repo, VideoUploadDeps(files, UploadImageFile(files), PreviewBitmapCreator())),
            SendPhotoMessage(repo, UploadImageFile(files)), ChatRepositoryHolder2(repo), stickers,
            MessagingRepositoryHolder(repo), reaction.interactor.ReactionSender(ReactionRepository(api, ReactionCache())),
            SendCustomStickerInteractor(repo), StickerMessageDeps(repo, stickers3.PayloadParser(moshi)),
            SendCustomEmojiInteractor(repo), AndroidFileStore(app)
        )
        // The three singletons are added to the Koin context started with the field moshi, which
        // is where the service takes them from.
        loadKoinModules(module {
            single { interactor }
            single { VideoProcessor(app) }
            single { ChatItemCache() }
        })
    }

    /**
     * The two extra keys must match what SendMessageService reads from its intent. create runs
     * onCreate, and startCommand(0, 1) delivers the intent with flags 0 and start id 1. The built
     * service is returned so a test can check it or destroy it.
     */
    private fun start(message: LocalChatMessage, chatId: Int) =
        Robolectric.buildService(
            SendMessageService::class.java,
            Intent().putExtra("send_media_chat_message", message).putExtra("send_media_chat_id", chatId)
        ).create().startCommand(0, 1).get()

    @Test
    fun unreadableVideoIsRefusedAndStopsTheService() {
        // parentAndKid gives four values. Only the parent's token and the conversation id are used
        // here.
        val (parent, _, _, conversation) = stub.parentAndKid()
        provide(parent, moshi)
        // No file is ever written at this path, so the service is handed a video it cannot read.
        val missing = File(app.cacheDir, "missing.mp4").path

        // The numbers follow the same order as in clip, where 1, 128 and 96 describe a one-second
        // 128 by 96 clip.
        val service = start(LocalChatMessage.Video(missing, "", 5, 320, 240), conversation)
        // Waiting for the first event is enough, because the refusal is expected to be the only
        // one.
        awaitEvents { events.isNotEmpty() }

        // single fails if more than one event arrived, and the casts fail unless it is a failed
        // transcode.
        val failed = (events.single() as ChatAudioEvent.Payload).payload as TranscodeEvent.Failed
        assertEquals(TranscodeError.FILE_INVALID, failed.error)
        // isStoppedBySelf is true only when the service called stopSelf itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** A one-second clip made by ffmpeg, with its preview, as the picker hands it over. */
    private fun clip(name: String): LocalChatMessage.Video {
        val clip = File(app.cacheDir, "$name.mp4")
        // ffmpeg must be on the host's path. lavfi's testsrc makes a one-second 128 by 96 picture
        // at 30 frames per second, -y overwrites an earlier file, and all output goes to
        // ffmpeg.log.
        val made = ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=128x96:rate=30", "-pix_fmt", "yuv420p", clip.path)
            .redirectErrorStream(true).redirectOutput(File(app.cacheDir, "ffmpeg.log")).start().waitFor()
        // A non-zero exit code means the clip was not made, and the test stops here.
        assertEquals(0, made)
        val preview = File(app.cacheDir, "$name.jpg")
        // The preview is an all-black 128 by 96 JPEG written with the desktop ImageIO.
        ImageIO.write(BufferedImage(128, 96, BufferedImage.TYPE_INT_RGB), "jpg", preview)
        // The host has no media framework: the clip's length and track are registered for the checks.
        val source = DataSource.toDataSource(app, Uri.parse(clip.path))
        // The duration is given in milliseconds, so 1000 matches the one-second clip.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        // One H.264 track of the clip's size is registered, with 16 zero bytes as its sample data.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 128, 96), ByteArray(16))
        return LocalChatMessage.Video(clip.path, preview.path, 1, 128, 96)
    }

    @Test
    fun videoIsTranscodedUploadedAndSentToTheConversation() {
        val (parent, _, kid, conversation) = stub.parentAndKid()
        provide(parent, moshi)

        start(clip("clip"), conversation)
        // The wait ends on the first Loaded event, whether its resource is a success or not.
        AppUnderTest.idleUntil("the video's send") { events.any { it is ChatAudioEvent.Loaded } }

        // The last event is taken to be the Loaded one, so any later event of another kind fails
        // the cast.
        assertTrue((events.last() as ChatAudioEvent.Loaded).resource is Resource.Success)
        // A second API signed in as the kid reads the conversation, so the check sees the message
        // as its receiver gets it.
        val kidSees = stub.retrofit(kid, moshi).create(TelveroApi::class.java)
        val messages = MessagingRepositoryImpl(kidSees, MessagingStoreImpl(), ConversationsSubscriber(kidSees)).getMessages(conversation, null, null)
        // single fails unless exactly one message item is in the conversation.
        val sent = (messages as Resource.Success).data.messages.filterIsInstance<MessageItem.Message>().single()
        assertEquals(MessageItem.Type.VIDEO, sent.type)
        // The message's file id looks up the bytes the stub stored. getValue throws if no upload
        // has that id.
        val stored = synchronized(stub.state.lock) { stub.state.files.getValue(sent.file!!.id) }
        // An MP4 file begins with a box whose four-character type, at bytes 4 to 7, is ftyp. This
        // checks that the uploaded bytes form an MP4 container.
        assertEquals("ftyp", String(stored.bytes!!.copyOfRange(4, 8)))
    }

    @Test
    fun aVideoIsStillSentAfterTheServiceThatSentAnEarlierOneStopped() {
        val (parent, _, _, conversation) = stub.parentAndKid()
        provide(parent, moshi)
        val first = start(clip("first"), conversation)
        AppUnderTest.idleUntil("the first video's send") { events.any { it is ChatAudioEvent.Loaded } }
        // onDestroy is called directly on the first instance, not through the service controller.
        first.onDestroy()
        // Clearing the list leaves only the second send's events for the next wait and for last.
        events.clear()

        start(clip("second"), conversation)
        // A failed transcode also ends the wait, so such a failure shows up at the cast below
        // rather than as a timeout.
        AppUnderTest.idleUntil("the second video's send") { events.any { it is ChatAudioEvent.Loaded || (it as? ChatAudioEvent.Payload)?.payload is TranscodeEvent.Failed } }

        assertTrue((events.last() as ChatAudioEvent.Loaded).resource is Resource.Success)
    }
}
