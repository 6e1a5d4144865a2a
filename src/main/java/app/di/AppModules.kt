package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.podcast.DaltaRio
import podcast.PodcastViewModel

val appModule = module {
    viewModel<PodcastViewModel> { PodcastViewModel(get(), get(), get()) }
    // One DaltaRio instance is shared by everything that requests it.
    single<DaltaRio> { DaltaRio(androidApplication(), get()) }
}
