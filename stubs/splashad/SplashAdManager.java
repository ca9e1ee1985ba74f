/*
 * Stand-in for the maker's splash ad manager (an ad service, not rebuilt here): it holds the
 * current splash ad.
 */
package splashad;

public class SplashAdManager {
    public SplashAd splashAd;
}
