/*
 * Sets up Glide's model loaders at startup. GlideUrl loads go through an OkHttp client whose
 * AuthTokenInterceptor is built from the AuthTokenStore held by Koin. JSONObject models get an
 * InputStream loader factory, also taken from Koin. Both lookups use GlobalContext, so Koin must
 * already be started when Glide registers its components.
 */
package com.telvero.android.data.glide

import android.content.Context
import authstore.AuthTokenStore
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.image.AuthTokenInterceptor
import app.image.TenorGifUrlLoader
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import java.io.InputStream

@GlideModule
class CustomGlideModule : AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry) {

        // One client is built here and kept by the loader factory for every GlideUrl load.
        val builder = OkHttpClient.Builder()
            .addInterceptor(AuthTokenInterceptor(GlobalContext.get().get<AuthTokenStore>()))
        val client = builder.build()

        // replace removes any earlier GlideUrl-to-InputStream loaders so only this client serves
        // them, while append adds the JSON loader after any existing ones.
        registry.run {
            // Support loading Glide Urls by way of http/https
            replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory(client)
            )
            // JSON object models are streamed through the injected loader factory.
            append(
                JSONObject::class.java,
                InputStream::class.java,
                GlobalContext.get().get<TenorGifUrlLoader.TenorGifUrlLoaderFactory>()
            )
        }
    }
}
