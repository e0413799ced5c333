/*
 * Shows a text box in a dialog and, on confirm, checks the trimmed code against ExtConfig and
 * PlayerInfo.mUsedExchangeCodes. A valid unused code adds its gold, is marked used and is saved;
 * every outcome ends in a short toast.
 */
package com.evralix.carpk.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evralix.carpk.config.ExtConfig;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;

/** The gift-code dialog: each code of ExtConfig gives its gold once. */
public class Exchange {
    private final Activity mActivity;

    public Exchange(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        final EditText input = new EditText(mActivity);
        input.setHint("请输入兑换码");
        new AlertDialog.Builder(mActivity)
                .setTitle("兑换礼包")
                .setView(input)
                .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exchange(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void exchange(String code) {
        int gold = ExtConfig.getExchangeGold(code);
        String msg;
        // The checks run in order: empty input, then a code worth no gold, then a code already
        // used; only a code that passes all three pays out.
        if (code.length() == 0) {
            msg = "请输入兑换码";
        } else if (gold <= 0) {
            msg = "兑换码无效";
        } else if (PlayerInfo.mUsedExchangeCodes.contains(code)) {
            msg = "兑换码已使用";
        } else {
            // The code is recorded and the gold added before Init.save, so both reach the file
            // together and a second try with the same code is refused.
            PlayerInfo.mUsedExchangeCodes.add(code);
            PlayerInfo.setMoney(PlayerInfo.getMoney() + gold);
            Init.save(mActivity);
            msg = "兑换成功，获得" + gold + "金币";
        }
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
