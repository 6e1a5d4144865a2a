/*
 * Lists three result kinds a send can report, one being NONE.
 */
package com.telvero.android.domain.games.ppi.model

enum class SentResultType {
    CREATE_GAME,
    REPLIED_INVITATION,
    NONE
}
