/*
 * Account settings screen: it reads the stored login profile from shared preferences to fill the
 * name and number views, and hides rows based on the stored user type, server address and version
 * type. Row clicks open other activities, and logout clears the session keys and native login
 * state. The online-status icon is refreshed in onResume and by a local broadcast receiver that is
 * registered there and removed in onPause. The version check runs an AsyncTask that fetches a
 * pipe-delimited update line and compares its last version node with the installed versionCode.
 * The task posts result codes to a main-thread Handler, which shows a toast or an update dialog;
 * accepting it downloads the APK on a plain thread, checks its signer set and launches the
 * installer.
 */
package cn.com.lanrator.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.HttpUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.UpdateUtil;
import cn.com.lanrator.view.DownloadProgressDialog;
import cn.com.lanrator.vo.UpdateInfo;

import com.iactivetv.android.Natives.NativeFuncs;
import com.gallelor.android.Natives.MainHandlerMsg;
import com.bravino.android.ActiveMeeting7.NotifyInvite;
import com.bravino.android.ActiveMeeting7.R;
import com.bravino.android.ActiveMeeting7.RechargeActivity;
import com.bravino.android.ActiveMeeting7.RechargeSearchActivity;
import com.bravino.android.ActiveMeeting7.RoomInfoSettingActivity;
import com.bravino.android.ActiveMeeting7.UserInfoSettingActivity;
import com.bravino.android.ActiveMeeting7.WhatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

public class UserSettingFragment extends Fragment {
    private TextView nickname_tv;

    private TextView username_tv;
    private TextView orgnumber_tv;

    private RelativeLayout user_info_rl;//for my userinfo setting
    private LinearLayout exit_rl;
    private RelativeLayout room_info_rl;
    private RelativeLayout recharge_rl;
    private RelativeLayout recharge_record_rl;
    private RelativeLayout notify_setting;

    private View lineView1;
    private View lineView2;
    private View lineView3;
    private View mBaseView;
    private String username;
    private String nickname;
    private String usernumber;
    private SharedPreferences sp;
    private Context mContext;
    private IRoomFragmentListener mIRoomFragmentListener;

    private ImageView imm_red_point = null;

    /*本地广播*/
    private LocalBroadcastManager localBroadcastManager = null;
    /**
     * Non-null only while registered. onPause uses that to decide whether to unregister, and
     * onResume creates a fresh instance each time.
     */
    private ImmUpdateMyPhotoStatusBroadcastReceived immUpdateMyPhotoStatusBroadcastReceived = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity serves as the Context for dialogs, intents, preferences and the
        // background tasks below.
        this.mContext = this.getActivity();
        this.mBaseView = inflater.inflate(R.layout.imm_fragment_setting, null);
        // Must run before setListener: it assigns every view field and sp, which the listeners and
        // onResume dereference.
        this.findViewById();
        this.setListener();
        return this.mBaseView;
    }

    @Override
    public void onPause() {
        super.onPause();

        //取消广播注册
        if (localBroadcastManager != null && immUpdateMyPhotoStatusBroadcastReceived != null) {
            localBroadcastManager.unregisterReceiver(immUpdateMyPhotoStatusBroadcastReceived);
            immUpdateMyPhotoStatusBroadcastReceived = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // indexOf > 0 is true only when the marker occurs past the first character; the empty
        // default gives -1, so the status icon is shown. When the marker is found, the icon is
        // hidden and no receiver is registered.
        if (sp.getString("join_et_server1", "").indexOf("liveuc.net") > 0) {
            imm_red_point.setVisibility(View.GONE);
        } else {

            imm_red_point.setVisibility(View.VISIBLE);
            // The icon mirrors the static online flag kept in MainHandlerMsg, not a value held by
            // this fragment.
            if (!MainHandlerMsg.m_isUserOnline) {
                imm_red_point.setImageResource(R.drawable.imm_onlineno);
            } else {
                imm_red_point.setImageResource(R.drawable.imm_online);
            }

            //注册广播
            localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ImmUpdateMyPhotoStatusLocalBroadcastReceivediactive);
            immUpdateMyPhotoStatusBroadcastReceived = new ImmUpdateMyPhotoStatusBroadcastReceived();
            localBroadcastManager.registerReceiver(immUpdateMyPhotoStatusBroadcastReceived, intentFilter);
        }

        // Re-read on every resume so that names written to preferences while the fragment was
        // paused are shown.
        this.username = sp.getString("loginname", "");
        this.nickname = sp.getString("nickname", "");
        nickname_tv.setText(nickname);
        username_tv.setText(this.username);
    }


    /*本地广播更新在线状态图标*/
    static public final String ImmUpdateMyPhotoStatusLocalBroadcastReceivediactive
            = "ImmUpdateMyPhotoStatusLocalBroadcastReceivediactive";

    /**
     * An inner (non-static) class so it can reach imm_red_point. It carries no state from the
     * intent and re-reads the static flag when the matching action arrives.
     */
    class ImmUpdateMyPhotoStatusBroadcastReceived extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ImmUpdateMyPhotoStatusLocalBroadcastReceivediactive)) {

                if (!MainHandlerMsg.m_isUserOnline) {
                    imm_red_point.setImageResource(R.drawable.imm_onlineno);
                } else {
                    imm_red_point.setImageResource(R.drawable.imm_online);
                }
            }
        }
    }

    /**
     * Besides binding views, this loads sp and applies the visibility rules, so later lifecycle
     * methods rely on it having run.
     */
    private void findViewById() {

        nickname_tv = (TextView) mBaseView.findViewById(R.id.imm_nickname);
        username_tv = (TextView) mBaseView.findViewById(R.id.imm_username);
        orgnumber_tv = (TextView) mBaseView.findViewById(R.id.imm_orgnumber);
        user_info_rl = (RelativeLayout) mBaseView.findViewById(R.id.imm_user_info_rl);
        exit_rl = (LinearLayout) mBaseView.findViewById(R.id.imm_exit_rl);
        room_info_rl = (RelativeLayout) mBaseView.findViewById(R.id.imm_room_info_rl);
        recharge_rl = (RelativeLayout) mBaseView.findViewById(R.id.imm_recharge_rl);
        recharge_record_rl = (RelativeLayout) mBaseView.findViewById(R.id.imm_recharge_record_rl);
        notify_setting = (RelativeLayout) mBaseView.findViewById(R.id.imm_notify_setting);

        lineView1 = mBaseView.findViewById(R.id.imm_lineView1);
        lineView2 = mBaseView.findViewById(R.id.imm_lineView2);
        lineView3 = mBaseView.findViewById(R.id.imm_lineView3);

        imm_red_point = (ImageView) mBaseView.findViewById(R.id.imm_red_point);
        tv_login_version = (TextView) mBaseView.findViewById(R.id.imm_tv_login_version);
        company_service_line = (TextView) mBaseView.findViewById(R.id.imm_company_service_line);

        mCheckVersionLLayout = (LinearLayout) mBaseView.findViewById(R.id.imm_check_version_llayout);
        mTvCheckVersion = (TextView) mBaseView.findViewById(R.id.imm_tv_check_version);

        // sp is first assigned here; onResume, logout and the update task all read it afterwards.
        this.sp = SpUtil.getSharePerference(this.mContext);
        this.username = sp.getString("loginname", "");
        this.nickname = sp.getString("nickname", "");
        this.usernumber = sp.getString("usernumber", "");
        this.nickname_tv.setText(nickname);
        this.username_tv.setText(this.username);
        // A positive userType hides the username and the room and recharge rows with their
        // dividers. The default 0, used when the key is absent, only hides the org number.
        int userTypeOrEntType = sp.getInt("userType", 0);
        if (userTypeOrEntType > 0) {
            this.username_tv.setVisibility(View.GONE);

            this.room_info_rl.setVisibility(View.GONE);
            this.recharge_rl.setVisibility(View.GONE);
            this.recharge_record_rl.setVisibility(View.GONE);

            this.lineView1.setVisibility(View.GONE);
            this.lineView2.setVisibility(View.GONE);
            this.lineView3.setVisibility(View.GONE);

            tv_login_version.setText(this.mContext.getString(R.string.imm_setting_version)
                    + CommonUtil.getAppVersionName(this.mContext));
            if (sp.getString("join_et_server1", "").indexOf("liveuc.net") > 0) {
                // Shows only the part after the first bar: "abc|bob" gives barPos 3 and displays
                // "bob". A bar at index 0, or no bar at all, leaves the full name.
                int barPos = username.indexOf("|");
                if (barPos > 0) {
                    username_tv.setText(username.substring(barPos + 1, username.length()));
                }
                mCheckVersionLLayout.setVisibility(View.GONE);

                // Puts spaces around the first '0' unless it is the first character: "12034" has
                // its '0' at index 2, giving "12" + " 0 " + "34" = "12 0 34". "0123" is left
                // unchanged.
                if (usernumber.indexOf("0", 0) > 0) {
                    usernumber = usernumber.substring(0, usernumber.indexOf("0", 0)) + " 0 " + usernumber.substring(usernumber.indexOf("0", 0) + 1, usernumber.length());
                }
                orgnumber_tv.setText(getString(R.string.imm_setting_userinfo_liveucname) + usernumber);
            } else {
                notify_setting.setVisibility(View.GONE);
                this.orgnumber_tv.setVisibility(View.GONE);

                // "cug" shows the check-version row, a combined version label and two service
                // lines; "ent" shows the row and the plain version. Any other value hides the row.
                String iactive_pversion_type = SpUtil.getVersionTypeStringSharedPreferences(sp, "iactive_phone_version_type");

                if (iactive_pversion_type.equals("cug")) {
                    mCheckVersionLLayout.setVisibility(View.VISIBLE);
                    tv_login_version.setText(this.mContext.getString(R.string.imm_setting_third_version) + " " +
                            this.mContext.getString(R.string.imm_setting_version) + CommonUtil.getAppVersionName(this.mContext));
                    company_service_line.setText(this.mContext.getString(com.gallelor.android.ActiveMeeting7.R.string.imm_company_iactive_server_line) + "\n"
                            + this.mContext.getString(com.gallelor.android.ActiveMeeting7.R.string.imm_company_third_cug_server_line));
                } else if (iactive_pversion_type.equals("ent")) {
                    mCheckVersionLLayout.setVisibility(View.VISIBLE);
                    tv_login_version.setText(this.mContext.getString(R.string.imm_setting_version)
                            + CommonUtil.getAppVersionName(this.mContext));
                } else {
                    mCheckVersionLLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // userType 0 keeps every row and hides only the org number.
            this.orgnumber_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Declared here but assigned in findViewById, which runs before any use.
     */
    private TextView tv_login_version;
    TextView company_service_line;
    private LinearLayout mCheckVersionLLayout;
    private TextView mTvCheckVersion;

    /**
     * Every listener opens its own screen or flow; the check-version and logout handlers are the
     * only ones with more logic.
     */
    private void setListener() {
        user_info_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, UserInfoSettingActivity.class);
                startActivity(intent);
            }

        });
        room_info_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, RoomInfoSettingActivity.class);
                startActivity(intent);
            }

        });
        this.exit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is non-cancelable, so the user must pick a button. On confirm, the
                // keys are cleared before gotoLogout. This is safe because gotoLogout reads
                // "iactive_phone_version_type" and "m_bGkInno", neither of which removeLoginInfo
                // removes.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.imm_setting_exit)
                        .setMessage(getString(R.string.imm_setting_exit_cfg))
                        .setCancelable(false)
                        .setPositiveButton(R.string.imm_setting_exit_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeLoginInfo();
                                gotoLogout();
                            }
                        })
                        .setNegativeButton(R.string.imm_contact_btn_cance, null);
                builder.create().show();
            }
        });

        recharge_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(mContext, RechargeActivity.class);
                startActivity(mIntent);
            }

        });

        recharge_record_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(mContext, RechargeSearchActivity.class);
                startActivity(mIntent);
            }

        });

        company_service_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.callCompanyTel(mContext);
            }

        });

        this.notify_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(mContext, NotifyInvite.class);
                startActivity(mIntent);
            }
        });

        mTvCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new progress dialog is made per click, before the task starts, because the
                // task and the download thread both use pd.
                pd = new DownloadProgressDialog(mContext, R.style.imm_ProgressDialogStyle);


                new ValdateUpdateAsyncTask().execute(0);
            }
        });
    }

    /**
     * Removes the session identity, server address and port, and the stored room JSON, then resets
     * HTTP parameters through HttpUtil. Version-type and native-login flags stay in place.
     */
    private void removeLoginInfo() {
        SpUtil.removeSharedPerference(sp, "userId");
        SpUtil.removeSharedPerference(sp, "email");

        SpUtil.removeSharedPerference(sp, "mphone");
        SpUtil.removeSharedPerference(sp, "enterprisename");
        SpUtil.removeSharedPerference(sp, "loginname");
        SpUtil.removeSharedPerference(sp, "nickname");
        SpUtil.removeSharedPerference(sp, "orgloginname");
        SpUtil.removeSharedPerference(sp, "orgnumber");
        SpUtil.removeSharedPerference(sp, "usernumber");
        SpUtil.removeSharedPerference(sp, "userType");

        SpUtil.removeSharedPerference(sp, "join_et_server1");
        SpUtil.removeSharedPerference(sp, "join_et_server1_port");

        SpUtil.removeSharedPerference(sp, "loged.room.infos.storage.json");
        SpUtil.removeSharedPerference(sp, "loged.notify.room.infos.storage.json");

        HttpUtil.clearMcuParames();
    }

    /**
     * In the app's own package it returns to WhatActivity. Otherwise it starts a login screen by
     * implicit action chosen from the version type; an unknown type just finishes the host.
     */
    private void gotoLogout() {
        String packageName = this.mContext.getPackageName();
        if (packageName.equals("com.bravino.android.ActiveMeeting7")) {
            Intent Home_page_intent = new Intent(this.mContext, WhatActivity.class);
            startActivity(Home_page_intent);
            this.getActivity().finish();
        } else {
            String iactive_pversion_type = SpUtil.getVersionTypeStringSharedPreferences(sp, "iactive_phone_version_type");
            if (iactive_pversion_type.equals("cug")) {
                Intent Home_page_intent
                        = new Intent("com.iactivephone.android.ActiveMeeting7_cug.UserLoginActivity.Action.Start");
                startActivity(Home_page_intent);
                this.getActivity().finish();
            } else if (iactive_pversion_type.equals("ent")) {
                Intent Home_page_intent
                        = new Intent("com.iactivephone.android.ActiveMeeting7.UserLoginActivity.Action.Start");
                startActivity(Home_page_intent);
                this.getActivity().finish();
            } else {
                this.getActivity().finish();
            }
        }

        // finish() does not end this method, so the native logout and flag resets still run after
        // the screen change is requested.
        int ninno = sp.getInt("m_bGkInno", 0);
        if (ninno == 1) {
            NativeFuncs.nativeLoginOut();
        }
        // These statics are shared through MainHandlerMsg, so other code sees the user as offline
        // and kicked out.
        MainHandlerMsg.m_isUserOnline = false;
        MainHandlerMsg.m_kickoutUser = true;
        MainHandlerMsg.isInitUserLoginGKOnline = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is inside try so a host that does not implement the interface leaves the
        // listener null instead of crashing the attach.
        try {
            this.mIRoomFragmentListener = (IRoomFragmentListener) activity;
        } catch (Exception e) {

        }
    }

    //版本更新
    private DownloadProgressDialog pd;
    /**
     * Result codes that background threads post to handler; each maps to one UI reaction in
     * handleMessage.
     */
    private static final int YES_UPDATE = 1;
    private static final int NO_UPDATE = 2;
    private static final int NOT_CHECK_UPDATEINFO = 3;
    private static final int UPDATE_EXCEPTION = 4;
    private static final int UPDATE_DOWNLOAD_EXCEPTION = 5;
    private static final int STORAGE_NOT_PERMISSION = 6;
    /**
     * Set to true once the remote code is found higher than the installed one.
     */
    private boolean m_isNeedUpdate = false;

    /**
     * Parsed from the fourth dotted node of the remote version. It keeps its previous value, 0 at
     * first, when the version does not have exactly four nodes.
     */
    private int m_vercode;
    /**
     * Created during fragment construction, so it is bound to that thread's looper. Worker threads
     * post here so toasts and dialogs run on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case YES_UPDATE:
                    // Reads the updateInfo that the task filled before posting YES_UPDATE.
                    showUpdateDialog(updateInfo.getDes(), updateInfo.getUrl());
                    break;
                case NO_UPDATE:
                    CommonUtil.showToast(mContext, R.string.imm_check_version_no_update, Toast.LENGTH_SHORT);
                    break;
                case NOT_CHECK_UPDATEINFO:
                    CommonUtil.showToast(mContext, R.string.imm_check_version_not_check_info, Toast.LENGTH_SHORT);
                    break;
                case UPDATE_EXCEPTION:
                    CommonUtil.showToast(mContext, R.string.imm_check_version_check_failed, Toast.LENGTH_SHORT);
                    break;
                case UPDATE_DOWNLOAD_EXCEPTION:
                    CommonUtil.showToast(mContext, R.string.imm_check_version_download_apk_failed, Toast.LENGTH_SHORT);
                    break;
                case STORAGE_NOT_PERMISSION:
                    CommonUtil.showToast(mContext, R.string.imm_check_version_no_write_storage_permission, Toast.LENGTH_SHORT);
                    break;

                default:
                    break;
            }
        }
    };


    private UpdateInfo updateInfo;


    /**
     * Runs the update check off the UI thread, and reports only through handler messages.
     */
    public class ValdateUpdateAsyncTask extends AsyncTask<Integer, Integer, String> {

        String SP_LiveUpdateUrl = "";

        public ValdateUpdateAsyncTask() {
            // The check URL is read from preferences when the task is constructed, on the calling
            // thread.
            this.SP_LiveUpdateUrl = sp.getString("CNT_LiveUpdateUrl", "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Replaced on every run; the handler and the download dialog read whichever
                // instance was set last.
                updateInfo = new UpdateInfo();
                String result = executePost(this.SP_LiveUpdateUrl);
                Log.i("iactiveinfo", String.valueOf(result));
                // A null result covers a failed connection, a non-200 status or an exception
                // inside executePost.
                if (result == null || result.equals("")) {
                    Message msg = new Message();
                    msg.what = NOT_CHECK_UPDATEINFO;
                    handler.sendMessage(msg);
                    return null;
                }
                String[] array = result.split("\\|");
                try {
                    updateInfo.setVersion(array[1]);
                    updateInfo.setUrl(array[3]);
                    updateInfo.setDes(getString(com.gallelor.android.ActiveMeeting7.R.string.imm_update_info_tip) + updateInfo.getVersion());
                    appVersionCode = getAppVersion();
                    String[] versionNodes = getNode(array[1], ".");
                    if (versionNodes != null) {
                        if (versionNodes.length == 4) {
                            m_vercode = Integer.parseInt(versionNodes[3]);
                        }
                    }

                    if (m_vercode > appVersionCode) {
                        m_isNeedUpdate = true;
                    }
                    // Sets up pd for the coming download. A separate thread then waits one second
                    // before posting the result.
                    if (m_isNeedUpdate) {
                        pd.setMessage(getString(R.string.imm_download_msg));
                        pd.setCancelable(false);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(1000);
                                    // The flag is checked again after the wait to choose between
                                    // YES_UPDATE and NO_UPDATE.
                                    if (m_isNeedUpdate) {
                                        Message msg = new Message();
                                        msg.what = YES_UPDATE;
                                        handler.sendMessage(msg);
                                    }
                                    // 不需要更新
                                    else {
                                        Message msg = new Message();
                                        msg.what = NO_UPDATE;
                                        handler.sendMessage(msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Message msg = new Message();
                                    msg.what = UPDATE_EXCEPTION;
                                    handler.sendMessage(msg);
                                }
                            }
                        }.start();
                    } else {
                        Message msg = new Message();
                        msg.what = NO_UPDATE;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = UPDATE_EXCEPTION;
                    handler.sendMessage(msg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Message msg = new Message();
                msg.what = UPDATE_EXCEPTION;
                handler.sendMessage(msg);
            }
            return null;
        }
    }

    /**
     * Despite the name, it issues a GET with 5-second connect and read timeouts. It returns all
     * body lines joined without line breaks, or null on a non-200 status or any exception. It does
     * network I/O, so it is called from doInBackground.
     */
    public String executePost(String Urlpath) {

        String result = null;
        BufferedReader reader = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Urlpath).openConnection();
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // HttpURLConnection throws here for error statuses, and the catch below turns that
            // into a null result.
            InputStream inStream = conn.getInputStream();
            if (conn.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(inStream));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                result = buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Run on a plain Thread from the update dialog; it reports failures through handler and
     * dismisses pd on every path.
     */
    private class DownLoadTaskApk implements Runnable {
        private String urlPath;
        private String file;

        public DownLoadTaskApk(String urlPath, String file) {
            this.urlPath = urlPath;
            this.file = file;

        }

        @Override
        public void run() {
            try {
                File file = new File(this.file);
                // A stale file at the target path is deleted first, unless the path is a
                // directory.
                if (!file.isDirectory()) {
                    file.delete();
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                // The progress dialog is passed along, and pd is dismissed once the download
                // returns or throws.
                File result = UpdateUtil.getDownFile(urlPath, file, pd);
                pd.dismiss();
                // If the signer sets do not match, the file is deleted and reported as a download
                // failure, and the installer is never launched.
                if (!hasSameSigner(result)) {
                    result.delete();
                    Message msg = new Message();
                    msg.what = UPDATE_DOWNLOAD_EXCEPTION;
                    handler.sendMessage(msg);
                    return;
                }
                install(result);
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
                Message msg = new Message();
                msg.what = UPDATE_DOWNLOAD_EXCEPTION;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Compares the archive's signatures with the installed app's as sets, so order and duplicates
     * are ignored. Missing or empty archive signatures, missing own signatures, or any exception
     * give false.
     */
    private boolean hasSameSigner(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own == null || own.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(own.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On Android 7.0 and later, a FileProvider content URI (authority chosen by version type) is
     * used with a read grant; older versions get a file URI. The host activity finishes only if
     * the installer starts; a failure is just logged.
     */
    private void install(File result) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String iactive_pversion_type = SpUtil.getVersionTypeStringSharedPreferences(sp, "iactive_phone_version_type");
            if (iactive_pversion_type.equals("cug")) {
                Uri mApkUri = FileProvider.getUriForFile(mContext, "com.iactivephone.android.ActiveMeeting7_cug.fileprovider", result);
                intent.setDataAndType(mApkUri, "application/vnd.android.package-archive");
            } else {
                Uri mApkUri = FileProvider.getUriForFile(mContext, "com.iactivephone.android.ActiveMeeting7.fileprovider", result);
                intent.setDataAndType(mApkUri, "application/vnd.android.package-archive");
            }
        } else {
            intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
        }

        try {
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int version_click_time = 5;

    /**
     * Downloads only when external storage is mounted. The file goes to its root, named after the
     * last URL segment: ".../files/app-2.apk" is saved as "app-2.apk". Otherwise a
     * STORAGE_NOT_PERMISSION toast is posted.
     */
    private void showUpdateDialog(String msg, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.imm_download_title));
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.imm_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean cardStatus = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);

                if (cardStatus) {
                    String apkUrl = updateInfo.getUrl();
                    String apkname = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
                    DownLoadTaskApk down = new DownLoadTaskApk(apkUrl,
                            Environment.getExternalStorageDirectory().getPath()
                                    + "/" + apkname);
                    // pd is shown before the thread starts, and DownLoadTaskApk dismisses it when
                    // finished.
                    pd.show();
                    new Thread(down).start();
                    SpUtil.removeSharedPerference(sp, "isWhats");
                } else {
                    Message msg = new Message();
                    msg.what = STORAGE_NOT_PERMISSION;
                    handler.sendMessage(msg);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.imm_tv_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Applied after show(), when the dialog's view tree exists for the recursive walk.
        setDialogFontSize(dialog, 16);
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails.
     */
    private int getAppVersion() {
        int versionCode = 0;
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private int appVersionCode;

    /**
     * 根据分隔符抽取字符串元素
     *
     * @param str       要进行分隔提取的字符串
     * @param seperator 分隔符
     */
    public static String[] getNode(String str, String seperator) {
        if (str == null) return null;
        Vector result = new Vector();
        int start = 0;
        while (str.indexOf(seperator, start) > 0) {
            int newStart = str.indexOf(seperator, start);
            result.addElement(str.substring(start, newStart));
            start = newStart + 1;
        }
        if (start < str.length()) {
            result.addElement(str.substring(start));
        }
        // Copies the untyped Vector into a String array.
        String[] ret = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            ret[i] = (String) result.elementAt(i);
        }
        return ret;
    }

    /**
     * Resizes every TextView under the decor view, buttons included since they extend TextView;
     * setTextSize(int) uses scaled-pixel units.
     */
    private void setDialogFontSize(Dialog dialog, int fontSize) {
        setViewFontSize(dialog.getWindow().getDecorView(), fontSize);
    }

    private void setViewFontSize(View v, int fontSize) {
        // Depth-first recursion through each ViewGroup; views of other kinds are left unchanged.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewFontSize(vg.getChildAt(i), fontSize);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTextSize(fontSize);
        }
    }
}
