/*
 * Keeps one application Context in a static field so code without its own Context can reach assets
 * and raw resources. setContext must run before getAsset or openRawResource, and getContext
 * returns null until then.
 */
package com.fenriro.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import java.io.InputStream;

@Keep
public class ContextProvider {
    private static Context sContext;
    
    public static Context getContext() {
        return sContext;
    }
    
    public static void setContext(Context context) {
        // Stores the application context, not the argument itself, so the static field does not
        // hold on to the caller's object.
        sContext = context.getApplicationContext();
    }
    
    public static AssetManager getAsset() {
        return sContext.getAssets();
    }
    
    public static InputStream openRawResource(int resourceId) {
        return sContext.getResources().openRawResource(resourceId);
    }
    
    
}
