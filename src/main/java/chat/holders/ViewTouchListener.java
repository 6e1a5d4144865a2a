package chat.holders;

import android.view.MotionEvent;
import android.view.View;


import app.util.ActivityUtils;

/**
 * Kind 0 hands the touch to ActivityUtils.hideKeyboardFromView (the keyboard closes) and returns false, so the view still
 * processes it. Every other kind returns true and consumes all touches.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public ViewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                ActivityUtils.hideKeyboardFromView(view);
                return false;
            default:
                return true;
        }
    }
}
