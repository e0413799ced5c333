/*
 * Builder inflates the buy layout once; callers wire − and + to their own listeners and reach the
 * count views through getLayout. create wraps that same layout in a titleless Dialog whose 确定 view
 * dismisses it and then calls the positive listener. Because the layout is a single view that can
 * have only one parent, create should be called once per Builder.
 */
package com.evralix.carpk.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evralix.carpk.R;
import com.evralix.carpk.view2d.util.Util;

/** The store's buy dialog: the item's label, − and + around the count, the total and 确定. */
public class MyDialogStoreBuyProp {

    public static class Builder {
        private final Context mContext;
        private final View mLayout;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context, int itemTextDrawable) {
            mContext = context;
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_store_buy_prop, null);
            mLayout.findViewById(R.id.store_item_text).setBackgroundResource(itemTextDrawable);
            TextView num = (TextView) mLayout.findViewById(R.id.store_num_gone);
            // The starting count comes from the text of the hidden store_num_gone view, which must
            // hold a whole number or parseInt throws; Util.showNum then draws it into store_num.
            Util.showNum((ViewGroup) mLayout.findViewById(R.id.store_num), context,
                    Integer.parseInt(num.getText().toString()), 1);
        }

        public View getLayout() {
            return mLayout;
        }

        public Builder setLeftButton(View.OnClickListener listener) {
            mLayout.findViewById(R.id.store_minus).setOnClickListener(listener);
            return this;
        }

        public Builder setRightButton(View.OnClickListener listener) {
            mLayout.findViewById(R.id.store_plus).setOnClickListener(listener);
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        public Dialog create() {
            final Dialog dialog = new Dialog(mContext);
            // The no-title request must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(mLayout);
            mLayout.findViewById(R.id.store_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs after the dialog has closed; it
                    // receives BUTTON_POSITIVE, as a built-in dialog button would pass.
                    dialog.dismiss();
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
