/*
 * Wraps a GameRepository as store, passed into ClientBundle beside CacheHolder.
 */
package store.bundle

import games.api.GameRepository

class StoreHolder(val store: GameRepository)
