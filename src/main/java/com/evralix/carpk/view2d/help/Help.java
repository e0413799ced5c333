/*
 * Fills the shared info_screen layout with the help_text string, leaving music and closing to
 * MenuActivity.
 */
package com.evralix.carpk.view2d.help;

import android.os.Bundle;
import android.widget.TextView;

import com.evralix.carpk.R;
import com.evralix.carpk.view2d.MenuActivity;

public class Help extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_screen);
        ((TextView) findViewById(R.id.info_text)).setText(R.string.help_text);
    }
}
