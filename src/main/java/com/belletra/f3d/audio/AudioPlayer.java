/*
 * Holds at most one MediaPlayer for the music, reached through a singleton that createSingleton
 * must set up before getSingleton returns anything but null. play replaces the current player;
 * start, pause and isPlaying act on whatever player exists and do nothing without one; destroy and
 * disable release it.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

/** The music: one MediaPlayer behind a singleton. */
public class AudioPlayer {
    private static AudioPlayer sSingleton;

    private final Context mContext;
    private MediaPlayer mPlayer;

    private AudioPlayer(Context context) {
        mContext = context;
    }

    public static void createSingleton(Context context) {
        if (sSingleton == null) {
            // The application context keeps the singleton from holding on to an activity.
            sSingleton = new AudioPlayer(context.getApplicationContext());
        }
    }

    public static AudioPlayer getSingleton() {
        return sSingleton;
    }

    public void play(int rawId, boolean loop) {
        // Releasing first keeps only one player alive, so a new tune cuts off the old one.
        destroy();
        // MediaPlayer.create returns null when the sound cannot be opened.
        mPlayer = MediaPlayer.create(mContext, rawId);
        if (mPlayer != null) {
            mPlayer.setLooping(loop);
            mPlayer.start();
        }
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Stops the music; start stays silent until play is called again. */
    public void disable() {
        destroy();
    }

    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
