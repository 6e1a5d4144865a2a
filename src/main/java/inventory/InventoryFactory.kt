package inventory

import android.content.Context

/**
 * Builds the per-context inventory objects of the media transactions; it holds only the context
 * the marketplace module gives it.
 */
class InventoryFactory(val context: Context)
