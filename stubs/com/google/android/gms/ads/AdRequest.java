// Stand-in for the ad service's SDK (not served here): a request that no server answers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Unlike the real SDK, an ad request here carries no settings.
 */
public class AdRequest {
    /** The code every load ends with: no ad to fill the request. */
    static final int ERROR_CODE_NO_FILL = 3;

    /** No ad ever loads: the listener is told so on the main thread, as a real load would end. */
    static void fail(final Supplier<AdListener> listenerSource) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listenerSource.get();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        /**
         * Ignores the id; the SDK sends that device test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
