/*
 * Wraps a SettingsStore so that it can be passed around and read through value.
 */
package subscription

import app.settings.SettingsStore

class ValueHolder(val value: SettingsStore)
