/*
 * An abstract extension of PodcastAnalyticsInteractor that adds no members.
 */
package app.util3

abstract class AbstractErrorResolver : PodcastAnalyticsInteractor()
