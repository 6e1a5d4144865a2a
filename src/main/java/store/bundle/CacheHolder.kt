/*
 * Wraps a GameRepository as cache; ClientBundle takes several of these.
 */
package store.bundle

import games.api.GameRepository

class CacheHolder(
  val cache: GameRepository,
)
