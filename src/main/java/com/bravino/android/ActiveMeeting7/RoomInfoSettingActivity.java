/*
 * Loads the user's room settings and lets the user save a new room name and password. processLogic
 * reads userId from shared preferences and requests the user data. The room entry with
 * isCourseRoom equal to 0 fills the id, name and password fields and the cached room_name and
 * room_pass. On save, both fields must be non-empty and differ from the cached pair. A 200 reply
 * writes the values to preferences, updates the cache and confirms with a toast.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.UserSet_GetParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.UserSetData;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

public class RoomInfoSettingActivity extends BaseActivity {

    private Context mContext;
    private TitleBarView mTitleBarView;
    private Button edit_roominfo_btn;
    private EditText room_info_pass;//重置主播密码
    private int userId;
    private SharedPreferences sp;
    /**
     * Both start empty, so before the load completes any non-empty input counts as changed; they
     * are updated on load and after a successful save.
     */
    private String room_name = "";
    private String room_pass = "";
    private EditText room_info_id;
    private EditText room_info_name;

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imm_edit_roominfo_btn:
                String roompass = room_info_pass.getText().toString().trim();
                String roomname = room_info_name.getText().toString().trim();
                if(roompass==null || "".equals(roompass)){
                    CommonUtil.showToast(mContext,
                            R.string.imm_setting_roominfo_pass_isnull,
                            Toast.LENGTH_LONG);
                    return;
                }
                if(roomname==null || "".equals(roomname)){
                    CommonUtil.showToast(mContext,
                            R.string.imm_setting_roominfo_name_isnull,
                            Toast.LENGTH_LONG);
                    return;
                }
                // If both values match the last loaded or saved ones, nothing is sent and no
                // message is shown.
                if(isEquals(roomname,roompass)){
                    return;
                }
                saveRoomInfo(roompass, roomname);
                break;
        }
    }

    /**
     * Sends userId, roompass and defRoomName to the room-edit endpoint and parses the reply as an
     * Integer status.
     */
    private void saveRoomInfo(final String pass, final String name) {
        Request request = new Request();
        request.jsonParser = new IntegerParser();
        TreeMap<String, String> data = new TreeMap<String, String>();
        request.requestDataMap = data;
        request.context = context;
        request.requestUrl = R.string.imm_api_method_room_edit_info;

        // The userId becomes a decimal string; it is 0 when preferences hold no user.
        data.put("userId", "" + userId);  //  用户id
        data.put("roompass", pass);
        data.put("defRoomName", name);
        getDataFromServer(request, new DataCallback<Integer>() {//发送请求到服务器

            @Override
            public void processData(Integer paramObject, boolean paramBoolean) {

                // Only a 200 reply saves to preferences, updates the cache and shows the
                // confirmation; any other value is ignored silently.
                if (200 == paramObject) {
                    int res = paramObject;
                    if (res == 200) {

                        Editor editor = sp.edit();
                        editor.putString("roompass", pass);
                        editor.putString("defRoomName", name);
                        editor.commit();
                    }
                    // Updating the cache makes a second press with no edits a no-op through
                    // isEquals.
                    room_name = name;
                    room_pass = pass;
                    CommonUtil.showToast(mContext, R.string.imm_setting_ok, Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    protected void findViewById() {
        mTitleBarView = (TitleBarView) this.findViewById(R.id.imm_title_bar);
        room_info_name = (EditText) this.findViewById(R.id.imm_room_info_name);
        room_info_pass = (EditText) this.findViewById(R.id.imm_room_info_pass);
        room_info_id = (EditText) this.findViewById(R.id.imm_room_info_id);
        edit_roominfo_btn = (Button) this.findViewById(R.id.imm_edit_roominfo_btn);
        initTitle();
    }

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.imm_activity_edit_room_info);
        mContext = this;
        BaseApplication.getInstance().addActivity(this);

    }

    private boolean isEquals(String roomname, String roompass) {
        // Both name and password must match for the save to be skipped; a change to either one
        // allows the save.
        return roomname.equals(room_name) && roompass.equals(room_pass)?true:false;
    }

    @Override
    protected void processLogic() {
        sp = SpUtil.getSharePerference(mContext);
        // Defaults to 0 when no user id has been stored yet.
        userId = sp.getInt("userId", 0);

        //获取房间信息
        Request request = new Request();
        request.jsonParser = new UserSet_GetParser();;
        TreeMap<String, String> data = new TreeMap<String, String>();
        request.requestDataMap = data;
        request.context = context;
        data.put("userId", userId+"");  //  用户id
        request.requestUrl = R.string.imm_api_method_user_get;

        closeProgressDialog();

        getDataFromServer(request, new BaseActivity.DataCallback<UserSetData>() {
            @Override
            public void processData(UserSetData usd, boolean paramBoolean) {
                if(usd != null) {
                    if(usd.code == 200) {
                        // Every room with isCourseRoom 0 overwrites the fields and the cache, so
                        // if several qualify the last one in the list wins; all other rooms are
                        // skipped.
                        for (int i = 0; i < usd.roomInfo.size(); i++) {
                            if(0==usd.roomInfo.get(i).isCourseRoom){
                                room_name = usd.roomInfo.get(i).roomName;
                                room_pass = usd.roomInfo.get(i).roomPass;
                                room_info_id.setText(""+usd.roomInfo.get(i).roomId);
                                room_info_pass.setText(room_pass);
                                room_info_name.setText(room_name);

                            }

                        }
                    }

                }
            }
        });
    }

    @Override
    protected void setListener() {
        edit_roominfo_btn.setOnClickListener(this);
    }
    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_setting_roominfo_title);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
        // The back arrow only finishes this activity.
        mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

}
