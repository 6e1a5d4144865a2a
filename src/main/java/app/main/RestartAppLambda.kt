package app.main

import android.content.Context
import androidx.compose.ui.platform.z2_2
import com.telvero.android.MainActivity

internal class RestartAppLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val context: Context = this.activity
        context.startActivity(z2_2.G(context, null, null, null, null, 30))
        // The new activity is started first. finishAffinity then closes this activity and those
        // below it.
        this.activity.finishAffinity()
    }
}
