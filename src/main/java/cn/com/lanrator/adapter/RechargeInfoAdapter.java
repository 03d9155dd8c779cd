/*
 * Shows recharge records as two-line rows, reading the caller's list in place, so the item id is
 * the list index.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanrator.vo.RechargeInfoVo;

import com.bravino.android.ActiveMeeting7.R;

import java.util.List;

/**
 * Rows of recharge records: time and card, then amount and balance after it.
 */
public class RechargeInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<RechargeInfoVo> list;

	public RechargeInfoAdapter(Context context, List<RechargeInfoVo> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both texts are overwritten on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.imm_list_item_two_line, parent, false);
		}
		// Concatenation prints "null" for a missing time or card.
		RechargeInfoVo vo = list.get(position);
		((TextView) convertView.findViewById(R.id.imm_item_title)).setText(vo.time + "  " + vo.sid);
		((TextView) convertView.findViewById(R.id.imm_item_text)).setText(
				mContext.getString(R.string.imm_recharge_item_info, vo.money, vo.balance));
		return convertView;
	}
}
