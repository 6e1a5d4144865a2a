/*
 * Routes lifecycle events from an owner to a SignupChildNavigation instance. Only ON_DESTROY leads
 * to a call, and when a MethodCallsLogger is supplied it decides whether that call runs.
 */
package com.telvero.android.signup.navigation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards lifecycle events to SignupChildNavigation.
 */
public class SignupChildNavigation_LifecycleAdapter implements GeneratedAdapter {
    public final SignupChildNavigation navigation;

    public SignupChildNavigation_LifecycleAdapter(SignupChildNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger handler) {
        boolean hasLogic = handler != null;
        // The ON_ANY pass is skipped; onDestroy is sent only in the pass for the specific event.
        if (onAnyCalled) {
            return;
        }
        
        // Any other event, such as ON_START or ON_STOP, returns without calling anything.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (hasLogic) {
                // the logger remembers delivered calls so onDestroy runs only once
                if (!handler.approveCall("onDestroy", 1)) {
                    return;
                }
            }
            navigation.onDestroy();
            return;
        }
    }
}
