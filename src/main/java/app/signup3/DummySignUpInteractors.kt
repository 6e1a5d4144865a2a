/*
 * Groups the seven sign-up interactors in one data class, which gives equality, hashing and copy
 * over all of its fields.
 */
package app.signup3

import domain.auth.interactor.GetDummyAuthToken

data class DummySignUpInteractors(
    val getDummyAvatars: GetDummyAvatars,
    val createDummyAccount: CreateDummyAccount,
    val downloadAvatarImageFile: DownloadAvatarImageFile,
    val updateCurrentChildAccount: UpdateCurrentChildAccount,
    val checkDummyMagicCode: CheckDummyMagicCode,
    val draveTroAccount: DraveTroAccount,
    val getDummyAuthToken: GetDummyAuthToken,
)
