/*
 * Loads family members on Dispatchers.IO, always passing false for refresh, so the repository call
 * runs off the caller's dispatcher.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signup.SignupRepository

class FamilyMemberLoader(val repository: SignupRepository) {
    suspend fun loadFamilyMembers(): Resource<List<FamilyMember>> = withContext(Dispatchers.IO) {
        repository.getFamilyMembers(false)
    }
}
