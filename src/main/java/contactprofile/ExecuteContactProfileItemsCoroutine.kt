/*
 * Loads the contact profile rows: it fetches the current account and the contact's code, stores
 * both on the ProfileDataLoader, then calls the loader that matches the profile's type.
 */
package contactprofile

import app.helpers.AppHelpers
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.invite.model.ContactCodesResponse
import com.telvero.android.navigation.ContactProfile

class ExecuteContactProfileItemsCoroutine(public final val contactItems: ProfileDataLoader, public final val profile: ContactProfile) {
   public suspend operator fun invoke(): Resource<List<ContactProfileItem>> {
      val cur = contactItems.attributeRepository.getCurrentAccount(true);
      if (cur !is Resource.Success<*>) {
         // A failed account lookup ends the load here and is returned as the result, so no code is
         // fetched.
         return cur.mapError();
      } else {
         val account: Account = cur.value as Account;
         val resource = contactItems.fileRepository
            .execute(listOf(profile.id));
         // A failed code lookup does not stop the load; the magic code just stays null.
         val magicCode = if (resource is Resource.Success<*>) {
            AppHelpers.magicCodeOf((resource.value as ContactCodesResponse).id);
         } else {
            null;
         }

         contactItems.source = magicCode;
         contactItems.account = account;
         // Chosen by the ordinal of profile.type: the first three constants pick the family,
         // contact and child account loaders, and any later one throws
         // NoWhenBranchMatchedException.
         when (profile.type.ordinal) {
            0 -> {
               return contactItems.loadFamilyAttributes(account.id, profile);
            }
            1 -> {
               return contactItems.loadContact(profile);
            }
            2 -> {
               return contactItems.loadChildAccounts(account, profile);
            }
            else -> throw NoWhenBranchMatchedException();
         }
      }
   }
}
