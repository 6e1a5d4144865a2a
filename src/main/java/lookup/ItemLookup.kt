package lookup

import o50.l0

/**
 * Returns non-null, so implementations must resolve or reject unknown ids themselves.
 */
interface ItemLookup { fun find(id: Int): l0
}
