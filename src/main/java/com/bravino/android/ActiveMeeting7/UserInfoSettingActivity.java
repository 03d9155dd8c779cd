/*
 * Shows the signed-in user's account details and lets them change the nickname, password and
 * email. processLogic reads the user id, login name, user type and saved password from shared
 * preferences, hides rows based on the saved server value and the user type, then requests the
 * user record and fills the fields and preferences from a code-200 reply. The edit button checks
 * the typed values, skips the request when they match the stored baseline fields, and otherwise
 * posts them. A code-200 save reply writes the new values to preferences and makes them the new
 * baseline.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.UserSet_GetParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.UserSetData;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public class UserInfoSettingActivity extends BaseActivity {

    private Context mContext;
    private int userId;
    private String username;
    private TitleBarView mTitleBarView;

    private TextView user_info_username;

    private TextView user_info_banlance;

    private EditText user_info_nickname;

    private EditText user_info_pass;

    private EditText user_info_email;

    private Button edit_userinfo_btn;

    /**
     * user_pass, user_email and user_nickname are the baseline that isEquals compares against;
     * they are set from the load reply, from the text fields at the end of processLogic, and after
     * each successful save.
     */
    private String user_pass = "";

    private String user_email = "";

    private String user_nickname = "";

    private LinearLayout tab_user_info_banlance;

    private View user_info_line;

    private TextView user_info_orgname;

    private SharedPreferences sp;

    private String enterprisename;

    private TextView user_info_setting_userinfo_orgnumber;

    private View user_info_setting_userinfo_orgnumber_view;

    private LinearLayout user_info_setting_userinfo_orgnumber_layout;

    private LinearLayout user_info_setting_userinfo_orgname_layout;

    private View user_info_setting_userinfo_orgname_view;

    /**
     * Defaults to -1 when the preference is absent, so only a stored value of 1 takes the
     * balance-hiding branch in processLogic.
     */
    private int userType;

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imm_edit_userinfo_btn) {

            String password = user_info_pass.getText().toString().trim();

            String email = user_info_email.getText().toString().trim();

            String nickname = user_info_nickname.getText().toString().trim();

            // Checks run in this order and the first failure shows its toast and returns, so an
            // empty password is reported before any nickname problem.
            if (password == null || "".equals(password)) {
                CommonUtil.showToast(mContext, R.string.imm_setting_userinfo_pass_isnull, Toast.LENGTH_LONG);
                return;
            }

            if (nickname == null || "".equals(nickname)) {
                CommonUtil.showToast(mContext, R.string.imm_setting_userinfo_nickname_isnull, Toast.LENGTH_LONG);
                return;
            }

            if (StringUtils.isSpecialChar(nickname)) {
                CommonUtil.showToast(mContext, R.string.imm_setting_userinfo_nickname_not_specialcharl, Toast.LENGTH_LONG);
                return;
            }

            // indexOf must be above zero to count as a match, so a marker found at position 0 or
            // not at all both apply the stricter password format rule.
            if (sp.getString("join_et_server1", "").indexOf("conf-server.example") <= 0) {
                if (!CommonUtil.isUserPassFormat(password)) {
                    CommonUtil.showToast(mContext, R.string.imm_setting_roominfo_pass_format_error, Toast.LENGTH_LONG);
                    return;
                }
            }

            // When password, email and nickname all equal the baseline, the tap does nothing, not
            // even a toast.
            if (isEquals(password, email, nickname)) {
                return;
            } else {
                saveUserInfo(password, nickname, email);
            }

        }

    }

    @Override
    protected void findViewById() {
        mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);

        user_info_username = (TextView) findViewById(R.id.imm_user_info_username);

        user_info_banlance = (TextView) findViewById(R.id.imm_user_info_banlance);

        user_info_nickname = (EditText) findViewById(R.id.imm_user_info_nickname);

        user_info_pass = (EditText) findViewById(R.id.imm_user_info_pass);

        user_info_email = (EditText) findViewById(R.id.imm_user_info_email);

        edit_userinfo_btn = (Button) findViewById(R.id.imm_edit_userinfo_btn);

        tab_user_info_banlance = (LinearLayout) findViewById(R.id.imm_tab_user_info_banlance);
        user_info_line = findViewById(R.id.imm_user_info_line);

        user_info_orgname = (TextView) findViewById(R.id.imm_user_info_orgname);

        user_info_setting_userinfo_orgnumber = (TextView) findViewById(R.id.imm_user_info_setting_userinfo_orgnumber);
        user_info_setting_userinfo_orgnumber_view = findViewById(R.id.imm_user_info_setting_userinfo_orgnumber_view);
        user_info_setting_userinfo_orgnumber_layout = (LinearLayout) findViewById(R.id.imm_user_info_setting_userinfo_orgnumber_layout);
        user_info_setting_userinfo_orgname_layout = (LinearLayout) findViewById(R.id.imm_user_info_setting_userinfo_orgname_layout);
        user_info_setting_userinfo_orgname_view = findViewById(R.id.imm_user_info_setting_userinfo_orgname_view);

        // initTitle uses mTitleBarView, so it must run after that view is looked up above.
        initTitle();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.imm_activity_edit_user_info);
        // processLogic and onClick show toasts through mContext, so this assignment must happen
        // before either runs.
        mContext = UserInfoSettingActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the flag on every return to the foreground, not only on first display.
        JoinRoomActivity.isJoinRoomActivityFinish = 1;
    }

    @Override
    protected void processLogic() {
        // Needs the views from findViewById, since the branches below change their visibility.
        BaseApplication.getInstance().addActivity(this);
        sp = SpUtil.getSharePerference(mContext);
        // A missing userId gives 0, which is still sent as "0" in the request.
        userId = sp.getInt("userId", 0);
        username = sp.getString("loginname", "");
        userType = sp.getInt("userType", -1);
        user_pass = sp.getString("password", "");
        enterprisename = sp.getString("enterprisename", "");

        // Marker match with userType 1 hides the balance row and its divider; a match with any
        // other type hides the org number and org name rows; no match hides all six of these
        // views.
        if (sp.getString("join_et_server1", "").indexOf("conf-server.example") > 0) {
            if (userType == 1) {
                tab_user_info_banlance.setVisibility(View.GONE);
                user_info_line.setVisibility(View.GONE);
            } else {
                user_info_setting_userinfo_orgnumber_layout.setVisibility(View.GONE);
                user_info_setting_userinfo_orgname_layout.setVisibility(View.GONE);
                user_info_setting_userinfo_orgnumber_view.setVisibility(View.GONE);
                user_info_setting_userinfo_orgname_view.setVisibility(View.GONE);
            }
        } else {
            user_info_setting_userinfo_orgnumber_layout.setVisibility(View.GONE);
            user_info_setting_userinfo_orgname_layout.setVisibility(View.GONE);
            user_info_setting_userinfo_orgnumber_view.setVisibility(View.GONE);
            user_info_setting_userinfo_orgname_view.setVisibility(View.GONE);
            tab_user_info_banlance.setVisibility(View.GONE);
            user_info_line.setVisibility(View.GONE);
        }

        // Shows an empty string when no enterprise name was saved.
        user_info_orgname.setText(enterprisename);
        Request request = new Request();
        UserSet_GetParser userSetParser = new UserSet_GetParser();
        request.jsonParser = userSetParser;
        TreeMap<String, String> params = new TreeMap<String, String>();
        request.requestDataMap = params;
        request.context = context;
        // TreeMap keeps the request parameters ordered by key.
        params.put("userId", userId + "");
        request.requestUrl = R.string.imm_api_method_user_get;
        closeProgressDialog();
        getDataFromServer(request, new DataCallback<UserSetData>() {
            @Override
            public void processData(UserSetData returnValue, boolean success) {
                // A null reply or any code other than 200 leaves the fields and preferences
                // unchanged.
                if (returnValue == null) {
                } else if (returnValue.code == 200) {
                    user_nickname = returnValue.nickname;
                    if (sp.getString("join_et_server1", "").indexOf("conf-server.example") > 0) {
                        // Only a matching server supplies the password from the reply; otherwise
                        // the one saved in preferences is shown.
                        user_pass = returnValue.password;
                    } else {
                        user_pass = sp.getString("password", "");
                    }
                    user_info_nickname.setText(user_nickname);
                    // A null email keeps the previous user_email value, which starts as "".
                    if (returnValue.email != null) {
                        user_email = returnValue.email;
                    }
                    user_info_email.setText(user_email);
                    user_info_pass.setText(user_pass);

                    // Shows the text after the first "|" when it sits past position 0, e.g.
                    // "abc|xyz" has index 3 and shows "xyz"; a login name starting with "|" or
                    // without one is shown whole, and an empty one falls back to the reply's
                    // username.
                    if (username != null && !username.equals("")) {
                        int index = username.indexOf("|");
                        if (index > 0) {
                            String name = username.substring(index + 1, username.length());
                            user_info_username.setText(name);
                        } else {
                            user_info_username.setText(username);
                        }
                    } else {
                        user_info_username.setText(returnValue.username);
                    }

                    // Stores the loaded values so other screens reading these keys see the
                    // server's data.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("email", user_email);
                    editor.putString("password", user_pass);
                    editor.putString("nickname", user_nickname);
                    editor.commit();

                    if (sp.getString("join_et_server1", "").indexOf("conf-server.example") > 0) {
                        // The balance is shown after a yuan sign exactly as the reply gives it.
                        user_info_banlance.setText("￥" + returnValue.balance);
                        String usernumber = returnValue.usernumber;
                        // Set the first '0' of the user number apart with spaces
                        if (usernumber.indexOf("0", 0) > 0) {
                            // For "12304" the first '0' is at index 3, giving "123" + " 0 " + "4"
                            // = "123 0 4"; a number that starts with '0' or has none is left as
                            // is.
                            usernumber = usernumber.substring(0, usernumber.indexOf("0", 0)) + " 0 "
                                    + usernumber.substring(usernumber.indexOf("0", 0) + 1, usernumber.length());
                        }
                        user_info_setting_userinfo_orgnumber.setText(usernumber);
                    }
                }
            }
        });

        // Takes whatever the fields hold at this point as the baseline for isEquals.
        user_pass = user_info_pass.getText().toString().trim();

        user_email = user_info_email.getText().toString().trim();

        user_nickname = user_info_nickname.getText().toString().trim();

    }

    @Override
    protected void setListener() {
        edit_userinfo_btn.setOnClickListener(this);

    }

    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_setting_userinfo_title);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
        mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoSettingActivity.this.finish();
            }
        });
    }

    /**
     * Compares the typed values with the baseline fields; all three must match for true.
     */
    private boolean isEquals(String user_pass_current, String user_email_current, String user_nickname_current) {
        if (user_pass_current.equals(user_pass) && user_email_current.equals(user_email)
                && user_nickname_current.equals(user_nickname)) {
            return true;
        }
        return false;
    }

    /**
     * Parameters share names with the baseline fields, so inside this method the bare names mean
     * the new values and the fields are reached through UserInfoSettingActivity.this.
     */
    private void saveUserInfo(final String user_pass, final String user_nickname, final String user_email) {
        try {
            final boolean isLiveucServer;

            isLiveucServer = sp.getString("join_et_server1", "").indexOf("conf-server.example") > 0;

            Request request = new Request();
            IntegerParser parser = new IntegerParser();
            request.jsonParser = parser;
            TreeMap<String, String> params = new TreeMap<String, String>();
            request.requestDataMap = params;
            request.context = context;
            request.requestUrl = R.string.imm_api_method_user_edit;
            params.put("userId", userId + "");
            // The nickname is URL-encoded as UTF-8 only when the marker does not match; email and
            // password are sent as typed.
            if (isLiveucServer) {
                params.put("nickname", user_nickname);
            } else {
                params.put("nickname", URLEncoder.encode(user_nickname, "utf-8"));
            }
            params.put("email", user_email);
            params.put("password", user_pass);
            getDataFromServer(request, new DataCallback<Integer>() {
                @Override
                public void processData(Integer returnValue, boolean success) {
                    // Only a reply of exactly 200 counts as saved; any other result gives no toast
                    // and keeps the old baseline.
                    if (returnValue != null && 200 == returnValue.intValue()) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("email", user_email);
                        editor.putString("password", user_pass);
                        editor.putString("nickname", user_nickname);
                        editor.commit();
                        // Moving the saved values into the baseline makes a second tap with the
                        // same text a no-op.
                        UserInfoSettingActivity.this.user_pass = user_pass;
                        UserInfoSettingActivity.this.user_email = user_email;
                        UserInfoSettingActivity.this.user_nickname = user_nickname;
                        CommonUtil.showToast(mContext, R.string.imm_setting_ok, Toast.LENGTH_LONG);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
        }

    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
