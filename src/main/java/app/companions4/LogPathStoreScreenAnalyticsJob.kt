/*
 * Forwards a screen path to the view model's path store analytics logger.
 */
package app.companions4

public suspend fun logPathStoreScreenAnalyticsJob(viewModel: SharePublicationViewModel, path: String)
{
    viewModel.analytics.logPathStoreScreenAnalytics(path)
}
