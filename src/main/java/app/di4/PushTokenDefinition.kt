package app.di4

import org.koin.dsl.module
import app.webrtc.WebRtcInteractor

/**
 * Single, so all consumers share one WebRtcInteractor instance.
 */
val PushTokenDefinition = module {
    single { WebRtcInteractor(get()) }
}
