package app.di3

import analytics2.SendAnalyticsEvent
import app.fields.QRCodeViewModel
import app.koin.DefinitionParameters
import app.koin.KoinScope
import audiomessage.GalleryCache

/**
 * There are two dependencies, resolved by type: GalleryCache and SendAnalyticsEvent.
 */
val ProfileViewModelDefinition: KoinScope.(DefinitionParameters) -> QRCodeViewModel = { QRCodeViewModel(get<GalleryCache>(), get<SendAnalyticsEvent>()) }
