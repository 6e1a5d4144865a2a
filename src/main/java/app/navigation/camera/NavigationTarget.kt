/*
 * A closed set of three navigation destinations, each one a singleton object.
 */
package app.navigation.camera

sealed class NavigationTarget {
  object CameraTarget : NavigationTarget()

  object SettingsTarget : NavigationTarget()

  object HomeTarget : NavigationTarget()
}
