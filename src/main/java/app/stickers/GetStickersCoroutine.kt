package app.stickers

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack
import kotlinx.coroutines.withContext
import app.util3.j0_2

suspend fun getStickers(viewModel: StickerTrayViewModel) {
  val stickers = viewModel.stickers
  val repository = viewModel.repository
  // The load runs in the j0_2.b context, and the state is only posted after it returns.
  val resource = withContext(j0_2.b) {
    repository.loadStickers()
  }
  stickers.k(
    if (resource is Resource.Success) {
      StickersState.Success(resource.data as List<StickerPack>)
    } else {
      StickersState.Empty
    }
  )
}
