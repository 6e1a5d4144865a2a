/*
 * Declares one Koin module that registers the video-call view models and their helpers for
 * dependency injection. Each get() resolves a constructor argument by its type from definitions
 * loaded into the same Koin container, and a type with no definition makes creation fail when the
 * object is requested. viewModel entries are tied to the owning screen's lifecycle, factory
 * entries are built anew on every request, and single entries are built once per container.
 */
package app.di2

import app.init.EmojiInitializer
import app.videocall.FeedbackViewModel
import app.videocall.IncomingCallViewModel
import app.videocall.TelveroCallActivityViewModel
import app.videocall.MissedCallFragmentViewModel
import app.videocall.RatingViewModel
import app.videocall.VideoCallMessageViewModel
import app.videocall.VideoCallViewModel
import app.videocall2.VideoCallMetaParser
import app.videocall3.VideoCallNotificationInteractor
import app.webrtc.WebRTCMessageSubscription
import app.webrtc.WebRtcSessionHolder
import com.telvero.android.navigation.VideoCallArgs
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import telephony.CallStateTracker
import videocall.RingTonePlayer

object AppModules {

    val module: Module = module {
        // VideoCall module
        viewModel {
            TelveroCallActivityViewModel(get(), get(), get(), get(), get())
        }
        viewModel {
            IncomingCallViewModel(get(), get(), get())
        }
        // These are factory entries, so each consumer gets its own session holder and subscription
        // rather than a shared one.
        factory { WebRtcSessionHolder(get()) }
        factory { WebRTCMessageSubscription(get()) }
        // VideoCallArgs is not in the graph, so callers must pass it as the first injection
        // parameter, for example with parametersOf(args), or the destructuring fails.
        viewModel { (args: VideoCallArgs) ->
            VideoCallViewModel(
                context = get(),
                args = args,
                settingsRepository = get(),
                trackFactory = get(),
                peerConnectionHolder = get(),
                callStateHolder = get(),
                callRepository = get(),
                callEventRepository = get(),
                userRepository = get(),
                messageRepository = get(),
                mediaRepository = get(),
                appSettings = get(),
                permissionChecker = get()
            )
        }

        viewModel {
            VideoCallMessageViewModel(
                videoCallRepository = get(),
                notificationInteractor = get(),
                batteryMonitor = get(),
                metaParser = get(),
                callRepository = get(),
                accountInteractor = get(),
                analytics = get()
            )
        }

        viewModel {
            RatingViewModel(
                remoteConfig = get(),
                ratingRepository = get(),
                videoCallRepository = get(),
                reviewRepository = get()
            )
        }

        viewModel {
            FeedbackViewModel(
                remoteConfig = get(),
                feedbackRepository = get()
            )
        }

        viewModel {
            MissedCallFragmentViewModel(videoCallMetaParser = get())
        }

        single { EmojiInitializer() }

        // VideoCallMessageViewModel's call notification and call metadata readers.
        factory { VideoCallNotificationInteractor(get()) }
        // As a single, one parser instance is reused by every injection that asks for
        // VideoCallMetaParser.
        single { VideoCallMetaParser(get()) }

        // androidApplication() supplies the Application context, so this needs the Android context
        // set when Koin starts.
        single { RingTonePlayer(androidApplication()) }

        // As a factory, each request builds a new tracker over the application context.
        factory { CallStateTracker(androidApplication()) }
    }
}
