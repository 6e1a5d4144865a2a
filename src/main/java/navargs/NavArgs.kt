package navargs

/**
 * The navigation library's marker for a destination's generated arguments class.
 */
typealias NavArgs = androidx.navigation.NavArgs
