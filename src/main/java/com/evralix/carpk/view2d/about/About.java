/*
 * Fills the shared info_screen layout with the application name and version code from
 * GameInterface, the version on a second line after a "版本：" label; music and closing follow
 * MenuActivity.
 */
package com.evralix.carpk.view2d.about;

import android.os.Bundle;
import android.widget.TextView;

import com.game.pay.changeg.GameInterface;
import com.evralix.carpk.R;
import com.evralix.carpk.view2d.MenuActivity;

public class About extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_screen);
        TextView text = (TextView) findViewById(R.id.info_text);
        text.setText(GameInterface.getApplicationName(this) + "\n版本：" + GameInterface.getVersionCode(this));
    }
}
