/*
 * Creates an ImageLoader backed by an ImageCache built on the Android context the scope holds, so
 * Koin must have been started with an Android context before this runs.
 */
package app.di3

import org.koin.android.ext.koin.androidContext
import imageloading.ImageCache
import imageloading.ImageLoader
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ContextSingletonDefinition : Function2<Scope, DefinitionParameters, ImageLoader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageLoader {
        val context = scope.androidContext()
        // Falls back to the resolved context when it has no application context
        return ImageLoader(
            ImageCache(
                context.applicationContext ?: context
            )
        )
    }

}
