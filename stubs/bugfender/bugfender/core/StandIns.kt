// Stand-in for the Bugfender remote logging SDK's types that no file of bugfender.core in
// src/main/java holds (not served on Maven Central); only the members the app calls.
package bugfender.core

/** Makes the stores the logger keeps its data in. */
interface StoreFactory<T>

/** Sends the logger's batches to the remote service. */
interface HttpTransport

/** Device-side context of the transport, holding the factory for its data stores. */
interface DeviceContext {
    val storeFactory: StoreFactory<String>
}

/** Owner of the session's data store factory. */
interface SessionStoreOwner {
    val sessionStore: StoreFactory<String>
}
