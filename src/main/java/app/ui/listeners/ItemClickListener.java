package app.ui.listeners;

import android.view.View;

import app.binding.OptionCardBinding;

import com.telvero.android.domain.companions.model.PublicationOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a publication's image option (PublicationOptionAdapter). The shrinker had merged more
 * click sites into this class, picked by kind; the category and companion rows now have their own
 * listeners beside their adapters, and the other sites set their listeners themselves.
 */
public final class ItemClickListener
        implements View.OnClickListener {
    // the click handler this listener runs; 0 is the image option's
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object onClick;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    OptionCardBinding cardBinding = (OptionCardBinding) holder;
                    Function1 onOptionClick = (Function1) onClick;
                    PublicationOption option = (PublicationOption) item;
                    Intrinsics.checkNotNullParameter(cardBinding, "$this_with");
                    Intrinsics.checkNotNullParameter(onOptionClick, "$onClick");
                    Intrinsics.checkNotNullParameter(option, "$item");
                    View selectedState = cardBinding.selectedState;
                    Intrinsics.checkNotNullExpressionValue(selectedState, "selectedState");
                    // The selected state shows and the card is disabled before
                    // the callback runs, which blocks a second selection.
                    selectedState.setVisibility(View.VISIBLE);
                    cardBinding.extraView.setEnabled(false);
                    onOptionClick.invoke(option.getId());
                    return;
                }
        }
    }

    /**
     * Argument order is holder, onClick, item. Swapping the arguments breaks the casts for that
     * kind.
     */
    public ItemClickListener(Object holder, Object onClick, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.onClick = onClick;
        this.item = item;
    }
}
