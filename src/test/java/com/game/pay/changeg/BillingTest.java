/*
 * Tests for the pay layer in com.game.pay.changeg, each run after a fresh MainActivity start. They
 * cover GameInterface's confirmation dialog and index lookup, ChangeGPay's mapping of caller
 * indexes to billed codes, and small helpers. Results reach callbacks that record "code index"
 * strings, and the last index sent for billing is read back from log lines.
 */
package com.game.pay.changeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.evralix.carpk.GameTestBase;
import com.evralix.carpk.R;
import com.evralix.carpk.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingTest extends GameTestBase {
    private final List<String> results = new ArrayList<String>();
    /**
     * Records each callback as the result code and index joined by a space, for example "3 003"
     * when index 003 is cancelled.
     */
    private final GameInterface.IPayCallback record = new GameInterface.IPayCallback() {
        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            results.add(resultCode + " " + billingIndex);
        }
    };
    private MainActivity main;

    @Before
    public void start() {
        main = startMain();
    }

    /** The index that the billing SDK was last asked for. */
    private static String billedIndex() {
        // The last log line under that tag holds the billed index and its result, for example
        // "doBilling 001 -> 2"; it throws if nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BillingStandIn");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void confirmationBillsOnlyOnConfirm() {
        cn.cmgame.billing.api.GameInterface.setBillingResult(1);
        // With confirmation on, a dialog naming the item and its price appears first. Cancel
        // reports 3, and confirm reports the billing result, here 1.
        GameInterface.doBilling(main, true, true, "003", null, record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String msg = ((TextView) dialog.findViewById(R.id.addon_msg_tv)).getText().toString();
        assertTrue(msg, msg.contains("兰博基尼") && msg.contains("10.0元"));
        dialog.findViewById(R.id.addon_cancel_btn).performClick();
        assertEquals(Arrays.asList("3 003"), results);
        GameInterface.doBilling(main, true, true, "003", null, record);
        ShadowDialog.getLatestDialog().findViewById(R.id.addon_confirm_btn).performClick();
        assertEquals(Arrays.asList("3 003", "1 003"), results);
    }

    @Test
    public void unknownIndexIsOnlyLoggedAndASuffixFindsItsEntry() {
        // An index with no entry and a null index produce no callback at all.
        GameInterface.doBilling(main, true, true, "999", null, record);
        GameInterface.doBilling(main, true, true, null, null, record);
        assertTrue(results.isEmpty());
        // The short index "1" is billed as 001, while the callback still receives the caller's own
        // "1" with result 2.
        GameInterface.doBilling(main, GameInterface.UiType.FULLSCREEN, 0, "1", null, record);
        assertEquals(Arrays.asList("2 1"), results);
        assertEquals("doBilling 001 -> 2", billedIndex());
    }

    @Test
    public void changeGPaySendsTheMappedCodeAndReportsTheCallersIndex() {
        cn.cmgame.billing.api.GameInterface.IPayCallback callback = new cn.cmgame.billing.api.GameInterface.IPayCallback() {
            @Override
            public void onResult(int resultCode, String index, Object obj) {
                results.add(resultCode + " " + index);
            }
        };
        // ChangeGPay bills "011" as code 004 but reports to the callback with the caller's "011".
        ChangeGPay.doBilling(main, true, true, "011", null, callback);
        assertEquals("doBilling 004 -> 2", billedIndex());
        // After this call with "004" itself, the recorded results still hold only the first call's
        // "2 011".
        ChangeGPay.doBilling(main, true, true, "004", null, callback);
        assertEquals(Arrays.asList("2 011"), results);
    }

    @Test
    public void versionCodeAndExitWithoutCallback() {
        // getVersionCode returns 1200200 for the app and 0 for a null context instead of throwing.
        assertEquals(1200200, GameInterface.getVersionCode(main));
        assertEquals(0, GameInterface.getVersionCode(null));
        // The external storage helper must point at a directory whose path ends in /ddz2.
        assertTrue(StaticMethod.getExternalStorageDirectory().getPath().endsWith("/ddz2"));
        // Confirming GameInterface.exit with no callback must not reach System.exit, so exitStatus
        // stays null.
        GameInterface.exit(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals(null, exitStatus);
    }
}
