/*
 * Stand-in for the maker's ad manager (an ad service, not rebuilt here): it only holds the splash
 * ad manager that the splash screen sets up.
 */
package admanager;

import splashad.SplashAdManager;

public class AdManager {
    public static AdManager instance;
    public SplashAdManager splashAdManager;
}
