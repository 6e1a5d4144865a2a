package injection2

import signaling2.StopSignalingSender
import d70.a_2
import g70.e_2

/**
 * Returns a new StopSignalingSender on each call; scope is not consulted.
 */
val ThemeStoreFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> StopSignalingSender()
}
