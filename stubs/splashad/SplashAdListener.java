/*
 * Stand-in for the maker's splash ad listener (an ad service, not rebuilt here).
 */
package splashad;

public interface SplashAdListener {
    void onFailed();

    void onDismissed();

    void onClick();

    void onSuccess();

    void onShow();
}
