/*
 * Loads short sounds into one SoundPool of up to four streams on the music stream, keeping a map
 * from each raw resource id to the pool's own sound id; createSingleton must run before
 * getSingleton returns anything but null.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Short sounds on a SoundPool behind a singleton. */
public class SoundPlayer {
    private static SoundPlayer sSingleton;

    private final Context mContext;
    private final SoundPool mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final SparseIntArray mSounds = new SparseIntArray();

    private SoundPlayer(Context context) {
        mContext = context;
    }

    public static void createSingleton(Context context) {
        if (sSingleton == null) {
            sSingleton = new SoundPlayer(context.getApplicationContext());
        }
    }

    public static SoundPlayer getSingleton() {
        return sSingleton;
    }

    public void addSound(int rawId) {
        // SoundPool loads asynchronously, so hasSound turns true here, possibly before the sound
        // is ready to play.
        mSounds.put(rawId, mSoundPool.load(mContext, rawId, 1));
    }

    public boolean hasSound(int rawId) {
        return mSounds.indexOfKey(rawId) >= 0;
    }

    /** Silences every sound that is playing. */
    public void disableSound() {
        mSoundPool.autoPause();
    }
}
