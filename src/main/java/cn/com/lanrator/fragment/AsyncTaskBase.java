package cn.com.lanrator.fragment;

import android.os.AsyncTask;
import android.view.View;

import cn.com.lanrator.view.LoadingView;

/**
 * Task that shows the given LoadingView while it runs; doInBackground returns the request status.
 */
public abstract class AsyncTaskBase extends AsyncTask<Integer, Integer, Integer> {
	private LoadingView mLoadingView;

	public AsyncTaskBase(LoadingView loadingView) {
		this.mLoadingView = loadingView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mLoadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mLoadingView.setVisibility(View.GONE);
	}
}
