/*
 * Robolectric tests of the Store screen opened from the menu. They cover buying items with gold
 * through a quantity dialog, refusing purchases that cost more than the player has, and the lower
 * bound on quantity. They also cover buying gold through billing and leaving the screen with the
 * music still on. Quantities, totals and money are read from number groups filled by Util.showNum.
 */
package com.evralix.carpk.view2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.belletra.f3d.audio.AudioPlayer;
import com.evralix.carpk.GameTestBase;
import com.evralix.carpk.R;
import com.evralix.carpk.main.MainActivity;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.carpk.view2d.store.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class StoreTest extends GameTestBase {
    private ActivityController<Store> controller;
    private Store store;

    @Before
    public void openStore() {
        MainActivity main = menu();
        controller = tapAndOpen(main, text(main, "商店"), Store.class);
        store = controller.get();
    }

    @Test
    public void buyingItemsTakesTheirGold() {
        PlayerInfo.setMoney(5000);
        store.findViewById(R.id.store_one).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first item's dialog opens at 10 for 1000 gold, which is 100 each; one plus tap makes
        // it 11 for 1100.
        assertEquals(Arrays.asList("10", "1000"),
                Arrays.asList(shown(dialog.findViewById(R.id.store_num)), shown(dialog.findViewById(R.id.store_total))));
        dialog.findViewById(R.id.store_plus).performClick();
        assertEquals(Arrays.asList("11", "1100"),
                Arrays.asList(shown(dialog.findViewById(R.id.store_num)), shown(dialog.findViewById(R.id.store_total))));
        // Confirming takes 1100 from 5000, leaving 3900, and sets the speed-up count to 11; both
        // values survive a reload.
        dialog.findViewById(R.id.store_ok).performClick();
        assertEquals("购买成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("3900", shown(store.findViewById(R.id.money)));
        Init.load(store);
        assertEquals(Arrays.asList(3900, 11), Arrays.asList(PlayerInfo.getMoney(), PlayerInfo.getItemSpeedUp()));
        // The bought item keeps the pressed background, and choosing the next item moves that
        // background to it.
        assertEquals(R.drawable.store_item_bg_down, background(store.findViewById(R.id.store_1)));
        store.findViewById(R.id.store_two).performClick();
        assertEquals(R.drawable.store_item_bg, background(store.findViewById(R.id.store_1)));
        assertEquals(R.drawable.store_item_bg_down, background(store.findViewById(R.id.store_2)));
    }

    @Test
    public void notEnoughGoldChangesNothing() {
        // 1500 gold does not cover the second item, so confirming only shows a toast, and neither
        // gold nor missiles change.
        PlayerInfo.setMoney(1500);
        store.findViewById(R.id.store_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.store_ok).performClick();
        assertEquals("金币不足", toast());
        assertEquals(Arrays.asList(1500, 0), Arrays.asList(PlayerInfo.getMoney(), PlayerInfo.getItemMissile()));
    }

    @Test
    public void countNeverGoesBelowOne() {
        store.findViewById(R.id.store_three).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ten minus taps stop at 1, and the total of 120 shows the third item costs 120 each.
        for (int i = 0; i < 10; i++) {
            dialog.findViewById(R.id.store_minus).performClick();
        }
        assertEquals(Arrays.asList("1", "120"),
                Arrays.asList(shown(dialog.findViewById(R.id.store_num)), shown(dialog.findViewById(R.id.store_total))));
    }

    @Test
    public void goldIsGivenOnlyWhenPaid() {
        int money = PlayerInfo.getMoney();
        String[] toasts = {"订购失败！", "订购取消！", "订购成功！"};
        // The fourth item buys gold through billing. Failed and cancelled results give nothing;
        // only the paid result adds 6000000 gold, which the label shows and a reload keeps, and
        // the item's background changes to buynogold.
        int[] results = {2, 3, 1};
        for (int i = 0; i < results.length; i++) {
            cn.cmgame.billing.api.GameInterface.setBillingResult(results[i]);
            store.findViewById(R.id.store_four).performClick();
            assertEquals(toasts[i], toast());
        }
        assertEquals(String.valueOf(money + 6000000), shown(store.findViewById(R.id.money)));
        assertEquals(R.drawable.buynogold, background(store.findViewById(R.id.store_4)));
        Init.load(store);
        assertEquals(money + 6000000, PlayerInfo.getMoney());
    }

    @Test
    public void backClosesWithTheMusicPlaying() {
        // Back finishes Store, but after its pause the shared music is still playing.
        store.onBackPressed();
        controller.pause();
        assertTrue(store.isFinishing());
        assertTrue(AudioPlayer.getSingleton().isPlaying());
    }
}
