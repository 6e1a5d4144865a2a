package app.repository.api

import app.ui.ActionFlow
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import wallpaper3.Wallpaper

/**
 * The user's wallpapers and a chat's wallpaper: list them, read one by id, set one on a chat or
 * reset the chat to the default. Each call is a cold flow that sends its request when collected;
 * [refresh] only signals the listeners of [events].
 */
interface WallpaperDataSource {

    fun wallpapers(): Flow<Resource<List<Wallpaper>>>

    fun wallpaperFlow(wallpaperId: String): Flow<Resource<Wallpaper?>>

    fun setChatWallpaper(chatId: Int, wallpaperId: String): Flow<Resource<Unit>>

    fun resetChatWallpaper(chatId: Int): Flow<Resource<Unit>>

    fun refresh()

    fun events(): ActionFlow<Unit>
}
