/*
 * Koin module that provides a new VideoUploadDeps on each injection from three resolved
 * dependencies.
 */
package app.di4

import app.file.media.VideoUploadDeps
import org.koin.dsl.module

val MediaUploadDefinition = module {
    factory { VideoUploadDeps(get(), get(), get()) }
}
