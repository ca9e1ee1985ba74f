/*
 * Stand-in for the maker's wrapper of the Toutiao/Pangle full-screen video ad SDK (an ad service,
 * not rebuilt here): every load answers, on the main thread, that there is no ad.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TT_FullVideo {
    public interface Listener {
        void onNoAd(String message);
    }

    public void LoadTTFullVideo(Activity activity, String codeId, int orientation, Listener callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onNoAd("no ad for " + codeId));
    }
}
