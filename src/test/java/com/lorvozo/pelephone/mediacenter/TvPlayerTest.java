package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** A TV channel chosen in the running app plays through RtspPlayer on the stand-in player. */
public class TvPlayerTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
    }

    @Test
    public void aChannelChosenOnTheTvTabPlaysWithTheVideoSkin() throws Exception {
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        final Object rtsp = Midlet.call("unnamed.RtspPlayer", "getInstance");
        final Object tv = Midlet.node("TVScreen");
        Midlet.await("the start channel", 20000, () -> Boolean.TRUE.equals(Midlet.call(rtsp, "isPlaying"))
            && Midlet.field("unnamed.LoadingScreen", "loadingView") == null);
        // another skin first, so that the one playerUpdate gives shows
        Midlet.call(tv, "setSkinName", "tv_video_error");
        Midlet.key('2'); // channel 2, after the remote field's 4 s
        Midlet.await("Kids on the stand-in player", 15000, () -> String.valueOf(Midlet.field(rtsp, "player")).endsWith("/live/CH_KIDS]")
            && Boolean.TRUE.equals(Midlet.call(rtsp, "isPlaying")));
        // PLAYER_CREATED_AND_STARTED reached MediaController: the TV screen shows this player's video
        // (held back as its pending video while the screen is hidden)
        Midlet.await("the new video on the TV screen", 10000, () -> Midlet.field(tv, "video") == Midlet.call(rtsp, "getVideoDisplay")
            || Midlet.field(tv, "pendingVideo") == Midlet.call(rtsp, "getVideoDisplay"));
        assertEquals("tv_video", Midlet.field(Midlet.field(tv, "skin"), "name"));
        Midlet.await("the loading screen gone", 10000, () -> Midlet.field("unnamed.LoadingScreen", "loadingView") == null);
    }
}
