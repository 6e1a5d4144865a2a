package conversations.menu

import com.telvero.android.domain.Resource

class MainMenuItemsFetcher(private val builder: GetMainMenuItems) {
    /**
     * An account lookup that does not succeed yields an empty menu rather than an error.
     */
    suspend fun fetch(): List<MainMenuState> {
        val account = builder.accountRepository.getCurrentAccount(false)
        // Kid accounts get the reduced menu, every other account the full one.
        return if (account is Resource.Success) {
            if (account.value.isKid) builder.getKidMenuItems()
            else builder.buildMenuItems(account.value)
        } else emptyList()
    }
}
