package transaction

import app.file.media.FileStore
import app.media.validator.VideoValidator
import inventory.InventoryFactory

/**
 * Holds what a media transaction needs: the file store, the video validator and the inventory
 * factory, as the marketplace module passes them.
 */
class TransactionService(
    val fileStore: FileStore,
    val videoValidator: VideoValidator,
    val inventoryFactory: InventoryFactory
)
