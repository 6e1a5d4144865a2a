/*
 * Builds AudioMessagePlayerImpl with the container's Android Application first, then
 * RecorderHolder, StickerFileLoader and AudioFxProcessor resolved by type.
 * ChannelFactoryDefinition obtains the Application the same way.
 */
package app.di3

import org.koin.android.ext.koin.androidApplication

import app.audio.RecorderHolder
import app.koin.DefinitionParameters
import app.koin.KoinScope
import audiofx.AudioFxProcessor
import audiomessage.AudioMessagePlayerImpl
import sticker.source.StickerFileLoader

val ContextFactoryDefinition: KoinScope.(DefinitionParameters) -> AudioMessagePlayerImpl = { AudioMessagePlayerImpl(this.androidApplication(), get<RecorderHolder>(), get<StickerFileLoader>(), get<AudioFxProcessor>()) }
