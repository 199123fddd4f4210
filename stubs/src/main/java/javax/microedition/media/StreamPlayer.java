/*
 * Each state call first runs the earlier ones: start prefetches, and prefetch realizes. One daemon
 * Timer both fires the end-of-media task and delivers every listener event in the order posted,
 * volume changes included, so listeners always hear from that single thread.
 */
package javax.microedition.media;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Stand-in for the device's video player (see {@link Manager}). It plays nothing: it keeps the MMAPI
 * states and a media clock of its own, and tells its listeners, on its own event thread, what a real
 * player would. The duration comes from the locator's "duration" parameter, in seconds; without it
 * the stream is live and never ends.
 */
final class StreamPlayer implements Player {
    private final String locator;
    private final long duration;
    private final Vector listeners = new Vector();
    private final Timer events = new Timer(true);
    private final StreamVideoControl video = new StreamVideoControl();
    private final StreamVolumeControl volume = new StreamVolumeControl(this);
    private int state = UNREALIZED;
    /** Media time reached when the clock last stopped, in microseconds. */
    private long mediaTime;
    /** When the clock last started, in milliseconds; meaningful only while STARTED. */
    private long startedAt;
    private TimerTask endOfMedia;

    StreamPlayer(String locator) {
        this.locator = locator;
        this.duration = durationOf(locator);
    }

    private static long durationOf(String locator) {
        int at = locator.indexOf("duration=");
        if (at < 0) {
            return TIME_UNKNOWN;
        }
        int end = at + "duration=".length();
        while (end < locator.length() && Character.isDigit(locator.charAt(end))) {
            end++;
        }
        return Long.parseLong(locator.substring(at + "duration=".length(), end)) * 1000000L;
    }

    public synchronized void realize() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        prefetch();
        if (state == STARTED) {
            return;
        }
        if (duration != TIME_UNKNOWN && mediaTime >= duration) {
            mediaTime = 0;
        }
        state = STARTED;
        startedAt = System.currentTimeMillis();
        post(PlayerListener.STARTED, new Long(mediaTime));
        if (duration != TIME_UNKNOWN) {
            post(PlayerListener.DURATION_UPDATED, new Long(duration));
            scheduleEnd();
        }
    }

    public synchronized void stop() throws MediaException {
        checkNotClosed();
        if (state == STARTED) {
            stopClock();
            post(PlayerListener.STOPPED, new Long(mediaTime));
        }
    }

    public synchronized void deallocate() {
        checkNotClosed();
        if (state == STARTED) {
            stopClock();
            post(PlayerListener.STOPPED, new Long(mediaTime));
        }
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state == CLOSED) {
            return;
        }
        if (state == STARTED) {
            stopClock();
        }
        post(PlayerListener.CLOSED, null);
        state = CLOSED;
        events.schedule(new TimerTask() {
            public void run() {
                events.cancel();
            }
        }, 0);
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player not realized");
        }
        if (duration == TIME_UNKNOWN) {
            throw new MediaException("a live stream cannot seek");
        }
        mediaTime = Math.max(0, Math.min(now, duration));
        if (state == STARTED) {
            startedAt = System.currentTimeMillis();
            scheduleEnd();
        }
        return mediaTime;
    }

    public synchronized long getMediaTime() {
        if (state == STARTED) {
            long now = mediaTime + (System.currentTimeMillis() - startedAt) * 1000L;
            return duration == TIME_UNKNOWN ? now : Math.min(now, duration);
        }
        return mediaTime;
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Always video/3gpp whatever the locator, and only a closed player throws; MMAPI also throws
     * IllegalStateException while the player is unrealized.
     */
    public String getContentType() {
        checkNotClosed();
        return "video/3gpp";
    }

    /**
     * Any count but 0 is ignored, so nothing loops, and unlike MMAPI there is no
     * IllegalStateException while started.
     */
    public void setLoopCount(int count) {
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] { video, volume };
    }

    /**
     * No state check here, where MMAPI throws IllegalStateException when unrealized or closed, and
     * a null type fails with NullPointerException rather than IllegalArgumentException.
     */
    public Control getControl(String type) {
        if (type.equals("VideoControl") || type.equals("javax.microedition.media.control.VideoControl")) {
            return video;
        }
        if (type.equals("VolumeControl") || type.equals("javax.microedition.media.control.VolumeControl")) {
            return volume;
        }
        return null;
    }

    public String toString() {
        return "StreamPlayer[" + locator + "]";
    }

    /** Tells the listeners, in order, on the player's event thread; a closed player tells nothing more. */
    void post(final String event, final Object data) {
        if (state == CLOSED) {
            return;
        }
        events.schedule(new TimerTask() {
            public void run() {
                for (int i = 0; i < listeners.size(); i++) {
                    ((PlayerListener) listeners.elementAt(i)).playerUpdate(StreamPlayer.this, event, data);
                }
            }
        }, 0);
    }

    private void stopClock() {
        mediaTime = getMediaTime();
        state = PREFETCHED;
        if (endOfMedia != null) {
            endOfMedia.cancel();
            endOfMedia = null;
        }
    }

    private void scheduleEnd() {
        if (endOfMedia != null) {
            endOfMedia.cancel();
        }
        endOfMedia = new TimerTask() {
            public void run() {
                synchronized (StreamPlayer.this) {
                    if (state != STARTED || endOfMedia != this) {
                        return;
                    }
                    mediaTime = duration;
                    state = PREFETCHED;
                    endOfMedia = null;
                }
                post(PlayerListener.END_OF_MEDIA, new Long(duration));
            }
        };
        events.schedule(endOfMedia, (duration - mediaTime) / 1000L);
    }

    private void checkNotClosed() {
        if (state == CLOSED) {
            throw new IllegalStateException("player closed");
        }
    }

    /** The video window: it keeps what it is told and draws nothing. */
    static final class StreamVideoControl implements VideoControl {
        private int mode = -1;
        private int x;
        private int y;
        private int width = 176;
        private int height = 144;
        private boolean fullScreen;
        private boolean visible;

        /**
         * Returns null for every mode and ignores arg; in MMAPI the GUI-primitive mode returns the
         * GUI object to show.
         */
        public Object initDisplayMode(int mode, Object arg) {
            if (this.mode != -1) {
                throw new IllegalStateException("display mode already set");
            }
            this.mode = mode;
            return null;
        }

        public void setDisplayLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setDisplaySize(int width, int height) throws MediaException {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("size " + width + "x" + height);
            }
            this.width = width;
            this.height = height;
        }

        public void setDisplayFullScreen(boolean fullScreen) throws MediaException {
            this.fullScreen = fullScreen;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public int getDisplayX() {
            return x;
        }

        public int getDisplayY() {
            return y;
        }

        public int getDisplayWidth() {
            return width;
        }

        public int getDisplayHeight() {
            return height;
        }

        public int getSourceWidth() {
            return 176;
        }

        public int getSourceHeight() {
            return 144;
        }

        /**
         * Always null here, where MMAPI returns the image bytes.
         */
        public byte[] getSnapshot(String imageType) {
            return null;
        }
    }

    /** The player's volume: level 0 to 100 and mute, told to the listeners as MMAPI does. */
    static final class StreamVolumeControl implements VolumeControl {
        private final StreamPlayer player;
        private int level = 100;
        private boolean muted;

        StreamVolumeControl(StreamPlayer player) {
            this.player = player;
        }

        public void setMute(boolean mute) {
            if (mute != muted) {
                muted = mute;
                player.post(PlayerListener.VOLUME_CHANGED, this);
            }
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            int newLevel = Math.max(0, Math.min(100, level));
            if (newLevel != this.level) {
                this.level = newLevel;
                player.post(PlayerListener.VOLUME_CHANGED, this);
            }
            return this.level;
        }

        public int getLevel() {
            return level;
        }
    }
}
