/*
 * Collects a mobile number for registration and asks the server to send a verification code for
 * it. The number field is prefilled from the device once READ_PHONE_STATE is granted. The
 * BaseActivity hooks share state: loadViewLayout sets the layout and mContext, and findViewById
 * binds the views that setListener and processLogic then use. Pressing Next validates the number
 * locally and sends it to the verify-code endpoint. A 200 reply opens RegisterVerifyActivity with
 * the returned info and the number as extras, and a 400 reply shows the already-registered
 * message.
 */
package com.bravino.android.ActiveMeeting7;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.lanrator.parser.StringParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.view.TextURLView;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.StringVo;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

public class RegisterActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Extra keys that RegisterVerifyActivity.processLogic reads back, so a rename here must match
     * there.
     */
    public static final String verifycodeExtra = "imm.user.verifycode";
    public static final String regMphoneExtra = "imm.user.reg.mphone";

    //手机注册
    private EditText et_phoneNumber;
    private TextURLView mTextViewURL;
    private Button next;
    /**
     * Last trimmed number the user submitted; it is kept in a field because the asynchronous
     * callback in getVerifycode reads it when it builds the intent.
     */
    private String phoneNumber;
    private TitleBarView mTitleBarView;
    /**
     * Assigned in loadViewLayout, so toasts and dialogs depend on that hook having run first.
     */
    private Context mContext;
    /**
     * Request code that onRequestPermissionsResult matches; results for any other code are ignored
     * there.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.imm_btn_next){
            // Trimming turns whitespace-only input into "", which the empty check below rejects
            // with a toast.
            phoneNumber = et_phoneNumber.getText().toString().trim();
            if(phoneNumber==null || phoneNumber.equals("")){
                CommonUtil.showToast(mContext, getString(R.string.imm_login_username_hint), Toast.LENGTH_SHORT);
                return;
            }
            // The format check runs locally, so an invalid number never reaches the server.
            if(!CommonUtil.isValidMobiNumber(phoneNumber)){
                CommonUtil.showInfoDialog(mContext, getString(R.string.imm_phoneNumber_is_notValid));
                return;
            }
            getVerifycode();
        }
    }
    /**
     * Sends the number under the key "mphone" to the verify-code endpoint and parses the reply as
     * a StringVo; the TreeMap keeps parameters ordered by key.
     */
    private void getVerifycode(){
        Request request = new Request();
        request.context = this;
        request.requestUrl = R.string.imm_api_method_verifycode_get;
        request.jsonParser = new StringParser();
        TreeMap<String, String> requestDataMap = new TreeMap<String, String>();

        requestDataMap.put("mphone", phoneNumber);
        request.requestDataMap = requestDataMap;

        getDataFromServer(request, new DataCallback<StringVo>() {
            @Override
            public void processData(StringVo paramObject, boolean paramBoolean) {
                // A null result gives the user no feedback, and Next can simply be pressed again.
                if (paramObject != null) {
                    int status = paramObject.status;
                    String returnInfo = paramObject.returnInfo;
                    // 200 opens the verify screen with returnInfo as the code extra, 400 means the
                    // number is already registered, and any other status shows the generic failure
                    // dialog.
                    if (status == 200) {
                        Intent intent = new Intent(mContext, RegisterVerifyActivity.class);
                        intent.putExtra(verifycodeExtra, returnInfo);
                        intent.putExtra(regMphoneExtra, phoneNumber);
                        startActivity(intent);
                    }else if(400 == status) {
                        CommonUtil.showInfoDialog(mContext, getString(R.string.imm_user_is_reg));
                    }else {
                        CommonUtil.showInfoDialog(mContext, getString(R.string.imm_get_data_from_fail));
                    }
                }
            }
        });
    }

    @Override
    protected void findViewById() {
        mTitleBarView = (TitleBarView) this.findViewById(R.id.imm_title_bar);
        mTextViewURL = (TextURLView) this.findViewById(R.id.imm_tv_url);
        next = (Button) this.findViewById(R.id.imm_btn_next);
        et_phoneNumber = (EditText) this.findViewById(R.id.imm_et_phoneNumber);

        initTitle();
        initTvUrl();
    }

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.imm_activity_register);
        this.mContext = this;
        BaseApplication.getInstance().addActivity(this);

    }

    /**
     * If the permission is already granted, the number is filled in now; otherwise it is requested
     * and filled in by onRequestPermissionsResult.
     */
    @Override
    protected void processLogic() {
        //获取权限
        if (ContextCompat.checkSelfPermission(RegisterActivity.this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RegisterActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }else{
            // This local variable shadows the field, so prefilling the EditText does not change
            // the phoneNumber field; only onClick sets that field.
            String phoneNumber = CommonUtil.getPhoneNumber(mContext)  ;
            // A null number from CommonUtil leaves the field as the user left it.
            if(phoneNumber!=null){
                et_phoneNumber.setText(phoneNumber);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
            {
                // 如果请求被取消了，那么结果数组是空的。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String phoneNumber = CommonUtil.getPhoneNumber(mContext)  ;
                    if(phoneNumber!=null){
                        et_phoneNumber.setText(phoneNumber);
                    }
                }
            }
        }
    }

    @Override
    protected void setListener() {
        mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comeback();
            }
        });
        // The activity itself is the listener; its onClick acts only on the Next button id.
        next.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_reg_title);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
    }

    private void initTvUrl() {
        mTextViewURL.setText(R.string.imm_tv_xieyi_url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按回退建
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            comeback();
        }
        // Back is always reported as handled, including repeats, so super never sees it; every
        // other key goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void comeback() {
        finish();
    }



}
