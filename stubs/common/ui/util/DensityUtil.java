/*
 * Stand-in for the maker's density utility (not served).
 */
package common.ui.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** Converts dp to pixels, rounding to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
