/*
 * Declares a lookup that returns a flow for an integer id.
 */
package lookup

import kotlinx.coroutines.flow.Flow

interface ItemLookup { fun find(id: Int): Flow<*>
}
