/*
 * Fixed-message exception signalling the welcome gift quota has been reached.
 */
package app.jalrizo

class QuotaReachedException : Exception("User has reached welcome gift quota.")
