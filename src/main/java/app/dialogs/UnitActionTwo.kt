/*
 * A singleton no-argument function whose invoke does nothing and returns Unit.
 */
package app.dialogs

import kotlin.jvm.functions.Function0

object UnitActionTwo : Function0<Unit> { override fun invoke() {} }
