/*
 * Robolectric tests of the app's launch screen. With all five runtime permissions granted, the
 * splash opens WhatActivity, whose guide pager has three pages. With the camera denied, the splash
 * shows a dialog whose positive button opens the system's app-details settings. Coming back from
 * there, the splash goes on to WhatActivity exactly once. Each step pumps the main looper and
 * drains the activities the splash has started.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashLeadsToTheThreeGuidePages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With every permission granted, the splash has nothing to ask and goes straight on toward
		// the next screen.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
				android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Intent next = null;
		// Polls up to 100 times at 100 ms, about ten seconds of real time, and stops at the first
		// started intent; if none arrives, next stays null and the assertion below throws a
		// NullPointerException.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(WhatActivity.class.getName(), next.getComponent().getClassName());
		WhatActivity what = Robolectric.buildActivity(WhatActivity.class, next).setup().get();
		assertEquals(3, ((ViewPager) what.findViewById(R.id.imm_whatsnew_viewpager)).getAdapter().getCount());
	}

	/** The launch with the camera denied, up to the dialog that offers the system settings. */
	private ActivityController<SplashActivity> cameraDenied(Application app) {
		// CAMERA is left out of these four grants, so the splash requests it.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
				android.Manifest.permission.READ_PHONE_STATE);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
		ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
		// A one-entry result array with PERMISSION_DENIED stands for the user refusing the request
		// just made.
		splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes each intent it returns, so this loop empties the queue
		// and opened() sees only what happens afterwards.
		while (shadowOf(splash.get()).getNextStartedActivity() != null) {
			// the system's permission request
		}
		return splash;
	}

	/** The screens the splash opens within the next five seconds. */
	private static List<String> opened(ActivityController<SplashActivity> splash) throws Exception {
		List<String> opened = new ArrayList<String>();
		// 50 rounds of 100 ms give the five-second window; each round drains every intent queued
		// so far.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent next; (next = shadowOf(splash.get()).getNextStartedActivity()) != null;) {
				// An explicit intent is recorded by class name, an implicit one such as the
				// settings intent by its action.
				opened.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
			}
		}
		return opened;
	}

	@Test
	public void openingTheSettingsForADeniedPermissionGoesOnOnceOnReturn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<SplashActivity> splash = cameraDenied(app);
		ShadowDialog.getLatestDialog().findViewById(R.id.imm_custom_positiveButton).performClick();
		// Exactly one entry is expected: the settings action, with WhatActivity not yet opened.
		assertEquals(List.of(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), opened(splash));
		// This lifecycle walk is the return from the settings screen, which must lead to a single
		// WhatActivity start; a duplicate would make the list longer.
		splash.pause().stop().restart().resume();
		assertEquals(List.of(WhatActivity.class.getName()), opened(splash));
	}

	@Test
	public void theSettingsOpenOnADeviceWithoutThePrivateAppDetailsScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the device's settings app answers the public app-details action only
		ComponentName details = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
		IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("package");
		// Registers the settings activity with a filter for the action, the DEFAULT category and
		// the package scheme, so the implicit intent resolves to it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(details);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(details, filter);
		ActivityController<SplashActivity> splash = cameraDenied(app);
		// With activity checking on, starting an intent that no registered activity resolves
		// throws, so the next click passes only if the intent matches the filter above.
		shadowOf(app).checkActivities(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.imm_custom_positiveButton).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash.get()).getNextStartedActivity().getAction());
	}
}
