package app.dialogs

import kotlin.jvm.functions.Function0

// helper dummy lambdas
object UnitActionOne : Function0<Unit> { override fun invoke() {} }
