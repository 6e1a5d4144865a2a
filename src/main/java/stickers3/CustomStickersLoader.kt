/*
 * Fetches the user contexts stored under the custom-stickers pack type on the IO dispatcher and
 * converts each one to a CustomSticker. Results that are not a success are returned unchanged.
 */
package stickers3

import app.stickers2.PackType
import app.stickers2.packTypeKey
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.CustomSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomStickersLoader(
    private val request: CustomStickersRequest
) {
    suspend fun execute(): Resource<List<CustomSticker>> {
        return when (val res = withContext(Dispatchers.IO) { request.contexts.fetchUserContextsById(packTypeKey(PackType.CustomStickers)) }
            .map { list -> list.map { it.toCustomSticker() } }) {
            is Resource.Success -> {
                val stickers = ArrayList<CustomSticker>()
                // On success AddCustomSticker always comes first, so an empty fetch still gives a
                // one-item list.
                stickers.add(CustomSticker.AddCustomSticker)
                stickers.addAll(res.value)
                Resource.Success(stickers)
            }
            else -> res
        }
    }
}
