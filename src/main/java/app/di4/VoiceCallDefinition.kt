/*
 * Koin module that provides a new MessagingDependencies on each injection from two resolved
 * dependencies.
 */
package app.di4

import app.messaging3.MessagingDependencies
import org.koin.dsl.module

val VoiceCallDefinition = module {
    factory { MessagingDependencies(get(), get()) }
}
