/*
 * Retrofit endpoints that list the user's wallpapers and set a chat's wallpaper or reset it to the
 * default. Each returns a Call that the caller must execute or enqueue.
 */
package wallpaper

import com.telvero.android.data.wallpaper.model.WallpapersResponseEntity

import retrofit2.http.PUT

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit rejects a null wallpaperId path value.
 */
interface WallpaperApi {

    @GET("v1/marketplace/wallpapers/user")
    fun getUserWallpapers(): Call<WallpapersResponseEntity>

    @PUT("v1/conversations/{chatId}/wallpaper/{wallpaperId}")
    fun setWallpaper(@Path("chatId") chatId: Int, @Path("wallpaperId") wallpaperId: String?): Call<Unit?>

    @PUT("v1/conversations/{chatId}/default-wallpaper")
    fun setDefaultWallpaper(@Path("chatId") chatId: Int): Call<Unit?>
}
