package lanlebex

import com.telvero.android.navigation.ProfileDelete

/**
 * Call the [viewModel]'s appropriate [delete] method to delete the given account. If deleting a kid's profile,
 * pass the id as specified by [ProfileDelete.KidProfile.id].
 */
internal suspend fun DeleteAccountCoroutine(
    delete: ProfileDelete,
    viewModel: ProfileLanleBexViewModel,
    shouldPreserveUserData: Boolean
) {
    // Any variant other than KidProfile deletes the current adult account, which takes no profile
    // id.
    when (delete) {
        is ProfileDelete.KidProfile -> viewModel.deleteKidAccount(delete.id, shouldPreserveUserData)
        else -> viewModel.deleteCurrentAdultAccount(shouldPreserveUserData)
    }
}
