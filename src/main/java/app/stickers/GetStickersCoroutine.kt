package app.stickers

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import stickers3.UserStickerPacksLoader

suspend fun getStickers(viewModel: StickerTrayViewModel) {
  val stickers = viewModel.stickers
  val repository = viewModel.repository
  // The load runs on the IO dispatcher, and the state is only posted after it returns.
  val resource = withContext(Dispatchers.IO) {
    UserStickerPacksLoader(repository).execute()
  }
  stickers.setValue(
    if (resource is Resource.Success) {
      StickersState.Success(resource.data as List<StickerPack>)
    } else {
      StickersState.Empty
    }
  )
}
