package cinema

import app.di3.CameraCaptureScopeDefinition
import app.di3.CameraCoroutineScopeDefinition
import app.di3.CameraScopedDefinition
import app.di3.CameraSessionScopeDefinition
import app.di3.CaptureStateFactory
import app.di3.CameraTextureFactory
import app.di3.CameraTextureScopeDefinition
import app.di3.CameraThreadScopeDefinition
import app.di3.EightServiceViewModelDefinition
import app.di3.PhotoCaptureStateFactory
import app.di3.CameraLensTrackerDefinition
import app.di3.ScopedDefaultDefinition
import app.di3.FramesViewModelDefinition
import app.media.review.FFmpegRunner
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import garrano.FaceFilterSource
import injection2.GarraNoRepositoryDefinition
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Camera and media review: the camera parts live in MediaCaptureFragment's scope (one set per
 * capture screen, released with it), the reviewer and frames view models at the root.
 */
val cinemaModule: Module = module {
    scope<MediaCaptureFragment> {
        scoped(definition = CameraCoroutineScopeDefinition)
        scoped(definition = CameraThreadScopeDefinition)
        scoped(definition = ScopedDefaultDefinition)
        scoped(definition = CameraTextureFactory)
        scoped(definition = CameraLensTrackerDefinition)
        scoped(definition = CameraScopedDefinition)
        scoped(definition = CameraSessionScopeDefinition)
        scoped(definition = CameraCaptureScopeDefinition)
        scoped(definition = CameraTextureScopeDefinition)
        scoped(definition = PhotoCaptureStateFactory)
        scoped(definition = CaptureStateFactory)
    }
    viewModel(definition = EightServiceViewModelDefinition)
    viewModel(definition = FramesViewModelDefinition)
    // The media reviewer's FFmpeg runner, one per process.
    single { FFmpegRunner() }
    // The capture screen's face filters.
    factory<FaceFilterSource>(definition = GarraNoRepositoryDefinition)
}
