/*
 * Drives the next button of a welcome dialog whose pages are indexed 0 to 3. A shared IntRef holds
 * the current page, and each click advances it, rebinds the dialog's views to the matching list
 * entry and marks the next page indicator active. On the last page the button text becomes the
 * done string, and a click past it dismisses the fragment. The IntRef comes from the creator, so
 * any other holder of it sees the same index.
 */
package app.dialog.welcome;

import android.view.View;
import android.widget.ImageView;

import app.binding.AvatarGroupBinding;

import com.telvero.android.R;
import com.telvero.android.marketplace.model.WelcomeDialogItem;
import com.telvero.android.ui_components.widgets.LoadingButton;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeNextListener implements View.OnClickListener {
    public final AvatarGroupBinding binding;
    public final IntRef currentPage;
    public final WelcomeDialogFragment fragment;
    public final ArrayList list;

    public WelcomeNextListener(IntRef currentPage, WelcomeDialogFragment welcomeDialogFragment, AvatarGroupBinding avatarGroupBinding, ArrayList arrayList) {
        this.currentPage = currentPage;
        this.fragment = welcomeDialogFragment;
        this.binding = avatarGroupBinding;
        this.list = arrayList;
    }

    @Override
    public final void onClick(View view) {
        IntRef currentPage = this.currentPage;
        WelcomeDialogFragment fragment = this.fragment;
        AvatarGroupBinding binding = this.binding;
        ArrayList list = this.list;
        int i = WelcomeDialogFragment.INIT_FLAG;
        Intrinsics.checkNotNullParameter(currentPage, "$currentPage");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(list, "$list");
        // advance to the next page; past the last one the dialog closes
        int i2 = currentPage.element + 1;
        currentPage.element = i2;
        // Example: from page 3 the index becomes 4 and the dialog closes before list.get runs, so
        // the list is read only at indices 1 to 3 and must hold at least four entries.
        if (i2 > 3) {
            fragment.dismiss();
            return;
        }
        Object obj = list.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, "list[currentPage]");
        fragment.bindItem(binding, (WelcomeDialogItem) obj);
        if (currentPage.element == 3) {
            LoadingButton loadingButton = (LoadingButton) binding.headerLayout;
            String text = fragment.getString(R.string.done);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.done)");
            loadingButton.setButtonText(text);
        }
        int i3 = currentPage.element;
        // The page 0 indicator is not touched here; each later page sets one more view to the
        // active drawable, and none are reset.
        if (i3 == 1) {
            ((ImageView) binding.thirdAvatar).setImageResource(R.drawable.page_indicator_active);
        } else if (i3 == 2) {
            ((ImageView) binding.fourthAvatar).setImageResource(R.drawable.page_indicator_active);
        } else if (i3 == 3) {
            ((ImageView) binding.frameOne).setImageResource(R.drawable.page_indicator_active);
        }
    }
}
