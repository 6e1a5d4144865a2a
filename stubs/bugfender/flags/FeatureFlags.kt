// Stand-in for the crash-reporting SDK's feature flags read by appsupport.TaggedDelegate (R8-merged
// library internals under an invented package; no registry serves them).
package flags

/** Features section of the crash-reporting settings. */
class FeatureFlags(val collectReports: Boolean)
