/*
 * Shows the upgrade screen for one car, picked by the Intent's "index" extra, and sells that
 * upgrade through GameInterface billing. onCreate inflates the layout, draws six segmented stat
 * bars from the car's entry in Init.ALL_CAR and shows the player's money. Pressing next runs
 * streng and then pay, which starts billing with this activity as the callback. When onResult gets
 * code 1 it calls enhance, which records the index in PlayerInfo.streng, saves, and then returns
 * to SelectCar. Music pauses in onPause and restarts on resume or when focus returns.
 */
package com.evralix.carpk.view2d.streng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.game.pay.changeg.GameInterface;
import com.belletra.f3d.audio.AudioPlayer;
import com.evralix.carpk.R;
import com.evralix.carpk.main.BaseActivity;
import com.evralix.carpk.view2d.init2d.Init;
import com.evralix.carpk.view2d.init2d.PlayerInfo;
import com.evralix.carpk.view2d.selectcar.SelectCar;
import com.evralix.carpk.view2d.store.Store;
import com.evralix.carpk.view2d.util.Util;
import com.evralix.jidi.CarPayInfo;

public class CarStreng extends BaseActivity implements GameInterface.IPayCallback {
	/**
	 * One shared blinking animation (alpha 0 to 1 over one second, restarting forever), attached
	 * to the last two segments of every bar.
	 */
	AlphaAnimation animation;
	/**
	 * Position in Init.ALL_CAR; it is also the value stored in PlayerInfo.streng once the upgrade
	 * is paid.
	 */
	private int index ;
	Bundle bundle ;
	public static int convertdipTopx(Context context, int dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero. For example, -4 dip at density 2 gives -8 - 0.5 = -8.5,
		// truncated to -8; 3 dip at density 1.5 gives 4.5 + 0.5, which becomes 5.
		return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
	}
	// 返回
	@Override
	public void back(View v) {
		back();
	}
	@Override
	public void onBackPressed() {
		back();
	}
	@Override
	public void next(View v) {
		streng(v);
	}
	public void streng(View v){
		pay();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenInit();
		bundle = this.getIntent().getExtras(); 
		// The starting Intent must carry an int "index"; getInt gives 0 when the key is absent.
		index = bundle.getInt("index");
		animation = new AlphaAnimation(0,1);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		LinearLayout bar1 = (LinearLayout) findViewById(R.id.streng_bar1);
		LinearLayout bar2 = (LinearLayout) findViewById(R.id.streng_bar2);
		LinearLayout bar3 = (LinearLayout) findViewById(R.id.streng_bar3);
		LinearLayout bar4 = (LinearLayout) findViewById(R.id.streng_bar4);
		LinearLayout bar5 = (LinearLayout) findViewById(R.id.streng_bar5);
		LinearLayout bar6 = (LinearLayout) findViewById(R.id.streng_bar6);
		// Each bar draws the stat plus 2 segments, so a max speed of 5 gives 7 segments, and the
		// last two of them blink.
		setBar(bar1 , Init.ALL_CAR.get(index).getMax_speed()+2);
		setBar(bar2 , Init.ALL_CAR.get(index).getAcceleration()+2);
		setBar(bar3 , Init.ALL_CAR.get(index).getControl()+2);
		setBar(bar4 , Init.ALL_CAR.get(index).getMax_speed()+2);
		setBar(bar5 , Init.ALL_CAR.get(index).getAcceleration()+2);
		setBar(bar6 , Init.ALL_CAR.get(index).getControl()+2);
		ImageView name = (ImageView) findViewById(R.id.streng_name);
		name.setBackgroundResource(Init.ALL_CAR.get(index).getName());
		ImageView car = (ImageView) findViewById(R.id.streng_car_img);
		car.setBackgroundResource(Init.ALL_CAR.get(index).getImg());
		updateMoney();
	}
	@Override
	protected void onPause() {
		AudioPlayer.getSingleton().pause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		if (!AudioPlayer.getSingleton().isPlaying()) {
			AudioPlayer.getSingleton().start();
		}
		super.onResume();
	}
	
	// 返回选车界面
	private void back() {
		// Always starts a fresh SelectCar and finishes this screen, so it is not left on the back
		// stack.
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(intent);
		finish();
	}
	// 强化车辆并保存
	private void enhance() {
		PlayerInfo.streng.add(this.index);
		Init.save(getApplicationContext());
		// Posting to the decor view runs the toast and navigation on the UI thread's message
		// queue, after the save above.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CarStreng.this, "强化成功！", Toast.LENGTH_SHORT).show();
				back(null);
			}
		});
	}
	/**
	 * Only indexes 0 to 3 have a name; any other index throws, so pay stops here before billing
	 * starts.
	 */
	private String getNameByIndex(int index) {
		String name;
		switch (index) {
		case 0:
			name = "EnchanceCar_1";
			break;
		case 1:
			name = "EnchanceCar_2";
			break;
		case 2:
			name = "EnchanceCar_3";
			break;
		case 3:
			name = "EnchanceCar_4";
			break;
		default:
			throw new RuntimeException("错误的强化车辆索引：" + index);
		}
		return name;
	}
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		String result = "";
		// Only code 1 applies the upgrade; failure, cancel or an unknown code changes nothing but
		// the toast text.
		switch (resultCode) {
		case 1:
			result = "订购成功！";
			enhance();
			break;
		case 2:
			result = "订购失败！";
			break;
		case 3:
			result = "订购取消！";
			break;
		default:
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}
	private void pay() {
		getNameByIndex(index);
		// Passing this activity as the callback sends the billing outcome to onResult.
		GameInterface.doBilling(this, true, true, CarPayInfo
				.getPayStringByCode(7), null, this);
	}
	private void screenInit() {
		setContentView(R.layout.streng_car);
	}
	private void setBar(LinearLayout layout , int iret){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// A negative right margin of -4 dip makes neighbouring segments overlap slightly.
		lp.rightMargin=convertdipTopx(this.getApplicationContext(), -4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.streng_bar_bg1);//背景层
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.streng_bar_bg2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.streng_bar_bg3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.streng_bar_bg4);
		LinearLayout ll5 = (LinearLayout) findViewById(R.id.streng_bar_bg5);
		LinearLayout ll6 = (LinearLayout) findViewById(R.id.streng_bar_bg6);
		// The background rows are cleared before refilling so each one holds exactly ten segments.
		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();
		ll4.removeAllViews();
		ll5.removeAllViews();
		ll6.removeAllViews();
		for(int i=0;i<10;i++){		//背景图片
			ImageView iv = new ImageView(this.getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv2 = new ImageView(this.getApplicationContext());
			iv2.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv3 = new ImageView(this.getApplicationContext());
			iv3.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv4 = new ImageView(this.getApplicationContext());
			iv4.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv5 = new ImageView(this.getApplicationContext());
			iv5.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv6 = new ImageView(this.getApplicationContext());
			iv6.setBackgroundResource(R.drawable.custom_progress_bottom);
			// The tenth segment is added without lp, so the last segment in a row gets no negative
			// margin.
			if(i==9){
				ll1.addView(iv);
				ll2.addView(iv2);
				ll3.addView(iv3);
				ll4.addView(iv4);
				ll5.addView(iv5);
				ll6.addView(iv6);
			}else {
			ll1.addView(iv , lp);
			ll2.addView(iv2 , lp);
			ll3.addView(iv3 , lp);
			ll4.addView(iv4 , lp);
			ll5.addView(iv5 , lp);
			ll6.addView(iv6 , lp);
				}
			}
		for(int i=0;i<iret;i++){
			ImageView iv = new ImageView(this.getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_top1);
			// With iret 7 this loop adds five plain segments and then two blinking ones. With iret
			// 1 only one blinking segment appears, because the last-index check comes first.
			if(i==iret-1){
			ImageView iv1 = new ImageView(this.getApplicationContext());
			iv1.setBackgroundResource(R.drawable.custom_progress_top2);
			iv1.setAnimation(animation);
			layout.addView(iv1);
			}else if(i==iret-2){
			ImageView iv2 = new ImageView(this.getApplicationContext());
			iv2.setBackgroundResource(R.drawable.custom_progress_top2);
			iv2.setAnimation(animation);
			layout.addView(iv2 , lp);
			}else {
			layout.addView(iv , lp);
			}
		}
	}
	
	private void updateMoney() {
		LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.money);
		// The value shown is PlayerInfo.getMoney() at the time onCreate runs.
		Util.showNum(moneyLayout, getApplicationContext(),
				PlayerInfo.getMoney(), 1);
	}
	@Override
	public void store(View v) {
		Intent intent = new Intent(this.getApplicationContext(), Store.class);
		// The store opens without finishing this screen, so going back from it returns here.
		startActivity(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			// When focus comes back, music restarts if it was stopped, and Init.Voice is cleared.
			Init.Voice = false;
		}
	}
}
