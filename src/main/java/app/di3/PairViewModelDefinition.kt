/*
 * Builds DummyMergeViewModel from MergeDummyAccount and RegistrationAnalyticsInteractor, passed in
 * that order to match its constructor.
 */
package app.di3

import analytics2.RegistrationAnalyticsInteractor
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.signup3.MergeDummyAccount
import contactprofile.DummyMergeViewModel

val PairViewModelDefinition: KoinScope.(DefinitionParameters) -> DummyMergeViewModel = { DummyMergeViewModel(get<MergeDummyAccount>(), get<RegistrationAnalyticsInteractor>()) }
