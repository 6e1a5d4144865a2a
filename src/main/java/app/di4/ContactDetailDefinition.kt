/*
 * Koin module that provides a fresh ReportMessageInteractor on each injection, with one resolved
 * dependency.
 */
package app.di4

import app.messaging3.ReportMessageInteractor
import org.koin.dsl.module

val ContactDetailDefinition = module {
    factory { ReportMessageInteractor(get()) }
}
