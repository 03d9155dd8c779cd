package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.vo.Request;

/**
 * Template of the account and meeting screens: onCreate runs loadViewLayout, findViewById,
 * setListener and processLogic in that order; getDataFromServer asks the server off the main
 * thread and answers on it.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected Context context;
	private ProgressDialog progressDialog;

	public interface DataCallback<T> {
		void processData(T paramObject, boolean paramBoolean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	/**
	 * The callback gets the parsed result and true when the server answered 200 with a result,
	 * otherwise null or the result and false.
	 */
	protected <T> void getDataFromServer(final Request req, final DataCallback<T> callBack) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, null, null);
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				new SOAServiceUtils().<T>getDataFromServer(req, new SOAServiceUtils.DataCallback<T>() {
					@Override
					public void processData(final T obj, final int status, String info) {
						handler.post(new Runnable() {
							public void run() {
								closeProgressDialog();
								boolean ok = status == 200 && obj != null;
								if (!ok) {
									Toast.makeText(BaseActivity.this, R.string.imm_net_error, Toast.LENGTH_SHORT).show();
								}
								callBack.processData(obj, ok);
							}
						});
					}
				});
			}
		}.start();
	}

	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
