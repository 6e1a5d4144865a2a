/*
 * Koin module that provides a fresh ToggleChildVideoCallPermission on each injection from one
 * resolved dependency.
 */
package app.di4

import org.koin.dsl.module
import app.settings.permissions.ToggleChildVideoCallPermission

val ReadReceiptDefinition = module {
    factory { ToggleChildVideoCallPermission(get()) }
}
