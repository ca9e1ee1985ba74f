/*
 * Stand-in for the maker's splash ad settings (an ad service, not rebuilt here).
 */
package splashad;

import android.app.Activity;
import android.widget.FrameLayout;

public class SplashAdBuilder {
    public final Activity activity;
    public String codeId;
    public int adType;
    public boolean expressMode;
    public FrameLayout container;
    public SplashAdListener listener;

    public SplashAdBuilder(Activity activity) {
        this.activity = activity;
    }
}
