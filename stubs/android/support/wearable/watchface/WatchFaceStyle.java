package android.support.wearable.watchface;

import android.app.Service;

/**
 * Stand-in for WatchFaceStyle of the Wear support library: the style an engine hands the host
 * (Wear OS, not here). It holds only whether the face takes tap events, which the host's part
 * reads before it passes a tap on.
 */
public class WatchFaceStyle {
    private final boolean acceptsTapEvents;

    private WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    public boolean getAcceptsTapEvents() {
        return acceptsTapEvents;
    }

    public static class Builder {
        private boolean acceptsTapEvents;

        /**
         * The service is ignored here; the library's builder takes the service's component name
         * from it.
         */
        public Builder(Service service) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(acceptsTapEvents);
        }
    }
}
