/*
 * Second registration step: the user enters the code and a password, which are submitted with the
 * phone number to the register endpoint. The number and the first code arrive as extras from
 * RegisterActivity. A 60-second countdown on the resend button starts when the screen opens and
 * again on each resend. An SmsContent observer on the SMS content URI is given the code field; it
 * is registered in processLogic and unregistered in onDestroy. A 200 reply stores the new user id
 * and credentials in shared preferences and opens JoinRoomActivity, and a 405 reply reports a
 * wrong code.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.RegisterParser;
import cn.com.lanrator.parser.StringParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SmsContent;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.RegisterVo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.StringVo;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

public class RegisterVerifyActivity extends BaseActivity {


    private TitleBarView mTitleBarView;
    private Button verify_get_next;//获取验证码
    /**
     * Set from the intent extra and overwritten by a successful resend; the register request sends
     * the code typed by the user, not this field.
     */
    private String verifycode;
    private String mphone;
    private Context mContext;
    private EditText et_verifycode;//验证码
    private EditText et_loginpass;//登录密码
    private Button reg_btn;//注册按钮
    private SharedPreferences sp;
    /**
     * Observer on the SMS provider that receives the code EditText; what it writes there is up to
     * SmsContent.
     */
    private SmsContent content;//主要是用来监控短信变化
    /**
     * onDestroy cancels only the timer referenced here; each resend click replaces it with a new
     * one.
     */
    private MyCount myCount;

    /**
     * The back arrow starts a fresh RegisterActivity before finishing this one, instead of just
     * finishing.
     */
    private View.OnClickListener comeBackOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(mContext,RegisterActivity.class);
            startActivity(intent);
            RegisterVerifyActivity.this.finish();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.imm_verify_get_next){
            //获取验证码
            verify_get_next.setText(R.string.imm_get_verify_after_sixth);
            verify_get_next.setEnabled(false);
            // 60000 ms with 1000 ms ticks; onTick divides the remaining ms by 1000 using integer
            // division, so the label counts down from about 59.
            myCount = new MyCount(60000, 1000);
            myCount.start();
            getVerifycode();

        }else if(id == R.id.imm_reg_btn){
            String verifyCode = et_verifycode.getText().toString().trim();
            String loginpass = et_loginpass.getText().toString().trim();
            // The code is checked before the password, so when both are blank only the
            // missing-code toast appears.
            if(verifyCode==null || "".equals(verifyCode)){
                CommonUtil.showToast(mContext, getString(R.string.imm_verify_code_isnull), Toast.LENGTH_LONG);
                return;
            }
            if(loginpass==null || "".equals(loginpass)){
                CommonUtil.showToast(mContext, getString(R.string.imm_user_login_pass_isnull), Toast.LENGTH_LONG);
                return;
            }
            //发送注册请求，验证码由服务器核对
            sendRegToServer(mphone, loginpass, verifyCode);

        }

    }

    private void getVerifycode(){
        Request request = new Request();
        request.context = this;
        request.requestUrl = R.string.imm_api_method_verifycode_get;
        request.jsonParser = new StringParser();
        TreeMap<String, String> requestDataMap = new TreeMap<String, String>();

        requestDataMap.put("mphone", mphone);
        request.requestDataMap = requestDataMap;

        getDataFromServer(request, new DataCallback<StringVo>() {
            @Override
            public void processData(StringVo paramObject, boolean paramBoolean) {
                if (paramObject != null) {
                    int status = paramObject.status;
                    String returnInfo = paramObject.returnInfo;
                    if (status == 200) {
                        verifycode = returnInfo;
                    }else if(400 == status) {
                        CommonUtil.showInfoDialog(mContext, getString(R.string.imm_user_is_reg));
                    }else {
                        CommonUtil.showInfoDialog(mContext, getString(R.string.imm_get_data_from_fail));
                    }
                }
            }
        });
    }




    /**
     * The email is always sent as an empty string; the password has already been trimmed by
     * onClick, so leading and trailing spaces are dropped. The reply is parsed as a RegisterVo.
     */
    private void sendRegToServer(final String mphone, final String password, String verifyCode){
        Request request = new Request();
        request.context = this;
        request.requestUrl = R.string.imm_api_method_user_register_rt;
        request.jsonParser = new RegisterParser();
        TreeMap<String, String> requestDataMap = new TreeMap<String, String>();

        requestDataMap.put("mphone", mphone);
        requestDataMap.put("email", "");
        requestDataMap.put("password", password);
        requestDataMap.put("verifycode", verifyCode);
        request.requestDataMap = requestDataMap;

        getDataFromServer(request, new DataCallback<RegisterVo>() {
            @Override
            public void processData(RegisterVo paramObject, boolean paramBoolean) {
                if (paramObject != null) {
                    int status = paramObject.status;
                    long userId = paramObject.userId;
                    // 405 is tested before the general non-200 case, so a wrong code gets its own
                    // toast rather than the registration-failed dialog.
                    if(405 == status){
                        CommonUtil.showToast(mContext, getString(R.string.imm_verify_code_error), Toast.LENGTH_LONG);
                        return;
                    }
                    if(200 != status){
                        CommonUtil.showInfoDialog(mContext, getString(R.string.imm_reg_faild));
                        return;
                    }
                    //保存用户数据
                    Editor editor = sp.edit();
                    // The long id is narrowed to int, which keeps only its low 32 bits; for
                    // example 2147483648 would be stored as -2147483648.
                    editor.putInt("userId", (int) userId);
                    editor.putString("loginname", mphone);
                    editor.putString("username", mphone);
                    editor.putString("password", password);
                    editor.putString("nickname", mphone);
                    editor.putString("email", "");
                    editor.putString("mphone", mphone);
                    // commit writes synchronously, so the values are saved before JoinRoomActivity
                    // starts.
                    editor.commit();
                    Intent intent = new Intent(mContext,JoinRoomActivity.class);
                    startActivity(intent);
                    RegisterVerifyActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void findViewById() {
        mTitleBarView = (TitleBarView) this.findViewById(R.id.imm_title_bar);
        verify_get_next = (Button) this.findViewById(R.id.imm_verify_get_next);
        et_verifycode  = (EditText) this.findViewById(R.id.imm_verifycode);
        et_loginpass  = (EditText) this.findViewById(R.id.imm_loginpass);
        reg_btn = (Button) this.findViewById(R.id.imm_reg_btn);
        initTitle();

    }

    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_reg_verify_title);
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
        mTitleBarView.setComeBackOnclickListener(comeBackOnclickListener);
    }

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.imm_activity_register_verify);
        this.mContext = this;
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void processLogic() {
        //获取验证码
        verifycode = getIntent().getStringExtra(RegisterActivity.verifycodeExtra);
        mphone = getIntent().getStringExtra(RegisterActivity.regMphoneExtra);
        // The countdown starts at once because the previous screen opens this one only after a
        // code was sent.
        myCount = new MyCount(60000, 1000);
        myCount.start();
        // sp must be set here before sendRegToServer's callback calls sp.edit().
        sp = SpUtil.getSharePerference(mContext);

        content = new SmsContent(this,new Handler(), et_verifycode);
        Uri uri = Uri.parse("content://sms/");

        getContentResolver().registerContentObserver(uri, true, content);

    }

    @Override
    protected void setListener() {
        verify_get_next.setOnClickListener(this);
        reg_btn.setOnClickListener(this);
    }

    /**
     * A non-static inner class, so its callbacks can update verify_get_next directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verify_get_next.setText(R.string.imm_get_verify_agin);
            verify_get_next.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 42500 ms remaining gives 42 followed by the suffix string.
            verify_get_next.setText(millisUntilFinished/1000 + getString(R.string.imm_get_verify_after_puffix));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        myCount.cancel();
        getContentResolver().unregisterContentObserver(content);
    }
}
