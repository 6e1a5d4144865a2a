/*
 * Loads the family and picks the warning screen's next step. The loader's resource is returned
 * unchanged on every path, so the caller sees failures as they are.
 */
package app.veldelix

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import app.ui.LiveEventUtils

/**
 * Loads the family; goes back when it has no kids, else publishes the kids' first names.
 */
suspend fun PLGWarningViewModel.start(separator: String): Resource<List<FamilyMember>> {
    val familyResource = familyRepository.loadFamilyMembers()
    if (familyResource !is Resource.Success) {
        return familyResource
    }

    val familyMembers = familyResource.value
    if (familyMembers.count { it.role == FamilyMember.Role.KID } == 0) {
        LiveEventUtils.call(this.backEvent)
        return familyResource
    }

    val kids = familyMembers.filter { it.role == FamilyMember.Role.KID }
    // For example, kids Ann and Bo with the separator ", " give "Ann, Bo".
    val kidsNamesString = kids.map { it.firstName }.joinToString(separator)
    this.kidsNames.value = kidsNamesString

    return familyResource
}
