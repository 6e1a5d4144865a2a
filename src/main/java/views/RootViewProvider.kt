package views

import androidx.viewbinding.ViewBinding

/**
 * A hand-written view binding: gives the root view of the layout it binds ([getRoot]).
 */
interface RootViewProvider : ViewBinding
