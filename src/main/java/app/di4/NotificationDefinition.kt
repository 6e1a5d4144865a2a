/*
 * Koin module that provides a new CurrencyNotificationsDependencies on each injection from two
 * resolved dependencies.
 */
package app.di4

import org.koin.dsl.module
import app.wallet.CurrencyNotificationsDependencies

val NotificationDefinition = module {
    factory { CurrencyNotificationsDependencies(get(), get()) }
}
