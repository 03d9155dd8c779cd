/*
 * Binds NVR device records to list rows, each showing the device name, a status line and call and
 * search icons. The status text and the icons are derived first from whether the device is in the
 * room and then from whether it is online. The online check runs second and overrides the first.
 * Rows reuse a ViewHolder kept as the row's tag. The call and search icons carry a status string
 * and the row position as string tags, which onClick reads back to tell OnNVRListClickListener
 * which icon in which row was clicked.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;

public class NVRDeviceAdapter extends BaseAdapter implements OnClickListener {

    /**
     * These two strings are set as the status tag on the search and call icons and are passed to
     * the listener as flag to tell the clicks apart.
     */
    public static final String m_SearchNVR = "imm_nvrGroupData";
    public static final String m_callNVR = "imm_nvrdevicecall";

    private List<NVRDBCALLUserInfo> lists;
    private Context mContext;
    OnNVRListClickListener listener;

    /**
     * datas must not be null, because addAll is called on it.
     */
    public NVRDeviceAdapter(Context context, List<NVRDBCALLUserInfo> datas) {
        this.mContext = context;
        lists = new ArrayList<>();
        lists.addAll(datas);

    }

    @Override
    public int getCount() {
        if (null != lists) {
            return lists.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != lists) {
            return lists.get(position);
        }
        return null;
    }

    /**
     * Replaces all rows with datas and triggers a redraw; datas must not be null.
     */
    public void setLists(List<NVRDBCALLUserInfo> datas) {
        if (lists != null) {
            lists.clear();
            lists.addAll(datas);
        } else {
            lists = new ArrayList<>();
            lists.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NVRDBCALLUserInfo bean;
        ViewHolder holder = null;
        try {
            // A position past the end returns the recycled view unchanged; an exception while
            // fetching the record returns null.
            if (position > getCount() - 1) {
                return convertView;
            }
            bean = lists.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.imm_nvr_device_listitem, null);
            holder.imm_nvr_device_inroomstatus = (TextView) convertView.findViewById(R.id.imm_nvr_device_inroomstatus);
            holder.imm_nvrdevicename = (TextView) convertView.findViewById(R.id.imm_nvrdevicename);
            holder.imm_nvrdevicecall = (ImageView) convertView.findViewById(R.id.imm_nvrdevicecall);
            holder.imm_nvrdeviceseach = (ImageView) convertView.findViewById(R.id.imm_nvrdeviceseach);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In the room, the row shows the in-room text, the search icon and the hang-up drawable.
        // Otherwise the text defaults to out-of-room and is replaced when res is "ring" or
        // "failed"; in that branch res must not be null, because equals is called on it.
        if (bean.inroom == 1) {
            holder.imm_nvr_device_inroomstatus.setText(R.string.imm_nvr_status_is_inroom);
            holder.imm_nvrdeviceseach.setVisibility(View.VISIBLE);
            holder.imm_nvrdevicecall.setImageResource(R.drawable.imm_call_nvr_hangup);
        } else {
            holder.imm_nvr_device_inroomstatus.setText(R.string.imm_nvr_status_is_outroom);
            holder.imm_nvrdeviceseach.setVisibility(View.GONE);
            holder.imm_nvrdevicename.setTextColor(mContext.getResources().getColor(R.color.imm_black));
            if (bean.res.equals("ring")) {
                holder.imm_nvr_device_inroomstatus.setText(R.string.imm_nvr_status_is_ring);
            } else if (bean.res.equals("failed")) {
                holder.imm_nvr_device_inroomstatus.setText(R.string.imm_nvr_status_is_joinroom_failed);
            }
        }

        // This runs after the in-room branch and overrides it. For example, inroom 1 with m_online
        // 0 shows the offline text and hides both icons.
        if (bean.m_online == 1) {
            // 设备在线可以呼叫
            holder.imm_nvrdevicecall.setVisibility(View.VISIBLE);
            if (bean.inroom != 1) {
                holder.imm_nvrdevicecall.setImageResource(R.drawable.imm_call_nvr);
            } else {
                holder.imm_nvrdevicecall.setImageResource(R.drawable.imm_call_nvr_hangup);
            }
            // Online names turn blue, offline ones black.
            holder.imm_nvrdevicename.setTextColor(mContext.getResources().getColor(R.color.imm_blue));
        } else {
            holder.imm_nvrdevicecall.setVisibility(View.GONE);
            holder.imm_nvrdeviceseach.setVisibility(View.GONE);
            holder.imm_nvrdevicename.setTextColor(mContext.getResources().getColor(R.color.imm_black));
            holder.imm_nvr_device_inroomstatus.setText(R.string.imm_nvr_status_is_user_offline);
        }

        // The position is stored as a String and parsed back to an int in onClick.
        holder.imm_nvrdevicecall.setTag(R.string.imm_TAG_Status, m_callNVR);
        holder.imm_nvrdevicecall.setTag(R.string.imm_TAG_Position, "" + position);
        holder.imm_nvrdevicecall.setOnClickListener(this);

        holder.imm_nvrdeviceseach.setTag(R.string.imm_TAG_Status, m_SearchNVR);
        holder.imm_nvrdeviceseach.setTag(R.string.imm_TAG_Position, "" + position);
        holder.imm_nvrdeviceseach.setOnClickListener(this);
        holder.imm_nvrdevicename.setText(bean.nvr_nickname);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Both tags are set on every bind, so any clicked call or search icon carries a
            // current position and status.
            int position = Integer.parseInt(v.getTag(R.string.imm_TAG_Position).toString());
            String status = v.getTag(R.string.imm_TAG_Status).toString();
            listener.onItemClick(status, position, v);
        }
    }

    public void setOnUserListClickListener(OnNVRListClickListener listener) {
        this.listener = listener;
    }

    /**
     * flag is m_callNVR or m_SearchNVR, depending on which icon was clicked.
     */
    public interface OnNVRListClickListener {
        void onItemClick(String flag, int position, View v);
    }

    public class ViewHolder {
        private TextView imm_nvr_device_inroomstatus;
        private TextView imm_nvrdevicename;
        private ImageView imm_nvrdevicecall;
        private ImageView imm_nvrdeviceseach;
    }
}
