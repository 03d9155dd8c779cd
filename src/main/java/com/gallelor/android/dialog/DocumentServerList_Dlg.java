package com.gallelor.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.ActiveMeeting7.UserStatus;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The documents uploaded to the document server for this room (ActiveMeeting7Activity.docUploadJson,
 * {roomId: {localPath: uploadName}}, kept in the preferences under SPDOCINFO). A tap shares the
 * document on the whiteboard; "upload" opens DocumentSearchDialog to pick a local file. Shows the
 * progress of the running upload.
 */
public class DocumentServerList_Dlg extends Dialog {
	public static final String SPDOCINFO = "imm_doc_upload_info";

	private ActiveMeeting7Activity mActivity;
	private TextView mStatus;
	private Button mUpload;
	private ListView mList;
	private final ArrayList<String> mUploadNames = new ArrayList<String>();

	public DocumentServerList_Dlg(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		mActivity = context;
		setContentView(R.layout.imm_dialog_doc_list);
		((TextView) findViewById(R.id.imm_doc_title)).setText(R.string.imm_doc_title);
		mStatus = (TextView) findViewById(R.id.imm_doc_status);
		mUpload = (Button) findViewById(R.id.imm_doc_upload);
		mList = (ListView) findViewById(R.id.imm_doc_list);
		mUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.showDocumentDialog1();
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mActivity.ShareFile(mUploadNames.get(position));
				dismiss();
			}
		});
		updateList();
		updateStatus();
	}

	/** Reloads the room's documents. */
	public void updateList() {
		ArrayList<String> names = new ArrayList<String>();
		mUploadNames.clear();
		JSONObject room = ActiveMeeting7Activity.docUploadJson == null ? null
				: ActiveMeeting7Activity.docUploadJson.optJSONObject(ActiveMeeting7Activity.m_roomid);
		if (room != null) {
			Iterator<String> it = room.keys();
			while (it.hasNext()) {
				String path = it.next();
				names.add(new File(path).getName());
				mUploadNames.add(room.optString(path));
			}
		}
		mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	/** Only a speaker or the host may upload and share. */
	public void updateStatus() {
		boolean may = UserStatus.bSpeaker || UserStatus.bIsAdmin;
		mUpload.setEnabled(may);
		mList.setEnabled(may);
	}

	/** status 3 uploaded, 4 failed, otherwise still uploading with percent done. */
	public void updateStatus(int status, int curPage, int percent, String filePath) {
		String name = filePath == null ? "" : new File(filePath).getName();
		if (status == 3) {
			mStatus.setText(getContext().getString(R.string.imm_doc_upload_ok) + " " + name);
			updateList();
		} else if (status == 4) {
			mStatus.setText(getContext().getString(R.string.imm_doc_upload_fail) + " " + name);
		} else {
			mStatus.setText(getContext().getString(R.string.imm_doc_uploading) + name + " " + percent + "%");
		}
	}
}
