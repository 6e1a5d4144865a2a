/*
 * Koin module that provides a fresh TogglePresenceIndicatorPermission on each injection, with one
 * dependency resolved by type.
 */
package app.di4

import org.koin.dsl.module
import app.settings.permissions.TogglePresenceIndicatorPermission

val SessionStoreDefinition = module {
    factory { TogglePresenceIndicatorPermission(get()) }
}
