/*
 * Builds ProfileDeleteViewModel with SendAnalyticsEvent as its single dependency, the same type
 * that several other view model definitions request.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.koin.DefinitionParameters
import app.koin.KoinScope
import io.ProfileDeleteViewModel

val ListViewModelDefinition: KoinScope.(DefinitionParameters) -> ProfileDeleteViewModel = { ProfileDeleteViewModel(get<SendAnalyticsEvent>()) }
