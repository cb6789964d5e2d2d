/*
 * UI callbacks: show an error or a titled dialog, dismiss the view, hide loading.
 */
package oob;

public interface OobCallbacks {
    void showError(String message);

    void dismissView();

    void showDialog(String title, String message);

    void hideLoading();
}
