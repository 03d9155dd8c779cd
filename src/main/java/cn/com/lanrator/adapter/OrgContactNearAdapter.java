/*
 * Shows a plain list of contacts by nickname and marks those whose isChecked is set with a select
 * icon; the rows are a private copy that setLists replaces and redraws.
 */
package cn.com.lanrator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.vo.OrgContact;

import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;

public class OrgContactNearAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created here, so the constructor and setLists only clear and refill it.
     */
    List<OrgContact> list=new ArrayList<OrgContact>();

    public OrgContactNearAdapter(Context context, List<OrgContact> list) {
	super();
	this.mContext = context;
	this.list.clear();
	this.list.addAll(list);
    }

    @Override
    public int getCount() {
	return list.size();
    }

    @Override
    public OrgContact getItem(int position) {
	return list.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }
    
    public void setLists(List<OrgContact> list){
	this.list.clear();
	this.list.addAll(list);
	this.notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	// Reuses the recycled row when one is given but looks up its views on every call, since no
	// holder is kept.
	if (null == convertView) {
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.imm_slip_list_item_near, null);
	}
	OrgContact o = list.get(position);
	TextView tv_name = (TextView) convertView.findViewById(R.id.imm_tv_name);
	tv_name.setText(o.nickname);
	LinearLayout lin=(LinearLayout)convertView.findViewById(R.id.imm_contact_out_edit_layout);
	ImageView img_sel = (ImageView) convertView
		.findViewById(R.id.imm_img_contact_org_deptuser_select);
	ImageView edit=(ImageView)convertView.findViewById(R.id.imm_img_contact_org_outuser_edit);
	
	// The edit icon is always hidden; the select icon is reset first so a recycled row never keeps
	// a stale check.
	edit.setVisibility(View.GONE);
	img_sel.setVisibility(View.GONE);
	
	if(o.isChecked){
	    img_sel.setVisibility(View.VISIBLE);
	}else{
	    img_sel.setVisibility(View.GONE);
	}
	return convertView;
    }
}
