/*
 * Callbacks a view implements to reflect loading, loaded, error and retry states.
 */
package app.cnp.net;

public interface ViewCallbacks {
    void onLoading();
    void onLoaded();
    void onError();
    void onRetry();
}
