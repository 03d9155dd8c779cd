/*
 * Keeps mFiles in step with the list rows. show rebuilds both together, so a row's position
 * indexes the File behind it. Browsing starts at external storage, and the parent row is offered
 * only below that top, so browsing never goes above it. Picking a file passes its absolute path,
 * with an empty second argument, to the activity and closes the dialog.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the device's storage for a document to upload: a tap on a folder opens it ("..", the
 * first entry below the top, goes back up), a tap on a file uploads it to the document server
 * for conversion (ActiveMeeting7Activity.SetYunDuanZhuanHuan).
 */
public class DocumentSearchDialog extends Dialog {
	private ActiveMeeting7Activity mActivity;
	/**
	 * The upper bound for browsing. show compares against it with File.equals, which compares
	 * paths.
	 */
	private final File mTop = Environment.getExternalStorageDirectory();
	private TextView mPath;
	private ListView mList;
	private final ArrayList<File> mFiles = new ArrayList<File>();

	public DocumentSearchDialog(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		mActivity = context;
		setContentView(R.layout.imm_dialog_doc_list);
		((TextView) findViewById(R.id.imm_doc_title)).setText(R.string.imm_doc_search_title);
		// The upload button of the shared list layout has no use in this dialog.
		findViewById(R.id.imm_doc_upload).setVisibility(View.GONE);
		mPath = (TextView) findViewById(R.id.imm_doc_status);
		mList = (ListView) findViewById(R.id.imm_doc_list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File f = mFiles.get(position);
				if (f.isDirectory()) {
					show(f);
				} else {
					mActivity.SetYunDuanZhuanHuan(f.getAbsolutePath(), "");
					dismiss();
				}
			}
		});
		show(mTop);
	}

	private void show(File dir) {
		mPath.setText(dir.getAbsolutePath());
		mFiles.clear();
		ArrayList<String> names = new ArrayList<String>();
		if (!dir.equals(mTop) && dir.getParentFile() != null) {
			mFiles.add(dir.getParentFile());
			names.add("..");
		}
		// listFiles gives null for an unreadable folder or an I/O error, which leaves only the
		// parent row. Hidden entries are skipped, the rest are sorted by path name, and a trailing
		// slash marks folders.
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (!f.isHidden()) {
					mFiles.add(f);
					names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
				}
			}
		}
		mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}
}
