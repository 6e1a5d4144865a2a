/*
 * Bundles five collaborators passed in at construction and exposes each one as a read-only field
 * that Java callers can reach directly.
 */
package app.signup3

import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import domain.auth.interactor.SaveAuthToken
import signup.SignupRepository

class ServiceHolder(
    @JvmField val connection: SignupRepository,
    @JvmField val authRepository: SaveAuthToken,
    @JvmField val repository: UploadImageFile,
    @JvmField val analytics: GetImageSizeKt,
    @JvmField val settings: UpdateAdultAccount
)
