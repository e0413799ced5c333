/*
 * Robolectric tests of MainActivity and the screens reached from its menu. They cover the timed
 * new-player gift panel, saving and loading PlayerInfo through Init, paid and unpaid gifts, and
 * the exit dialog. They also cover About and Help, music across screen changes, the sound setting,
 * gift codes, relaunch after a killed process, and the crash handler. Each test starts from
 * GameTestBase's fresh state: billing fails unless a test sets result 1, and System.exit is
 * recorded instead of ending the JVM.
 */
package com.evralix.carpk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.ExceptionHandler;
import com.evralix.carpk.GameTestBase;
import com.evralix.carpk.R;
import com.evralix.carpk.view2d.about.About;
import com.evralix.carpk.view2d.help.Help;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.carpk.view2d.set.Set;
import com.evralix.carpk.view2d.store.Store;
import com.evralix.carpk.view2d.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainMenuTest extends GameTestBase {

    /**
     * Checks a pair of mutually exclusive panels: the first must be VISIBLE and the second GONE,
     * not merely INVISIBLE.
     */
    private static void assertShown(MainActivity main, int visible, int gone) {
        assertEquals(View.VISIBLE, main.findViewById(visible).getVisibility());
        assertEquals(View.GONE, main.findViewById(gone).getVisibility());
    }

    @Test
    public void newPlayerGetsGiftPanelAfterFiveSeconds() {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = menu.get();
        // While the menu is paused, 5 s of looper time must not show the panel; only after resume
        // and focus does the next 5 s reveal it.
        menu.pause();
        idle(5);
        assertEquals(View.GONE, main.findViewById(R.id.new_player_layout).getVisibility());
        menu.resume().windowFocusChanged(true);
        idle(5);
        assertShown(main, R.id.new_player_layout, R.id.begin_page);
        // The first launch must already have written playerData and started the music.
        assertTrue(Util.isFileExist("playerData", main));
        assertTrue(AudioPlayer.getSingleton().isPlaying());
    }

    @Test
    public void playerWhoTookTheGiftGetsBeginPage() {
        Context app = RuntimeEnvironment.getApplication();
        // Load, clear the gift flag, then save, so the stored file says the gift was taken.
        // Setting the static back to true afterwards proves that startMain reads the file rather
        // than memory.
        Init.load(app);
        PlayerInfo.mNewPlayerGift = false;
        Init.save(app);
        PlayerInfo.mNewPlayerGift = true;
        assertShown(startMain(), R.id.begin_page, R.id.new_player_layout);
    }

    @Test
    public void saveAndLoadKeepEveryValue() {
        Context app = RuntimeEnvironment.getApplication();
        // Every saved field gets a non-default value and is then overwritten before load, so each
        // assertion shows the value came back from disk.
        PlayerInfo.setMoney(123);
        PlayerInfo.setItemSpeedUp(4);
        PlayerInfo.setItemMissile(5);
        PlayerInfo.setItemMine(6);
        PlayerInfo.mNewPlayerGift = false;
        PlayerInfo.mNewbieGuideGift = false;
        PlayerInfo.isVoiceEnable = false;
        PlayerInfo.Guide = false;
        PlayerInfo.mLastLoginDate = 42L;
        PlayerInfo.streng.addAll(Arrays.asList(1, 3));
        PlayerInfo.mUsedExchangeCodes.addAll(Arrays.asList("A", "B"));
        Init.save(app);
        PlayerInfo.setMoney(0);
        PlayerInfo.setItemSpeedUp(0);
        PlayerInfo.setItemMissile(0);
        PlayerInfo.setItemMine(0);
        PlayerInfo.mNewPlayerGift = true;
        PlayerInfo.mNewbieGuideGift = true;
        PlayerInfo.isVoiceEnable = true;
        PlayerInfo.Guide = true;
        PlayerInfo.mLastLoginDate = 0;
        PlayerInfo.streng.clear();
        PlayerInfo.mUsedExchangeCodes.clear();
        Init.load(app);
        assertEquals(Arrays.asList(123, 4, 5, 6), Arrays.asList(PlayerInfo.getMoney(),
                PlayerInfo.getItemSpeedUp(), PlayerInfo.getItemMissile(), PlayerInfo.getItemMine()));
        assertFalse(PlayerInfo.mNewPlayerGift || PlayerInfo.mNewbieGuideGift || PlayerInfo.isVoiceEnable
                || PlayerInfo.Guide);
        assertEquals(42L, PlayerInfo.mLastLoginDate);
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), PlayerInfo.streng);
        assertEquals(new HashSet<String>(Arrays.asList("A", "B")), PlayerInfo.mUsedExchangeCodes);
    }

    @Test
    public void paidNewPlayerGiftGivesGoldAndItems() {
        MainActivity main = startMain();
        int money = PlayerInfo.getMoney();
        // Result 1 marks the purchase paid. The gift then adds 16000 gold and leaves each of the
        // three item counts at 2, and the cleared flag is checked after reloading from disk.
        cn.cmgame.billing.api.GameInterface.setBillingResult(1);
        text(main, "领取").performClick();
        assertShown(main, R.id.begin_page, R.id.new_player_layout);
        Init.load(main);
        assertFalse(PlayerInfo.mNewPlayerGift);
        assertEquals(Arrays.asList(money + 16000, 2, 2, 2), Arrays.asList(PlayerInfo.getMoney(),
                PlayerInfo.getItemSpeedUp(), PlayerInfo.getItemMissile(), PlayerInfo.getItemMine()));
    }

    @Test
    public void unpaidOrClosedGiftGivesNothing() {
        MainActivity main = startMain();
        int money = PlayerInfo.getMoney();
        // With the default result 2 the panel still closes, but the flag stays set and gold is
        // unchanged. The panel is then shown again by hand to check that closing it also leads to
        // the begin page.
        text(main, "领取").performClick();
        assertShown(main, R.id.begin_page, R.id.new_player_layout);
        assertTrue(PlayerInfo.mNewPlayerGift);
        assertEquals(money, PlayerInfo.getMoney());
        main.findViewById(R.id.new_player_layout).setVisibility(View.VISIBLE);
        text(main, "关闭").performClick();
        assertShown(main, R.id.begin_page, R.id.new_player_layout);
    }

    @Test
    public void exitAsksAndOnlyConfirmSavesAndEnds() {
        MainActivity main = menu();
        main.onBackPressed();
        // The negative button must only dismiss the dialog: the activity keeps running and the
        // music keeps playing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(main.isFinishing());
        assertTrue(AudioPlayer.getSingleton().isPlaying());
        PlayerInfo.setMoney(777);
        // Money set after load must survive exit, which proves that the confirmed exit saves
        // player data as well as calling System.exit(0).
        text(main, "退出").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The exit runs during idle, so the SecurityException from GameTestBase's manager is
        // expected here and swallowed.
        try {
            idle(1);
        } catch (SecurityException expected) {
        }
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(main.isFinishing());
        assertFalse(AudioPlayer.getSingleton().isPlaying());
        PlayerInfo.setMoney(0);
        Init.load(main);
        assertEquals(777, PlayerInfo.getMoney());
    }

    @Test
    public void aboutAndHelpShowTheirTexts() {
        MainActivity main = menu();
        // The About text must contain both the game title and the version code 1200200, the same
        // value that BillingTest reads from GameInterface.getVersionCode.
        About about = tapAndOpen(main, text(main, "关于"), About.class).get();
        String info = ((TextView) about.findViewById(R.id.info_text)).getText().toString();
        assertTrue(info, info.contains("赛车PK") && info.contains("1200200"));
        Help help = tapAndOpen(main, text(main, "帮助"), Help.class).get();
        assertEquals(help.getString(R.string.help_text),
                ((TextView) help.findViewById(R.id.info_text)).getText().toString());
        // Counting "init" lines under that tag across the menu, About and Help proves the init
        // runs once per process, not once per screen.
        int sdkInits = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMGameAgentStandIn")) {
            sdkInits += item.msg.startsWith("init ") ? 1 : 0;
        }
        assertEquals(1, sdkInits);
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void musicGoesOnAcrossScreensAndPausesWhenLeaving() {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        idle(5);
        text(menu.get(), "关闭").performClick();
        AudioPlayer music = AudioPlayer.getSingleton();
        text(menu.get(), "帮助").performClick();
        // Pausing the menu to open Help must not stop the music. Only the later pause with no game
        // screen following does, and resuming starts it again.
        menu.pause();
        assertTrue(music.isPlaying());
        ActivityController<Help> help = Robolectric.buildActivity(Help.class,
                shadowOf(menu.get()).getNextStartedActivity()).setup().windowFocusChanged(true);
        text(help.get(), "返回").performClick();
        help.pause();
        menu.resume().windowFocusChanged(true);
        assertTrue(music.isPlaying());
        menu.pause();
        assertFalse(music.isPlaying());
        menu.resume().windowFocusChanged(true);
        assertTrue(music.isPlaying());
    }

    @Test
    public void settingsTurnMusicOffAndOnAndKeepIt() throws Exception {
        MainActivity main = menu();
        Set set = tapAndOpen(main, text(main, "设置"), Set.class).get();
        CheckBox voice = (CheckBox) set.findViewById(R.id.set_voice);
        // The click unchecks the box, which runs Set's listener: it saves first and then stops the
        // audio.
        voice.performClick();
        assertFalse(AudioPlayer.getSingleton().isPlaying());
        // Clearing mHasInited and forcing true in memory makes startMain reload from disk; the
        // saved false must win, and the music must stay off after focus.
        setStatic(MainActivity.class, "mHasInited", false);
        PlayerInfo.isVoiceEnable = true;
        startMain().onWindowFocusChanged(true);
        assertFalse(PlayerInfo.isVoiceEnable);
        assertFalse(AudioPlayer.getSingleton().isPlaying());
        // Checking the box again plays at once, and reloading shows that true was saved.
        voice.performClick();
        assertTrue(AudioPlayer.getSingleton().isPlaying());
        Init.load(set);
        assertTrue(PlayerInfo.isVoiceEnable);
    }

    @Test
    public void giftCodeGivesItsGoldOnce() {
        MainActivity main = menu();
        int money = PlayerInfo.getMoney();
        // Four attempts in order: a valid code, the same code again, an unknown code, and a single
        // space. Each must give its own toast, and the space gets the same toast as empty input.
        String[] codes = {"CARPK2015", "CARPK2015", "NOPE", " "};
        String[] toasts = {"兑换成功，获得50000金币", "兑换码已使用", "兑换码无效", "请输入兑换码"};
        for (int i = 0; i < codes.length; i++) {
            text(main, "兑换").performClick();
            // The dialog's view is its EditText, which is filled before the confirm button is
            // pressed.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(codes[i]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(1);
            assertEquals(toasts[i], toast());
        }
        Init.load(main);
        // Only the first attempt pays, so gold rises by 50000 exactly once, and the code ends up
        // in the saved set of used codes.
        assertEquals(money + 50000, PlayerInfo.getMoney());
        assertTrue(PlayerInfo.mUsedExchangeCodes.contains("CARPK2015"));
    }

    @Test
    public void screenOfAKilledProcessRelaunchesTheMenu() {
        // Store is created without MainActivity ever having run, as when a process is restarted on
        // that screen. It must start MainActivity and exit with status 0.
        ActivityController<Store> store = Robolectric.buildActivity(Store.class);
        try {
            store.create();
        } catch (SecurityException expected) {
        }
        assertEquals(Integer.valueOf(0), exitStatus);
        assertEquals(MainActivity.class.getName(),
                shadowOf(store.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() {
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // A recording handler is installed first as the previous default, to see whether the app's
        // handler passes crashes on.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        MainActivity main = menu();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // After the menu starts, the default handler must be the app's ExceptionHandler, and
        // opening another screen must not replace it.
        assertTrue(handler instanceof ExceptionHandler);
        tapAndOpen(main, text(main, "关于"), About.class);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException crash = new RuntimeException("crash");
        // Calling the handler directly avoids crashing the test thread. It must log a report
        // containing 崩溃 under the Report tag and then hand the same throwable to the handler it
        // replaced.
        handler.uncaughtException(Thread.currentThread(), crash);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Report");
        assertTrue(reports.get(reports.size() - 1).msg.contains("崩溃"));
        assertEquals(Arrays.asList(crash), handedOn);
    }
}
