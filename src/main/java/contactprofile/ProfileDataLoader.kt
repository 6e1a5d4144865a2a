/*
 * Loads the data behind a contact profile screen and turns it into a list of ContactProfileItem
 * through one of three builders. Each load method runs its lookups on AppDispatchers.IO, stores
 * the chosen builder in the shared builder field, and returns that builder's items, or the first
 * failed lookup's result passed through mapError. account and source are set from outside and read
 * during loading, and loadFamilyAttributes needs account set to create a builder. buildItems later
 * rebuilds from whichever builder was stored last.
 */
package contactprofile

import app.messaging3.ChatFlowHolder
import app.messaging3.ContactLookupTask
import app.signup3.FamilyAttributesCoroutine
import app.signup3.GetFamilyAttributes
import app.util2.AppUtils
import app.util3.AppDispatchers
import com.telvero.android.common.FamilyAttributes
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.navigation.ContactProfile
import domain.auth.interactor.GetChildCall
import domain.auth.interactor.GetChildInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactCodes
import kotlinx.coroutines.withContext

class ProfileDataLoader(
    val attributeRepository: GetCurrentAccountInteractor,
    val accountRepository: ChatFlowHolder,
    val fileRepository: CreateContactCodes,
    val familyRepository: GetFamilyAttributes,
    val contactRepository: GetChildInteractor
) {
    /**
     * Holds the builder from the most recent successful load, and every load method and buildItems
     * read or replace it.
     */
    var builder: ContactProfileBuilder? = null
    var account: Account? = null
    var familyAttributes: FamilyAttributes? = null
    /**
     * Passed to each builder as its statusText or photoPath, so it must be set before loading to
     * appear in the items.
     */
    var source: String? = null

    suspend fun loadFamilyAttributes(
        id: Int,
        item: ContactProfile
    ): Resource<List<ContactProfileItem>> {
        // The false flag and id go straight to FamilyAttributesCoroutine, and on success the
        // attributes are cached in familyAttributes.
        val result = withContext(AppDispatchers.IO) { FamilyAttributesCoroutine(familyRepository, false, id)() }
        if (result is Resource.Success) {
            familyAttributes = result.value
            // Without a known account the previous builder is kept
            account?.let {
                builder = ContactProfileItemsBuilder(
                    it,
                    item.imageUrl
                ).also { itemsBuilder -> itemsBuilder.statusText = source }
            }
            // If account is null and no earlier load succeeded, builder stays null and the success
            // holds an empty list.
            return Resource.Success(
                builder?.build() ?: emptyList()
            )
        }
        return result.mapError()
    }

    suspend fun loadChildAccounts(
        account: Account,
        item: ContactProfile
    ): Resource<List<ContactProfileItem>> {
        val user = withContext(AppDispatchers.IO) { ContactLookupTask(accountRepository, account.id, item.id)() }
        if (user is Resource.Success) {
            // The child lookup runs only after the contact lookup succeeds, so a failed contact
            // lookup skips it and returns that error.
            val child = withContext(AppDispatchers.IO) { GetChildCall(contactRepository, item.id)() }
            if (child is Resource.Success) {
                val thumbnailUrl = AppUtils.getThumbnailUrl(child.value.profilePicture?.id)
                builder = ChildProfileItemsBuilder(
                    account,
                    child.value,
                    thumbnailUrl
                ).also {
                    it.statusText = source
                    it.birthdayText = user.value.nickname
                    it.year = child.value.birthYear
                    it.month = child.value.birthMonth
                    it.day = child.value.birthDay
                }
                return Resource.Success(
                    builder?.build() ?: emptyList()
                )
            }
            return child.mapError()
        }
        return user.mapError()
    }

    suspend fun loadContact(item: ContactProfile): Resource<List<ContactProfileItem>> {
        val user = withContext(AppDispatchers.IO) { ContactLookupTask(accountRepository, item.id, null)() }
        if (user is Resource.Success) {
            builder = InitialsAvatarBuilder(user.value, item.imageUrl).also {
                it.avatarUrl = user.value.nickname
                it.photoPath = source
            }

            return Resource.Success(
                builder?.build() ?: emptyList()
            )
        }
        return user.mapError()
    }

    /**
     * Reuses the last loaded builder, so a change to inProgress needs no new fetch.
     */
    fun buildItems(inProgress: Boolean): List<ContactProfileItem> {
        return builder?.setEnabled(inProgress)?.build() ?: emptyList()
    }

}
