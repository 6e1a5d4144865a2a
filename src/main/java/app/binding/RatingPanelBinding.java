/*
 * Holds a small panel's views (title, icon, rating control, group and a content holder) for
 * several layout variants told apart by kind. Two constructors take kind from the caller, and the
 * others fix it at 1, 3 and 5. getRoot casts rootView to LinearLayout for kind 1 and to
 * ConstraintLayout for any other kind, so rootView's real class has to match the kind.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.LoadingButton;

public final class RatingPanelBinding implements ViewBinding {
     public final int kind;
     @NonNull public final ViewGroup rootView;
     @NonNull public final View titleView;
     /**
      * Typed Object because one caller-kind constructor accepts any object here; the kind-5
      * constructor stores a RatingBar in it.
      */
     @Nullable public final Object contentHolder;
     @Nullable public final View ratingBar;
     @Nullable public final View groupView;
     @NonNull public final View iconView;

     /**
      * Takes kind from the caller. getRoot casts to LinearLayout only for kind 1, so any other
      * kind keeps that cast consistent with this ConstraintLayout root.
      */
     public RatingPanelBinding(@NonNull ConstraintLayout rootView,

     @NonNull View contentHolder, @NonNull View iconView, @NonNull ImageView ratingBar,

     @NonNull View titleView, @NonNull ViewGroup groupView, int kind) {
          this.kind = kind;
          this.rootView = rootView;
          this.contentHolder = contentHolder;
          this.iconView = iconView;
          this.ratingBar = ratingBar;
          this.titleView = titleView;
          this.groupView = groupView;
     }

     /**
      * Every branch casts rootView to ConstraintLayout. For kind 1, whose root is a LinearLayout,
      * this throws ClassCastException, and getRoot does not call it for that kind.
      */
     @NonNull
     public final ConstraintLayout getConstraintRoot() {
          switch (kind) {
               case 0:
                    return (ConstraintLayout) rootView;
               case 2:
                    return (ConstraintLayout) rootView;
               case 3:
                    return (ConstraintLayout) rootView;
               case 4:
                    return (ConstraintLayout) rootView;
               case 5:
                    return (ConstraintLayout) rootView;
               default:
                    return (ConstraintLayout) rootView;
          }
     }

     @NonNull
     @Override
     public View getRoot() {
          switch (kind) {
               default:
                    return getConstraintRoot();
               case 3:
                    return getConstraintRoot();
               case 2:
                    return getConstraintRoot();
               case 5:
                    return getConstraintRoot();
               case 4:
                    return getConstraintRoot();
               // Only kind 1 bypasses getConstraintRoot, matching the LinearLayout root that the
               // kind-1 constructor stores.
               case 1:
                    return (LinearLayout) rootView;
          }
     }

     /**
      * Caller-kind variant whose children may all be null. contentHolder may be any object, so
      * code that reads it has to check its type.
      */
     public RatingPanelBinding(@NonNull ConstraintLayout rootView,

     @Nullable Object contentHolder, @Nullable View iconView, @Nullable ViewGroup ratingBar,

     @Nullable ViewGroup groupView, @Nullable TextView titleView, int kind) {
          this.kind = kind;
          this.rootView = rootView;
          this.contentHolder = contentHolder;
          this.iconView = iconView;
          this.ratingBar = ratingBar;
          this.groupView = groupView;
          this.titleView = titleView;
     }

     /**
      * Kind 1, the only constructor here with a LinearLayout root.
      */
     public RatingPanelBinding(@NonNull LinearLayout rootView,

     @NonNull TextView titleView, @Nullable TextView contentHolder, @Nullable ImageView ratingBar,

     @NonNull ImageView iconView, @Nullable LinearLayout groupView) {
          this.kind = 1;
          this.rootView = rootView;
          this.titleView = titleView;
          this.contentHolder = contentHolder;
          this.ratingBar = ratingBar;
          this.iconView = iconView;
          this.groupView = groupView;
     }

     /**
      * Kind 3. The rating control is an ImageView and the icon a TextView.
      */
     public RatingPanelBinding(@NonNull ConstraintLayout rootView,

     @NonNull ImageView ratingBar, @Nullable ConstraintLayout contentHolder,

     @NonNull TextView titleView, @NonNull TextView iconView, @Nullable TextView groupView) {
          this.kind = 3;
          this.rootView = rootView;
          this.ratingBar = ratingBar;
          this.contentHolder = contentHolder;
          this.titleView = titleView;
          this.iconView = iconView;
          this.groupView = groupView;
     }

     /**
      * Kind 5. ratingBar holds a LoadingButton while the RatingBar itself goes into contentHolder,
      * so for this kind the field names do not match their contents.
      */
     public RatingPanelBinding(@NonNull ConstraintLayout rootView,

     @NonNull RatingBar contentHolder, @NonNull ImageButton iconView, @NonNull TextView titleView,

     @NonNull LoadingButton ratingBar, @NonNull ConstraintLayout groupView) {
          this.kind = 5;
          this.rootView = rootView;
          this.contentHolder = contentHolder;
          this.iconView = iconView;
          this.titleView = titleView;
          this.ratingBar = ratingBar;
          this.groupView = groupView;
     }
}
