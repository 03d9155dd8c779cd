/*
 * Wraps a non-cancelable Dialog that shows one vote's options and sends the user's choices back.
 * The constructor inserts a caption row at index 0 of the VoteData's option list, so the list
 * adapter shows the caption first and the options after it. OK sends a JSON ack holding the
 * zero-based indices of the selected options through native code, then closes. If nothing is
 * selected it shows a toast, and an anonymous user is refused when the vote does not allow it.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.adapter.VateListAdapter;
import cn.com.lanrator.utils.CommonUtil;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteDialog implements View.OnClickListener {
	Context m_context = null;
	private View view;
	private Dialog dialog;
	private TextView tv_title;
	private ListView vate_listview_id;
	private ActiveMeeting7Activity.VoteData m_voteData = null;

	public VoteDialog(Context context, ActiveMeeting7Activity.VoteData m_voteData) {
		this.m_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.imm_dialog_vate, null);
		dialog = new Dialog(context, R.style.imm_Theme_Dialog_Loading);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		vate_listview_id = (ListView) view.findViewById(R.id.vate_listview_id);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		this.m_voteData = m_voteData;
		// Only multiple == 1 gives the multi-choice title suffix; any other value gives the
		// single-choice suffix.
		if (this.m_voteData.multiple == 1) {
			setTitle(m_context.getString(R.string.imm_vote_dialog_title) + m_context.getResources().getString(R.string.imm_vote_double));

		} else {
			setTitle(m_context.getString(R.string.imm_vote_dialog_title) + m_context.getResources().getString(R.string.imm_vote_single));

		}

		// This row changes the VoteData passed in, so building a second VoteDialog from the same
		// object adds another leading row.
		ActiveMeeting7Activity.VoteDataValue m_VoteDataValue = new ActiveMeeting7Activity.VoteDataValue();
		m_VoteDataValue.isSelect = false;
		m_VoteDataValue.VoteDataContent = CommonUtil.isBlank(this.m_voteData.caption) ?  m_context.getResources().getString(R.string.imm_vote_dialog_title):this.m_voteData.caption; //问卷调查选项
		this.m_voteData.mArrayVoteData.add(0, m_VoteDataValue);
		vate_listview_id.setAdapter(new VateListAdapter(context, this.m_voteData));

	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void show() {
		dialog.getWindow().setContentView(view);
		dialog.setCancelable(false);
		// The window size is set in dp, 340 by 280, and converted to pixels for this context.
		dialog.getWindow().setLayout(CommonUtil.dipTopx(m_context, 340), CommonUtil.dipTopx(m_context, 280));
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_ok:
			// An anonymous user on a vote that forbids it gets a toast, and the dialog closes
			// without sending anything.
			if(m_voteData.allow_anonymous == 0 && ActiveMeeting7Activity.isAnonymous){
				Toast.makeText(m_context, R.string.imm_anonymous_user_vote,Toast.LENGTH_SHORT).show();
				dismiss();
				break;
			}			
			boolean isok = SetJSON_GetVoteACK();
			if (isok) {
				dismiss();
			} else {
				CommonUtil.showToast(m_context, R.string.imm_vote_unselected,Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	public boolean SetJSON_GetVoteACK() {
		boolean isok = false;
		JSONObject jsonrootobject = new JSONObject();
		try {
			jsonrootobject.put("cmd", ActiveMeeting7Activity.JSON_DIDA_VOTE_ACK);
			JSONArray array = new JSONArray();
			// 以问题ID为所有
			int i = 1;
			// Starts at 1 to skip the caption row, and i - 1 maps back to the option's own index.
			// For example, rows [caption, A, B, C] with B and C selected give result [1, 2].
			while (i < m_voteData.mArrayVoteData.size()) {
				if (m_voteData.mArrayVoteData.get(i).isSelect) {
					array.put(i - 1);
					isok = true;
				}
				i++;
			}
			
			// If no option is selected, it returns false before sending, and the dialog stays open
			// with a toast.
			if(!isok) {
				return false;
			}

			jsonrootobject.put("id", m_voteData.id);

			jsonrootobject.put("result", array);
			String jsonresult = jsonrootobject.toString();
			Log.i("", "SetJSON_GetVoteACK jsonresult=" + jsonresult);
			// Any exception before or during the send returns false, so the dialog stays open.
			NativeFuncs.nativeSendMtctrlJsonAck(jsonresult.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return isok;
	}

}
