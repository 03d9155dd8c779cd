/*
 * Feeds an Android list with department nodes, one row per node, and chooses which row widgets are
 * visible by whether the node has a parent and by its type (department, device or channel). Rows
 * are recycled: the first bind inflates the layout and stores a ViewHolder as the row's tag, and
 * later binds reuse it. On each bind, the info layout gets the row position and a click-type
 * ordinal as view tags, and so does the open button on channel rows. The adapter is itself the
 * click listener and reads those tags back in onClick to call the registered
 * OnNvrDeptClickListener with the node at that position.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanrator.vo.NVRDBCALLUserInfo.Department_node;

import com.gallelor.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;

import static cn.com.lanrator.vo.NVRDBCALLUserInfo.department_node_type_channel;
import static cn.com.lanrator.vo.NVRDBCALLUserInfo.department_node_type_dep;
import static cn.com.lanrator.vo.NVRDBCALLUserInfo.department_node_type_device;

public class NVRDepartmentAdapter extends BaseAdapter implements OnClickListener {

    /**
     * Node of the row most recently bound by getView; every call overwrites it, so it only
     * describes the current row while that call runs.
     */
    private Department_node mNvrDept;
    /**
     * Adapter's own list of rows: the constructors and setLists copy element references into it,
     * so later adds or removes on the caller's list do not reach it.
     */
    private List<Department_node> lists;

    private boolean isCurAllSelectedUsers = false;

    private Context mContext;

    private OnNvrDeptClickListener listener;

    /**
     * The ordinal of each constant is what travels in the click-type tag, so reordering the
     * constants changes the numbers listeners receive.
     */
    public enum ClickViewType {
        ClickType_Img_Open_Device_Channel,
        ClickType_ReLayout_MonitorInfo, // 点击跳转目录
    }

    /**
     * Called with the click-type ordinal, the row position, the clicked view and the node found at
     * that position in the adapter's list at click time.
     */
    public interface OnNvrDeptClickListener {
        void onItemClick(int ClickType, int position, View view, Department_node mNvrDept);
    }


    public NVRDepartmentAdapter(Context mContext) {
        this.mContext = mContext;
        lists = new ArrayList<>();
    }

    /**
     * datas must not be null, because addAll is called on it.
     */
    public NVRDepartmentAdapter(Context mContext, List<Department_node> datas) {
        this.mContext = mContext;
        lists = new ArrayList<>();
        lists.addAll(datas);
    }

    /**
     * Replaces every row with the contents of datas and then calls notifyDataSetChanged so the
     * list redraws; datas must not be null.
     */
    public void setLists(List<Department_node> datas) {
        if (lists != null) {
            lists.clear();
            lists.addAll(datas);
        } else {
            lists = new ArrayList<>();
            lists.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    public void setCurAllSelectedUsers(boolean curAllSelectedUsers) {
        isCurAllSelectedUsers = curAllSelectedUsers;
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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a node, and can point to a
        // different node after setLists.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A position past the end returns the recycled view unchanged; any exception while
            // fetching the node makes this method return null.
            if (position > getCount() - 1) {
                return convertView;
            }
            mNvrDept = lists.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A new row is inflated only when there is no view to recycle; otherwise the holder comes
        // back from the row's tag.
        if (null == convertView) {
            holder = new NVRDepartmentAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.imm_nvr_department_listitem, null);

            holder.mRlayoutNvrMonitorTypeTitle = (RelativeLayout) convertView.findViewById(R.id.imm_nvrdept_type_top_rlayout);
            holder.mRlayoutNvrMonitorInfo = (RelativeLayout) convertView.findViewById(R.id.imm_item_deptlist_rlayout);

            holder.tv_nvr_monitor_type_name = (TextView) convertView.findViewById(R.id.imm_monitor_type_title);
            holder.tv_nvr_monitor_nickname = (TextView) convertView.findViewById(R.id.imm_tv_monitor_name);
            holder.line = convertView.findViewById(R.id.imm_sdk_line);
            holder.img_nvr_userchannel_icon = (ImageView) convertView.findViewById(R.id.imm_img_icon_userchannel);
            holder.btn_nvr_opendevice = (Button) convertView.findViewById(R.id.imm_btn_opendevice);
            holder.img_nvr_monitor_right_into = (ImageView) convertView.findViewById(R.id.imm_img_right_into);
            convertView.setTag(holder);
        } else {
            holder = (NVRDepartmentAdapter.ViewHolder) convertView.getTag();
        }
        // A node with no parent is a top-level entry: only the info layout and its name are shown,
        // and every type-specific widget is hidden.
        if (mNvrDept.parent == null) {
            holder.mRlayoutNvrMonitorTypeTitle.setVisibility(View.GONE);
            holder.tv_nvr_monitor_type_name.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.img_nvr_userchannel_icon.setVisibility(View.GONE);
            holder.btn_nvr_opendevice.setVisibility(View.GONE);

            holder.mRlayoutNvrMonitorInfo.setVisibility(View.VISIBLE);
            holder.tv_nvr_monitor_nickname.setVisibility(View.VISIBLE);

            holder.tv_nvr_monitor_nickname.setText(mNvrDept.name);
        } else {
            // Child nodes set visibility by type: department and device rows show only the name,
            // while channel rows also show the channel icon and the open button. A child of any
            // other type keeps the visibility left by the recycled row and only gets its name set.
            if (mNvrDept.type == department_node_type_dep) {
                holder.mRlayoutNvrMonitorTypeTitle.setVisibility(View.GONE);
                holder.tv_nvr_monitor_type_name.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img_nvr_userchannel_icon.setVisibility(View.GONE);
                holder.btn_nvr_opendevice.setVisibility(View.GONE);

                holder.mRlayoutNvrMonitorInfo.setVisibility(View.VISIBLE);
                holder.tv_nvr_monitor_nickname.setVisibility(View.VISIBLE);

                holder.tv_nvr_monitor_type_name.setText(R.string.imm_nvr_dept_type_0);
            } else if (mNvrDept.type == department_node_type_device) {
                holder.mRlayoutNvrMonitorTypeTitle.setVisibility(View.GONE);
                holder.tv_nvr_monitor_type_name.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img_nvr_userchannel_icon.setVisibility(View.GONE);
                holder.btn_nvr_opendevice.setVisibility(View.GONE);

                holder.mRlayoutNvrMonitorInfo.setVisibility(View.VISIBLE);
                holder.tv_nvr_monitor_nickname.setVisibility(View.VISIBLE);
                holder.tv_nvr_monitor_type_name.setText(R.string.imm_nvr_dept_type_1);
            } else if (mNvrDept.type == department_node_type_channel) {
                holder.mRlayoutNvrMonitorTypeTitle.setVisibility(View.GONE);
                holder.tv_nvr_monitor_type_name.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img_nvr_userchannel_icon.setVisibility(View.VISIBLE);
                holder.btn_nvr_opendevice.setVisibility(View.VISIBLE);

                holder.mRlayoutNvrMonitorInfo.setVisibility(View.VISIBLE);
                holder.tv_nvr_monitor_nickname.setVisibility(View.VISIBLE);

                holder.tv_nvr_monitor_type_name.setText(R.string.imm_nvr_dept_type_2);
                // isStartView picks the open or the closed drawable, so the button shows whether
                // this channel's view has been started.
                if (mNvrDept.isStartView) {
                    holder.btn_nvr_opendevice.setBackgroundResource(R.drawable.imm_video_open);
                } else {
                    holder.btn_nvr_opendevice.setBackgroundResource(R.drawable.imm_video_close);
                }
            }
            holder.tv_nvr_monitor_nickname.setText(mNvrDept.name);
        }

        // 是否显示>,当前还表示有子节点
        if (mNvrDept.type != department_node_type_channel && ((mNvrDept.dep_count > 0) || (mNvrDept.device_count > 0) || (mNvrDept.channel_count > 0))) {
            holder.img_nvr_monitor_right_into.setVisibility(View.VISIBLE);
        } else {
            holder.img_nvr_monitor_right_into.setVisibility(View.GONE);
        }
        // The tags are rewritten on every bind, because a recycled row would otherwise report the
        // position of the node it showed before.
        holder.mRlayoutNvrMonitorInfo.setTag(R.string.imm_sdk_Tag_Position, position);
        holder.mRlayoutNvrMonitorInfo.setTag(R.string.imm_sdk_Tag_ClickType, ClickViewType.ClickType_ReLayout_MonitorInfo.ordinal());
        holder.mRlayoutNvrMonitorInfo.setOnClickListener(this);

        // Only channel rows set the button's tags and listener. On other rows the button is
        // hidden, although a recycled button keeps its earlier tags and listener.
        if (mNvrDept.type == department_node_type_channel) {
            holder.btn_nvr_opendevice.setTag(R.string.imm_sdk_Tag_Position, position);
            holder.btn_nvr_opendevice.setTag(R.string.imm_sdk_Tag_ClickType, ClickViewType.ClickType_Img_Open_Device_Channel.ordinal());
            holder.btn_nvr_opendevice.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Both tags were stored as Integer objects; toString followed by parseInt turns them
            // back into ints before the node is looked up.
            int position = Integer.parseInt(v.getTag(R.string.imm_sdk_Tag_Position).toString());
            int ClickType = Integer.parseInt(v.getTag(R.string.imm_sdk_Tag_ClickType).toString());
            listener.onItemClick(ClickType, position, v, lists.get(position));
        }
    }

    public void setOnNvrDeptClickListener(OnNvrDeptClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public class ViewHolder {
        private RelativeLayout mRlayoutNvrMonitorTypeTitle; // 类型标题
        private RelativeLayout mRlayoutNvrMonitorInfo; //类型信息

        public int type;//类型
        private TextView tv_nvr_monitor_type_name;//类型名称
        private TextView tv_nvr_monitor_nickname;//设备名或通道号

        private View line;
        private ImageView img_nvr_userchannel_icon;
        private Button btn_nvr_opendevice;
        private ImageView img_nvr_monitor_right_into;
    }

}
