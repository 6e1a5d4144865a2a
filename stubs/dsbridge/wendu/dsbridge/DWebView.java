// Stand-in for DSBridge (wendu.dsbridge), a WebView JavaScript bridge that no Maven registry
// serves. Only the members the app calls are here; it does the bridge work on a plain WebView.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView whose page calls native methods as {@code _dsbridge.call("namespace.method", argsJson)}.
 * argsJson is {"data": value, "_dscbstub": "callbackName"}; a method taking (Object,
 * CompletionHandler) answers later by calling the page's callbackName function, a method taking
 * (Object) answers with its return value, wrapped as {"code": 0, "data": value}.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Adds an object whose @JavascriptInterface methods the page may call under namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** Runs script in the page on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    /** The object the page reaches as _dsbridge. */
    class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                int dot = methodName.lastIndexOf('.');
                String namespace = dot < 0 ? "" : methodName.substring(0, dot);
                String name = methodName.substring(dot + 1);
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                if (target == null) return ret.toString();
                JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
                Object data = args.opt("data");
                final String callback = args.optString("_dscbstub", null);
                Method async = find(target, name, true);
                if (async != null) {
                    async.invoke(target, data, new JsCompletionHandler<>(callback));
                    ret.put("code", 0);
                    return ret.toString();
                }
                Method sync = find(target, name, false);
                if (sync == null) return ret.toString();
                Object value = sync.invoke(target, data);
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            } catch (Exception e) {
                // The page gets code -1 for a call it can't make.
            }
            return ret.toString();
        }
    }

    private static Method find(Object target, String name, boolean async) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
            Class<?>[] p = m.getParameterTypes();
            if (async && p.length == 2 && p[1] == CompletionHandler.class) return m;
            if (!async && p.length == 1) return m;
        }
        return null;
    }

    /** Calls the page's callback function with each value; complete also deletes it. */
    private class JsCompletionHandler<T> implements CompletionHandler<T> {
        private final String callback;

        JsCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(T retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(T value) {
            send(value, false);
        }

        private void send(T value, boolean done) {
            if (callback == null) return;
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
                String script = String.format("%s(%s.data);", callback, ret);
                if (done) script += "delete window." + callback;
                evaluateJavascript(script);
            } catch (Exception e) {
                // A value JSON can't hold is dropped.
            }
        }
    }
}
