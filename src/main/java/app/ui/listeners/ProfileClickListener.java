package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.telvero.android.domain.companions.model.PublicationOption;

import app.binding.OptionItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a publication's text option (PublicationOptionAdapter). The shrinker had merged the
 * contact-profile rows' clicks into this class too (picked by kind); those rows set their own
 * listeners, so only kind 0 stays here.
 */
public final class ProfileClickListener
        implements View.OnClickListener {
    // selects which of the click handlers below this listener runs
    public final int kind;
    public final Object item;
    public final Object view;
    public final Object binding;
    public final Object onClick;

    public ProfileClickListener(Object item, Object view, Object binding, Object onClick, int kind) {
        this.kind = kind;
        this.item = item;
        this.view = view;
        this.binding = binding;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    PublicationButtonViewHolder holder = (PublicationButtonViewHolder) item;
                    OptionItemBinding optionBinding = (OptionItemBinding) view;
                    PublicationOption option = (PublicationOption) binding;
                    Function1 onOptionClick = (Function1) onClick;
                    // These throw on a null captured value before any view is touched.
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(optionBinding, "$this_with");
                    Intrinsics.checkNotNullParameter(option, "$item");
                    Intrinsics.checkNotNullParameter(onOptionClick, "$onClick");
                    Button optionButton = (Button) optionBinding.optionButton;
                    Intrinsics.checkNotNullExpressionValue(optionButton, "optionButton");
                    // The metadata is applied first. The button is then disabled before the
                    // callback, so a repeated tap cannot send the same option id again.
                    holder.applyMetadata(optionButton, option.getMetadata());
                    ((Button) optionBinding.optionButton).setEnabled(false);
                    onOptionClick.invoke(option.getId());
                    return;
                }
        }
    }
}
