/*
 * Runs after each layout pass of a navigation drawer view and adjusts its inset drawing to where
 * the view sits. It checks whether the view starts at the top of the screen and updates the
 * presenter's padding only when that state changes. It then finds the hosting activity to decide
 * whether to draw the bottom inset foreground.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import ye.NavigationPresenter;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        navigationView.getLocationOnScreen(navigationView.G);
        // Index 1 holds the y coordinate that getLocationOnScreen wrote.
        boolean isTop = navigationView.G[1] == 0;
        NavigationPresenter presenter = navigationView.E;
        if (presenter.insetApplied != isTop) {
            presenter.insetApplied = isTop;
            int topPadding = 0;
            // Top padding applies only at the top of the screen while the container holds no
            // children; otherwise it resets to 0, and the bottom padding is kept.
            if (presenter.container.getChildCount() == 0 && presenter.insetApplied) {
                topPadding = presenter.topPadding;
            }
            presenter.view.setPadding(0, topPadding, 0, presenter.view.getPaddingBottom());
        }
        NavigationView nv = navigationView;
        nv.setDrawTopInsetForeground(isTop && app.marketplace.games.J);
        Context ctx = navigationView.getContext();
        // walk up the context wrappers to find the hosting activity
        while (true) {
            // Activity extends ContextWrapper, so a context that is neither ends the walk with
            // null.
            if (!(ctx instanceof ContextWrapper)) {
                ctx = null;
                break;
            }
            if (ctx instanceof Activity) {
                ctx = (Activity) ctx;
                break;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        if (ctx != null) {
            var act = (Activity) ctx;
            boolean navDividerRequired = act.findViewById(16908290).getHeight() == navigationView.getHeight();
            boolean visibleNav = Color.alpha(act.getWindow().getNavigationBarColor()) != 0;
            navigationView.setDrawBottomInsetForeground(navDividerRequired && visibleNav && navigationView.K);
        }
    }
}
