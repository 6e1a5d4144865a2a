// Stand-in for the R8-merged helper that appsupport.TaggedDelegate picks a settings layout with
// (library internals under an invented package; no registry serves it).
package support

/** Carries the [type] that selects which layout's behaviour runs. */
class TaggedHelper(val type: Int)
