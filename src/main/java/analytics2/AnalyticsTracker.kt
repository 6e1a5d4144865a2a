package analytics2

/**
 * The name most callers use for [SendAnalyticsEvent].
 */
typealias AnalyticsTracker = SendAnalyticsEvent
