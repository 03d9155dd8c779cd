/*
 * Redeems a recharge for the stored user with an id and password typed into two fields, then
 * reports the server's answer as a toast. The base activity's hooks split the setup:
 * loadViewLayout sets the context and layout, findViewById binds the views and title bar,
 * processLogic reads the user id, and setListener wires the button. Pressing the button checks
 * that both fields are filled, then recharge() sends userId, sid and pass to the fee-recharge API.
 * The status in the parsed RechargeVo chooses the message, and only a 200 status closes the
 * screen.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.parser.RechargeParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.RechargeVo;
import cn.com.lanrator.vo.Request;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.TreeMap;

public class RechargeActivity extends BaseActivity{

    private Context mContext;
    private EditText recharge_sid;
    private EditText recharge_pass;
    private String sid;
    private String pass;
    private Button recharge_btn;

    private TitleBarView mTitleBarView;

    private SharedPreferences sp;
    /**
     * Read from shared preferences under "userId", 0 when absent, and sent as a string with each
     * request.
     */
    private int userId;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imm_recharge_btn) {
            sid = recharge_sid.getText().toString().trim();
            pass = recharge_pass.getText().toString().trim();
            // Fields are trimmed, so input of only spaces counts as empty. The sid check comes
            // first, so when both fields are empty only the sid hint shows.
            if (sid == null || "".equals(sid)) {
                CommonUtil.showToast(mContext, getString(R.string.imm_setting_recharge_sid_hint), Toast.LENGTH_LONG);
            }else if(pass == null || "".equals(pass)){
                CommonUtil.showToast(mContext, getString(R.string.imm_setting_recharge_pass_hint), Toast.LENGTH_LONG);
            } else {
                recharge();
            }
        }

    }

    @Override
    protected void findViewById() {
        recharge_sid = (EditText)findViewById(R.id.imm_recharge_sid);
        recharge_pass = (EditText)findViewById(R.id.imm_recharge_pass);
        recharge_btn = (Button)findViewById(R.id.imm_recharge_btn);

        mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
        // Called here because it needs mTitleBarView bound on the line above.
        initTitle();
    }

    @Override
    protected void loadViewLayout() {
        mContext = RechargeActivity.this;
        setContentView(R.layout.imm_activity_recharge);
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void processLogic() {
        // Relies on mContext having been assigned in loadViewLayout.
        sp = SpUtil.getSharePerference(mContext);
        userId = sp.getInt("userId", 0);
    }

    @Override
    protected void setListener() {
        recharge_btn.setOnClickListener(this);
    }
    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_setting_recharge_title);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
        mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 线上充值
     */
    private void recharge(){
        Request request = new Request();
        request.jsonParser = new RechargeParser();
        // A TreeMap keeps the parameters sorted by key (pass, sid, userId), whatever order they
        // are put in.
        TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
        request.requestDataMap = requestDataMap;
        request.context = mContext;
        requestDataMap.put("userId", userId + "");
        requestDataMap.put("sid", sid);
        requestDataMap.put("pass", pass);
        // requestUrl holds a string resource id rather than the address text.
        request.requestUrl = R.string.imm_api_method_user_fee_recharge;
        getDataFromServer(request, new DataCallback<RechargeVo>() {
            @Override
            public void processData(RechargeVo rechargeVo, boolean paramBoolean) {
                String msg ;
                if(rechargeVo!=null) {
                    int status = rechargeVo.status;
                    float balance = rechargeVo.balance;
                    // Example: status 200 with balance 12.5 shows the success text followed by
                    // "12.5" and closes the screen. Statuses 400, 405, 406 and 407 each show their
                    // own message and leave the screen open; any other status shows the generic
                    // failure.
                    if (200 == status) {
                        msg = getString(R.string.imm_setting_recharge_ok) + balance;
                        CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                        finish();
                    } else if(400 == status){
                        msg = getString(R.string.imm_setting_recharge_noexist);
                        CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                    } else if(405 == status){
                        msg = getString(R.string.imm_setting_recharge_novalid);
                        CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                    } else if(406 == status){
                        msg = getString(R.string.imm_setting_recharge_passd);
                        CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                    } else if(407 == status){
                        msg = getString(R.string.imm_setting_recharge_passerror);
                        CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                    }else {
                        msg = getString(R.string.imm_setting_recharge_fail);
                        CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                    }
                }else {
                    // A null RechargeVo gets the same generic failure message.
                    msg = getString(R.string.imm_setting_recharge_fail);
                    CommonUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
                }
            }
        });
    }
}
