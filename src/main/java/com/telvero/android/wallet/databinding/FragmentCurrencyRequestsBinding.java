/*
 * Inflates fragment_currency_requests and binds its request RecyclerView, empty text and loading
 * ProgressBar. bind looks the three children up through ViewLookup.findChildViewById in nested
 * order. It keeps the id of the current lookup, so the final NullPointerException names the first
 * view missing. The root is kept as a plain View, so no root cast is made.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of fragment_currency_requests.xml: one household member's open currency requests, with
 * the empty text and the loading spinner shown in their place.
 */
public final class FragmentCurrencyRequestsBinding implements ViewBinding {
    /**
     * Typed as View, so a root of any type in the layout is accepted.
     */
    @NonNull private final View rootView;
    @NonNull public final RecyclerView requestList;
    @NonNull public final TextView emptyView;
    @NonNull public final ProgressBar loadingView;

    /**
     * Stores the views as given; only bind checks them.
     */
    public FragmentCurrencyRequestsBinding(@NonNull View rootView, @NonNull RecyclerView requestList,
            @NonNull TextView emptyView, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.requestList = requestList;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument inflate exists here. attachToParent true needs a non-null parent,
     * because addView is called on it.
     */
    @NonNull
    public static FragmentCurrencyRequestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_currency_requests, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static FragmentCurrencyRequestsBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress. On a miss, the branches fall through
        // to the throw with that id still set.
        int id = R.id.request_list;
        RecyclerView requestList = (RecyclerView) ViewLookup.findChildViewById(id, view);
        if (requestList != null) {
            id = R.id.empty_view;
            // For example, if request_list is found but empty_view is missing, id is
            // R.id.empty_view, this if fails, and the message names empty_view.
            TextView emptyView = (TextView) ViewLookup.findChildViewById(id, view);
            if (emptyView != null) {
                id = R.id.loading_view;
                ProgressBar loadingView = (ProgressBar) ViewLookup.findChildViewById(id, view);
                if (loadingView != null) {
                    // Reached only when all three lookups are non-null. The casts above throw
                    // ClassCastException if a view has another class.
                    return new FragmentCurrencyRequestsBinding(view, requestList, emptyView, loadingView);
                }
            }
        }
        // Reached on any miss. getResourceName expands the id kept in id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
