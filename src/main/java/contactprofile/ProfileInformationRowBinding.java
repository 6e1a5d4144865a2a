/*
 * Gathers the views of one profile information row, all passed in already found, so this class
 * does no lookup and no checking of its own. Callers read the public fields to fill in a field's
 * title and value, to show or hide the chevron, and to show or hide the magic code's icons and
 * link. The RelativeLayout root is kept private and is reached only through getRoot.
 */
package contactprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_information_contact_profile: a profile field's title and value, its
 * chevron, and the magic code's icon, QR code icon and learn-more link.
 */
public final class ProfileInformationRowBinding implements ViewBinding {
    /**
     * Private, unlike the other views; outside code gets it only as a plain View through getRoot.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView informationChevron;
    @NonNull public final LinearLayout informationFieldContainer;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView learnMoreMagicCode;
    @NonNull public final ImageView magicCodeIcon;
    @NonNull public final ImageView qrCodeIcon;
    @NonNull public final LinearLayout valueContainer;

    /**
     * The arguments are stored in the order given, and the annotations require each one to be
     * non-null.
     */
    public ProfileInformationRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView informationChevron,
            @NonNull LinearLayout informationFieldContainer, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView learnMoreMagicCode, @NonNull ImageView magicCodeIcon, @NonNull ImageView qrCodeIcon,
            @NonNull LinearLayout valueContainer) {
        this.rootView = rootView;
        this.informationChevron = informationChevron;
        this.informationFieldContainer = informationFieldContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.learnMoreMagicCode = learnMoreMagicCode;
        this.magicCodeIcon = magicCodeIcon;
        this.qrCodeIcon = qrCodeIcon;
        this.valueContainer = valueContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the row's outer RelativeLayout, which is the view a list or parent attaches.
        return rootView;
    }
}
