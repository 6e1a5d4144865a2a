package app.dalnotra;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a media category (MediaCategoryAdapter): selects the category unless it is already
 * selected. Split out of app.ui.listeners.ItemClickListener (its kind 5).
 */
public final class CategoryClickListener
        implements View.OnClickListener {
    public final Object holder;
    public final Object item;
    public final Object onClick;

    /**
     * Argument order is category, onClick, view holder, as ItemClickListener took them.
     */
    public CategoryClickListener(Object holder, Object onClick, Object item) {
        this.holder = holder;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MediaCategory category = (MediaCategory) holder;
        Function2 onCategoryClick = (Function2) onClick;
        RecyclerView.ViewHolder categoryHolder = (MediaCategoryAdapter.MediaCategoryViewHolder) item;
        Intrinsics.checkNotNullParameter(category, "$item");
        Intrinsics.checkNotNullParameter(onCategoryClick, "$onClick");
        Intrinsics.checkNotNullParameter(categoryHolder, "this$0");
        // Clicking the category that is already selected does nothing.
        if (!category.getSelected()) {
            onCategoryClick.invoke(categoryHolder.getBindingAdapterPosition(), category.getUuid());
        }
    }
}
