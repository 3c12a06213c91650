/*
 * Callback that hands a single string result to its receiver.
 */
package app.callback;

public interface StringCallback {
    void onResult(String str);
}
