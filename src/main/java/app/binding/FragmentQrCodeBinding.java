/*
 * Ties the QR code screen's views to fields. inflate builds fragment_qr_code, and the private
 * constructor looks up each view by id under the LinearLayout root. There is no bind method.
 * animatedQrCodeLoader is typed as a plain View, so callers must cast it to use anything beyond
 * View's own methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_qr_code: back button, title and description, the QR image with its
 * loader, and the magic code with its tap-to-copy hint.
 */
public final class FragmentQrCodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final TextView qrCodeTitle;
    public final TextView qrCodeDescription;
    public final ImageView imgQrCode;
    public final View animatedQrCodeLoader;
    public final LinearLayout magicCodeTextRoot;
    public final TextView magicCodeText;
    public final TextView hintTapToCopy;

    /**
     * Each lookup is stored as returned, with no null check, and none depends on another, so their
     * order does not matter.
     */
    private FragmentQrCodeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.qrCodeTitle = rootView.findViewById(R.id.qr_code_title);
        this.qrCodeDescription = rootView.findViewById(R.id.qr_code_description);
        this.imgQrCode = rootView.findViewById(R.id.img_qr_code);
        this.animatedQrCodeLoader = rootView.findViewById(R.id.animated_qr_code_loader);
        this.magicCodeTextRoot = rootView.findViewById(R.id.magic_code_text_root);
        this.magicCodeText = rootView.findViewById(R.id.magic_code_text);
        this.hintTapToCopy = rootView.findViewById(R.id.hint_tap_to_copy);
    }

    public static FragmentQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is added when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentQrCodeBinding((LinearLayout) root);
    }

    /**
     * Returns the LinearLayout root typed as a plain View.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
