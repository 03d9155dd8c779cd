package cn.com.lanrator.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Starts the push service, which hands its messages to DemoIntentService.
 */
public class PushUtils {

	public static void init(Context context) {
		PushManager.getInstance().initialize(context);
		PushManager.getInstance().registerPushIntentService(context, DemoIntentService.class);
	}
}
