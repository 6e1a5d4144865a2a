package injection2

import signaling2.SessionSignalingSender
import d70.a_2
import g70.e_2

/**
 * Returns a new SessionSignalingSender on each call; scope and parameters are unused.
 */
val LocalCacheFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> SessionSignalingSender()
}
