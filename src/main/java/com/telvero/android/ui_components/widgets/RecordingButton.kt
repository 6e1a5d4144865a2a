/*
 * Hosts the RecordingControl composable inside a classic View so that XML layouts and imperative
 * code can drive it. Every input is held in its own Compose state. The setters write those states
 * and Content reads them through the getters, so any change recomposes RecordingControl with the
 * new value. cancelProgress stops timing through the shared timer helpers and clears the supplied
 * progress.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.telvero.android.R
import app.recording.timer.RecordingControl
import app.recording.timer.activeTimer
import app.recording.timer.cancelTimer

class RecordingButton(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {

    /**
     * These defaults pass unchanged to RecordingControl until a setter replaces them; the colour
     * and icon values are resource ids, not colour values.
     */
    private val progressLength = mutableStateOf(59_000)

    private val iconColorId = mutableStateOf(R.color.green)
    private val iconResId = mutableStateOf<Int?>(null)
    private val backgroundColorResId = mutableStateOf(R.color.white)
    private val progressColor = mutableStateOf(R.color.red)
    /**
     * Null until setIncomingProgress supplies a value; cancelProgress sets it back to null.
     */
    private val incomingProgress = mutableStateOf<Float?>(null)

    private val clickEnabled = mutableStateOf(true)

    /**
     * Listeners are held as state too, so replacing one recomposes RecordingControl with the new
     * lambda; the default listeners do nothing.
     */
    private val onClick = mutableStateOf<() -> Unit>({})
    private val onFinish = mutableStateOf<() -> Unit>({})

    /**
     * Reading each state through its getter during composition subscribes Content to that state.
     */
    @Composable
    override fun Content() {
        RecordingControl(
            getProgressLength(),
            getIconResId(),
            getIconColorId(),
            getBackgroundColorResId(),
            getProgressColor(),
            getIncomingProgress(),
            getClickEnabled(),
            getOnClick(),
            getOnFinish())
    }

    fun getBackgroundColorResId(): Int {
        return backgroundColorResId.value
    }

    fun getClickEnabled(): Boolean {
        return clickEnabled.value
    }

    fun getIconColorId(): Int {
        return iconColorId.value
    }

    fun getIconResId(): Int? {
        return iconResId.value
    }

    fun getIncomingProgress(): Float? {
        return incomingProgress.value
    }

    fun getOnClick(): () -> Unit {
        return onClick.value
    }

    fun getOnFinish(): () -> Unit {
        return onFinish.value
    }

    fun getProgressColor(): Int {
        return progressColor.value
    }

    fun getProgressLength(): Int {
        return progressLength.value
    }

    fun setProgressLength(length: Int) {
        this.progressLength.value = length
    }

    fun setIconResId(resId: Int?) {
        this.iconResId.value = resId
    }

    fun setIconColorId(iconColorId: Int) {
        this.iconColorId.value = iconColorId
    }

    fun setBackgroundColorResId(backgroundColorResId: Int) {
        this.backgroundColorResId.value = backgroundColorResId
    }

    fun setIncomingProgress(incomingProgress: Float?) {
        this.incomingProgress.value = incomingProgress
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor.value = progressColor
    }

    fun setClickEnabled(enabled: Boolean) {
        this.clickEnabled.value = enabled
    }

    fun setOnClick(listener: () -> Unit) {
        this.onClick.value = listener
    }

    fun setOnFinish(listener: () -> Unit) {
        this.onFinish.value = listener
    }

    /**
     * Clearing the incoming progress between the two cancel calls recomposes RecordingControl with
     * null.
     */
    fun cancelProgress() {
        cancelTimer()
        setIncomingProgress(null)
        activeTimer?.cancel()
    }

}
