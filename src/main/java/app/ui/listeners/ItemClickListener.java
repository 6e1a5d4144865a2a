package app.ui.listeners;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;
import com.telvero.android.conversations.companions.CompanionMediaArgs;
import com.telvero.android.domain.companions.model.PublicationFile;
import com.telvero.android.domain.companions.model.PublicationItem;
import com.telvero.android.domain.companions.model.PublicationOption;
import com.telvero.android.domain.gifs.model.Gif;
import com.telvero.android.domain.gifs.model.GifMetadata;
import com.telvero.android.navigation.CompanionArgs;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;
import com.telvero.android.wallet.userselector.model.SelectableUser;

import app.binding.AudioPlayerBinding;
import app.binding.OptionCardBinding;
import app.contact.details.ContactListItem;
import app.dalnotra.MediaCategoryAdapter;
import app.publication.listeners.PublicationImageViewHolder;
import app.publication.listeners.PublicationVideoViewHolder;
import app.userselector.SelectableUserAdapter;

import categories.CategoryItem;

import conversations.dummy.ConversationListItem;
import conversations.dummy.DummyHomeAdapter;
import conversations.purchase.requests.RequestItem;
import conversations.purchase.requests.RequestPathViewHolder;

import contactprofile.ContactProfileItem;

import functions.ContactAction;
import functions.Function1;
import functions.Function2;

import jvminternal.Intrinsics;

import lists.ListUtils;

import navargs.PhotoViewerArgs;

import stdlib.Pair;
import stdlib.Unit;

import views.ViewStrings;

/**
 * Same dispatch-by-kind scheme. The slot names are not reliable: kinds 3, 4, 5, 8 and the default
 * store callbacks, views and items in other fields, so each handler's casts define what a slot
 * holds.
 */
public final class ItemClickListener
        implements View.OnClickListener {
    // selects which of the click handlers below this listener runs
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object onClick;

    /**
     * Typed constructor with argument order holder, item, onClick.
     */
    public ItemClickListener(RecyclerView.ViewHolder holder, Object item, Function1 onClick, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.onClick = onClick;
    }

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
                    // 0 is View.VISIBLE. The selected state shows and the card is disabled before
                    // the callback runs, which blocks a second selection.
                    selectedState.setVisibility(0);
                    ((CardView) cardBinding.optionCard).setEnabled(false);
                    onOptionClick.invoke(option.getId());
                    return;
                }
            case 1:
                {
                    PublicationImageViewHolder imageHolder = (PublicationImageViewHolder) holder;
                    String fullAsset = (String) item;
                    Function1 onImageClick = (Function1) onClick;
                    Intrinsics.checkNotNullParameter(imageHolder, "this$0");
                    Intrinsics.checkNotNullParameter(fullAsset, "$fullAsset");
                    Intrinsics.checkNotNullParameter(onImageClick, "$onClick");
                    PhotoViewerArgs photoArgs = new PhotoViewerArgs(fullAsset, null, false, 24);
                    onImageClick.invoke(new CompanionMediaArgs(null, photoArgs));
                    return;
                }
            case 2:
                {
                    PublicationVideoViewHolder videoHolder = (PublicationVideoViewHolder) holder;
                    PublicationItem.Video video = (PublicationItem.Video) item;
                    Function1 onVideoClick = (Function1) onClick;
                    Intrinsics.checkNotNullParameter(videoHolder, "this$0");
                    Intrinsics.checkNotNullParameter(video, "$item");
                    Intrinsics.checkNotNullParameter(onVideoClick, "$onClick");
                    PublicationFile file = video.getFile();
                    // A video without a file still invokes the callback, passing a null URL into
                    // ListUtils.of.
                    onVideoClick.invoke(videoHolder.toMediaArgs(ListUtils.of(file != null ? file.getUrl() : null)));
                    return;
                }
            case 3:
                {
                    ContactAction manageOnClick = (ContactAction) holder;
                    ContactListItem.Connection connection = (ContactListItem.Connection) onClick;
                    View itemView = (View) item;
                    Intrinsics.checkNotNullParameter(manageOnClick, "$manageOnClick");
                    Intrinsics.checkNotNullParameter(connection, "$item");
                    Intrinsics.checkNotNullParameter(itemView, "$this_with");
                    // The first argument is true only when status is 1. The role passed is always
                    // ADULT in this handler.
                    manageOnClick.perform(connection.status == 1, connection.id,
                            ViewStrings.getString(itemView, R.string.item_contact_details_current_connection_you,
                            "context.getString(R.stri\u2026s_current_connection_you)"), connection.details, ContactListItem.Role.ADULT);
                    return;
                }
            case 4:
                {
                    DummyHomeAdapter adapter = (DummyHomeAdapter) holder;
                    DummyHomeAdapter.ItemViewHolder itemHolder = (DummyHomeAdapter.ItemViewHolder) onClick;
                    ConversationListItem.CompanionItem companion = (ConversationListItem.CompanionItem) item;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(itemHolder, "this$1");
                    Intrinsics.checkNotNullParameter(companion, "$item");
                    // The holder slot carries the adapter, whose onAction receives the action.
                    Function1<DummyHomeAdapter.Action, Unit> onAction = adapter.onAction;
                    String id = companion.id;
                    String name = companion.name;
                    boolean premium = companion.premium;
                    String imageUrl = companion.avatar.getImageUrl();
                    // The avatar's image URL is preferred and avatarUrl is the fallback.
                    // companion.avatar itself must not be null.
                    String avatarUrl = imageUrl == null ? companion.avatarUrl : imageUrl;
                    boolean subscribed = companion.subscribed;
                    boolean online = companion.online;
                    String firstColor = companion.firstColor;
                    // Missing colours become empty strings, so the Pair never holds null.
                    String first = firstColor == null ? "" : firstColor;
                    String secondColor = companion.secondColor;
                    String second = secondColor != null ? secondColor : "";
                    Pair colors = new Pair<>(first, second);
                    String description = companion.description;
                    String category = companion.category;
                    CompanionArgs args = new CompanionArgs(id, name, avatarUrl, premium, online, subscribed, colors, description, category);
                    onAction.invoke(new DummyHomeAdapter.Action.OpenCompanion(args));
                    return;
                }
            case 5:
                {
                    CategoryItem category = (CategoryItem) holder;
                    Function2 onCategoryClick = (Function2) onClick;
                    RecyclerView.ViewHolder categoryHolder = (MediaCategoryAdapter.CategoryViewHolder) item;
                    Intrinsics.checkNotNullParameter(category, "$item");
                    Intrinsics.checkNotNullParameter(onCategoryClick, "$onClick");
                    Intrinsics.checkNotNullParameter(categoryHolder, "this$0");
                    // Clicking the category that is already selected does nothing.
                    if (!category.selected) {
                        onCategoryClick.invoke(categoryHolder.i(), category.id);
                    }
                    return;
                }
            case 6:
                {
                    AudioPlayerBinding binding = (AudioPlayerBinding) holder;
                    Function2 onProfileClick = (Function2) onClick;
                    ContactProfileItem.ProfileInformation profileInformation = (ContactProfileItem.ProfileInformation) item;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(onProfileClick, "$onClick");
                    Intrinsics.checkNotNullParameter(profileInformation, "$profileInformation");
                    // The label comes from the current title text at click time, not from the
                    // profile.
                    onProfileClick.invoke(binding.titleText.getText().toString(), profileInformation);
                    return;
                }
            case 7:
                {
                    RequestPathViewHolder requestHolder = (RequestPathViewHolder) holder;
                    Function1 approveOnClick = (Function1) onClick;
                    RequestItem.Pending request = (RequestItem.Pending) item;
                    Intrinsics.checkNotNullParameter(requestHolder, "this$0");
                    Intrinsics.checkNotNullParameter(approveOnClick, "$approveOnClick");
                    Intrinsics.checkNotNullParameter(request, "$item");
                    ((LoadingButtonSmall) requestHolder.binding.approveButton).setEnabled(false);
                    approveOnClick.invoke(request);
                    return;
                }
            case 8:
                {
                    Function2 onGifClick = (Function2) holder;
                    Gif gif = (Gif) onClick;
                    GifMetadata metadata = (GifMetadata) item;
                    Intrinsics.checkNotNullParameter(metadata, "$metadata");
                    // Only metadata is null-checked. A null callback turns the click into a no-op,
                    // while a null gif would throw.
                    if (onGifClick != null) {
                        onGifClick.invoke(gif.getUrl(), metadata.toString());
                    }
                    return;
                }
            default:
                {
                    SelectableUser selectableUser = (SelectableUser) holder;
                    SelectableUserAdapter.UserViewHolder userViewHolder = (SelectableUserAdapter.UserViewHolder) onClick;
                    SelectableUserAdapter userAdapter = (SelectableUserAdapter) item;
                    Intrinsics.checkNotNullParameter(selectableUser, "$selectableUser");
                    Intrinsics.checkNotNullParameter(userViewHolder, "this$0");
                    Intrinsics.checkNotNullParameter(userAdapter, "this$1");
                    // Toggles the selection first so that bindSelection and the adapter's updater
                    // both see the new value.
                    selectableUser.setSelected(!selectableUser.isSelected());
                    userViewHolder.bindSelection(selectableUser.isSelected());
                    userAdapter.selectionUpdater.invoke();
                    return;
                }
        }
    }

    /**
     * Untyped constructor whose argument order is holder, onClick, item, which differs from the
     * typed one. Swapping the arguments breaks the casts for that kind.
     */
    public ItemClickListener(Object holder, Object onClick, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.onClick = onClick;
        this.item = item;
    }
}
