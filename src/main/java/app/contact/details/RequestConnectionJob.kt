/*
 * Marks the connection with the given user id as PENDING in the cached contact and returns rows
 * rebuilt from the owner's builder.
 */
package app.contact.details

import com.telvero.android.domain.messaging.model.Connection
import kotlinx.coroutines.CoroutineScope

class RequestConnectionJob(
    private val owner: GetConnectionItem,
    private val userId: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ContactListItem> {
        // With no builder the result is empty. A builder that is not a ContactItemsBuilder is
        // rebuilt unchanged.
        return owner.itemsBuilder?.let { b ->
            (b as? ContactItemsBuilder)?.let { cb ->
                val updated = cb.contact.copy(
                    connections = cb.contact.connections?.map {
                        if (it.userID == userId) it.copy(status = Connection.Status.PENDING) else it
                    }
                )
                // The changed contact goes through ContactRefreshHandler here, whereas removal
                // uses ContactUpdateHandler.
                with(ContactRefreshHandler(cb)) { invoke(updated) }
            }
            b.build()
        } ?: emptyList()
    }
}
