// Stand-in for the Getui push SDK's PushManager (the push service): initialising does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
	}
}
