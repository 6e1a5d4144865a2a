/*
 * Stores or removes one user context for a context ID and key through the file store and returns
 * the store's result. A null ID or key gives an error resource instead.
 */
package ppi.interactor

internal suspend fun PutUserContextCoroutine(
    contextID: String?,
    key: String?,
    interactor: PPIGameInteractor,
    payload: String?,
) =
    if (contextID != null && key != null) {
        // A missing or blank payload removes the stored context
        if (payload.isNullOrBlank()) {
            interactor.fileStore
                .sendRequest(
                    contextID,
                    key
                )
        } else {
            // Here payload is known to be a String, because isNullOrBlank returned false and that
            // smart-casts it.
            interactor.fileStore
                .submitData(
                    contextID,
                    key,
                    payload
                )
        }
    } else {
        interactor.errorResource(
            message = "contextID or key cannot be null",
            ctxKey = "ctxEmptyContextIDOrKeys"
        )
    }
