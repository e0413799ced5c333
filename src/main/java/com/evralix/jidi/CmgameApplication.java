/*
 * At application start, loads the native billing library, then initializes JPush with its logging
 * off, and then GameStatAgent.
 */
package com.evralix.jidi;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.game.stat.GameStatAgent;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		// 计费SDK
		System.loadLibrary("megjb");
		// 消息推送
		JPushInterface.setDebugMode(false); 	// 关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		// 统计SDK
		GameStatAgent.init(this);
	}
}
