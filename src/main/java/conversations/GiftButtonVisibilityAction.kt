/*
 * Hides the gift button once the account has claimed the reward, and shows it otherwise.
 */
package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment
import com.telvero.android.domain.auth.repository.model.Account

class GiftButtonVisibilityAction(private val fragment: ConversationsFragment) : ((Account) -> Unit) {
    override fun invoke(account: Account) {
        fragment.binding.btnGift.visibility =
            if (account.hasClaimedJalriZo == true) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }
}
