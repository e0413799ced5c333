/*
 * Settings screen with a single checkbox that mirrors PlayerInfo.isVoiceEnable. Each toggle writes
 * the flag, persists it through Init.save, and then starts or stops audio to match.
 */
package com.evralix.carpk.view2d.set;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.evralix.carpk.R;
import com.evralix.carpk.view2d.MenuActivity;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;

/** Music and sound on or off, saved and applied at once. */
public class Set extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        CheckBox voice = (CheckBox) findViewById(R.id.set_voice);
        // The stored state is set before the listener is attached, so showing it does not itself
        // fire a save or restart the music.
        voice.setChecked(PlayerInfo.isVoiceEnable);
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlayerInfo.isVoiceEnable = isChecked;
                // The flag is written and saved before any audio call runs, so the new choice is
                // on disk whatever playback does next.
                Init.save(getApplicationContext());
                if (isChecked) {
                    // Turning on only calls AudioPlayer to play the game_2d track.
                    AudioPlayer.getSingleton().play(R.raw.game_2d, true);
                } else {
                    // Turning off stops both the music singleton and the sound-effect singleton.
                    AudioPlayer.getSingleton().disable();
                    SoundPlayer.getSingleton().disableSound();
                }
            }
        });
    }
}
