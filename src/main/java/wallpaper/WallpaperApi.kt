package wallpaper

import com.telvero.android.data.wallpaper.model.WallpapersResponseEntity

import n70.p_2

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Calls are declared nullable, so callers null-check before executing; Retrofit rejects a null
 * wallpaperId path value.
 */
interface WallpaperApi {

    @GET("v1/marketplace/wallpapers/user")
    fun getUserWallpapers(): Call<WallpapersResponseEntity>?

    @p_2("v1/conversations/{chatId}/wallpaper/{wallpaperId}")
    fun setWallpaper(@Path("chatId") chatId: Int, @Path("wallpaperId") wallpaperId: String?): Call<Unit?>?

    @p_2("v1/conversations/{chatId}/default-wallpaper")
    fun setDefaultWallpaper(@Path("chatId") chatId: Int): Call<Unit?>?
}
