package app.di4

import org.koin.dsl.module
import app.webrtc.WebRTCInteractor

/**
 * Single, so all consumers share one WebRTCInteractor instance.
 */
val PushTokenDefinition = module {
    single { WebRTCInteractor(get()) }
}
