/*
 * Koin module that provides a new GetPPIGames on each injection from three dependencies resolved
 * by type.
 */
package app.di4

import org.koin.dsl.module
import ppi.interactor.GetPPIGames

val ChatSyncDefinition = module {
    factory { GetPPIGames(get(), get(), get()) }
}
