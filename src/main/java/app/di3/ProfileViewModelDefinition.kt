package app.di3

import analytics2.SendAnalyticsEvent
import app.fields.QRCodeViewModel
import app.koin.DefinitionParameters
import app.koin.KoinScope
import com.google.zxing.qrcode.QRCodeWriter

/**
 * There are two dependencies, resolved by type: QRCodeWriter and SendAnalyticsEvent.
 */
val ProfileViewModelDefinition: KoinScope.(DefinitionParameters) -> QRCodeViewModel = { QRCodeViewModel(get<QRCodeWriter>(), get<SendAnalyticsEvent>()) }
