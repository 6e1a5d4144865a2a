/*
 * Builds AudioRecorderImpl from the Android Application, obtained through androidApplication()
 * rather than by type, and a RecorderAttributes resolved by type.
 */
package app.di3

import org.koin.android.ext.koin.androidApplication

import app.audio.RecorderAttributes
import app.koin.DefinitionParameters
import app.koin.KoinScope
import audiomessage.AudioRecorderImpl

val ChannelFactoryDefinition: KoinScope.(DefinitionParameters) -> AudioRecorderImpl = { AudioRecorderImpl(this.androidApplication(), get<RecorderAttributes>()) }
