/*
 * Callback through which an operation hands back a single string result.
 */
package app.config.holder;

public interface StringCallback {
    void onResult(String result);
}
