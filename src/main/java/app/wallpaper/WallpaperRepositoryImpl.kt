/*
 * Exposes wallpaper API calls as cold flows: each collection runs the request through
 * AppUtils.executeRequest and emits a single Resource converted with mapSuccess. Looking up one
 * wallpaper fetches the whole user list and filters it locally. Write calls drop the response body
 * and emit Unit on success. A separate ActionFlow carries refresh requests to collectors of
 * events(); this class does not re-run any flow when it fires.
 */
package app.wallpaper

import app.repository.api.WallpaperDataSource
import app.ui.ActionFlow
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallpaper.WallpaperApi
import wallpaper3.Wallpaper

internal class WallpaperRepositoryImpl(private val api: WallpaperApi) :
        WallpaperDataSource {
    /**
     * Single shared instance: refresh() emits into it and events() returns this same object.
     */
    private val signal = ActionFlow<Unit>()

    override fun wallpapers(): Flow<Resource<List<Wallpaper>>> {
        // Nothing is requested until collection, and every collection repeats the request.
        return flow {
            val apiResult = AppUtils.executeRequest { api.getUserWallpapers() }

            emit(
                apiResult.mapSuccess { userDto -> userDto.toModel().wallpapers }
            )
        }
    }

    override fun resetChatWallpaper(chatId: Int): Flow<Resource<Unit>> {
        return flow {
            val apiResult = AppUtils.executeRequest {
                api.setDefaultWallpaper(chatId)
            }

            emit(
                apiResult
                    .mapSuccess { completed -> Unit }
            )
        }
    }

    override fun refresh() = signal.emit(Unit)

    override fun events(): ActionFlow<Unit> = signal

    override fun wallpaperFlow(wallpaperId: String): Flow<Resource<Wallpaper?>> {
        return flow {
            val apiResult = AppUtils.executeRequest {
                api.getUserWallpapers()
            }

            // Emits Success(null) when no wallpaper id matches, which differs from a request
            // failure.
            emit(apiResult.mapSuccess { wallpapers ->
                wallpapers.toModel().wallpapers.firstOrNull { it.id == wallpaperId }
            })

        }
    }

    override fun setChatWallpaper(chatId: Int, wallpaperId: String): Flow<Resource<Unit>> = flow {
        val result = AppUtils.executeRequest {
            api.setWallpaper(chatId, wallpaperId)
        }
        emit(result.mapSuccess { Unit })
    }
}
