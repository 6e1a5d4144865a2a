/*
 * Koin module that supplies a new GetCompanions on each injection, with one dependency resolved.
 */
package app.di4

import app.companions3.GetCompanions
import org.koin.dsl.module

val ConversationDefinition = module {
    factory { GetCompanions(get()) }
}
