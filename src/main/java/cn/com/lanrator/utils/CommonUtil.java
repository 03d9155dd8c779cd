/*
 * Static helpers for the UI and for input checks: toasts, dialogs built on CustomStyleDialog, app
 * and device lookups, random digit codes, whole-string format checks and date parsing delegated to
 * DateUtils. Every dialog overload ends in the seven-argument form. No state is kept apart from
 * the shared DISMISS listener.
 */
package cn.com.lanrator.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.com.lanrator.view.CustomStyleDialog;

import com.bravino.android.ActiveMeeting7.R;

import java.util.Random;

public class CommonUtil {

	/**
	 * Whitespace-only text counts as blank, since trim drops leading and trailing characters up to
	 * and including the space.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	// the dialog's buttons do not dismiss by themselves, so a missing listener gets one that does
	private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	public static void showInfoDialog(Context context, String message) {
		// Uses the default title and OK text with no negative button, so the positive button only
		// dismisses the dialog.
		showInfoDialog(context, message, context.getString(R.string.imm_comm_dialog_title),
				context.getString(R.string.imm_tv_ok), null, null, null);
	}

	public static void showInfoDialog(Context context, String message, int titleResId, int positiveResId,
			DialogInterface.OnClickListener onPositive) {
		showInfoDialog(context, message, context.getString(titleResId), context.getString(positiveResId),
				onPositive, null, null);
	}

	public static void showInfoDialog(Context context, String message, String title, String positiveText,
			DialogInterface.OnClickListener onPositive, String negativeText,
			DialogInterface.OnClickListener onNegative) {
		CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, onPositive != null ? onPositive : DISMISS);
		// The negative button appears only when negativeText is non-null. A null onNegative on its
		// own still adds the button, wired to DISMISS.
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, onNegative != null ? onNegative : DISMISS);
		}
		builder.create().show();
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getApkPackageName(Context context) {
		return context.getPackageName();
	}

	public static void callCompanyTel(Context context) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + context.getString(R.string.imm_company_iactive_server_line)));
		context.startActivity(intent);
	}

	// a string of length random digits
	public static String getRandomCode(int length) {
		// A length of zero or less gives "". Digits may repeat and may lead with 0, so length 4
		// can give "0071".
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	// the device's own number, null when unknown or not permitted
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	// a mainland mobile number: 11 digits starting with 1
	public static boolean isValidMobiNumber(String number) {
		// matches needs the whole string to fit the pattern, so spaces, a leading + or a country
		// code all fail.
		return number != null && number.matches("1\\d{10}");
	}

	// 6 to 16 letters or digits
	public static boolean isUserPassFormat(String pass) {
		// The whole string must match: "abc12" (5 characters) fails, "abc123" passes, and any
		// other symbol fails.
		return pass != null && pass.matches("[A-Za-z0-9]{6,16}");
	}

	// "yyyy-MM-dd HH:mm", 0 when the text does not parse
	public static long dateTimeString2LongNotss(String dateTime) {
		return DateUtils.dateTimeString2Long(dateTime, "yyyy-MM-dd HH:mm");
	}

	// "yyyy-MM-dd HH:mm:ss" as the liveuc.net host writes it, 0 when the text does not parse
	public static long dateTimeString2LongNotss2(String dateTime) {
		return DateUtils.dateTimeString2Long(dateTime, "yyyy-MM-dd HH:mm:ss");
	}

	// the id of the resource called name, or fallbackResId when there is none
	public static int getResourceID(Context context, String name, String defType, int fallbackResId) {
		int id = context.getResources().getIdentifier(name, defType, context.getPackageName());
		// getIdentifier returns 0 when no such resource exists, and that sends the result to
		// fallbackResId.
		return id > 0 ? id : fallbackResId;
	}

	public static int dipTopx(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
		// 1.5 is 15 + 0.5 = 15.5, which gives 15; 3 dp is 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
