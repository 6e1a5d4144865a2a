/*
 * Binds a call-result chat row with two text views, the time stamp and the call text, under any
 * root view. Only bind exists, so the row is inflated elsewhere. bind finds the time stamp and
 * then the text, throwing when either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_chat_video_call.xml, the chat row that tells how a call or Blip ended.
 */
public final class VideoCallItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    /**
     * Bound by the id time_stamp; the call text is the other, separate field.
     */
    @NonNull public final TextView timeStamp;
    @NonNull public final TextView chatItemTxtVideoCallText;

    public VideoCallItemBinding(@NonNull View rootView, @NonNull TextView timeStamp, @NonNull TextView chatItemTxtVideoCallText) {
        this.rootView = rootView;
        this.timeStamp = timeStamp;
        this.chatItemTxtVideoCallText = chatItemTxtVideoCallText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static VideoCallItemBinding bind(@NonNull View view) {
        // Each cast precedes its null check, so a wrong widget type raises ClassCastException
        // rather than the missing-view exception.
        TextView timeStamp = (TextView) ViewLookup.findChildViewById(R.id.time_stamp, view);
        if (timeStamp == null) throw missing(view, R.id.time_stamp);
        // The local is named text but fills the chatItemTxtVideoCallText field.
        TextView text = (TextView) ViewLookup.findChildViewById(R.id.chat_item_txt_video_call_text, view);
        if (text == null) throw missing(view, R.id.chat_item_txt_video_call_text);
        // The root is kept uncast, so its layout type is not constrained.
        return new VideoCallItemBinding(view, timeStamp, text);
    }

    private static NullPointerException missing(View view, int id) {
        // An id unknown to the view's resources makes getResourceName throw
        // Resources.NotFoundException.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
