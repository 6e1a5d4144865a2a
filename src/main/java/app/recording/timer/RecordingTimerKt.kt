/*
 * Draws a circular play/pause control whose outer ring fills as a countdown runs, and keeps the
 * most recently started countdown in a shared top-level variable so other code can cancel it. A
 * tap on the inner button either starts a TickingCountdown, whose ticks feed the ring's progress
 * state, or cancels the running one and reports finish. The countdown's own finish does the same
 * cleanup as a stopping tap. A caller-supplied progressValue overrides the internal progress, and
 * restingIcon overrides the play/pause icon.
 */
package app.recording.timer

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telvero.android.R

@Composable
fun RecordingControl(
    duration: Int,
    @DrawableRes
    restingIcon: Int? = null,
    @ColorRes iconTint: Int,
    @ColorRes containerBackgroundTint: Int,
    @ColorRes progressColor: Int,
    progressValue: Float? = null,
    showTimer: Boolean = true,
    onClick: () -> Unit,
    onFinish: () -> Unit
) {
    // All three values survive recomposition; ownTimer is kept so that a later tap or the
    // countdown's finish can cancel it.
    var isPlaying by remember { mutableStateOf(false) }
    var progress by remember { mutableStateOf(0f) }
    var ownTimer by remember { mutableStateOf<TickingCountdown?>(null) }
    val currentIcon =
        if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_purple_24dp

    // Animates toward each new value, so the once-a-second progress jumps show as smooth ring
    // movement.
    val animatedProgress by animateFloatAsState(
        targetValue = progressValue ?: progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        finishedListener = null,
    )

    Box(
        modifier = Modifier.size(72.dp),
        contentAlignment = Alignment.Center
    ) {
        // With showTimer false there is no button and so no way to start or stop, but the icon and
        // both rings are still drawn.
        if (showTimer) {
            Button(
                shape = CircleShape,
                modifier = Modifier.size(50.dp),
                elevation = null,
                border = BorderStroke(0.dp, SolidColor(Color.White)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(containerBackgroundTint)
                ),
                onClick = {
                    onClick()
                    if (isPlaying) {
                        // A tap while playing stops early: it cancels the countdown and reports
                        // finish as if the countdown had ended.
                        ownTimer?.cancel()
                        isPlaying = false
                        onFinish()
                    } else {
                        // isPlaying is false in this branch, so this always sets it to true and
                        // switches the icon to pause.
                        isPlaying = !isPlaying
                        ownTimer =
                            TickingCountdown({ progress = it / 60f }, {
                                ownTimer?.cancel()
                                isPlaying = false
                                onFinish()
                            }, duration.toLong())
                                .apply { start() }
                        // Only the newest countdown is kept here, so cancelTimer reaches the
                        // control that was started last.
                        activeTimer = ownTimer
                    }
                },
                content = {}
            )
        }
        Icon(
            painter = painterResource(restingIcon ?: currentIcon),
            contentDescription = "",
            tint = colorResource(iconTint),
        )
        // A full white ring drawn first, so the coloured progress ring below paints over it as the
        // track.
        CircularProgressIndicator(
            color = colorResource(R.color.white), progress = 1f,
            modifier = Modifier.size(72.dp)
        )
        CircularProgressIndicator(
            color = colorResource(progressColor), progress = animatedProgress,
            modifier = Modifier.size(72.dp)
        )
    }
}

/**
 * Shared by every RecordingControl and never cleared when a countdown ends.
 */
var activeTimer: TickingCountdown? = null

/**
 * CountDownTimer.cancel does not call onFinish, so the control's isPlaying and onFinish are left
 * untouched.
 */
fun cancelTimer() {
    activeTimer?.cancel()
}
