/*
 * Hosts the organisation contact picker fragment for choosing room members. It seeds the fragment
 * from the launching intent and hands the selection on by starting the next screen when it closes.
 * onCreate reads the intent extras through getFromOrgContactData before it builds
 * OrgContactFatherFragment, so the fragment receives the invite flag, the room id and the map of
 * contacts already checked. Each call to the overridden finish() starts a follow-up activity,
 * passing the fragment's checked map: CreateOrgRoomActivity for ordinary room creation, or
 * CreateOrgRoomUserListActivity when the screen was opened to keep inviting. back() leaves without
 * forwarding that selection.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.lanrator.fragment.OrgContactFatherFragment;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.CreateRoomInfo;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.Room;

import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrgContactActivity extends FragmentActivity {
    public static final String TAG = "OrgContactActivity";//log 输出标示
    private Context mContext;
    private SharedPreferences sp;
    private int userId;
    CreateRoomInfo createRoomInfo;
    private int roomStd = 384;
    private int roomType = 2;
    /**
     * Checked contacts keyed by an Integer id. Before the fragment receives it, this map is
     * replaced by the one from the intent, or by a fresh empty map when that extra is absent.
     */
    public Map<Integer, OrgContact> checkRecordsMap = new HashMap<Integer,OrgContact>();
    private CreateRoomInfo roomInfo;
    private boolean isFromGoOnInvite;
    /**
     * Read from the same extra as roomId, so the two fields always hold the same value.
     */
    private int mFromGoOnInviteRoomId = 0;//前一个界面点击添加成员的空间ID
    private Room room;
    private int roomId = 0;

    OrgContactFatherFragment orgContactFatherFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//不显示系统的标题栏，特别有些手机
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.imm_activity_org_contact);
        mContext = OrgContactActivity.this;
        BaseApplication.getInstance().addActivity(this);
        sp = SpUtil.getSharePerference(mContext);
        userId = sp.getInt("userId", 0);
        // Must run before the fragment is built, since the setters below read the fields it fills.
        getFromOrgContactData();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        orgContactFatherFragment = new OrgContactFatherFragment();
        orgContactFatherFragment.setComeFromSelect(true);
        orgContactFatherFragment.setFromCreateGoToInvite(isFromGoOnInvite);
        orgContactFatherFragment.setFromCreateGoToInviteRoomId(mFromGoOnInviteRoomId);
        orgContactFatherFragment.setCheckRecordsMap(checkRecordsMap);
        // The tag lets the fragment be looked up again through the fragment manager.
        ft.replace(R.id.imm_fl_content, orgContactFatherFragment,"OrgContactFatherFragment");
        ft.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets JoinRoomActivity's static flag to 1 each time this screen comes to the front.
        JoinRoomActivity.isJoinRoomActivityFinish = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back with repeat count 0 goes through the overridden finish(), so the selection
                // is forwarded; held-down repeats are ignored. Every key returns true, so none
                // reaches the default handling.
                if (event.getRepeatCount() == 0) {
                    finish();
                }

                return true;

            default:
                break;

        }


        return true;
    }


    public void getFromOrgContactData(){
        Intent data = getIntent();
        roomId = data.getIntExtra("imm.create.room.go.on.invite.roomid",0);
        //来自创建房间点击创建和继续添加
        isFromGoOnInvite = data.getBooleanExtra("imm.create.room.go.on.invite",false);
        mFromGoOnInviteRoomId = data.getIntExtra("imm.create.room.go.on.invite.roomid",0);
        // The unchecked cast takes whatever Serializable map the sender put; a missing extra
        // yields null, which is replaced just below.
        checkRecordsMap = (Map)getIntent().getSerializableExtra("imm.create.org_room.info_user");
        if(checkRecordsMap == null){
            checkRecordsMap = new HashMap<Integer,OrgContact>();
        }
        createRoomInfo = (CreateRoomInfo) data.getSerializableExtra("imm.create.org_room.info");
        room = data.getParcelableExtra("imm.create.room.info.go.on.invite");
    }
    /**
     * Reads orgContactFatherFragment.checkRecordsMap, so it depends on onCreate having created the
     * fragment.
     */
    @Override
    public void finish(){
        if (!isFromGoOnInvite){
            Intent intent = new Intent(mContext, CreateOrgRoomActivity.class);
            intent.putExtra("imm.create.org_room.info_user",(Serializable)orgContactFatherFragment.checkRecordsMap);
            intent.putExtra("imm.create.org_room.info",createRoomInfo);
            startActivity(intent);
        }else {
            Intent intent = new Intent(mContext, CreateOrgRoomUserListActivity.class);
            intent.putExtra("imm.create.org_room.info_user",(Serializable)orgContactFatherFragment.checkRecordsMap);
            intent.putExtra("imm.create.org_room.info",createRoomInfo);
            // The continue-invite branch also forwards the flag, the room id and the Room parcel
            // it received.
            intent.putExtra("imm.create.room.go.on.invite.user",true);
            intent.putExtra("imm.create.room.go.on.invite.roomid",roomId);
            intent.putExtra("imm.create.room.info.go.on.invite",room);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * 后退返回到列表到由房间进来的界面
     */
    public void back() {
        // Acts only in the room-creation case and does nothing when the screen was opened for
        // continued inviting. It sends the room info without the checked map, and calls
        // super.finish() to bypass the override, which would forward the selection and start a
        // second screen.
        if (!isFromGoOnInvite){
            Intent intent = new Intent(mContext, CreateOrgRoomActivity.class);
            intent.putExtra("imm.create.org_room.info",createRoomInfo);
            startActivity(intent);
            super.finish();
        }
    }
}
