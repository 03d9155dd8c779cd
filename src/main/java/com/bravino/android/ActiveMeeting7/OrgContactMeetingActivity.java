/*
 * Shows the organisation contact picker for setting meeting members as a right-aligned panel 45%
 * of the screen wide. onCreate takes the contacts already checked from the intent, sizes and
 * places the window, and passes the map to OrgContactFatherMeetingFragment. Whenever the activity
 * finishes, including on a touch outside the panel, the fragment's checked map goes back to the
 * caller as result code 4 under "imm.goto.create.org.room". Back also opens CreateOrgRoomActivity
 * when no ActiveMeeting7Activity instance is set.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.lanrator.fragment.OrgContactFatherMeetingFragment;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.OrgContact;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 会议设置成员的界面
 *
 */
public class OrgContactMeetingActivity extends FragmentActivity {

    public static final String TAG = "OrgContactMeetingActivity";//log 输出标示
    private Context mContext;
    private SharedPreferences sp;

    public Map<Integer, OrgContact> checkRecordsMap = new HashMap<Integer,OrgContact>();
    OrgContactFatherMeetingFragment orgContactFatherMeetingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API level 26 exactly, the fullscreen flag is left unset; every other level gets it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            //不显示系统的标题栏，特别有些手机
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.imm_activity_org_contact);//这个地方和选择联系人是共用一个地方
        mContext = OrgContactMeetingActivity.this;
        BaseApplication.getInstance().addActivity(this);
        sp = SpUtil.getSharePerference(mContext);
        // The extra name matches the room-info key used elsewhere, but here it is cast to the
        // checked-contact map; null becomes an empty map.
        checkRecordsMap = (Map)getIntent().getSerializableExtra("imm.create.org_room.info");
        if(checkRecordsMap == null){
            checkRecordsMap = new HashMap<Integer,OrgContact>();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.RIGHT;
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //设置界面初始值
        wl.width = (int) (screenWidth * 0.45);
        wl.height = screenHeight;

        this.getWindow().setAttributes(wl);
        this.getWindow().setWindowAnimations(R.style.imm_mSlide_meet_dlg);
        // A touch outside the panel finishes the activity, which still runs finish() below and
        // returns the selection.
        this.setFinishOnTouchOutside(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        orgContactFatherMeetingFragment = new OrgContactFatherMeetingFragment();
        orgContactFatherMeetingFragment.setComeFromSelect(true);
        orgContactFatherMeetingFragment.setCheckRecordsMap(checkRecordsMap);
        ft.replace(R.id.imm_fl_content, orgContactFatherMeetingFragment,"OrgContactMeetingActivity");
        ft.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    // When the static ActiveMeeting7Activity instance is null,
                    // CreateOrgRoomActivity is started before this activity closes.
                    if(ActiveMeeting7Activity.m_ActiveMeeting7Activity == null){
                        startActivity(new Intent(mContext,CreateOrgRoomActivity.class));
                    }
                    finish();
                }
                return true;

            default:
                break;

        }


        return true;
    }


    public void getFromOrgContactData(){
        checkRecordsMap = (Map)getIntent().getSerializableExtra("imm.create.org_room.info");
        if(checkRecordsMap == null){
            checkRecordsMap = new HashMap<Integer,OrgContact>();
        }
    }
    @Override
    public void finish(){
        // Depends on the fragment created in onCreate; the result carries that fragment's
        // checkRecordsMap.
        Intent data = new Intent();
        data.putExtra("imm.goto.create.org.room", (Serializable) orgContactFatherMeetingFragment.checkRecordsMap);
        setResult(4, data);
        super.finish();
    }
}
