/*
 * Title screen of the game. It opens the other menu screens, runs the new-player gift purchase,
 * and starts and stops the background music. The first onCreate in a process loads configuration
 * and saved player data; each later onCreate starts music, builds the layout and starts the button
 * animations. Each onResume schedules the new-player gift panel to appear after five seconds, and
 * onPause cancels it. Exiting passes through the payment SDK's confirm dialog and then ends the
 * whole process. Player state is kept in static PlayerInfo fields and written to storage with
 * Init.save.
 */
package com.evralix.carpk.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.pay.changeg.GameInterface;
import com.game.stat.GameStatAgent;
import com.belletra.android.AndroidUtils;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.evralix.carpk.R;
import com.evralix.carpk.config.AppConfig;
import com.evralix.carpk.config.ExtConfig;
import com.evralix.carpk.constant.Constant;
import com.evralix.carpk.debug.DebugMenu;
import com.evralix.carpk.debug.MemProfilingWindow;
import com.evralix.carpk.exchange.Exchange;
import com.evralix.carpk.pay.PaymentManager;
import com.evralix.carpk.report.ReportHelper;
import com.evralix.carpk.thridparty.report.Event;
import com.evralix.carpk.thridparty.report.Report;
import com.evralix.carpk.view2d.about.About;
import com.evralix.carpk.view2d.dialog.MyDialogGiftNotice;
import com.evralix.carpk.view2d.dialog.MyDialogNewbieGuide;
import com.evralix.carpk.view2d.help.Help;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.carpk.view2d.selectcar.SelectCar;
import com.evralix.carpk.view2d.set.Set;
import com.evralix.carpk.view2d.store.Store;
import com.evralix.carpk.view2d.util.Util;
import com.evralix.jidi.CarPayInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends BaseActivity implements GameInterface.IPayCallback {
    private static boolean mHasInited = false;
    /**
     * Set to true at the start of onCreate and read by BaseActivity.hasAppProcessDie in other
     * screens. Because it is static, it becomes false again only when a new process starts.
     */
    public static boolean mProcessLive = false;

    /**
     * giveGift refills this map with keys item1 to item4, each mapped to the number of that item
     * granted, and showNormalGift hands it to the gift dialog.
     */
    HashMap<String, Integer> randomGiftHashMap = new HashMap<String, Integer>();
    HashMap<String, Integer> newbieGuideGiftHashMap = new HashMap<String, Integer>();

    private DebugMenu mDebugMenu;
    private Exchange mExchange = null;

    private static final long TIME_FOR_GIVING_GIFT = 60 * 60 * 1000; // 1 hour

    private Handler newPlayerGiftHandler = null;

    /**
     * Divides by the density scale and adds 0.5 before truncating, which rounds to the nearest
     * whole number. For example, 150 px at scale 1.5 gives 100.5, which becomes 100.
     */
    public static int px2dip(float pxValue, float scale) {
        return (int) (pxValue / scale + 0.5f);
    }

    public void about(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), About.class);
        startActivity(intent);
    }

    /**
     * The button is disabled so that a second tap cannot start SelectCar twice. This screen then
     * finishes, so back from car selection does not return here.
     */
    public void begin(View view) {
        view.setEnabled(false);
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        startActivity(intent);
        finish();
    }

    public void exchange(View v){
        if(mExchange == null) {
            mExchange = new Exchange(this);
        }
        mExchange.show();
    }

    public void exit(View view) {
        exit();
    }

    public void help(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Help.class);
        startActivity(intent);
    }

    /**
     * Only a successful purchase of pay code 1 grants the gift and records the payment statistic.
     * Any other code or result simply closes the gift panel and grants nothing.
     */
    @Override
    public void onResult(int resultCode, String billingIndex, Object obj) {
        // pay code 1 is the new player gift
        if (resultCode == 1 && CarPayInfo.getPaycodeByString(billingIndex) == 1) {
            newPlayerSuccess();
            GameStatAgent.paySucessStat(billingIndex);
        } else {
            newPlayerFailure();
        }
    }

    /**
     * Does nothing once the gift has been claimed. Otherwise it bills pay code 1 and names this
     * activity as the callback, so the result comes back through onResult.
     */
    public void newPlayer(View view) {
        if (PlayerInfo.mNewPlayerGift) {
            GameInterface.doBilling(this, true, true, CarPayInfo.getPayStringByCode(1), null, this);
        }
    }

    /**
     * Clears the gift flag, then adds 16000 money and 2 each of mine, missile and speed-up. It
     * swaps the gift panel for the start page and saves, so the gift cannot be bought again after
     * a restart.
     */
    public void newPlayerSuccess() {
        PlayerInfo.mNewPlayerGift = false;
        PlayerInfo.setMoney(PlayerInfo.getMoney() + 16000);
        PlayerInfo.setItemMine(PlayerInfo.getItemMine() + 2);
        PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + 2);
        PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + 2);
        Toast.makeText(this, "领取新手成功！", Toast.LENGTH_SHORT).show();
        findViewById(R.id.begin_page).setVisibility(View.VISIBLE);
        findViewById(R.id.new_player_layout).setVisibility(View.GONE);
        Init.save(this);
        Report.mission.onBegin("领取新手礼包");
        Report.mission.onCompleted("领取新手礼包");
    }

    public void newPlayerFailure() {
        findViewById(R.id.begin_page).setVisibility(View.VISIBLE);
        findViewById(R.id.new_player_layout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * When focus returns and sound is enabled, music restarts if it was stopped. Init.Voice is
     * also reset to false, so a later onPause pauses the music again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && PlayerInfo.isVoiceEnable) {
            if (!AudioPlayer.getSingleton().isPlaying())
                AudioPlayer.getSingleton().start();
            Init.Voice = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void set(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Set.class);
        startActivity(intent);
    }

    @Override
    public void store(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Store.class);
        startActivity(intent);
    }

    @Override
    public void next(View v) {

    }

    @Override
    public void back(View v) {

    }

    /**
     * Always false: as the entry screen, this activity never treats a restart as a dead process.
     */
    @Override
    protected boolean hasAppProcessDie() {
        return false;// disable
    }

    /**
     * Only request code 1 is handled, and it ends the process. Any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            doExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config3D.debug = false;
        Debug.startProfiling("MainActivity onCreate");
        // Set before super.onCreate, so the process is already marked live during BaseActivity's
        // setup and in every screen opened later.
        mProcessLive = true;
        super.onCreate(savedInstanceState);
        // This static flag belongs to MainActivity and is separate from BaseActivity's flag with
        // the same name.
        if (!mHasInited) {
            initOnlyOnce();
            mHasInited = true;
        }
        initMusic();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before the animation and gift methods, because they find their views in this
        // layout.
        setContentView(R.layout.main_activity);
        playAnimationOfStoreButton();
        playAnimationOfStartGameButton();
        initReportParams();
        Debug.endProfiling("MainActivity onCreate");

        // Created after the layout is set. onPause and onResume use it without a null check, which
        // relies on onCreate always running first.
        newPlayerGiftHandler = new Handler();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Menu buttons set Init.Voice to true before opening another screen, so the music keeps
        // playing across the change. Otherwise, leaving this screen pauses it.
        if (!Init.Voice)
            AudioPlayer.getSingleton().pause();
        // Removes the pending delayed showNewPlayerGift, so it cannot change views while the
        // screen is paused. onResume posts it again.
        newPlayerGiftHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(PlayerInfo.mNewPlayerGift) {
            reportMemoryLimit();
        }

        // Runs five seconds after every resume, so the gift panel keeps reappearing for as long as
        // PlayerInfo.mNewPlayerGift stays true.
        newPlayerGiftHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNewPlayerGift();
            }
        }, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void addShortcutToDesktop() {
        AndroidUtils.addShortcutToDesktop(this, R.string.app_name, R.drawable.ic_launcher);
    }

    private void doExit() {
        finish();
        System.exit(0);
    }

    /**
     * Nothing is torn down here. Only a confirmation in the SDK's exit dialog reaches exitNotice,
     * which stops audio, flushes reporting, saves player data and then calls System.exit.
     */
    private void exit() {
        GameInterface.exit(this, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                exitNotice();
            }

            @Override
            public void onCancelExit() {

            }
        });
    }

    private void exitNotice() {
        AudioPlayer.getSingleton().destroy();
        Report.base.onPause(this);
        Init.save(getApplicationContext());
        doExit();
    }

    /**
     * A random value from 1 to 3 decides how many item kinds are granted. The counts are added to
     * PlayerInfo and also written to randomGiftHashMap for the dialog. Case 1 grants only
     * speed-ups, case 2 adds missiles, and case 3 adds mines; item4 is always 0.
     */
    private void giveGift() {
        int giftNum = 3;
        Random random = new Random();
        int giftContent = random.nextInt(giftNum) + 1; // 随机产生1~3和数
        int nume = 0; // 每个道具最多能获得的数目（不能超过5）
        switch (giftContent) {
            case 1:
                nume = random.nextInt(5) + 1;
                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + nume);
                randomGiftHashMap.put("item1", nume);
                randomGiftHashMap.put("item2", 0);
                randomGiftHashMap.put("item3", 0);
                randomGiftHashMap.put("item4", 0);
                break;
            case 2:
                int nume_1 = random.nextInt(5) + 1;
                // The Math.max keeps the bound at least 1, because nextInt needs a positive bound.
                // If nume_1 is 5, then 5 - 5 = 0 becomes 1 and nume_2 is 1; if nume_1 is 2, nume_2
                // falls between 1 and 3.
                int nume_2 = random.nextInt(Math.max(1, (5 - nume_1))) + 1;
                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + nume_1);
                PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + nume_2);
                randomGiftHashMap.put("item1", nume_1);
                randomGiftHashMap.put("item2", nume_2);
                randomGiftHashMap.put("item3", 0);
                randomGiftHashMap.put("item4", 0);
                Log.i("msg", "get item1, nume==" + nume_1);
                Log.i("msg", "get item2, nume==" + nume_2);
                break;
            case 3:
                // nume_3 is at most 3, so every bound below stays at least 1. For example, nume_3
                // = 2 gives nextInt(2), so nume_4 is 1 or 2. With nume_4 = 1, the next call is
                // nextInt(2), so nume_5 is 1 or 2, and the total is at most 5.
                int nume_3 = random.nextInt(3) + 1;
                int nume_4 = random.nextInt(5 - nume_3 - 1) + 1;
                int nume_5 = random.nextInt(5 - nume_4 - nume_3) + 1;
                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + nume_3);
                PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + nume_4);
                PlayerInfo.setItemMine(PlayerInfo.getItemMine() + nume_5);
                randomGiftHashMap.put("item1", nume_3);
                randomGiftHashMap.put("item2", nume_4);
                randomGiftHashMap.put("item3", nume_5);
                randomGiftHashMap.put("item4", 0);
                break;
            default:
                throw new RuntimeException("随机数错误！");
        }
    }

    private void initMusic() {
        AudioPlayer.createSingleton(getApplicationContext());
        SoundPlayer.createSingleton(getApplicationContext());
        // Checked first so that repeated onCreate calls do not register the button sound a second
        // time.
        if (!SoundPlayer.getSingleton().hasSound(R.raw.scroller_2d)) {
            SoundPlayer.getSingleton().addSound(R.raw.scroller_2d); // 添加的按钮声音
        }
        // When sound is disabled, both players are switched off, so button sounds are muted as
        // well as the music.
        if (PlayerInfo.isVoiceEnable) {
            if (!AudioPlayer.getSingleton().isPlaying())
                AudioPlayer.getSingleton().play(R.raw.game_2d, true);
        } else {
            AudioPlayer.getSingleton().disable();
            SoundPlayer.getSingleton().disableSound();
        }
    }

    private void initOnlyOnce () {
        WLog.d("init only once");
        Constant.init(getApplicationContext());
        ExtConfig.init(getApplicationContext());

        // Only logs the result. The check runs before Init.load and looks for a file named
        // playerData.
        if(isNewPlayer()) {
            WLog.d("new player");
        }

        Init.load(this);

        if (AppConfig.ENABLE_DEBUG_WINDOW) {
            MemProfilingWindow.enable(this, MemProfilingWindow.class);
        }
    }

    /**
     * Only ever sets the report flags to true and never clears them. They copy the new-player and
     * guide state that was loaded from saved data.
     */
    private void initReportParams() {
        if(PlayerInfo.mNewPlayerGift) {
            ReportHelper.isNewPlayer = true;
        }
        if(PlayerInfo.Guide) {
            ReportHelper.isFirstRace = true;
        }
    }

    private boolean isNewPlayer() {
        return !Util.isFileExist("playerData", this);
    }

    /**
     * The left and right pairs receive the inner and outer animations in crossed order. Each
     * Animation instance is shared by several views, including the start button.
     */
    private void playAnimationOfStartGameButton() {
        ImageView begin_left_out = (ImageView) findViewById(R.id.main_begin_left_out);
        ImageView begin_left_inter = (ImageView) findViewById(R.id.main_begin_left_inter);
        ImageView begin_right_out = (ImageView) findViewById(R.id.main_begin_right_out);
        ImageView begin_right_inter = (ImageView) findViewById(R.id.main_begin_right_inter);
        Animation anim_begin_inter = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_main_begin_inter);
        Animation anim_begin_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_main_begin_out);
        begin_left_inter.startAnimation(anim_begin_inter);
        begin_left_out.setAnimation(anim_begin_out);
        begin_right_inter.startAnimation(anim_begin_out);
        begin_right_out.setAnimation(anim_begin_inter);

        ImageView begin_holo = (ImageView) findViewById(R.id.btn_main_start);
        begin_holo.setAnimation(anim_begin_inter);

        // Reverse repeat mode makes the glow play back and forth instead of jumping back to the
        // start on each repeat.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_holo_main_page);
        animation.setRepeatMode(Animation.REVERSE);
        ImageView imgHolo = (ImageView) findViewById(R.id.img_main_holo);
        imgHolo.setVisibility(View.VISIBLE);
        imgHolo.startAnimation(animation);
    }

    private void playAnimationOfStoreButton() {
    }

    /**
     * Stores the current epoch time in milliseconds and saves it straight away.
     */
    private void recordLoginDate() {
        PlayerInfo.mLastLoginDate = new Date().getTime();
        Init.save(this);
    }

    /**
     * getMemoryClass gives the per-app heap limit in megabytes. It is sent as a string in a
     * distribution event. onResume calls this only while the new-player gift is unclaimed.
     */
    private void reportMemoryLimit() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int limit = am.getMemoryClass();
        String id = "APP内存上限";
        Map<String, Object> desc = Event.create("分布", String.valueOf(limit));
        Report.event.onEvent(getApplicationContext(), id, desc);
    }

    /**
     * Does nothing once the guide gift has been claimed. Its button clears the flag and saves
     * before calling the payment path, so the gift is marked as taken first.
     */
    private void showNewbieGuideGift() {
        if(PlayerInfo.mNewbieGuideGift) {
            newbieGuideGiftHashMap.put("item1", 1);
            newbieGuideGiftHashMap.put("item2", 1);
            newbieGuideGiftHashMap.put("item3", 1);
            newbieGuideGiftHashMap.put("item4", 1);
            MyDialogNewbieGuide.Builder builder = new MyDialogNewbieGuide.Builder(MainActivity.this, newbieGuideGiftHashMap);
            builder.setGiftGetButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), "领取新手引导礼包！", Toast.LENGTH_SHORT).show();
                    PlayerInfo.mNewbieGuideGift = false;
                    Init.save(getApplicationContext());
                    PaymentManager.getInstance().getPayment().payForNewbieGuideGift(getApplicationContext());
                    Report.mission.onBegin("领取新手引导礼");
                    Report.mission.onCompleted("领取新手引导礼包");
                }
            });
            builder.create().show();
        }
    }

    /**
     * The start page and the gift panel are shown exclusively, as set by mNewPlayerGift: when the
     * gift is unclaimed, the panel replaces the start page.
     */
    private void showNewPlayerGift() {
        View begin_page = findViewById(R.id.begin_page);
        View playerGift = findViewById(R.id.new_player_layout);
        if (PlayerInfo.mNewPlayerGift) {
            playerGift.setVisibility(View.VISIBLE);
            begin_page.setVisibility(View.GONE);
        } else {
            playerGift.setVisibility(View.GONE);
            begin_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the panel. The gift flag stays set, so the next resume shows the panel again.
     */
    public void hideNewPlayerGift(View view) {
        View begin_page = findViewById(R.id.begin_page);
        findViewById(R.id.new_player_layout).setVisibility(View.GONE);
        begin_page.setVisibility(View.VISIBLE);
    }

    private void showNormalGift() {
        long lastLoginDate = PlayerInfo.mLastLoginDate;
        long nowDate = new Date().getTime();
        // A value of 0 means no login date has been saved yet, so the current time is stored as
        // the first login.
        if (lastLoginDate == 0) { // 没保存最近一次登陆游戏的日期
            lastLoginDate = nowDate;
            PlayerInfo.mLastLoginDate = nowDate;
            recordLoginDate();
        }
        // The random grant happens, and is saved through recordLoginDate, before the dialog opens.
        // Pressing the dialog button only shows a toast.
        giveGift();
        recordLoginDate();
        MyDialogGiftNotice.Builder builder = new MyDialogGiftNotice.Builder(MainActivity.this, randomGiftHashMap);
        builder.setGiftGetButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "领取成功！", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }
}
