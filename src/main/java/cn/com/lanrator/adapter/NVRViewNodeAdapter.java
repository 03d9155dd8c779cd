/*
 * Shows a list of view nodes, each row holding the node's name and a stop button. Each bind tags
 * the button with its row position and a click-type ordinal and makes the adapter its listener.
 * onClick turns those tags back into ints and hands the node at that position to
 * OnNVRViewNodeListClickListener. addData appends rows and setData replaces them, and both then
 * refresh the list.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.lanrator.vo.NVRDBCALLUserInfo.view_node;

import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;

public class NVRViewNodeAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * The list is created at declaration, so the constructor's clear always runs on an empty list.
	 */
	private ArrayList<view_node> viewlist = new ArrayList<view_node>();
	private Context mContext = null;
	OnNVRViewNodeListClickListener listener;
	private LayoutInflater layoutInflater;

	public enum ClickViewType {
		ClickType_Button_StopChannel,  // 关闭通道
	}
	
	public NVRViewNodeAdapter(Context mContext, ArrayList<view_node> datas) {
		this.mContext = mContext;
		viewlist.clear();
		viewlist.addAll(datas);
		layoutInflater = LayoutInflater.from(this.mContext);
	}
	
	/**
	 * Appends after the current rows without checking for duplicates, then refreshes; datas must
	 * not be null.
	 */
	public void addData (ArrayList<view_node> datas) {
		if (viewlist != null) {
			viewlist.addAll(datas);
		} else {
			viewlist = new ArrayList<view_node>();
			viewlist.addAll(datas);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Discards the current rows, copies in datas and refreshes.
	 */
	public void setData (ArrayList<view_node> datas) {
		if (viewlist != null) {
			viewlist.clear();
			viewlist.addAll(datas);
		} else {
			viewlist = new ArrayList<view_node>();
			viewlist.addAll(datas);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
        return viewlist.size();
	}

	@Override
	public view_node getItem(int position) {
		return viewlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// There is no bounds check here: a position outside the list throws
		// IndexOutOfBoundsException.
		final view_node viewNode = viewlist.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.imm_nvr_viewnode_listitem, null);
			viewHolder.mTvViewNodeName = (TextView) convertView.findViewById(R.id.imm_tv_view_node_name);
            viewHolder.mBtnStopChannel = (Button) convertView.findViewById(R.id.imm_btn_stop_view);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mTvViewNodeName.setText(viewNode.name);
        // Tags are refreshed on each bind, so a recycled button reports its current row, not its
        // earlier one.
        viewHolder.mBtnStopChannel.setTag(R.string.imm_sdk_Tag_Position, position);
        viewHolder.mBtnStopChannel.setTag(R.string.imm_sdk_Tag_ClickType, ClickViewType.ClickType_Button_StopChannel.ordinal());
	    viewHolder.mBtnStopChannel.setOnClickListener(this);
	    
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			int position = Integer.parseInt(v.getTag(R.string.imm_sdk_Tag_Position).toString());
			int ClickType = Integer.parseInt(v.getTag(R.string.imm_sdk_Tag_ClickType).toString());
			// The node is looked up at click time, so the listener gets whatever node is at that
			// position in the list when the click happens.
			listener.onItemClick(ClickType, position, v, viewlist.get(position));
		}
	}

	public void setOnNVRViewNodeListClickListener(
			OnNVRViewNodeListClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Holds a row's name text and stop button so a recycled row skips findViewById.
	 */
	class ViewHolder {
		Button mBtnStopChannel;
		TextView mTvViewNodeName;
	}

	public interface OnNVRViewNodeListClickListener {
		void onItemClick(int ClickType, int position, View v, view_node mViewNode);
	}
	
}
