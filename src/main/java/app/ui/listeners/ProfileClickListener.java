package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.telvero.android.R;
import com.telvero.android.domain.companions.model.PublicationOption;

import app.binding.AudioPlayerBinding;
import app.binding.OptionItemBinding;

import contactprofile.ContactProfileItem;
import contactprofile.SizeTable;

import enums.EnumOrdinals;

import functions.Function1;
import functions.Function2;

import jvminternal.Intrinsics;

import stdlib.Callback;

/**
 * One listener class serves several click sites. kind picks the handler and fixes how item, view,
 * binding and onClick are cast, so a kind that does not match the arguments throws
 * ClassCastException only when the click happens.
 */
public final class ProfileClickListener
        implements View.OnClickListener {
    // selects which of the click handlers below this listener runs
    public final int kind;
    public final Object item;
    public final Object view;
    public final Object binding;
    public final Callback onClick;

    public ProfileClickListener(Object item, Object view, Object binding, Callback onClick, int kind) {
        this.kind = kind;
        this.item = item;
        this.view = view;
        this.binding = binding;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 handles an option button, 1 and 2 handle profile items, and every other value
        // falls to the child-profile handler.
        switch (kind) {
            case 0:
                {
                    PublicationOptionHolder holder = (PublicationOptionHolder) item;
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
            case 1:
                {
                    ContactProfileItem.ProfileInformation profile = (ContactProfileItem.ProfileInformation) item;
                    View itemView = (View) view;
                    AudioPlayerBinding profileBinding = (AudioPlayerBinding) binding;
                    Function2 onProfileClick = (Function2) onClick;
                    Intrinsics.checkNotNullParameter(profile, "$this_bindOnClickListeners");
                    Intrinsics.checkNotNullParameter(itemView, "$itemView");
                    Intrinsics.checkNotNullParameter(profileBinding, "$binding");
                    Intrinsics.checkNotNullParameter(onProfileClick, "$onClick");
                    int type = profile.type;
                    String str;
                    // type is mapped through EnumOrdinals and SizeTable.mapping. Here only mapped
                    // value 5 gets its own label; every other value reuses the visible title.
                    switch (SizeTable.mapping[EnumOrdinals.ordinal(type)]) {
                        case 5:
                            // The label string is formatted with the profile's displayName.
                            str = itemView.getContext()
                                    .getString(R.string.contact_profile_update_nickname_veldelix, profile.displayName);
                            break;
                        default:
                            str = profileBinding.titleText.getText().toString();
                            break;
                    }
                    Intrinsics.checkNotNullExpressionValue(str, "when (type) {\n          \u2026.toString()\n            }");
                    // The callback receives the label first and the profile second.
                    onProfileClick.invoke(str, profile);
                    return;
                }
            case 2:
                {
                    // item must be an OwnProfileItem even though it is handled as
                    // ProfileInformation.
                    ContactProfileItem.ProfileInformation profile = (ContactProfileItem.OwnProfileItem) item;
                    View itemView = (View) view;
                    AudioPlayerBinding profileBinding = (AudioPlayerBinding) binding;
                    Function2 onProfileClick = (Function2) onClick;
                    Intrinsics.checkNotNullParameter(profile, "$this_bindOnClickListeners");
                    Intrinsics.checkNotNullParameter(itemView, "$itemView");
                    Intrinsics.checkNotNullParameter(profileBinding, "$binding");
                    Intrinsics.checkNotNullParameter(onProfileClick, "$onClick");
                    int type = profile.type;
                    String str;
                    switch (SizeTable.mapping[EnumOrdinals.ordinal(type)]) {
                        // The same mapped value 1 selects a different string here than in the
                        // child-profile handler.
                        case 1:
                            str = itemView.getContext().getString(R.string.edit_your_name_txt_title);
                            break;
                        default:
                            str = profileBinding.titleText.getText().toString();
                            break;
                    }
                    Intrinsics.checkNotNullExpressionValue(str, "when (type) {\n          \u2026.toString()\n            }");
                    onProfileClick.invoke(str, profile);
                    return;
                }
            default:
                {
                    // item must be a ChildProfileItem. Every kind above 2 reaches this branch, so
                    // a wrong kind fails at the cast.
                    ContactProfileItem.ProfileInformation profile = (ContactProfileItem.ChildProfileItem) item;
                    View itemView = (View) view;
                    AudioPlayerBinding profileBinding = (AudioPlayerBinding) binding;
                    Function2 onProfileClick = (Function2) onClick;
                    Intrinsics.checkNotNullParameter(profile, "$this_bindOnClickListeners");
                    Intrinsics.checkNotNullParameter(itemView, "$itemView");
                    Intrinsics.checkNotNullParameter(profileBinding, "$binding");
                    Intrinsics.checkNotNullParameter(onProfileClick, "$onClick");
                    int type = profile.type;
                    String str;
                    switch (SizeTable.mapping[EnumOrdinals.ordinal(type)]) {
                        case 1:
                            str = itemView.getContext().getString(R.string.contact_profile_edit_name_title);
                            break;
                        default:
                            str = profileBinding.titleText.getText().toString();
                            break;
                    }
                    Intrinsics.checkNotNullExpressionValue(str, "when (type) {\n          \u2026.toString()\n            }");
                    onProfileClick.invoke(str, profile);
                    return;
                }
        }
    }
}
