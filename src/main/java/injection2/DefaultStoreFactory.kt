package injection2

import signaling2.CallResponseSignalingSender
import d70.a_2
import g70.e_2

/**
 * Returns a new CallResponseSignalingSender on each call, taking nothing from scope.
 */
val DefaultStoreFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> CallResponseSignalingSender(
                )
}
