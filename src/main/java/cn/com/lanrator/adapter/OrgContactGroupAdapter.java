/*
 * Feeds a list view of organisation contacts in which each OrgContact row is drawn either as a
 * department (type 0) or as a person (type 1). The first row of each group can also show a section
 * title. The rows are a private copy that setLists replaces, and setLists also triggers a redraw.
 * getView tags the all-select icon and the row layout with the row position and a ClickViewType
 * ordinal. The single onClick reads those tags back and passes them to the listener set through
 * setOnUserListClickListener, and clicks are ignored while no listener is set.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.OrgContact;

import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 只显示部门跟同时显示部门和人员（需要开启查看同一级人员按钮或需要选中人员分享时）
 * 
 */
public class OrgContactGroupAdapter extends BaseAdapter implements
	View.OnClickListener {
    // 为了方便起见，  定义一个点击类型的枚举
    public enum ClickViewType {
	// 全选按钮点击事件
	ClickType_Img_All_Selected_Users,

	// 单个用户按钮点击事件
	ClickType_ReLayout_UserItem
    }

    // 定义一个接口，方面后面从activity中传递当前列表点击的位置及点击类型
    public interface OnUserListClickListener {
	/**
	 * itemClickViewType is the ordinal of a ClickViewType, so 0 means the all-select icon and 1
	 * means a user or department row.
	 */
	public void onItemClick(int itemClickViewType, int position, View view);
    }

    private Context mContext;
    /**
     * Private copy of the rows; both constructors create it, so it is not null after construction.
     */
    private List<OrgContact> lists;
    private SharedPreferences sp;
    private OnUserListClickListener listener;

    /**
     * Applied to the all-select icon on every bound row, not only to the group title row.
     */
    private boolean isCurAllSelectedUsers = false;

    /**
     * Only "cug" and "ent" change rendering: with them, users whose gk_online is not 1 are drawn
     * gray.
     */
    private String versionType = "";
    
    /**
     * Starts with no rows and leaves versionType empty, so every user name is drawn black.
     */
    public OrgContactGroupAdapter(Context context) {
	mContext = context;
	lists = new ArrayList<OrgContact>();
	sp = SpUtil.getSharePerference(context);
    }

    /**
     * Copies the given rows, so later changes to the caller's list are not seen until setLists is
     * called; also reads the version type from the shared preferences.
     */
    public OrgContactGroupAdapter(Context context, List<OrgContact> list) {
	mContext = context;
	lists = new ArrayList<OrgContact>();
	lists.addAll(list);
	sp = SpUtil.getSharePerference(context);
	versionType = SpUtil.getVersionTypeStringSharedPreferences(sp, "iactive_phone_version_type");
    }

    /**
     * Replaces the contents instead of keeping the caller's list, then asks the list view to
     * redraw.
     */
    public void setLists(List<OrgContact> list) {
	if (lists != null) {
	    lists.clear();
	    lists.addAll(list);
	} else {
	    lists = new ArrayList<OrgContact>();
	    lists.addAll(list);
	}
	this.notifyDataSetChanged();
    }

    // 设置当前分组是否已全选
    public void setCurAllSelectedUsers(boolean isAllSelected) {
	// Does not call notifyDataSetChanged, so the icon only changes when rows are next bound.
	isCurAllSelectedUsers = isAllSelected;
    }

    @Override
    public int getCount() {
	if (lists != null) {
	    return lists.size();
	}
	return 0;
    }

    @Override
    public Object getItem(int position) {
	if (lists != null) {
	    return lists.get(position);
	}
	return null;
    }

    @Override
    public long getItemId(int position) {
	// The row position doubles as the id, so ids follow positions and change when the list is
	// replaced.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	OrgContact orgContact;
	try {
	    // A position past the end returns the recycled view unchanged; any exception while reading
	    // the row returns null.
	    if (position > getCount() - 1)
		return convertView;
	    
	    orgContact = lists.get(position);
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	ViewHolder holder = null;
	// Inflates the row and looks up its child views only for a new row; recycled rows reuse the
	// ViewHolder stored as the tag.
	if (null == convertView) {
	    holder = new ViewHolder();
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.imm_activity_contact_org_listitem, null);
	    holder.tv_deptName = (TextView) convertView
		    .findViewById(R.id.imm_tv_contact_org_deptName);
	    holder.tv_title = (TextView) convertView
		    .findViewById(R.id.imm_contact_title);
	    holder.img_deptInfo = (ImageView) convertView
		    .findViewById(R.id.imm_img_contact_org_deptInfo);
	    holder.img_userIcon = (ImageView) convertView
		    .findViewById(R.id.imm_img_departuserIcon);
	    holder.img_userSelect = (ImageView) convertView
		    .findViewById(R.id.imm_img_contact_org_deptuser_select);
	    holder.line = convertView.findViewById(R.id.imm_line);
	    // Recorded once when the holder is made, so it reflects the row this view was first
	    // created for, not the current one.
	    holder.type = orgContact.type;

	    holder.img_userAllSelect = (ImageView) convertView
		    .findViewById(R.id.imm_img_user_all_selected);
	    holder.mRlayoutUserOrDeptItem = (RelativeLayout) convertView
		    .findViewById(R.id.imm_item_userlist_rlayout);
	    holder.mRlayoutItemTitle = (RelativeLayout) convertView
		    .findViewById(R.id.imm_item_titlelist_rlayout);
	    holder.mLlayoutAllSelectUser = (LinearLayout) convertView
		    .findViewById(R.id.imm_userlist_all_selected_llayout);

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	
	// Each branch sets all its visibilities because a recycled view may last have shown the other
	// type; rows of any other type keep what the recycled view last showed.
	if (orgContact.type == 0) {
	    // Department title rows show the title and divider but never the all-select area.
	    if (orgContact.isDepartHead) {// 部门的分组只是设置第一个数据为层级标题，设置背景和标题
		//设置布局的显示
		holder.mRlayoutItemTitle.setVisibility(View.VISIBLE);
		holder.mLlayoutAllSelectUser.setVisibility(View.GONE);
		holder.tv_title.setText(R.string.imm_contact_depart);
		holder.line.setVisibility(View.VISIBLE);
	    } else {
		holder.mRlayoutItemTitle.setVisibility(View.GONE);
		holder.mLlayoutAllSelectUser.setVisibility(View.GONE);
		holder.tv_title.setText("");
		holder.line.setVisibility(View.GONE);
	    }
	    holder.tv_deptName.setVisibility(View.VISIBLE);
	    holder.img_deptInfo.setVisibility(View.VISIBLE);
	    holder.img_userIcon.setVisibility(View.GONE);
	    holder.img_userSelect.setVisibility(View.GONE);
	    holder.tv_deptName.setText(orgContact.name);
	    holder.tv_deptName.setTextColor(mContext.getResources().getColor(R.color.imm_black));
	} else if (orgContact.type == 1) {
	    // Only the first user row shows the all-select area, so the all-select icon can only be
	    // tapped there.
	    if (orgContact.isSetUserHead) {// 人员的分组只是设置第一个数据为层级标题，显示隐藏内容
		//设置布局的显示
		holder.mRlayoutItemTitle.setVisibility(View.VISIBLE);
		holder.mLlayoutAllSelectUser.setVisibility(View.VISIBLE);
		holder.tv_title.setText(R.string.imm_contact_depart_user);
		holder.line.setVisibility(View.VISIBLE);
	    } else {
		holder.mRlayoutItemTitle.setVisibility(View.GONE);
		holder.mLlayoutAllSelectUser.setVisibility(View.GONE);
		holder.tv_title.setText("");
		holder.line.setVisibility(View.GONE);
		holder.img_deptInfo.setVisibility(View.GONE);
	    }
	    // For example, with versionType "cug" a user whose gk_online is 0 gets gray text; with any
	    // other version type every user is black.
	    if(versionType.equals("cug")||versionType.equals("ent")){
		if(orgContact.gk_online == 1){
		    holder.tv_deptName.setTextColor(mContext.getResources().getColor(R.color.imm_black));
		}else{
		    holder.tv_deptName.setTextColor(mContext.getResources()
			    .getColor(com.gallelor.android.ActiveMeeting7.R.color.imm_gray));
		}
	    }else{
		holder.tv_deptName.setTextColor(mContext.getResources().getColor(R.color.imm_black));
	    }
	    holder.tv_deptName.setVisibility(View.VISIBLE);
	    holder.img_userIcon.setVisibility(View.VISIBLE);
	    holder.img_userSelect.setVisibility(View.VISIBLE);
	    holder.img_deptInfo.setVisibility(View.GONE);
	    holder.tv_deptName.setText(orgContact.nickname);
	    holder.img_userSelect.setSelected(orgContact.isChecked);// 用户是否被选中进行分享
	}

	if (isCurAllSelectedUsers) {
	    holder.img_userAllSelect.setSelected(true);
	}else{
	    holder.img_userAllSelect.setSelected(false);
	}
	
	// Tags are set again on every bind because recycled views move to new positions, and onClick
	// depends on them.
	holder.img_userAllSelect.setTag(R.string.imm_Tag_Position, position);
	holder.mRlayoutUserOrDeptItem.setTag(R.string.imm_Tag_Position, position);
	
	// Stores ordinals: 0 for the all-select icon, 1 for the row layout.
	holder.img_userAllSelect.setTag(R.string.imm_Tag_ClickType, ClickViewType.ClickType_Img_All_Selected_Users.ordinal());
	holder.mRlayoutUserOrDeptItem.setTag(R.string.imm_Tag_ClickType, ClickViewType.ClickType_ReLayout_UserItem.ordinal());
	
	holder.img_userAllSelect.setOnClickListener(this);
	holder.mRlayoutUserOrDeptItem.setOnClickListener(this);
	return convertView;
    }

    @Override
    public void onClick(View v) {
	if (null != listener) {
	    // Both tags hold Integers, so toString then parseInt gives back the stored values, e.g.
	    // position 3 and type 1 for a tap on the fourth row's layout.
	    int pos = Integer.parseInt(v.getTag(R.string.imm_Tag_Position).toString());
	    int clickTypeTemp = Integer.parseInt(v.getTag(R.string.imm_Tag_ClickType).toString());
	    listener.onItemClick(clickTypeTemp, pos, v);
	}
    }
    
    public void setOnUserListClickListener(OnUserListClickListener listener) {
	this.listener = listener;
    }    
    
    /**
     * Caches the child views of one inflated row so getView skips repeated findViewById calls.
     */
    public class ViewHolder {
	public int type;
	private TextView tv_deptName;
	private TextView tv_title;
	private View line;
	private ImageView img_deptInfo;
	private ImageView img_userIcon;
	private ImageView img_userSelect;
	
	private ImageView img_userAllSelect;
	private RelativeLayout mRlayoutUserOrDeptItem;
	private RelativeLayout mRlayoutItemTitle;
	private LinearLayout mLlayoutAllSelectUser;
    }
}
