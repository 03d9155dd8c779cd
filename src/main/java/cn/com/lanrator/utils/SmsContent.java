package cn.com.lanrator.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store; when a message arrives, the first 4 to 6 digit number in the newest
 * inbox message is filled into the code field.
 */
public class SmsContent extends ContentObserver {
	private Activity activity;
	private EditText codeField;

	public SmsContent(Activity activity, Handler handler, EditText codeField) {
		super(handler);
		this.activity = activity;
		this.codeField = codeField;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
			if (matcher.find()) {
				codeField.setText(matcher.group());
			}
		}
		cursor.close();
	}
}
