/*
 * Sets up a demo screen: the floating action button shows a snackbar, and the PIN keyboard's key
 * and delete callbacks show toasts, with each view fetched through a per-activity cache.
 */
package com.telvero.android.ui_components

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.PinKeyboard
import com.google.android.material.snackbar.Snackbar

class UiActivity : AppCompatActivity() {

    private val viewCache = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ui)
        (findCachedView(R.id.fab) as FloatingActionButton).setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).show()
        }
        (findCachedView(R.id.pin_kbd) as PinKeyboard).let {
            it.onKeyClick = { key: Int ->
                UiUtils.showToast(0, this, key.toString())
            }
        }
        (findCachedView(R.id.pin_kbd) as PinKeyboard).let {
            it.onDeleteClick = {
                UiUtils.showToast(0, this, "Delete!")
            }
        }
    }

    /**
     * The cache is checked first, then findViewById, and only non-null results are stored, so an
     * absent ID is searched again on every call, and the casts in onCreate throw on it.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View?>(resId)?.also {
            viewCache[resId] = it
        }
    }
}
