package app.di3

import app.audio.RecorderHolder
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.media.source.MediaSourceFactory
import audiomessage.AudioMessagePlayerImpl
import sticker.source.StickerFileLoader

/**
 * The first argument is built from the scope itself through k, not looked up with get. The other
 * three are resolved by type in constructor order.
 */
val ContextFactoryDefinition: KoinScope.(DefinitionParameters) -> AudioMessagePlayerImpl = { AudioMessagePlayerImpl(androidx.emoji2.text.i_2.k(this), get<RecorderHolder>(), get<StickerFileLoader>(), get<MediaSourceFactory>()) }
