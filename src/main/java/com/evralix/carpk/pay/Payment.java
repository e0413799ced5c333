/*
 * Checks whether gold covers an item, hands money purchases to GameInterface billing, and grants
 * the newbie-guide gift by raising each item count by one and saving through Init.
 */
package com.evralix.carpk.pay;

import android.app.Activity;
import android.content.Context;

import com.game.pay.changeg.GameInterface;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.jidi.CarPayInfo;

public class Payment {

    /** 1 when the player's gold covers num of the item at price for ten, else 0. */
    public int payWithGold(Activity activity, String item, int num, int price) {
        // The price is per ten and is divided first with integer division: price 1000 with num 3
        // needs 1000 / 10 * 3 = 300 gold. The money is only read, not changed.
        return PlayerInfo.getMoney() >= price / 10 * num ? 1 : 0;
    }

    /**
     * Starts the item's billing with the activity as callback. Returns 0: the answer comes to
     * that callback.
     */
    public int pay(Activity activity, String item) {
        int payCode = PaymentManager.getInstance().getPayItem(item).getPayCode();
        // The activity must implement GameInterface.IPayCallback, or this cast throws
        // ClassCastException.
        GameInterface.doBilling(activity, true, true, CarPayInfo.getPayStringByCode(payCode), null,
                (GameInterface.IPayCallback) activity);
        return 0;
    }

    public void payForNewbieGuideGift(Context context) {
        PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + 1);
        PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + 1);
        PlayerInfo.setItemMine(PlayerInfo.getItemMine() + 1);
        Init.save(context);
    }
}
