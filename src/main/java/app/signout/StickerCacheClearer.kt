package app.signout

/**
 * Clears the downloaded sticker packs through [SignOutCompletely.draftStore].
 */
class StickerCacheClearer(private val interactor: SignOutCompletely) {
    /**
     * Same repository refresh that SignOutCompletely.execute runs as its sticker pack step.
     */
    suspend fun clearStickerPacksCache() {
        this.interactor.draftStore.refresh()
    }
}
