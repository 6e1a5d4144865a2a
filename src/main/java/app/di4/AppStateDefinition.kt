/*
 * Koin module that registers one shared KoinHolder for the whole container.
 */
package app.di4

import di.KoinHolder
import org.koin.dsl.module

val AppStateDefinition = module {
    single { KoinHolder() }
}
