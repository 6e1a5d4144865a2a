/*
 * Koin module that registers one shared GetDummyAuthToken, created once per Koin container.
 */
package app.di4

import domain.auth.interactor.GetDummyAuthToken
import org.koin.dsl.module

val GroupDefinition = module {
    single { GetDummyAuthToken(get()) }
}
