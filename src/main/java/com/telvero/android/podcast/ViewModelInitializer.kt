/*
 * Supplies the PodcastViewModel lazily: Koin resolves it in the activity's ViewModelStore with the
 * activity's default creation extras and Koin scope, so PodcastActivity can hand this object
 * directly to lazy().
 */
package com.telvero.android.podcast

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import podcast.PodcastViewModel

class ViewModelInitializer(
    private val activity: ComponentActivity
) : () -> PodcastViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): PodcastViewModel {
        val viewModelStore = activity.viewModelStore
        return resolveViewModel(
            PodcastViewModel::class,
            viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
    }
}
