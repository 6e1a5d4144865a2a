package app.di4

import app.file.media.Base64ImageEncoder
import com.bumptech.glide.Glide
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [Base64ImageEncoder], backed by a Glide
 * request manager for the application.
 */
object GlideFactory : Function2<Scope, ParametersHolder, Base64ImageEncoder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Base64ImageEncoder {
        val ctx = scope.androidApplication()
        // A Glide manager bound to the application follows the application lifecycle, so its
        // requests are not paused or cleared with any screen.
        return Base64ImageEncoder(
            glide = Glide.with(ctx),
        )
    }
}
