package app.chat

import com.telvero.android.R
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn

class EmptyTrayStateCoroutine(private val viewModel: ChatViewModel) {
    suspend fun run() {
        viewModel.accountIdInteractor
            .getAccount(true)
            .flowOn(viewModel.chatRepository.dispatcher)
            .collect { resource ->
                if (resource !is Resource.Success) {
                    viewModel.userStateLiveData.value = BannerState.Empty
                    return@collect
                }
                val packs = viewModel.stickers.value
                when {
                    packs.isNullOrEmpty() && resource.value.hasClaimedJalriZo == false -> {
                        viewModel.userStateLiveData.value = BannerState.Visible(
                            title = R.string.txt_empty_tray_sticker_title,
                            body = R.string.txt_empty_tray_sticker_body,
                            image = R.drawable.ic_menu_gift,
                            buttonText = R.string.txt_see_gifts
                        )
                    }
                    packs.isNullOrEmpty().not() -> {
                        viewModel.userStateLiveData.value = BannerState.Empty
                    }
                    else -> {
                        viewModel.userStateLiveData.value = if (resource.value.hasClaimedJalriZo == true) {
                            BannerState.Visible(
                                title = R.string.txt_empty_tray_sticker_browse_title,
                                body = R.string.txt_empty_tray_sticker_browse_body,
                                image = R.drawable.ic_menu_marketplace,
                                buttonText = R.string.txt_browse_stickers
                            )
                        } else {
                            BannerState.Empty
                        }
                    }
                }
            }
    }
}
