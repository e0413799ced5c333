/*
 * Uses Init.Voice as a hand-off between screens: it is set true just before starting another
 * screen or finishing, so onPause leaves the music playing, and cleared when a screen gains focus,
 * where the music restarts if it had stopped. AudioPlayer.createSingleton must already have run,
 * or getSingleton returns null here.
 */
package com.evralix.carpk.view2d;

import android.content.Intent;
import android.view.View;

import com.belletra.f3d.audio.AudioPlayer;
import com.evralix.carpk.main.BaseActivity;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.store.Store;

/** A menu screen: keeps the music as Store does, opens the store, and closes with back. */
public abstract class MenuActivity extends BaseActivity {

    @Override
    public void next(View v) {

    }

    @Override
    public void store(View v) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Store.class);
        startActivity(intent);
    }

    @Override
    public void back(View v) {
        // The on-screen button and the back key both go through back(), so a subclass that
        // overrides it changes both.
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    protected void back() {
        Init.Voice = true;
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (!AudioPlayer.getSingleton().isPlaying()) {
                AudioPlayer.getSingleton().start();
            }
            Init.Voice = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        if (!Init.Voice) {
            AudioPlayer.getSingleton().pause();
        }
        super.onPause();
    }
}
