// Stand-in for DSBridge (wendu.dsbridge), a WebView JavaScript bridge that no Maven registry
// serves. Only the members the app calls are here.
package wendu.dsbridge;

/**
 * Answers an asynchronous JavaScript call made through {@link DWebView}.
 */
public interface CompletionHandler<T> {
    /** Sends the final value to the JavaScript caller and ends the call. */
    void complete(T retValue);

    /** Ends the call without a value. */
    void complete();

    /** Sends an intermediate value; the call stays open. */
    void setProgressData(T value);
}
