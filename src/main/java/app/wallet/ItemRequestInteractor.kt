/*
 * Redeems a code through the wallet service, passing the sticker category as its lowercase name.
 */
package app.wallet

import app.ui.StickerCategory
import app.wallet2.WalletService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import kotlinx.coroutines.flow.Flow
import java.util.Locale

class ItemRequestInteractor(private val repository: WalletService) {
    fun fetchItemRequest(code: String?, category: StickerCategory?): Flow<Resource<ItemRequest?>> {
        // Locale.ROOT keeps the lowercasing independent of the device locale; a null category
        // passes null.
        return repository.redeemCode(code, category?.name?.lowercase(Locale.ROOT))
    }
}
