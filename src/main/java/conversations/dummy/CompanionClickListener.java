package conversations.dummy;

import android.view.View;

import com.telvero.android.navigation.CompanionArgs;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a companion row of the dummy home (DummyHomeAdapter): opens the companion through the
 * adapter's onAction. Split out of app.ui.listeners.ItemClickListener (its kind 4).
 */
public final class CompanionClickListener
        implements View.OnClickListener {
    public final Object holder;
    public final Object item;
    public final Object onClick;

    /**
     * Argument order is adapter, item holder, item, as ItemClickListener took them.
     */
    public CompanionClickListener(Object holder, Object onClick, Object item) {
        this.holder = holder;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DummyHomeAdapter adapter = (DummyHomeAdapter) holder;
        DummyHomeAdapter.CompanionViewHolder itemHolder = (DummyHomeAdapter.CompanionViewHolder) onClick;
        ConversationListItem.CompanionItem companion = (ConversationListItem.CompanionItem) item;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(itemHolder, "this$1");
        Intrinsics.checkNotNullParameter(companion, "$item");
        // The holder slot carries the adapter, whose onItemClick receives the action.
        Function1<DummyHomeAdapter.HomeItem, Unit> onAction = adapter.getOnItemClick();
        String id = companion.getCompanionId();
        String name = companion.getName();
        boolean showTray = companion.getShowTray();
        String imageUrl = companion.getDisplayAvatar().getImageUrl();
        // The avatar's image URL is preferred and avatarUrl is the fallback.
        // companion.displayAvatar itself must not be null.
        String avatarUrl = imageUrl == null ? companion.getThumbnailUrl() : imageUrl;
        boolean showOptions = companion.getShowOptions();
        boolean muted = companion.isMuted();
        String firstColor = companion.getBackgroundImageUrl();
        // Missing background URLs become empty strings, so the Pair never holds null.
        String first = firstColor == null ? "" : firstColor;
        String secondColor = companion.getBackgroundTabletImageUrl();
        String second = secondColor != null ? secondColor : "";
        Pair colors = new Pair<>(first, second);
        String headerColor = companion.getHeaderColor();
        String headerTextColor = companion.getHeaderTextColor();
        CompanionArgs args = new CompanionArgs(id, name, avatarUrl, showTray, showOptions, muted, colors, headerColor, headerTextColor);
        onAction.invoke(new DummyHomeAdapter.HomeItem.CompanionItem(args));
    }
}
