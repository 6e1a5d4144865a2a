/*
 * Koin module that holds one shared GetImageSizeKt, created lazily on first request.
 */
package app.di4

import app.file.media.GetImageSizeKt
import org.koin.dsl.module

val ClockDefinition = module {
    single { GetImageSizeKt() }
}
