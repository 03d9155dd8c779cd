/*
 * Drives the splash screen through an update, from launch to install. The installed versionCode is
 * forced to 0 and external storage is marked mounted before launch. The test then waits for the
 * update dialog, accepts it, answers the unknown-sources settings screen with a result, and
 * expects an install intent. Started activities are read in order, so the permission request must
 * come before the install.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J1's update branch: a newer version on the server is offered, downloaded and handed to the installer. */
public class AppUpdateTest extends ScreenTest {

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// the server offers version 1; this install is older
		PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		// Setting the installed version below the server's version 1 is what makes the splash
		// screen offer the update.
		installed.versionCode = 0;
		// Storage must count as mounted because the APK is written to external storage, and the
		// last assert reads it from there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = open(SplashActivity.class, launch);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Intent allow = started();
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
		// Returning RESULT_OK from the settings intent acts as the user allowing installs from
		// this app, which lets the splash screen go on to the install intent.
		shadowOf(splash).receiveResult(allow, Activity.RESULT_OK, null);
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package archive is handed over through the app's file provider authority rather than
		// a plain file path.
		assertEquals("com.bravino.android.ActiveMeeting7.fileprovider", install.getData().getAuthority());
		assertTrue(splash.isFinishing());
		new ZipFile(new File(Environment.getExternalStorageDirectory(), "ActiveMeeting7.apk")).close();
	}
}
