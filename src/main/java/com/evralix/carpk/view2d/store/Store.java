/*
 * Runs the store screen, where the player spends gold on three consumable items or buys more gold
 * through GameInterface billing. Tapping one of the four tiles highlights it through updateBg and
 * then either opens a quantity dialog for an item or starts billing for gold. The item dialog
 * keeps its running total in mTotalMoney: init seeds it, realizeLeftOrRight rewrites it, and the
 * confirm button reads it to check and deduct gold. Every change to PlayerInfo's gold or item
 * counts is followed by Init.save and a redraw of the money display.
 */
package com.evralix.carpk.view2d.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.pay.changeg.GameInterface;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.evralix.carpk.R;
import com.evralix.carpk.main.BaseActivity;
import com.evralix.carpk.pay.PaymentManager;
import com.evralix.carpk.payitem.PayItem;
import com.evralix.carpk.view2d.dialog.MyDialogStoreBuyProp;
import com.evralix.carpk.view2d.dialog.MyDialogSuccessNotice;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.carpk.view2d.util.Util;
import com.evralix.jidi.CarPayInfo;

/**
 * The activity is its own GameInterface payment callback, so the billing started by buyGold
 * reports back through onResult.
 */
public class Store extends BaseActivity implements GameInterface.IPayCallback {

    /**
     * Holds the tile that updateBg highlighted last. It is null until the first tap, and updateBg
     * restores its normal background before it highlights another tile.
     */
    private View currentItem;
    /**
     * These item codes are shared by the tile listeners, updateBg, addItem, getItemPrice,
     * getItemText and itemTypeToName. BUY_GOLD is handled only by updateBg, and the other helpers
     * throw on it.
     */
    private static final int ITEM_SPEED_UP = 0;
    private static final int ITEM_MISSILE = 1;
    private static final int ITEM_MINE = 2;
    private static final int BUY_GOLD = 3;

    /**
     * init sets this to one unit's price when a dialog opens, and each +/- tap rewrites it. The
     * confirm handler compares it with the player's gold, and buyItemWithGold subtracts it.
     */
    private int mTotalMoney; // 当前购买的总价

    @Override
    public void onResult(int resultCode, String billingIndex, Object obj) {
        String result = "";
        if (resultCode == 1) {
            if (CarPayInfo.getPaycodeByString(billingIndex) == 6) {
                result = "订购成功！";
                PlayerInfo.setMoney(PlayerInfo.getMoney() + 6000000); // 设置金币数量
                // The new balance is saved before the display is redrawn, so the credit is kept
                // even if the activity closes next.
                Init.save(this); // 保存
                updateMoney();
            }
        } else if (resultCode == 2) {
            result = "订购失败！";
        } else if (resultCode == 3) {
            result = "订购取消！";
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void store(View v) {

    }

    @Override
    public void next(View v) {
        // The next and back buttons and the system back key all leave the store the same way.
        back();
    }

    @Override
    public void back(View v) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Whenever the window regains focus, music restarts if it stopped, and Init.Voice is
        // cleared so that a later onPause pauses it again.
        if (hasFocus == true) {
            if (!AudioPlayer.getSingleton().isPlaying()) {
                AudioPlayer.getSingleton().start();
            }
            Init.Voice = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.store_activity);
        // Draws the balance at once. The purchase paths and onResult redraw it after each change.
        updateMoney();

        // 隐藏下一步按钮
        View next = findViewById(R.id.next);
        if (next != null) {
            next.setVisibility(View.GONE);
        }

        // Each tile opens its purchase flow first and then highlights itself. The fourth tile goes
        // straight to billing instead of a quantity dialog.
        final ViewGroup rl1 = (ViewGroup) findViewById(R.id.store_one);
        final ViewGroup rl2 = (ViewGroup) findViewById(R.id.store_two);
        final ViewGroup rl3 = (ViewGroup) findViewById(R.id.store_three);
        final ViewGroup rl4 = (ViewGroup) findViewById(R.id.store_four);
        rl1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBuyItemDialog(ITEM_SPEED_UP);
                updateBg(ITEM_SPEED_UP);
            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBuyItemDialog(ITEM_MISSILE);
                updateBg(ITEM_MISSILE);
            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBuyItemDialog(ITEM_MINE);
                updateBg(ITEM_MINE);
            }
        });

        rl4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBuyGoldDialog();
                updateBg(BUY_GOLD);
            }
        });
    }

    @Override
    protected void onPause() {
        WLog.d("main activity on pause");
        Log.i("msg", "onPause()");
        // back() sets Init.Voice to true before finishing, so leaving through it skips this pause.
        // Any other pause, such as going to the background, stops the music.
        if (Init.Voice == false) {
            AudioPlayer.getSingleton().pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        WLog.d("main activity on resume");
        Log.i("msg", "onResume()");
        super.onResume();
    }

    /**
     * 添加道具
     * 
     * @param item 道具类型
     * @param num 数量
     */
    private void addItem(int item, int num) {
        // Adds num to the matching PlayerInfo counter without saving. The caller saves afterwards
        // with Init.save.
        switch (item) {
            case ITEM_SPEED_UP:
                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + num);
                break;

            case ITEM_MISSILE:
                PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + num);
                break;

            case ITEM_MINE:
                PlayerInfo.setItemMine(PlayerInfo.getItemMine() + num);
                break;

            default:
                throw new RuntimeException("错误的道具类型: " + item);
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Set before finish so that the onPause that follows leaves the music running.
        Init.Voice = true;
        finish();
    }

    private void buyGold() {
        // Starts billing for pay code 6 with this activity as the callback. The gold credit
        // happens later in onResult, not here.
        GameInterface.doBilling(this, true, true,
                CarPayInfo.getPayStringByCode(6), null, this);
    }

    private void popBuyGold() {
        // Charges the "Gold4Yuan" pay item through the configured payment. Only a return of 1
        // credits that item's give-gold amount and saves it, and a missing item skips the credit
        // but still shows the toast.
        if (PaymentManager.getInstance().getPayment().pay(this, "Gold4Yuan") == 1) {
            PayItem item = PaymentManager.getInstance().getPayItem("Gold4Yuan");
            if (null != item) {
                PlayerInfo.setMoney(PlayerInfo.getMoney() + item.getGiveGold());
                Init.save(getApplicationContext());

            }
            // Posting to the decor view runs the money redraw and the toast on the main thread
            // after the payment call returns.
            getWindow().getDecorView().post(new Runnable() {

                @Override
                public void run() {
                    updateMoney();
                    Toast.makeText(Store.this, "计费成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void buyItemWithGold(int item, int num) {
        addItem(item, num); // 增加道具

        // Deducts the dialog's current total rather than recomputing it from num, so the amount
        // charged is whatever the last +/- tap or init left in mTotalMoney.
        PlayerInfo.setMoney(PlayerInfo.getMoney() - mTotalMoney); // 扣除金币
        Init.save(getApplicationContext()); // 保存
        updateMoney();
        MyDialogSuccessNotice.success_dialog(Store.this);
    }

    /**
     * 获取道具价格
     * 
     * @param item 道具类型
     * @return 道具价格
     */
    private int getItemPrice(int item) {
        // Each price comes from the PaymentManager pay item with the same name that itemTypeToName
        // gives for the code.
        switch (item) {
            case ITEM_SPEED_UP:
                PayItem speedUp = PaymentManager.getInstance()
                        .getPayItem("SpeedUp");
                return speedUp.getPriceGold();

            case ITEM_MISSILE:
                PayItem missile = PaymentManager.getInstance()
                        .getPayItem("Missile");
                return missile.getPriceGold();

            case ITEM_MINE:
                PayItem mine = PaymentManager.getInstance().getPayItem("Mine");
                return mine.getPriceGold();
        }
        throw new RuntimeException("错误的道具类型：" + item);
    }

    /**
     * 获取道具标签
     * 
     * @param item 道具类型
     * @return 道具标签
     */
    private int getItemText(int item) {
        // Returns the drawable the buy dialog shows as its label for the chosen item.
        switch (item) {
            case ITEM_SPEED_UP:
                return R.drawable.item_text_1;

            case ITEM_MISSILE:
                return R.drawable.item_text_2;

            case ITEM_MINE:
                return R.drawable.item_text_3;
        }
        throw new RuntimeException("错误的道具类型：" + item);
    }

    private void giveGold() {
        // Credits the "Gold" pay item's give-gold amount. If that item is absent, nothing changes
        // and nothing is saved.
        PayItem item = PaymentManager.getInstance().getPayItem("Gold");
        if (null != item) {
            PlayerInfo.setMoney(PlayerInfo.getMoney() + item.getGiveGold());
            Init.save(getApplicationContext());
            updateMoney();
        }

    }

    // 初始化购买对话框
    private void init(View layout, int price) {
        // Shows the full unit price as the starting total and seeds mTotalMoney with it. For
        // example, price 100 shows 100, so confirming without a +/- tap charges 100.
        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.store_total);
        ll.removeAllViews();
        mTotalMoney = price; // 更新总价
        Util.showNum(ll, getApplicationContext(), price, 1);
    }

    /**
     * Gives the pay item names passed to payWithGold. They match the names that getItemPrice looks
     * up.
     */
    private String itemTypeToName(int item) {
        switch (item) {
            case ITEM_SPEED_UP:
                return "SpeedUp";

            case ITEM_MISSILE:
                return "Missile";

            case ITEM_MINE:
                return "Mine";

            default:
                throw new RuntimeException("错误的道具类型：" + item);
        }
    }

    /**
     * 点击左右按钮后重新计算总数
     * 
     * @param layout
     * @param leftorright 0 为减号，其他为加号
     * @param price 单价
     */
    private void realizeLeftOrRight(final View layout, int leftorright, int price) {
        TextView tv = (TextView) layout.findViewById(R.id.store_num_gone);
        // The hidden store_num_gone TextView holds the quantity as text. The confirm button reads
        // the same value back as num.
        int iRet = Integer.parseInt(tv.getText().toString());
        if (leftorright == 0) { // 点击了减号
            // Minus never takes the quantity below 1, and plus has no upper limit.
            if (iRet == 1) {

            } else {
                iRet--;
            }
        } else { // 点击了加号
            iRet++;
        }
        if (iRet >= 1) {
            tv.setText(iRet + "");
            // 显示号码
            ViewGroup numLayout = (ViewGroup) layout.findViewById(R.id.store_num);
            Util.showNum(numLayout, this, iRet, 1);
        }
        // 刷新总数
        ViewGroup ll_total = (ViewGroup) layout.findViewById(R.id.store_total);
        // The division happens before the multiplication. Price 150 at quantity 3 gives 150/10*3 =
        // 45, and price 95 counts as 9 per unit.
        int total = price / 10 * iRet;
        mTotalMoney = total; // 更新总价
        Util.showNum(ll_total, getApplicationContext(), total, 1);
    }

    /**
     * 显示购买金币对话框
     */
    private void showBuyGoldDialog() {
        // 调用sdk的购买金币功能
        buyGold();
    }

    /**
     * 显示购买道具对话框
     * 
     * @param item 所要购买的道具类型
     */
    private void showBuyItemDialog(final int item) {

        // The unit price is captured once as a final value, so the +/- and confirm listeners all
        // use the price fetched when the dialog opened.
        final int price = getItemPrice(item);
        int text = getItemText(item);
        MyDialogStoreBuyProp.Builder builder = new MyDialogStoreBuyProp.Builder(this, text);
        final ViewGroup layout = (ViewGroup) builder.getLayout();
        init(layout, price);
        // 绑定左按钮的监听响应
        builder.setLeftButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                realizeLeftOrRight(layout, 0, price);
            }
        });
        // 绑定右按钮的监听响应
        builder.setRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                realizeLeftOrRight(layout, 1, price);
            }
        });
        // 绑定确认按钮的监听响应
        builder.setPositiveButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView tv = (TextView) layout.findViewById(R.id.store_num_gone);
                int num = Integer.parseInt(tv.getText().toString());

                // The comparison is strict, so a balance exactly equal to the total shows the
                // not-enough toast.
                if (PlayerInfo.getMoney() > mTotalMoney) { // 金币够用
                    // payWithGold receives the item name, the quantity and the unit price. A
                    // return of 1 adds the items and deducts gold locally, and any other result
                    // goes to popBuyGold.
                    if (PaymentManager.getInstance().getPayment()
                            .payWithGold(null, itemTypeToName(item), num, price) == 1) {
                        buyItemWithGold(item, num);
                    } else {
                        // 金币支付未成功时购买金币
                        popBuyGold();
                    }
                } else { // 金币不够
                    Toast.makeText(Store.this, "金币不足", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void showGoldNotEnoughDialog() {
        // Confirm dismisses the dialog and starts the same gold billing as the fourth tile, while
        // cancel only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("金币不足！是否使用人民币兑换金币！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                buyGold();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void updateBg(int who) {
        // Only one tile is highlighted at a time, because the previous tile gets its normal
        // background back first. The gold tile uses its own highlighted drawable.
        if (currentItem != null) {
            currentItem.setBackgroundResource(R.drawable.store_item_bg);
        }

        View view;
        switch (who) {
            case ITEM_SPEED_UP:
                view = findViewById(R.id.store_1);
                view.setBackgroundResource(R.drawable.store_item_bg_down);
                currentItem = view;
                break;
            case ITEM_MISSILE:
                view = findViewById(R.id.store_2);
                view.setBackgroundResource(R.drawable.store_item_bg_down);
                currentItem = view;
                break;
            case ITEM_MINE:
                view = findViewById(R.id.store_3);
                view.setBackgroundResource(R.drawable.store_item_bg_down);
                currentItem = view;
                break;
            case BUY_GOLD:
                view = findViewById(R.id.store_4);
                view.setBackgroundResource(R.drawable.buynogold);
                currentItem = view;
                break;
        }
    }

    /**
     * 更新钱
     */
    private void updateMoney() {
        LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
        // Redraws the balance from PlayerInfo, so it has to run after every setMoney for the
        // display to stay current.
        Util.showNum(layout_money, getApplicationContext(), PlayerInfo.getMoney(), 1);
    }
}
