/*
 * Click handler that serves five unrelated list rows, with type deciding how the three untyped
 * slots first, second and third are cast and used. Type 0 opens a photo viewer for an image asset,
 * 1 opens a companion, and 2 restyles a score choice and reports it. Type 3 disables a decline
 * button and reports the request, and any other value runs single selection over chips. Callers
 * must fill the slots in the order the matching branch reads them, or the casts throw
 * ClassCastException. The second constructor fixes that order for type 3.
 */
package app.publication.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.companions5.CompanionsAdapter;
import app.marketplace.chips.ChipAdapter;
import app.scorecard2.ChoiceViewHolder;
import app.util2.AppUtils;

import com.telvero.android.R;
import com.telvero.android.conversations.companions.CompanionMediaArgs;
import com.telvero.android.domain.companions.model.Companion;
import com.telvero.android.domain.scorecard.model.ScoreChoice;
import com.telvero.android.navigation.CompanionArgs;
import com.telvero.android.ui_components.chips.ChipItem;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

import conversations.purchase.requests.RequestItem;
import conversations.purchase.requests.RequestPathViewHolder;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import navargs.PhotoViewerArgs;

import java.util.Iterator;

public final class MultiClickListener implements View.OnClickListener {

    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    public MultiClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PublicationImageViewHolder publicationImageViewHolder = (PublicationImageViewHolder) this.first;
                String str = (String) this.second;
                Function1 function1 = (Function1) this.third;
                // These checks throw if the slot holds null.
                Intrinsics.checkNotNullParameter(publicationImageViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(str, "$fullAsset");
                Intrinsics.checkNotNullParameter(function1, "$onClick");
                // The full asset string becomes the photo viewer's source, wrapped in
                // CompanionMediaArgs with a null first argument and an empty Bundle.
                function1.invoke(new CompanionMediaArgs(null, new PhotoViewerArgs(str, false, null, false, new android.os.Bundle())));
                return;
            case 1:
                CompanionsAdapter companionsAdapter = (CompanionsAdapter) this.first;
                CompanionsAdapter.CompanionViewHolder companionViewHolder = (CompanionsAdapter.CompanionViewHolder) this.second;
                Companion companion = (Companion) this.third;
                int i = CompanionsAdapter.CompanionViewHolder.viewType;
                Intrinsics.checkNotNullParameter(companionsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(companionViewHolder, "this$1");
                Intrinsics.checkNotNullParameter(companion, "$item");
                String backgroundImageUrl = companion.getBackgroundImageUrl();
                String backgroundTabletImageUrl = companion.getBackgroundTabletImageUrl();
                // Null background URLs become empty strings in the pair, and the thumbnail goes
                // through AppUtils.toCdnUrl before the arguments reach the adapter's onClick.
                companionsAdapter.getOnClick().invoke(new CompanionArgs(companion.getId(), companion.getName(), AppUtils.toCdnUrl(companion.getThumbnailURL()), companion.getShowTray(), companion.getShowOptions(), companion.isMuted(), new Pair<>(backgroundImageUrl != null ? backgroundImageUrl : "", backgroundTabletImageUrl != null ? backgroundTabletImageUrl : ""), companion.getHeaderColor(), companion.getHeaderTextColor()));
                return;
            case 2:
                ScoreChoice scoreChoice = (ScoreChoice) this.first;
                ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) this.second;
                Function1 onChoiceClick = (Function1) this.third;
                int i2 = ChoiceViewHolder.viewType;
                Intrinsics.checkNotNullParameter(scoreChoice, "$item");
                Intrinsics.checkNotNullParameter(choiceViewHolder, "this$0");
                // The style follows the selection flag as it stands before the click. An
                // unselected choice gets the blue oval and one text colour, and a selected one
                // gets the gray-rim background and another. This branch never changes the flag
                // itself.
                if (!scoreChoice.isSelected()) {
                    ((TextView) choiceViewHolder.getBinding().choiceValue).setTextColor(-1);
                    ((TextView) choiceViewHolder.getBinding().choiceValue).setBackgroundResource(R.drawable.bg_oval_blue);
                } else {
                    ((TextView) choiceViewHolder.getBinding().choiceValue).setTextColor(-7829368);
                    ((TextView) choiceViewHolder.getBinding().choiceValue).setBackgroundResource(R.drawable.bg_oval_gray_rim);
                }
                // The choice callback is optional, and the restyling above happens whether or not
                // it is set.
                if (onChoiceClick != null) {
                    onChoiceClick.invoke(scoreChoice);
                    return;
                }
                return;
            case 3:
                RequestPathViewHolder requestPathViewHolder = (RequestPathViewHolder) this.first;
                Function1 declineOnClick = (Function1) this.third;
                RequestItem.RequestPath requestPath = (RequestItem.RequestPath) this.second;
                int i3 = RequestPathViewHolder.ZERO;
                Intrinsics.checkNotNullParameter(requestPathViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(declineOnClick, "$declineOnClick");
                Intrinsics.checkNotNullParameter(requestPath, "$item");
                ((LoadingButtonSmall) requestPathViewHolder.binding.declineButton).setEnabled(false);
                // The button is disabled before the callback runs, so it takes no further clicks
                // until something re-enables it.
                declineOnClick.invoke(requestPath);
                return;
            default:
                ChipAdapter chipAdapter = (ChipAdapter) this.first;
                ChipItem chipItem = (ChipItem) this.second;
                RecyclerView.ViewHolder chipViewHolder = (ChipAdapter.ChipViewHolder) this.third;
                int i4 = ChipAdapter.ChipViewHolder.viewType;
                Intrinsics.checkNotNullParameter(chipAdapter, "this$0");
                Intrinsics.checkNotNullParameter(chipItem, "$item");
                Intrinsics.checkNotNullParameter(chipViewHolder, "this$1");
                // Find the currently selected chip, if any
                Iterator<ChipItem> it = chipAdapter.chips.iterator();
                Object obj;
                // The loop stops at the first chip whose isSelected is true. If no chip is
                // selected, obj ends as null.
                do {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                } while (!((ChipItem) obj).isSelected());
                ChipItem selectedChip = (ChipItem) obj;
                // Clicking the chip that is already selected does nothing: no notifications and no
                // onChipClick.
                if (selectedChip != chipItem) {
                    if (selectedChip != null) {
                        selectedChip.setSelected(false);
                        // The old chip's position comes from indexOf on the list, while the new
                        // chip's comes from the holder's binding position.
                        chipAdapter.notifyItemChanged(chipAdapter.chips.indexOf(selectedChip));
                    }
                    chipItem.setSelected(true);
                    chipAdapter.notifyItemChanged(chipViewHolder.getBindingAdapterPosition());
                    // E.g. with chips [A selected, B], tapping B clears A and refreshes position
                    // 0, selects B and refreshes position 1, then calls onChipClick(A's type, B's
                    // type, 1). With no earlier selection the first argument is null.
                    chipAdapter.onChipClick.invoke(selectedChip != null ? selectedChip.getType() : null, chipItem.getType(), chipViewHolder.getBindingAdapterPosition());
                    return;
                }
                return;
        }
    }

    /**
     * Fixes type at 3 and stores the request in second and the callback in third, matching what
     * the type 3 branch reads.
     */
    public MultiClickListener(RequestPathViewHolder requestPathViewHolder, Function1 declineOnClick, RequestItem.RequestPath requestPath) {
        this.type = 3;
        this.first = requestPathViewHolder;
        this.third = declineOnClick;
        this.second = requestPath;
    }
}
