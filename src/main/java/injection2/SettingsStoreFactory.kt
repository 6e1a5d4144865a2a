package injection2

import signaling2.MetadataSignalingSender
import d70.a_2
import g70.e_2

/**
 * Returns a new MetadataSignalingSender on each call, with no dependencies.
 */
val SettingsStoreFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> MetadataSignalingSender()
}
