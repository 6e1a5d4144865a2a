/*
 * Ties every view of the home screen to a field in one constructor pass over the drawer root,
 * including a nested MenuHeader built from that same root. inflate builds the layout and calls
 * bind, which only casts the root to DrawerLayout and constructs the binding, so both paths do the
 * same lookups. All fields are final, so an existing binding keeps the views it found at
 * construction. Callers reach the drawer header's views through menuHeader.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.conversations.menu.MainMenuView;

/**
 * Views of the home screen (fragment_conversations): the conversations and companions lists with
 * their loaders and reload buttons, the header buttons, and the drawer with its menu header.
 * swipeRefresh and pullToRefresh are the same pull-to-refresh view.
 */
public final class FragmentConversationsBinding implements ViewBinding {

    /**
     * The drawer's header: avatar edit, magic code and switch-accounts buttons.
     */
    public static final class MenuHeader {
        @NonNull public final View btnEditAvatar;
        @NonNull public final View btnMagicCode;
        @NonNull public final View btnSwitchAccounts;
        @NonNull public final Avatar avatar;
        @NonNull public final TextView name;

        /**
         * The lookups start at the root given here, which the outer binding sets to the whole
         * drawer, so header views are found wherever they sit in the tree.
         */
        MenuHeader(@NonNull View root) {
            btnEditAvatar = root.findViewById(R.id.conversations_menu_btn_edit_avatar);
            btnMagicCode = root.findViewById(R.id.conversations_menu_btn_magic_code);
            btnSwitchAccounts = root.findViewById(R.id.conversations_menu_btn_switch_accounts);
            avatar = root.findViewById(R.id.conversations_menu_avatar);
            name = root.findViewById(R.id.conversations_menu_txt_name);
        }
    }

    @NonNull public final DrawerLayout drawerLayout;
    @NonNull public final MenuHeader menuHeader;
    @NonNull public final MainMenuView menu;
    @NonNull public final TextView pendingRequestsCount;
    @NonNull public final RecyclerView rvConversations;
    @NonNull public final RecyclerView rvCompanions;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final SwipeRefreshLayout pullToRefresh;
    @NonNull public final View btnReloadConversations;
    @NonNull public final View btnReloadCompanions;
    @NonNull public final View loaderConversations;
    @NonNull public final View loaderCompanions;
    @NonNull public final View btnGift;
    @NonNull public final View btnMarketplace;
    @NonNull public final View btnLogout;
    @NonNull public final View imgAdd;
    @NonNull public final View userAvatarRoot;
    @NonNull public final Avatar avatar;
    @NonNull public final View btnExploreCompanions;
    @NonNull public final View btnExploreCompanionsRoot;
    @NonNull public final View animatedNewPathAddedIndicator;

    private FragmentConversationsBinding(@NonNull DrawerLayout root) {
        drawerLayout = root;
        // The header is built from the same root as the other fields, and no lookup depends on
        // another, so their order does not matter.
        menuHeader = new MenuHeader(root);
        menu = root.findViewById(R.id.conversations_menu);
        pendingRequestsCount = root.findViewById(R.id.conversations_txt_pending_requests_count);
        rvConversations = root.findViewById(R.id.conversations_rv_conversations);
        rvCompanions = root.findViewById(R.id.conversations_rv_companions);
        swipeRefresh = root.findViewById(R.id.conversations_swipe_refresh);
        // This is an alias, not a second lookup: both fields refer to one object, so a listener or
        // refreshing flag set through either one applies to both.
        pullToRefresh = swipeRefresh;
        btnReloadConversations = root.findViewById(R.id.conversations_btn_reload_conversations);
        btnReloadCompanions = root.findViewById(R.id.conversations_btn_reload_companions);
        loaderConversations = root.findViewById(R.id.conversations_loader_conversations);
        loaderCompanions = root.findViewById(R.id.conversations_loader_companions);
        btnGift = root.findViewById(R.id.conversations_btn_gift);
        btnMarketplace = root.findViewById(R.id.conversations_btn_marketplace);
        btnLogout = root.findViewById(R.id.conversations_btn_logout);
        imgAdd = root.findViewById(R.id.conversations_img_add);
        userAvatarRoot = root.findViewById(R.id.conversations_user_avatar_root);
        // This avatar and menuHeader.avatar come from different ids, so they are two separate
        // Avatar views.
        avatar = root.findViewById(R.id.conversations_user_avatar);
        btnExploreCompanions = root.findViewById(R.id.conversations_btn_explore_companions);
        btnExploreCompanionsRoot = root.findViewById(R.id.conversations_btn_explore_companions_root);
        animatedNewPathAddedIndicator = root.findViewById(R.id.conversations_new_path_added_indicator);
    }

    /**
     * Typed as DrawerLayout so callers can use the drawer's methods without casting.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    @NonNull
    public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_conversations, parent, false);
        // With a null parent, adding is skipped even when attachToParent is true, and the root
        // stays detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the view is not a DrawerLayout; bind makes no other
        // checks.
        return new FragmentConversationsBinding((DrawerLayout) rootView);
    }
}
