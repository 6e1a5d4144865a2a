/*
 * Groups the account, family and adult-contact dependencies and builds the other-family list. It
 * does this by running OtherFamilyItemsFetch inside a new coroutine scope.
 */
package app.conversations.household

import app.family.ui.ListItem
import app.messaging3.GetAdultFamilyContactsInteractor
import com.telvero.android.domain.Resource
import kotlinx.coroutines.coroutineScope
import app.signup3.FamilyMemberLoader
import domain.auth.interactor.GetCurrentAccountInteractor

class OtherFamilyDeps(
    val accountRepository: GetCurrentAccountInteractor,
    val familyRepository: FamilyMemberLoader,
    val contactsRepository: GetAdultFamilyContactsInteractor
) {
    /**
     * Loads the other-family list; showProgress is passed on as the account load's forceRefresh.
     */
    suspend fun fetchFamily(showProgress: Boolean): Resource<List<ListItem>> = coroutineScope {
        // coroutineScope returns only after the fetch's async children finish, and a failure in
        // one child cancels the others.
        with(OtherFamilyItemsFetch(this@OtherFamilyDeps, showProgress)) { invoke() }
    }
}
