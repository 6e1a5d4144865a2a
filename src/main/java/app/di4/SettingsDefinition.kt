/*
 * Koin module that shares one SignalingServerInteractor per container, built from two resolved
 * dependencies.
 */
package app.di4

import org.koin.dsl.module
import signaling3.SignalingServerInteractor

val SettingsDefinition = module {
    single { SignalingServerInteractor(get(), get()) }
}
