// Stand-in for the ad service's SDK (not served here): a native ad's video, which none has.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Callbacks are dropped and never called.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
