package store.bundle

import appsupport.TaggedDelegate

// Only storeHolder, cacheHolder, listener and callback are kept; the other holders are accepted but not stored.
class ClientBundle(
  val storeHolder: StoreHolder,
  val cacheHolder: CacheHolder,
  secondCacheHolder: CacheHolder,
  secondStoreHolder: StoreHolder,
  thirdCacheHolder: CacheHolder,
  val listener: TaggedDelegate,
  val callback: TaggedDelegate,
)
