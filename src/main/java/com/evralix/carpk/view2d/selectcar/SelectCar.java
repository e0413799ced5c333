/*
 * Builds one tappable column per car, in Init.ALL_CAR order, with the name picture above the car
 * image. A tap keeps the music playing for the next screen, sends the car's list index to
 * CarStreng as "index" and closes this screen.
 */
package com.evralix.carpk.view2d.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evralix.carpk.R;
import com.evralix.carpk.main.MainActivity;
import com.evralix.carpk.view2d.MenuActivity;
import com.evralix.carpk.view2d.init2d.Car;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.streng.CarStreng;

/** The cars of Init.ALL_CAR; a tapped one opens CarStreng. */
public class SelectCar extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_car);
        LinearLayout cars = (LinearLayout) findViewById(R.id.select_cars);
        for (int i = 0; i < Init.ALL_CAR.size(); i++) {
            // A final copy of the loop counter for the listener, so each column sends its own
            // index.
            final int index = i;
            Car car = Init.ALL_CAR.get(i);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView name = new ImageView(this);
            name.setBackgroundResource(car.getName());
            item.addView(name);
            ImageView img = new ImageView(this);
            img.setBackgroundResource(car.getImg());
            item.addView(img);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Init.Voice = true;
                    Intent intent = new Intent(getApplicationContext(), CarStreng.class);
                    intent.putExtra("index", index);
                    startActivity(intent);
                    finish();
                }
            });
            // Width 0 with weight 1 splits the row evenly: four cars take a quarter each.
            cars.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Back to the menu, which begin() finished. */
    @Override
    protected void back() {
        // MainActivity is started before super.back finishes this screen, and super.back sets
        // Init.Voice so the music carries over.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.back();
    }
}
