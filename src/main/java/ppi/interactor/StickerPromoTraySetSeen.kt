/*
 * Marks the sticker promo tray as seen by storing "true" under the key StickerPromoTraySeenCheck
 * reads.
 */
package ppi.interactor

class StickerPromoTraySetSeen(
    private val interactor: UserContextInteractor,
) {
    suspend operator fun invoke() =
        interactor.userContextRepository.submitData(
            "telvero-app",
            "seen-sticker-promo-tray",
            true.toString()
        )
}
