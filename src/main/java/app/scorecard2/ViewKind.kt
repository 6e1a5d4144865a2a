package app.scorecard2

/**
 * The scorecard list's row kinds; ScorecardAdapter uses the ordinal as the view type.
 */
enum class ViewKind {
    Header,
    Scorecard
}
