package app.di4

import app.wallet.bridge.ContentWrapper
import org.koin.dsl.module

/**
 * Factory, so a fresh ContentWrapper is created on each injection.
 */
val ContactImportDefinition = module {
    factory { ContentWrapper(get()) }
}
