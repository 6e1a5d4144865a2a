package stickers3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.CustomSticker

class CustomStickersLoader(
    private val request: CustomStickersRequest
) {
    suspend fun execute(): Resource<List<CustomSticker>> {
        // Any non-success result is returned unchanged.
        return when (val res = request.source.getState()) {
            is Resource.Success -> {
                val l = ArrayList<CustomSticker>()
                // AddCustomSticker always comes first, even when the source returns no stickers.
                l.add(CustomSticker.AddCustomSticker)
                l.addAll(res.value)
                Resource.Success(l)
            }
            else -> res
        }
    }
}
