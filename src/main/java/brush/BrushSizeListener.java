/*
 * Turns brush slider movement into the stroke width of the fragment's drawing view. The slider
 * value is converted from dp to pixels first, and the fragment's current drawing view is looked up
 * on every change.
 */
package brush;

import com.google.android.material.slider.Slider;
import com.telvero.android.conversations.media_capture.brush.BrushFragment;
import com.telvero.android.ui_components.drawing.DrawingView;

import app.ui.WindowUtils;

import kotlin.jvm.internal.Intrinsics;


public final class BrushSizeListener implements Slider.OnChangeListener {
    public final BrushFragment brushFragment;
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Intrinsics.checkNotNullParameter(brushFragment, "this$0");
        Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
        DrawingView drawingView = brushFragment.drawingView;
        // If the fragment has no drawing view at the moment, the new size is dropped and is not
        // replayed later.
        if (drawingView != null) {
            drawingView.setStrokeWidth(WindowUtils.INSTANCE.dpToPx(value));
        }
    }

    public BrushSizeListener(BrushFragment brushFragment) {
        this.brushFragment = brushFragment;
    }
}
