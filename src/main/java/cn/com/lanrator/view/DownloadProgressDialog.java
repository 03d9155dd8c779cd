package cn.com.lanrator.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog shown while the update package downloads; UpdateUtil sets its maximum and
 * progress.
 */
public class DownloadProgressDialog extends ProgressDialog {

	public DownloadProgressDialog(Context context, int theme) {
		super(context, theme);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}
}
