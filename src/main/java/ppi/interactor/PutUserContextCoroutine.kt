package ppi.interactor

/**
 * A null contextID or key returns ctxEmptyContextIDOrKeys and neither deletes nor writes.
 */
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
                .deleteUserContext(
                    contextId = contextID,
                    key = key
                )
        } else {
            // payload is smart-cast to non-null here because isNullOrBlank returned false.
            interactor.fileStore
                .putUserContext(
                    contextId = contextID,
                    key = key,
                    payload = payload
                )
        }
    } else {
        interactor.errorResource(
            detail = "contextID or key cannot be null",
            code = "ctxEmptyContextIDOrKeys"
        )
    }
