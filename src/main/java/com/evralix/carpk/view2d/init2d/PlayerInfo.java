/*
 * Static game state shared by every screen: gold and three item counts behind plain setters that
 * accept any int, plus public flags and two sets written directly. The values mean nothing until
 * Init.load has run, and a change reaches the file only when Init.save is called.
 */
package com.evralix.carpk.view2d.init2d;

import java.util.HashSet;
import java.util.Set;

/** The player's data; Init saves and loads it. */
public class PlayerInfo {
    private static int money;
    private static int itemSpeedUp;
    private static int itemMissile;
    private static int itemMine;

    public static boolean mNewPlayerGift;
    public static boolean mNewbieGuideGift;
    public static boolean isVoiceEnable;
    /** True until the player's first race. */
    public static boolean Guide;
    /**
     * Saved and restored as a long; 0 when no value was saved.
     */
    public static long mLastLoginDate;
    /** The indexes of the strengthened cars. */
    public static final Set<Integer> streng = new HashSet<Integer>();
    /**
     * Codes already redeemed; Exchange refuses any code found here.
     */
    public static final Set<String> mUsedExchangeCodes = new HashSet<String>();

    public static int getMoney() {
        return money;
    }

    public static void setMoney(int money) {
        PlayerInfo.money = money;
    }

    public static int getItemSpeedUp() {
        return itemSpeedUp;
    }

    public static void setItemSpeedUp(int itemSpeedUp) {
        PlayerInfo.itemSpeedUp = itemSpeedUp;
    }

    public static int getItemMissile() {
        return itemMissile;
    }

    public static void setItemMissile(int itemMissile) {
        PlayerInfo.itemMissile = itemMissile;
    }

    public static int getItemMine() {
        return itemMine;
    }

    public static void setItemMine(int itemMine) {
        PlayerInfo.itemMine = itemMine;
    }
}
