/*
 * Turns an incoming event into at most one controller call, and lets an optional s object block
 * each call.
 */
package com.telvero.android.conversations.chat;

import f2.r.f;
import f2.r.g;
import f2.r.m;
import f2.r.s;

/**
 * Forwards resume and pause lifecycle events to the {@link ChatNavigationController}.
 */
public class ChatNavigationController_LifecycleAdapter implements f {
    public final ChatNavigationController controller;

    public ChatNavigationController_LifecycleAdapter(ChatNavigationController controller) {
        this.controller = controller;
    }

    @Override
    public void a(m owner, g.a event, boolean onAny, s logger) {
        boolean hasLogger = logger != null;
        // When onAny is true the method returns early, so neither controller method runs.
        if (onAny) {
            return;
        }

        if (event == g.a.ON_RESUME) {
            // With a null logger the call always runs; otherwise it runs only if logger.a returns
            // true for the method name and 1.
            if (!hasLogger || logger.a("onResume", 1)) {
                controller.onResume();
            }
        }
        if (event == g.a.ON_PAUSE) {
            if (!hasLogger || logger.a("onPause", 1)) {
                controller.onPause();
            }
        }
    }
}
