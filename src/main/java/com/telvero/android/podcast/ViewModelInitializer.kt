package com.telvero.android.podcast

import ai.brarelio.ar.f_2
import androidx.activity.ComponentActivity
import di.KoinContext
import podcast.PodcastViewModel

/**
 * Supplies PodcastViewModel through the Koin scope of the activity.
 */
class ViewModelInitializer(
    private val activity: ComponentActivity
) : () -> PodcastViewModel {

    override fun invoke(): PodcastViewModel {
        // Held in the activity's store, so the same instance survives configuration changes.
        val viewModelStore = activity.viewModelStore
        return f_2.e(
            PodcastViewModel::class.java,
            viewModelStore,
            "viewModelStore",
            viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            KoinContext.getScope(activity),
            null
        )
    }
}
