package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class RtspPlayer implements Runnable, PlayerListener
{
    /**
     * The current video display manager providing scaling control of the video
     */
    private ScaledVideoControl videoDisplay;

    /**
     * This is our internal MIDP media player runtime
     */
    private javax.microedition.media.Player player;

    /**
     * This attribute holds a reference to a volume wrapping class for gracefully dealing with exceptions, nulls and state changes
     */
    private VolumeWrapper volumeController;

    private static RtspPlayer instance;

    private String mediaUrl;

    /**
     * List of registered listeners for this player.
     */
    private Vector listeners = new Vector();

    /**
     * The media time saved when the user pauses the player, so that playback can continue from there.
     */
    private long savedMediaTime;

    /**
     * Delay in milliseconds before the started event of an rtsp stream is forwarded to the listeners
     */
    private static long startedEventDelayMs = 4000;

    private static boolean videoRotated = false;

    private static boolean closeOnPause = false;

    private static boolean stopBeforeClose = false;

    private static boolean semWorkaroundEnabled = false;

    private Player workaroundPlayer;

    /**
     * This flag is used to detect that user paused the player and not operating system (eg put app in background , etc.)
     */
    private boolean pausedByUser;

    private boolean backgroundPaused;

    private boolean prefetchOnResume;

    private static String defaultLabel = null;

    private boolean spareFlag = false;

    /**
     * Static settings shared by every use of the single instance; startedEventDelayMs is in
     * milliseconds.
     */
    public static final void configure(long startedEventDelayMs, boolean videoRotated, boolean closeOnPause)
    {
        RtspPlayer.startedEventDelayMs = startedEventDelayMs;
        RtspPlayer.videoRotated = videoRotated;
        RtspPlayer.closeOnPause = closeOnPause;
    }

    /**
     * These switches can only be turned on.
     */
    public static void enableSemWorkaround()
    {
        semWorkaroundEnabled = true;
    }

    public static void enableStopBeforeClose()
    {
        stopBeforeClose = true;
    }

    private RtspPlayer()
    {
        volumeController = new VolumeWrapper();
    }

    public static RtspPlayer getInstance()
    {
        if (null == instance) instance = new RtspPlayer();
        return instance;
    }

    public final void openUrl(String url)
    {
        // Payload "direct" is the action passed to createPlayer; only "checkHTTPRedirect" makes it
        // resolve an http URL, so URLs opened here are played as given.
        if (url != null) postCommand(0, "direct", url);
    }

    /**
     * Each command runs on a new TaskThread with this object as its Runnable, so commands do not
     * wait for each other. Codes handled by run: 0 open URL, 1 forward a player event, 2 resume
     * and seek, 3 release the player in the payload, 5 close the current player.
     */
    private void postCommand(int code, Object payload, String label)
    {
        TaskThread thread = new TaskThread(this);
        thread.setCode(code);
        thread.setPayload(payload);
        thread.setLabel(label);
        thread.start();
    }

    /**
     * Returns the rtsp URL served at an http address: the first "rtsp" in a 200 body, or the
     * Location of a 301 or 302 that itself starts with "rtsp". Only one hop is followed; every
     * other outcome throws.
     */
    private String resolveHttpRedirect(String httpUrl) throws Exception
    {
        String videoUrl = null;
        javax.microedition.io.HttpConnection httpConn = null;
        DataInputStream input = null;
        try
        {
            httpConn = (javax.microedition.io.HttpConnection) javax.microedition.io.Connector.open(httpUrl);
            httpConn.setRequestMethod(javax.microedition.io.HttpConnection.GET);
            httpConn.setRequestProperty("Connection", "close");
            int respCode = httpConn.getResponseCode();
            if (respCode == javax.microedition.io.HttpConnection.HTTP_OK)
            {
                input = httpConn.openDataInputStream();
                String body = new String(ResourceLoader.readAll(input));
                Log.logDebug(this, "checkHTTPUrlForRTSP from URL:" + httpUrl + " read text response:" + body);
                //l'url dello stream e' compreso tra < > e [[ ]] ,
                //questo algoritmo cerca la stringa rstp insieme ai delimitatori < o [[
                int beginUrlIndex = body.indexOf("rtsp");
                if (beginUrlIndex == -1) throw new Exception("HTTP loaded page does not contain any RTSP URL , loaded page " + body);
                else
                {
                    if (beginUrlIndex > 0)
                    {
                        String startDelimiter = body.substring(beginUrlIndex - 1, beginUrlIndex);
                        // any other delimiter closes the url with the same character
                        String endDelimiter = startDelimiter;
                        if (startDelimiter.equals(">")) endDelimiter = "<";
                        else if (startDelimiter.equals("["))
                        {
                            endDelimiter = "]";
                            if (beginUrlIndex > 1 && body.substring(beginUrlIndex - 2, beginUrlIndex).equals("[["))
                            {
                                endDelimiter = "]]";
                            }
                        }
                        int endUrl = body.indexOf(endDelimiter, beginUrlIndex);
                        // Without the end delimiter the rest of the body is taken.
                        if (endUrl != -1) videoUrl = body.substring(beginUrlIndex, endUrl).trim();
                        else videoUrl = body.substring(beginUrlIndex).trim();
                    }
                    else
                    {
                        // The body starts with "rtsp", so the whole trimmed body is the URL.
                        videoUrl = body.trim();
                    }
                }
            }
            else if (respCode == javax.microedition.io.HttpConnection.HTTP_MOVED_PERM
                    || respCode == javax.microedition.io.HttpConnection.HTTP_MOVED_TEMP)
            {
                String redirect = httpConn.getHeaderField("location");
                if (redirect != null && redirect.startsWith("rtsp"))
                {
                    videoUrl = redirect.trim();
                }
                else throw new Exception("HTTP redirect to url " + redirect
                        + " is not a rtsp URL , multiple redirects are not supported");
            }
            else
            {
                throw new Exception("HTTP response code " + respCode + " not supported");
            }
        }
        finally
        {
            // Close failures are swallowed so they neither hide the thrown exception nor replace
            // the returned URL.
            try
            {
                if (input != null) input.close();
            }
            catch (Exception ioe)
            {
            }
            try
            {
                if (httpConn != null) httpConn.close();
            }
            catch (Exception ioe)
            {
            }
        }

        return videoUrl;
    }

    /**
     * Creates and starts a Player for the current media URL.
     */
    private Player createPlayer(String action, boolean sendNotify)
    {
        Log.logDebug(this, Thread.currentThread() + " MediaPlayer.createPlayer " + mediaUrl + " sendNotify " + sendNotify + " playerBackGroundPaused " + backgroundPaused+" action "+action);

        // mediaUrl must be set before this runs. A failed http lookup is reported as
        // RTSP_FROM_HTTP_FAILURE and returns null without touching the current player.
        if (mediaUrl.startsWith("http"))
        {
            //e' un URL http e devo determinare se il contenuto della chiamata e' un url rstp oppure un redirect
            if (action != null && action.equals("checkHTTPRedirect"))
            {
                try
                {
                    mediaUrl = resolveHttpRedirect(mediaUrl);
                }
                catch (Throwable t)
                {
                    Log.logFatal(this, "Error retrieving rtsp from HTTP : " + mediaUrl, t);
                    notifyListeners(null, "RTSP_FROM_HTTP_FAILURE", new Exception(mediaUrl + " " + t.toString()));
                    return null;
                }
            }
        }

        javax.microedition.media.Player newPlayer = null;
        try
        {
            pausedByUser = false;
            Log.logDebug(this, Thread.currentThread() + " MediaPlayer.createPlayer - URI:" + mediaUrl);
            newPlayer = Manager.createPlayer(mediaUrl);
            newPlayer.addPlayerListener(this);
            // Any failure from here on is reported as PLAYER_START_ERROR and the new player is
            // released; releasePlayer also clears the player field.
            newPlayer.realize();
            newPlayer.prefetch();

            javax.microedition.media.Player localPlayer = newPlayer;
            if (player != localPlayer && localPlayer != null)
            {
                //close old player if opened : should never happen
                if (player != null && player.getState() != Player.CLOSED)
                {
                    Log.logDebug(this, "***************** " + localPlayer + "!=" + player
                            + " - player corrente non chiuso --> lo chiudo , non deve accadere!!!!!!!!!!!!!!");
                    // With stopBeforeClose the old player is released on a command thread; the
                    // reference passed is the old one, taken before the field is replaced below.
                    if (stopBeforeClose) postCommand(3, player, null);
                    else closePlayer();
                }
                player = localPlayer;
                // initControls reads the player field, so it must run after the assignment.
                initControls();
            }

            newPlayer.start();

            notifyListeners(newPlayer, "PLAYER_CREATED_AND_STARTED", this);
        }
        catch (IOException e)
        {
            Log.logFatal(this, "media URL " + mediaUrl, e);
            notifyListeners(newPlayer, "PLAYER_START_ERROR", new Exception("media URL : " + mediaUrl
                    + " - err:" + e.toString()));
            this.releasePlayer(newPlayer);
        }
        catch (MediaException e)
        {
            Log.logFatal(this, "media URL " + mediaUrl, e);
            notifyListeners(newPlayer, "PLAYER_START_ERROR", new Exception("media URL : " + mediaUrl
                    + " - err:" + e.toString()));
            this.releasePlayer(newPlayer);
        }
        catch (Throwable e)
        {
            Log.logFatal(this, "media URL " + mediaUrl, e);
            notifyListeners(newPlayer, "PLAYER_START_ERROR", new Exception("media URL : " + mediaUrl
                    + " - err:" + e.toString()));
            this.releasePlayer(newPlayer);
        }
        Log.logDebug(this, Thread.currentThread() + " Mplayer.createPlayer " + mediaUrl + " ENDED player " + newPlayer);
        // After a failure the returned player has already been released.
        return newPlayer;
    }

    public final ScaledVideoControl getVideoDisplay()
    {
        return videoDisplay;
    }

    public final VolumeWrapper getVolumeController()
    {
        return volumeController;
    }

    public final void stop()
    {
        try
        {
            // Clears the pause state so getMediaTime reads the player again instead of the saved
            // time.
            pausedByUser = false;
            this.savedMediaTime = 0;
            if (player != null)
            {
                player.stop();
            }
        }
        catch (MediaException e)
        {
            Log.logFatal(this, null, e);
        }
    }

    public final boolean isPlaying()
    {
        if (player != null && player.getState() == Player.STARTED)
        {
            // A player still reported as STARTED after a user pause counts as not playing.
            if (pausedByUser) return false;
            else return true;
        }
        else return false;
    }

    public final void pause()
    {
        // The time must be read before pausedByUser is set, because getMediaTime returns the saved
        // value once the flag is on; swapping the two lines would save a stale time.
        this.savedMediaTime = getMediaTime();
        if (player != null && player.getState() != Player.CLOSED)
        {
            pausedByUser = true;
            try
            {
                player.stop();
            }
            catch (Throwable t)
            {
                Log.logFatal(this, "Player pause", t);
            }
        }
    }

    private boolean updateVideoVisibility()
    {
        // Re-apply the current visibility of the video display
        try
        {
            if (videoDisplay != null)
            {
                // Setting the current visibility again checks that the display still works; a
                // false result makes onBackgroundResume reopen the stream.
                videoDisplay.setVisible(videoDisplay.isVisible());
            }
            return true;
        }
        catch (IllegalStateException e)
        {
            Log.logFatal(this, null, e);
        }
        catch (Throwable t)
        {
            Log.logFatal(this, null, t);
        }
        return false;
    }

    public final void onBackgroundPause()
    {
        // With closeOnPause the player is closed and onBackgroundResume opens mediaUrl again;
        // otherwise it is paused unless the user already paused it, which keeps the time the user
        // paused at.
        backgroundPaused = true;
        if (closeOnPause)
        {
            if (stopBeforeClose) postCommand(5, null, null);
            else closePlayer();
        }
        else if (!pausedByUser)
        {
            pause();
        }
        else
        {
            // The user's pause is kept: onBackgroundResume does not start the player again.
            backgroundPaused = false;
        }
    }

    public final void setUrl(String url)
    {
        if (url != null) mediaUrl = url;
    }

    /**
     * Restores playback after the application comes back from the background.
     * If the video display cannot be restored, or the player was closed on pause,
     * the stream is opened again.
     */
    public final void onBackgroundResume()
    {
        // Acts only after onBackgroundPause has set backgroundPaused; with no player, only the
        // close-and-reopen mode opens the stream again.
        if (player != null)
        {
            if (backgroundPaused)
            {
                backgroundPaused = false;
                if (closeOnPause) openUrl(mediaUrl);
                else
                {
                    boolean restartPlayer = !updateVideoVisibility();
                    if (!restartPlayer)
                    {
                        resumePlayback();
                    }
                    else
                    {
                        openUrl(mediaUrl);
                    }
                }
            }
        }
        else
        {
            if (backgroundPaused && closeOnPause)
            {
                openUrl(mediaUrl);
            }
        }
    }

    public final void resumePlayback()
    {
        // Does nothing unless the player was paused through pause(); playback continues from where
        // the player stopped, without a seek.
        if (player != null && pausedByUser)
        {
            try
            {
                if (prefetchOnResume)
                {
                    System.out.println("About to prefetch");
                    player.prefetch();
                }

                System.out.println("About to start");
                player.start();
            }
            catch (Throwable t)
            {
                Log.logFatal(this, "resume error!", t);
                notifyListeners(player, "PLAY_RESUME_ERROR", t);
            }
            finally
            {
                // Cleared even when start fails, so a failed resume is not retried from the saved
                // time.
                this.savedMediaTime = 0;
                pausedByUser = false;
            }
        }
    }

    private void initControls()
    {
        VideoControl videoControl = null;
        // Get a handle to the VideoControl
        // This allows for video display & resizing of that display
        try
        {
            videoControl = (VideoControl) player.getControl("VideoControl");
        }
        catch (Throwable t)
        {
            Log.logFatal(this, null, t);
        }
        if (videoControl != null) videoDisplay = new ScaledVideoControl(this, videoControl, videoRotated);

        // Get a handle to the Volume Control - this is a MIDP standard
        VolumeControl volumeControl = null;
        try
        {
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        catch (Throwable t)
        {
            Log.logFatal(this, null, t);
        }

        if (volumeControl != null) volumeController.setDelegate(volumeControl);
        else Log.logInfo(this, "Volume control null???");
    }

    public final long seekTo(long timeMillis)
    {
        try
        {
            System.out.println("<Player> " + player + " playing URL " + mediaUrl);
            System.out.println("<Player> Set Media Time to: " + timeMillis);

            // The requested time is returned unchanged when there is no player or setMediaTime
            // throws; otherwise the time the player actually set.
            if (player == null) return timeMillis; //player may have been released

            return player.setMediaTime(timeMillis);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return timeMillis;
    }

    public final long getMediaTime()
    {
        // While paused by the user the time saved by pause is returned; with no open player or on
        // error the result is 0.
        if (pausedByUser)
        {
            return savedMediaTime;
        }

        if (player != null && player.getState() != Player.CLOSED)
        {
            try
            {
                return player.getMediaTime();
            }
            catch (Throwable t)
            {
                return 0;
            }
        }
        return 0;
    }

    public final long getDuration()
    {
        // A closed or never opened player has no duration.
        Player current = player;
        return current == null ? Player.TIME_UNKNOWN : current.getDuration();
    }

    public final void closePlayer()
    {
        if (stopBeforeClose)
        {
            postCommand(3, player, null);
        }
        else
        {
            releasePlayer(player);
        }
    }

    private void releasePlayer(final Player target)
    {
        // reset the display mode
        if (videoDisplay != null && player == target)
        {
            // The display mode is reset before the player is closed and the reference is dropped;
            // initControls builds a new one for the next player.
            videoDisplay.resetDisplayMode();
            videoDisplay = null;
        }
        // Both go only with the player the field holds, and before the SEM workaround below
        // starts it: a player started only to be released never counts as playing, and an older
        // one released later (on a command thread or by the workaround) leaves the newer in place.
        if (player == target) player = null;

        Log.logDebug(this, Thread.currentThread() + " MPLAYER " + target + " CLOSE CALLED " + target + " state :"
                + (target == null ? "none" : target.getState() + ""));

        if (target != null)
        {
            // SEM workaround: a player that is neither started nor closed is started instead of
            // closed, and playerUpdate releases it when its STARTED event arrives. The
            // workaroundPlayer check keeps a second release call from starting the same player
            // again.
            if (semWorkaroundEnabled && target.getState() != Player.STARTED && target.getState() != Player.CLOSED && workaroundPlayer != target)
            {
                try
                {
                    Log.logDebug(this, "Player start for SEM workaround " + target);
                    workaroundPlayer = target;
                    // the player is released once its started event arrives
                    target.start();
                }
                catch (Throwable t)
                {
                    workaroundPlayer = null;
                    Log.logFatal(this, " SEM player restart workaround  ", t);
                }
            }
            else
            {
                if (semWorkaroundEnabled && target.getState() != Player.CLOSED)
                {
                    try
                    {
                        target.deallocate();
                    }
                    catch (Throwable t)
                    {
                        Log.logFatal(this, Thread.currentThread() + " deallocate", t);
                    }
                }
                try
                {
                    target.close();
                }
                catch (Throwable t)
                {
                    Log.logFatal(this, Thread.currentThread() + " close", t);
                }
            }
        }
        Log.logDebug(this, Thread.currentThread() + " MPLAYER " + target + " CLOSE ENDED");
    }

    /**
     * Adds a Player Listener
     */
    public final void addListener(PlayerListener listener)
    {
        // A listener is added only once.
        if (!listeners.contains(listener)) listeners.addElement(listener);
    }

    public final void playerUpdate(Player player, String event, Object data)
    {

        Log.logDebug(this, "Mplayer.playerUpdate event:" + event + ", player state:" + player.getState());
        // The STARTED event of a player being released by the SEM workaround finishes its release
        // and is not forwarded; its other events reach listeners as usual.
        if (semWorkaroundEnabled && player == workaroundPlayer)
        { //SEM WORKAROUND
            if (event.equals(PlayerListener.STARTED))
            {
                releasePlayer(player);
                workaroundPlayer = null;
                return;
            }
        }

        // Every event is handed to its own TaskThread, so the rtsp start delay in run never blocks
        // the player's callback thread.
        postCommand(1, data, event);
    }

    public final void run()
    {
        try
        {
            // Only valid on threads made by postCommand, which carry the command code, payload and
            // label.
            final TaskThread thread = (TaskThread) Thread.currentThread();
            // TaskThread obejct is used to transfer the Event to Process

            long startTime = System.currentTimeMillis();
            Object payload = thread.getPayload();
            // Captured once so command 2 keeps working on the same player if another command
            // replaces the field meanwhile.
            final Player currentPlayer = player;

            switch (thread.getCode())
            {

            case 0:
                {
                    //new channel is requested to be played
                    closePlayer();
                    mediaUrl = thread.getLabel();
                    // The payload is the action string, not a player.
                    createPlayer((String) thread.getPayload(), true);
                    break;
                } //end event 0 - openurl;

            case 1:
                {
                    //the player is calling us because something happened,
                    //we have to notify all the registered listeners

                    //the started event of an rtsp stream is forwarded after the configured delay
                    if (mediaUrl.startsWith("rtsp") && thread.getLabel().equals(PlayerListener.STARTED))
                    {
                        try
                        {
                            //sleep only if one delay is set
                            if (startedEventDelayMs > 0) Thread.sleep(startedEventDelayMs);
                        }
                        catch (InterruptedException ex1)
                        {
                        }
                    }
                    // The player field at this moment is passed as source, not the player that
                    // raised the event.
                    this.notifyListeners(player, thread.getLabel(), thread.getPayload());
                    break;
                }

            case 2:
                if (currentPlayer != null)
                {
                    try
                    {
                        currentPlayer.prefetch();
                        currentPlayer.start();
                        try
                        {
                            // Waits 500 ms after start before seeking to the saved time;
                            // PLAY_RESUMED is sent only if all steps succeed, and the saved time
                            // and pause flag are cleared either way.
                            Thread.sleep(500);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        // now that we've started to resume ... seek
                        currentPlayer.setMediaTime(savedMediaTime);
                        // only fire event if we succeeded with play
                        this.notifyListeners(currentPlayer, "PLAY_RESUMED", this);
                        return;
                    }
                    catch (Throwable t)
                    {
                        Log.logFatal(this, null, t);
                        t.printStackTrace();
                        this.notifyListeners(currentPlayer, "PLAY_RESUME_ERROR", t);
                    }
                    finally
                    {
                        this.savedMediaTime = 0;
                        pausedByUser = false;
                    }
                }
                break;

            case 3:
                {
                    if (payload != null) releasePlayer((Player)payload);
                    break;
                }
            case 5:
                closePlayer();
                break;
            }

        }
        catch (Throwable e)
        {
            Log.logFatal(this, null, e);
        }
    }

    /**
     * Will notify the Listeners of a Player event
     */
    private void notifyListeners(Player source, String label, Object data)
    {
        try
        {
            // Listeners are copied first, so one added during dispatch is called from the next
            // event on; an exception in one listener does not stop the rest.
            PlayerListener[] activeListeners = new PlayerListener[listeners.size()];
            listeners.copyInto(activeListeners);
            for (int i = 0; i < activeListeners.length; i++)
            {
                try
                {
                    activeListeners[i].playerUpdate(source, label, data);
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public final void setPrefetchOnResume(boolean b)
    {
        prefetchOnResume = b;
    }
}
