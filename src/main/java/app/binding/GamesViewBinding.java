/*
 * Gives the games tray widget typed handles to its tray, loader, game list and retry button.
 * inflate creates the tree from view_composer_games and attaches it to parent when asked. It then
 * passes the root to the private constructor, which looks up each of the four views once by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Views of the games tray of the chat composer (view_composer_games): the tray itself and the
 * views its widget drives. The layout is inflated into the widget, which is the parent.
 */
public final class GamesViewBinding implements ViewBinding {

    @NonNull private final View rootView;
    @NonNull public final ConstraintLayout gamesTray;
    @NonNull public final View animatedLoader;
    @NonNull public final RecyclerView gamesList;
    @NonNull public final View gameBtnTryAgain;

    /**
     * Private, so inflate is the only way to build one; every lookup runs against the freshly
     * inflated root.
     */
    private GamesViewBinding(@NonNull View root) {
        rootView = root;
        gamesTray = root.findViewById(R.id.games_tray);
        animatedLoader = root.findViewById(R.id.games_animated_loader);
        gamesList = root.findViewById(R.id.games_list);
        gameBtnTryAgain = root.findViewById(R.id.game_btn_try_again);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GamesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent gives the root layout parameters from it, while false keeps the returned
        // view the layout's own root.
        View root = inflater.inflate(R.layout.view_composer_games, parent, false);
        // Attachment needs both the flag and a parent, so attachToParent true with a null parent
        // returns a tree that is not attached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new GamesViewBinding(root);
    }
}
