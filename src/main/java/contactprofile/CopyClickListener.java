/*
 * Click listener that passes a profile item's label to a copy callback. Both mode branches pass
 * the callback and the item to Intrinsics.f and then invoke the callback with label. They differ
 * only in the second string given to that call.
 */
package contactprofile;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CopyClickListener implements View.OnClickListener {
    public final Function1 onCopy;
    public final ContactProfileItem.TypedProfileItem profileInformation;
    public final int mode;

    /**
     * The mode argument is stored first but does not change the outcome; see onClick.
     */
    public CopyClickListener(Function1 function1, ContactProfileItem.TypedProfileItem typedProfileItem, int i) {
        mode = i;
        onCopy = function1;
        profileInformation = typedProfileItem;
    }

    @Override
    public final void onClick(View view) {
        // mode is fixed at construction. Case 0 and any other value both end in onCopy.invoke with
        // the item's label.
        switch (mode) {
            case 0:
                Function1 onCopy = this.onCopy;
                ContactProfileItem.TypedProfileItem profileInformation = this.profileInformation;
                Intrinsics.f(onCopy, "$onCopy");
                Intrinsics.f(profileInformation, "$profileInformation");
                onCopy.invoke(profileInformation.label);
                break;
            default:
                Function1 onCopy2 = this.onCopy;
                ContactProfileItem.TypedProfileItem profileInformation2 = this.profileInformation;
                Intrinsics.f(onCopy2, "$onCopy");
                Intrinsics.f(profileInformation2, "$this_bindOnClickListeners");
                onCopy2.invoke(profileInformation2.label);
                break;
        }
    }
}
