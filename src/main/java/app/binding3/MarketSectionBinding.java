/*
 * Inflates the market section layout and binds its tab strip and its ViewPager2 pager. inflate
 * first inflates without attaching, then adds the root to parent when asked, and only then looks
 * up the two required children. A missing child leaves the labelled block and throws a
 * NullPointerException naming that id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telvero.android.R;

public final class MarketSectionBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public MarketSectionBinding(ConstraintLayout rootView, TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static MarketSectionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and attaching happens just below. The root is
        // therefore already in parent if a later lookup throws. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_market_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // break missingId skips the return, leaving id set to the lookup that failed so the
        // message can name it.
        missingId:
        {
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) views.ViewLookup.findChildViewById(id, root);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) views.ViewLookup.findChildViewById(id, root);
            if (viewPager == null) {
                break missingId;
            }

            return new MarketSectionBinding((ConstraintLayout) root, tabLayout, viewPager);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
