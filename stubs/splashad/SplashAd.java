/*
 * Stand-in for the maker's splash ad (an ad service, not rebuilt here): it shows no ad and calls
 * no listener method, so the splash screen goes on through its own delayed jump.
 */
package splashad;

public class SplashAd {
    private SplashAdBuilder builder;

    public SplashAd(SplashAdBuilder builder) {
        this.builder = builder;
    }

    /** Lets go of the builder, and with it the activity and the container. */
    public void destroy() {
        builder = null;
    }
}
