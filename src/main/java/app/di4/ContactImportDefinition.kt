package app.di4

import app.wallet.bridge.ContentWrapper
import lookup.ItemLookup
import lookup.NotificationReadLookup
import org.koin.dsl.module

/**
 * Factory, so a fresh ContentWrapper is created on each injection; the notifications screen's
 * lookup it wraps marks a notification read.
 */
val ContactImportDefinition = module {
    factory { ContentWrapper(get()) }
    factory<ItemLookup> { NotificationReadLookup(get()) }
}
