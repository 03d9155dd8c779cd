/*
 * Loads the activity's ConfigEntity into the form when shown and writes the form back into that
 * same object on save. It then saves the entity with ConfigService and posts message 1066 carrying
 * it to the activity's handler. The H.265 choice is kept in the static m_setisUseEncodeH265
 * instead of the entity; the constructor seeds it from the activity's flag.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import cn.com.lanrator.utils.AppMessage;

import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;

/**
 * The meeting settings panel: edits the activity's ConfigEntity, saves it and hands it to the
 * activity (1066; MessageOSD when the nickname changed).
 */
public class SettingDialog extends Dialog {
	public static boolean m_setisUseEncodeH265 = false;

	private ActiveMeeting7Activity mContext;
	private EditText mEtNickName;
	private Spinner mSpPreviewSize;
	private EditText mEtFrameRate;
	private EditText mEtFlow;
	private CheckBox mCbAec;
	private CheckBox mCbProtocol;
	private CheckBox mCbProtocolSend;
	private CheckBox mCbUpNet;
	private CheckBox mCbDownNet;
	private CheckBox mCbShowVideoInfo;
	private CheckBox mCbH265;
	private String[] mSizes;

	public SettingDialog(ActiveMeeting7Activity context, int theme) {
		super(context, theme);
		mContext = context;
		// Seeding here means each new dialog starts from the activity's current flag, not from the
		// previous dialog's choice.
		m_setisUseEncodeH265 = ActiveMeeting7Activity.m_isUseEncodeH265;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_dialog_meetset);
		mEtNickName = (EditText) findViewById(R.id.imm_meetset_nickname);
		mSpPreviewSize = (Spinner) findViewById(R.id.imm_meetset_preview_size);
		mEtFrameRate = (EditText) findViewById(R.id.imm_meetset_frame_rate);
		mEtFlow = (EditText) findViewById(R.id.imm_meetset_flow);
		mCbAec = (CheckBox) findViewById(R.id.imm_meetset_aec);
		mCbProtocol = (CheckBox) findViewById(R.id.imm_meetset_protocol);
		mCbProtocolSend = (CheckBox) findViewById(R.id.imm_meetset_protocolsend);
		mCbUpNet = (CheckBox) findViewById(R.id.imm_meetset_upnet);
		mCbDownNet = (CheckBox) findViewById(R.id.imm_meetset_downnet);
		mCbShowVideoInfo = (CheckBox) findViewById(R.id.imm_meetset_show_video_info);
		mCbH265 = (CheckBox) findViewById(R.id.imm_meetset_h265);
		mSizes = mContext.getResources().getStringArray(R.array.imm_sdk_camara_setting_size_array);
		mSpPreviewSize.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSizes));
		findViewById(R.id.imm_meetset_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
				dismiss();
			}
		});
		setData();
	}

	public void setData() {
		ConfigEntity c = mContext.configEntity;
		mEtNickName.setText(c.m_nickName);
		// Selects the matching size; if the saved size is not in the array, the spinner stays on
		// its default first item.
		for (int i = 0; i < mSizes.length; i++) {
			if (mSizes[i].equals(c.previewSize)) {
				mSpPreviewSize.setSelection(i);
			}
		}
		mEtFrameRate.setText("" + c.frameRate);
		mEtFlow.setText("" + c.flow);
		mCbAec.setChecked(c.isAECEnable == 1);
		mCbProtocol.setChecked(c.protocol == 1);
		mCbProtocolSend.setChecked(c.protocolsend == 1);
		mCbUpNet.setChecked(c.isupnet);
		mCbDownNet.setChecked(c.isdownnet);
		mCbShowVideoInfo.setChecked(c.isShowVideoInfo);
		// The box is hidden on devices that cannot encode H.265 but is still checked to the seeded
		// value, so save reads that value back unchanged.
		mCbH265.setVisibility(ActiveMeeting7Activity.m_isCanEncodeH265 ? View.VISIBLE : View.GONE);
		mCbH265.setChecked(m_setisUseEncodeH265);
	}

	private void save() {
		ConfigEntity c = mContext.configEntity;
		String nickName = mEtNickName.getText().toString().trim();
		// Compared after trim, so adding only spaces does not count as a change.
		boolean nickChanged = !nickName.equals(c.m_nickName);
		c.m_nickName = nickName;
		c.previewSize = (String) mSpPreviewSize.getSelectedItem();
		// Empty or unparseable numbers keep the previous value, e.g. "abc" leaves frameRate at 15
		// if it was 15.
		c.frameRate = toInt(mEtFrameRate, c.frameRate);
		c.flow = toInt(mEtFlow, c.flow);
		c.isAECEnable = mCbAec.isChecked() ? 1 : 0;
		c.protocol = mCbProtocol.isChecked() ? 1 : 0;
		c.protocolsend = mCbProtocolSend.isChecked() ? 1 : 0;
		c.isupnet = mCbUpNet.isChecked();
		c.isdownnet = mCbDownNet.isChecked();
		c.isShowVideoInfo = mCbShowVideoInfo.isChecked();
		m_setisUseEncodeH265 = mCbH265.isChecked();
		ConfigService.SaveConfig(mContext, c);
		// The entity itself is sent, so the handler receives the edited instance.
		ActiveMeeting7Activity.mHandler.sendMessage(AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, 1066, c));
		if (nickChanged) {
			// Sent only when the name really changed, and after 1066 on the same handler, so the
			// new config is handled first.
			ActiveMeeting7Activity.mHandler.sendEmptyMessage(AppMessage.MessageOSD);
		}
	}

	private static int toInt(EditText et, int old) {
		try {
			return Integer.parseInt(et.getText().toString().trim());
		} catch (Exception e) {
			return old;
		}
	}
}
