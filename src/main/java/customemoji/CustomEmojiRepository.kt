/*
 * Supplies custom emojis by fetching user contexts under "custom_emojis" through
 * AppUtils.executeRequest and mapping the resource's list with CustomEmojiListMapper.
 */
package customemoji

import app.messaging.contract.ResourceProvider
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import emoji.EmojiKey
import usercontext.UserContextApi

class CustomEmojiRepository(private val store: UserContextApi) : ResourceProvider {
    override fun getResource(): Resource<List<EmojiKey.Emoji>> {
        return AppUtils.executeRequest { store.getUserContexts("custom_emojis") }.map { CustomEmojiListMapper(it) }
    }
}
