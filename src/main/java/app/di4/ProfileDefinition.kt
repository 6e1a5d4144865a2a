/*
 * Koin module that provides a fresh ToggleTypingIndicatorPermission on each injection, with one
 * dependency resolved by type.
 */
package app.di4

import org.koin.dsl.module
import app.settings.permissions.ToggleTypingIndicatorPermission

val ProfileDefinition = module {
    factory { ToggleTypingIndicatorPermission(get()) }
}
