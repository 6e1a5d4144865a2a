/*
 * Foreground service that sends one chat media message per start command. onStartCommand reads the
 * message and chat id from the intent. Photos and audio go to sendMessage, which sends through the
 * chat interactor, clears the chat's cached items on success, dispatches Sent and Loaded events,
 * then leaves foreground and stops for that start id. Videos are validated, given a target size
 * and an H.264 format, and passed to the shared video processor's transcoder, whose outcomes go to
 * the callback that onCreate sets to a TranscodingJobObserver. onCreate also posts the ongoing
 * notification and replaces the transcoder's executor if onDestroy shut it down.
 */
package com.telvero.android.conversations.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.MediaFormat
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.reaction2.ChatItemCache

import com.telvero.android.R
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.LocalChatMessage

import app.livedata.LiveDataRegistry

import java.util.UUID
import java.util.concurrent.Executors

import kotlin.properties.Delegates

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import app.file.media.MediaType

import mediasize.MediaSize

import app.messaging3.ChatInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import audiomessage.ChatAudioEvent
import audiomessage.TranscodingJobObserver

import transcoding.TranscodeError
import transcoding.TranscodeEvent
import transcoding.VideoInfo
import transcoding.VideoProcessor

class SendMessageService : Service(), KoinComponent {

  /**
   * Set on each onStartCommand; the notNull delegate throws IllegalStateException if either field
   * is read before its first assignment.
   */
  private var chatMessage: LocalChatMessage by Delegates.notNull()
  private var chatId: Int by Delegates.notNull()
  /**
   * Id of the most recent start request, recorded even when the intent is null.
   */
  var lastStartId = 0
  /**
   * Lazy, so it is built on first use in onCreate, once the service has a context.
   */
  private val notificationManager by lazy {
    NotificationManagerCompat.from(this)
  }
  /**
   * Koin resolves these on first access, not when the service is constructed.
   */
  private val chatRepository by inject<ChatInteractor>()
  private val videoProcessor by inject<VideoProcessor>()
  private val chatItemCache by inject<ChatItemCache>()

  /**
   * Runs in GlobalScope, so the send is not tied to any caller's lifecycle; startId ties the final
   * stopSelf to this request.
   */
  fun sendMessage(message: LocalChatMessage, startId: Int) {

    GlobalScope.launch {
      LiveDataRegistry.dispatch(1, ChatAudioEvent.Sent(message))

      // Reads the chatId field set by the latest onStartCommand.
      val id = chatId
      // The send runs on the interactor's own dispatcher, and the coroutine resumes with the
      // resulting Resource.
      val resource = withContext(chatRepository.dispatcher) {
        chatRepository.sendMediaMessage(message, id)
      }

      // Make sure old data is cleared so new data gets fetched - which now has this message
      if (resource is Resource.Success) {
        chatItemCache.itemsByKey.get(chatId)?.clear()
      }

      // Loaded carries the resource whether it is a success or not, so listeners also learn of
      // failures.
      LiveDataRegistry.dispatch(1, ChatAudioEvent.Loaded(message, resource))

      // This runs only after Finished is dispatched, so listeners get the result before the
      // service stops; it stops only if no later start came in.
      stopForeground(true) // removes the persistent notification
      stopSelf(startId)
    }
  }

  override fun onCreate() {
    super.onCreate()
    // From API 31 on, a PendingIntent must state its mutability, so FLAG_MUTABLE is added there.
    val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
      PendingIntent.FLAG_UPDATE_CURRENT
    }
    val pendingIntent = PendingIntent.getActivities(
      this,
      5342,
      arrayOf(Intent(this, ConversationsActivity::class.java)),
      pendingIntentFlags
    )
    // Notification channels exist only from API 26; on older versions the id string is passed but
    // has no channel behind it.
    val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        "send_media_channel_id",
        "BrightleafSendMedia",
        NotificationManager.IMPORTANCE_LOW
      )
      channel.setShowBadge(true)
      notificationManager.createNotificationChannel(channel)
      channel.id
    } else {
      "send_media_channel_id"
    }
    val notification = NotificationCompat.Builder(this, channelId).apply {
      setChannelId(channelId)
      setContentTitle(getString(R.string.send_media_service_title))
      setContentText(getString(R.string.send_media_service_body))
      setSmallIcon(R.drawable.ic_notification_96dp)
      setPriority(NotificationCompat.PRIORITY_LOW)
      setContentIntent(pendingIntent)
      setOngoing(true)
      // A max of zero with indeterminate set shows a moving bar instead of a percentage.
      setProgress(0, 0, true)
    }.build()
    // Going foreground in onCreate puts the notification up before any start command is handled;
    // the id is the same number as the pending intent's request code.
    startForeground(5342, notification)
    // All transcoding events for this service, including the Failed events sent below, go through
    // this observer.
    videoProcessor.callback = TranscodingJobObserver(this)
    // onDestroy shuts the shared transcoder's executor down; a new start gets a new one.
    if (videoProcessor.transcoder.executor.isShutdown) videoProcessor.transcoder.executor = Executors.newSingleThreadExecutor()
  }

  override fun onDestroy() {
    // shutdownNow interrupts any running transcode job and drops queued ones.
    videoProcessor.transcoder.executor.shutdownNow()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    lastStartId = startId
    // A null intent arrives when the system recreates the service after START_STICKY; nothing is
    // sent then.
    if (intent == null) {
      return START_NOT_STICKY
    }
    // A missing message extra becomes an empty Text message, which the when below sends to its
    // else branch.
    chatMessage = intent.getParcelableExtra<LocalChatMessage>("send_media_chat_message")
      ?: LocalChatMessage.Text("")
    chatId = intent.getIntExtra("send_media_chat_id", -1)
    // A missing chat id extra yields -1, so check throws IllegalStateException with this message.
    check(chatId != -1) {
      "Chat id cannot be -1...Please check your implementation!"
    }
    when (val message = chatMessage) {
      is LocalChatMessage.Photo, is LocalChatMessage.Audio -> {
        sendMessage(message, startId)
      }
      is LocalChatMessage.Video -> {
        // Get the video info
        val videoInfo = VideoInfo(
          duration = message.duration,
          width = message.width,
          height = message.height,
          absoluteUrl = message.absoluteUrl,
          previewUrl = message.previewUrl
        )

        // Start media transcoding
        val jobId = UUID.randomUUID().toString()
        // The job id keys the processor's input and output maps, so later events can be matched to
        // this video.
        videoProcessor.jobIds.add(jobId)
        videoProcessor.inputVideos[jobId] = videoInfo
        val uri = android.net.Uri.parse(videoInfo.absoluteUrl)
        // Checks run in this order, and only the first one that fails is reported, as a Failed
        // event through the callback.
        when {
          !videoProcessor.validator.isValidFile(uri) ->
            videoProcessor.callback?.invoke(TranscodeEvent.Failed(jobId, TranscodeError.FILE_INVALID, null))
          !videoProcessor.validator.hasContent(uri) ->
            videoProcessor.callback?.invoke(TranscodeEvent.Failed(jobId, TranscodeError.NO_CONTENT, null))
          !videoProcessor.validator.isWithinDuration(uri, 60000L) ->
            videoProcessor.callback?.invoke(
              TranscodeEvent.Failed(jobId, TranscodeError.VIDEO_TIME_LIMIT_EXCEEDED, null)
            )
          !videoProcessor.validator.hasValidTrackCount(uri) ->
            videoProcessor.callback?.invoke(TranscodeEvent.Failed(jobId, TranscodeError.INVALID_TRACK_COUNT, null))
          else -> {
            val width = videoInfo.width
            val height = videoInfo.height
            var targetSize = MediaSize(width, height)
            // Non-square videos get their shorter side scaled to 304 px, both sides rounded up to even
            if (minOf(width, height) >= 304 && width != height) {
              var scaledWidth = 304
              val scaledHeight: Int
              if (width > height) {
                scaledWidth = (304 * (width.toFloat() / height)).toInt()
                scaledHeight = 304
              } else {
                scaledHeight = (304 * (height.toFloat() / width)).toInt()
              }
              targetSize = MediaSize(
                if (scaledWidth % 2 != 0) scaledWidth + 1 else scaledWidth,
                if (scaledHeight % 2 != 0) scaledHeight + 1 else scaledHeight
              )
            }
            // Example: 540x304 gives 540*8*304 = 1,313,280; a 1080x1080 video gives 9,331,200,
            // capped to 2,000,000.
            val bitrate = (targetSize.width * 8 * targetSize.height).coerceAtMost(2000000)
            val format = MediaFormat()
            format.setString(MediaFormat.KEY_MIME, "video/avc")
            format.setInteger(MediaFormat.KEY_WIDTH, targetSize.width)
            format.setInteger(MediaFormat.KEY_HEIGHT, targetSize.height)
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            // The key frame interval is in seconds, so at 30 fps there is one key frame every 90
            // frames.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3)
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            val mediaType = MediaType.VIDEO
            val fileName = videoProcessor.fileManager.getFileName(uri)
            // With no file name there is no destination file, and no event is sent for this job.
            val destFile = if (fileName == null) {
              null
            } else {
              videoProcessor.fileManager.createFile(mediaType, fileName)
            }
            if (destFile != null) {
              var cachedPath: String? = null
              // Blocks the thread running onStartCommand until the cache lookup returns.
              runBlocking {
                cachedPath = videoProcessor.findCachedPath(uri)
              }
              val outputInfo = VideoInfo(
                duration = videoInfo.duration,
                width = targetSize.width,
                height = targetSize.height,
                absoluteUrl = destFile.absolutePath,
                previewUrl = videoInfo.previewUrl
              )
              videoProcessor.outputVideos[jobId] = outputInfo
              try {
                // The processor itself is passed as the listener, and any exception thrown here
                // goes to onTranscodeError instead of a Completed event.
                videoProcessor.transcoder.transcode(jobId, uri, destFile.absolutePath, format, videoProcessor)
                val path = cachedPath
                // If a cached copy was found, Completed reports the cached path instead of the new
                // output file, keeping the target size.
                if (path != null) {
                  val cachedInfo = VideoInfo(
                    duration = videoInfo.duration,
                    width = targetSize.width,
                    height = targetSize.height,
                    absoluteUrl = path,
                    previewUrl = videoInfo.previewUrl
                  )
                  videoProcessor.callback?.invoke(TranscodeEvent.Completed(jobId, cachedInfo))
                } else {
                  videoProcessor.callback?.invoke(TranscodeEvent.Completed(jobId, outputInfo))
                }
              } catch (e: Exception) {
                videoProcessor.onTranscodeError(jobId, e)
              }
            }
          }
        }
      }
      else -> error("Unsupported chat type!")
    }
    // START_STICKY lets the system restart the service after it is killed, which brings the
    // null-intent case above.
    return START_STICKY
  }

  /**
   * Binding is not supported; the service is used only through start commands.
   */
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }
}
