/*
 * Holds the car list and moves PlayerInfo to and from a Properties text file in the app's private
 * storage. save writes every field as a string and replaces the whole file. load reads the file
 * back with a default for each absent key, so a first run, a failed read or a file with fewer keys
 * all yield usable values. Both log I/O failures through WLog.d2 and never pass an IOException to
 * the caller.
 */
package com.evralix.carpk.view2d.init2d;

import android.content.Context;
import android.text.TextUtils;

import com.belletra.f3d.debug.WLog;
import com.evralix.carpk.R;
import com.evralix.carpk.view2d.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Init {
    private static final String PLAYER_DATA = "playerData";

    /** True while the music keeps playing for the next game screen. */
    public static boolean Voice = false;

    public static final List<Car> ALL_CAR = new ArrayList<Car>();

    static {
        // The order here fixes each car's index, which SelectCar sends as the "index" extra and
        // PlayerInfo.streng stores; a car added at the end leaves saved indexes pointing at the
        // same cars.
        ALL_CAR.add(new Car(R.drawable.car_name_1, R.drawable.car_img_1, 3, 2, 4));
        ALL_CAR.add(new Car(R.drawable.car_name_2, R.drawable.car_img_2, 4, 4, 3));
        ALL_CAR.add(new Car(R.drawable.car_name_3, R.drawable.car_img_3, 6, 5, 5));
        ALL_CAR.add(new Car(R.drawable.car_name_4, R.drawable.car_img_4, 8, 7, 6));
    }

    /** Writes PlayerInfo to the private file "playerData". */
    public static void save(Context context) {
        Properties data = new Properties();
        data.setProperty("money", String.valueOf(PlayerInfo.getMoney()));
        data.setProperty("speedUp", String.valueOf(PlayerInfo.getItemSpeedUp()));
        data.setProperty("missile", String.valueOf(PlayerInfo.getItemMissile()));
        data.setProperty("mine", String.valueOf(PlayerInfo.getItemMine()));
        data.setProperty("newPlayerGift", String.valueOf(PlayerInfo.mNewPlayerGift));
        data.setProperty("newbieGuideGift", String.valueOf(PlayerInfo.mNewbieGuideGift));
        data.setProperty("voice", String.valueOf(PlayerInfo.isVoiceEnable));
        data.setProperty("guide", String.valueOf(PlayerInfo.Guide));
        data.setProperty("lastLoginDate", String.valueOf(PlayerInfo.mLastLoginDate));
        // Sets are joined with commas: streng {0, 2} is written as "0,2", in whatever order the
        // HashSet yields.
        data.setProperty("streng", TextUtils.join(",", PlayerInfo.streng));
        data.setProperty("exchangeCodes", TextUtils.join(",", PlayerInfo.mUsedExchangeCodes));
        try {
            OutputStream out = context.openFileOutput(PLAYER_DATA, Context.MODE_PRIVATE);
            data.store(out, null);
            out.close();
        } catch (IOException e) {
            WLog.d2("player data not saved: " + e);
        }
    }

    /** Reads PlayerInfo from "playerData"; a new player gets the first values, saved at once. */
    public static void load(Context context) {
        Properties data = new Properties();
        // saved depends on whether the file exists, not on whether the read succeeds: a file that
        // exists but fails to read still counts as saved, so the defaults are used but not written
        // over it.
        boolean saved = Util.isFileExist(PLAYER_DATA, context);
        if (saved) {
            try {
                InputStream in = context.openFileInput(PLAYER_DATA);
                data.load(in);
                in.close();
            } catch (IOException e) {
                WLog.d2("player data not read: " + e);
            }
        }
        // Money starts at 2000 and the items at 0, while the gift, voice and guide flags start
        // true. Each parse throws on a stored value of the wrong form, for example "money=abc"
        // throws NumberFormatException.
        PlayerInfo.setMoney(Integer.parseInt(data.getProperty("money", "2000")));
        PlayerInfo.setItemSpeedUp(Integer.parseInt(data.getProperty("speedUp", "0")));
        PlayerInfo.setItemMissile(Integer.parseInt(data.getProperty("missile", "0")));
        PlayerInfo.setItemMine(Integer.parseInt(data.getProperty("mine", "0")));
        PlayerInfo.mNewPlayerGift = Boolean.parseBoolean(data.getProperty("newPlayerGift", "true"));
        PlayerInfo.mNewbieGuideGift = Boolean.parseBoolean(data.getProperty("newbieGuideGift", "true"));
        PlayerInfo.isVoiceEnable = Boolean.parseBoolean(data.getProperty("voice", "true"));
        PlayerInfo.Guide = Boolean.parseBoolean(data.getProperty("guide", "true"));
        PlayerInfo.mLastLoginDate = Long.parseLong(data.getProperty("lastLoginDate", "0"));
        // Clearing first makes a second load replace the sets rather than merge into them.
        PlayerInfo.streng.clear();
        // TextUtils.split gives no parts for an empty string, so an empty saved value leaves the
        // set empty, while "0,2" adds 0 and 2.
        for (String index : TextUtils.split(data.getProperty("streng", ""), ",")) {
            PlayerInfo.streng.add(Integer.valueOf(index));
        }
        PlayerInfo.mUsedExchangeCodes.clear();
        for (String code : TextUtils.split(data.getProperty("exchangeCodes", ""), ",")) {
            PlayerInfo.mUsedExchangeCodes.add(code);
        }
        if (!saved) {
            save(context);
        }
    }
}
