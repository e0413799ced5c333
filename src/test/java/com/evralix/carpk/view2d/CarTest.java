/*
 * Robolectric tests of the car flow: the menu's start button leads to SelectCar, then to CarStreng
 * for the chosen car. They check which images CarStreng shows, how its stat bars are filled, and
 * that strengthening is recorded only after a paid billing result. The @Before method opens
 * SelectCar from a fresh menu for every test.
 */
package com.evralix.carpk.view2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.evralix.carpk.GameTestBase;
import com.evralix.carpk.R;
import com.evralix.carpk.main.MainActivity;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.carpk.view2d.selectcar.SelectCar;
import com.evralix.carpk.view2d.store.Store;
import com.evralix.carpk.view2d.streng.CarStreng;

import org.junit.Before;
import org.junit.Test;

public class CarTest extends GameTestBase {
    private MainActivity main;
    private SelectCar select;

    @Before
    public void openSelectCar() {
        main = menu();
        select = tapAndOpen(main, main.findViewById(R.id.btn_main_start), SelectCar.class).get();
    }

    private CarStreng choose(int index) {
        ViewGroup cars = (ViewGroup) select.findViewById(R.id.select_cars);
        // The list must hold exactly four cars. The index is zero-based, so choose(2) opens the
        // third car, which is shown with car_name_3 and car_img_3.
        assertEquals(4, cars.getChildCount());
        return tapAndOpen(select, cars.getChildAt(index), CarStreng.class).get();
    }

    @Test
    public void choosingACarShowsItAndBackGoesUpToTheMenu() {
        // Leaving for SelectCar must finish the menu and disable its start button.
        assertTrue(main.isFinishing());
        assertFalse(main.findViewById(R.id.btn_main_start).isEnabled());
        CarStreng streng = choose(2);
        assertTrue(select.isFinishing());
        assertEquals(R.drawable.car_name_3, background(streng.findViewById(R.id.streng_name)));
        assertEquals(R.drawable.car_img_3, background(streng.findViewById(R.id.streng_car_img)));
        // Store can be opened from the strengthening screen. Going back there opens a new
        // SelectCar, whose back key starts MainActivity again because the menu was finished.
        tapAndOpen(streng, text(streng, "商店"), Store.class);
        SelectCar again = tapAndOpen(streng, text(streng, "返回"), SelectCar.class).get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barsLightEachFigurePlusTwoOfTen() {
        CarStreng streng = choose(3);
        // For car index 3 the six bars must light 10, 9, 8, 10, 9 and 8 segments, while every
        // background row always has ten.
        int[] lit = {10, 9, 8, 10, 9, 8};
        for (int i = 0; i < lit.length; i++) {
            // Bar views are looked up by the built names streng_bar1 to streng_bar6 and
            // streng_bar_bg1 to streng_bar_bg6, so renaming those ids breaks the lookup.
            int bar = streng.getResources().getIdentifier("streng_bar" + (i + 1), "id", streng.getPackageName());
            int bg = streng.getResources().getIdentifier("streng_bar_bg" + (i + 1), "id", streng.getPackageName());
            assertEquals(lit[i], ((ViewGroup) streng.findViewById(bar)).getChildCount());
            assertEquals(10, ((ViewGroup) streng.findViewById(bg)).getChildCount());
        }
    }

    @Test
    public void strengtheningOnlyWhenPaid() {
        CarStreng streng = choose(1);
        text(streng, "强化").performClick();
        // Under the default failed billing, strengthening only shows a failure toast and records
        // nothing.
        assertEquals("订购失败！", toast());
        assertTrue(PlayerInfo.streng.isEmpty());
        cn.cmgame.billing.api.GameInterface.setBillingResult(1);
        // Calls the same handler directly with a null view, now with result 1; on success it shows
        // a toast and starts SelectCar.
        streng.next(null);
        idle(1);
        assertEquals("强化成功！", toast());
        assertEquals(SelectCar.class.getName(),
                shadowOf(streng).getNextStartedActivity().getComponent().getClassName());
        // Clearing memory and then reloading proves that car 1 was saved.
        PlayerInfo.streng.clear();
        Init.load(streng);
        assertTrue(PlayerInfo.streng.contains(1));
    }
}
