/*
 * Launch screen that checks runtime permissions, then decides whether to offer an app update
 * before moving on to the next screen. Permission results and the return from the settings screen
 * post YES_INTENTLOGIN to a main-thread Handler. That leads to IntentLogin and then setUpView,
 * whose worker thread probes a host, fetches update info and compares version codes. A newer
 * remote version posts YES_UPDATE to show the download dialog. Any other outcome ends in
 * loadMainActivity. The thread reads isAllowWriteExternalStorage, which the permission callbacks
 * and onRestart write, while updateInfo and apkFile carry data from the update check to the dialog
 * and installer.
 */
package com.bravino.android.ActiveMeeting7;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.PushUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.UpdateUtil;
import cn.com.lanrator.view.CustomStyleDialog;
import cn.com.lanrator.view.DownloadProgressDialog;
import cn.com.lanrator.vo.UpdateInfo;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Splash activity driven by the base class's lifecycle hooks (loadViewLayout, findViewById,
 * setListener, processLogic), of which only the first two do work here.
 */
public class SplashActivity extends BaseActivity {
    ViewPager viewPager;
    public boolean isTrue = false;
    private RelativeLayout rl_splash_main;
    private String versionText;
    private UpdateInfo updateInfo;
    private Context mContext;
    /**
     * Static handle to the running instance, assigned at the start of findViewById.
     */
    public static SplashActivity context;
    private static final String TAG = "SplashActivity";
    /**
     * Message codes for the handler; any code other than these two, such as the -200 posted on an
     * unreachable host, falls through to loadMainActivity.
     */
    private static final int YES_UPDATE = 1;
    private static final int YES_INTENTLOGIN = 2;
    public static final String UPDATE_TEST_TAG = "UPDATE_TEST_TAG";
    /**
     * Written by the update thread in setUpView and read by IntentLogin; when true, IntentLogin
     * repeats the update check even for a launch with a data URI.
     */
    boolean m_isNeedUpdate = false;
    /**
     * Cleared when the storage permission is denied, and read by the update thread to choose
     * between the settings dialog and the download dialog.
     */
    private boolean isAllowWriteExternalStorage = true;
    private static final int REQUEST_PERMISSION_CODE = 12345;
    /**
     * Installed version code, filled by the update thread before isUpdate compares against it.
     */
    int localVersion;
    public int isIntentInput = 0;
    private static final int Intent_Result_Code_Write_External_Storage_Permission = 10002;
    /**
     * Runtime permissions checked on every start; whichever are not granted are requested together
     * in one system prompt.
     */
    private static final String[] REQUIRED_PERMISSION_LIST = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };
    private SharedPreferences sp;

    @Override
    public void onClick(View v) {
    }
    @Override
    protected void processLogic() {
    }
    @Override
    protected void findViewById() {
        // Set before the early-finish check, so the static handle points at this instance even
        // when it finishes at once.
        context = this;
        // A launcher MAIN intent arriving while this is not the task root means the app is already
        // running; finishing here brings back the existing task instead of stacking a second
        // splash on top.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Full screen and keep-screen-on both apply while the splash and any update dialog are
        // visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rl_splash_main = (RelativeLayout)findViewById(R.id.imm_ll_splash_main);
        sp = SpUtil.getSharePerference(SplashActivity.this);
        String server = sp.getString("join_et_server1", "");
        // Push is initialised only when the saved server setting contains this substring; an empty
        // or missing setting gives indexOf of -1 and skips it.
        if(server.indexOf("server.example")>=0){
            push();
        }
        initCopyright();
        // 检查权限
        checkAndRequestPermissions();
    }

    @Override
    protected void setListener() {
    }
    private void initCopyright(){
        TextView tv_version = (TextView)findViewById(R.id.imm_copyright);
        String versionText = CommonUtil.getAppVersionName(context);
    }
    /**
     * Runs on the main thread from the handler. A launch carrying a data URI skips the update
     * check and goes straight to loadMainActivity, unless an earlier check already found an
     * update. Any exception also falls back to loadMainActivity, so startup never stops here.
     */
    public void IntentLogin() {
        try {
            if (m_isNeedUpdate) {
                setUpView();
            } else {
                if (getIntent().getDataString() != null) {
                    loadMainActivity();
                } else {
                    setUpView();
                }
            }
        } catch (Exception e) {
            loadMainActivity();
        }
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.imm_activity_splash);
        BaseApplication.getInstance().addActivity(this);
        mContext = this;
    }

    private void push(){
        PushUtils.init(getApplicationContext());
    }

    private void setUpView() {
        // The progress dialog is built on the main thread before the worker starts, because the
        // download dialog's positive button later shows it and the download task dismisses it.
        pd = new DownloadProgressDialog(SplashActivity.this, R.style.imm_ProgressDialogStyle);
        pd.setMessage(getString(R.string.imm_download_msg));
        pd.setCancelable(false);
        new Thread() {
            public void run() {
                super.run();
                // Gives the worker thread its own Looper, which code that needs one, such as
                // building the permission dialog, requires; Looper.loop at the end keeps that
                // thread processing.
                Looper.prepare();
                try {
                    // Holds the splash for at least one second before any network work.
                    sleep(1000);
                    // When the test host does not resolve, the update check is skipped: -200
                    // reaches the handler's default branch and opens the next screen, and the
                    // return leaves before Looper.loop.
                    boolean hostReachable=UpdateUtil.testDNS(getString(R.string.imm_apk_downlaod_host_test));
                    if(hostReachable) {
                        // 当前版本号
                        localVersion = getAppVersion();
                        // isUpdate also stores the fetched UpdateInfo in updateInfo, which the
                        // YES_UPDATE branch of the handler later reads for the description and
                        // URL.
                        m_isNeedUpdate = isUpdate();
                        if (m_isNeedUpdate) {
                            if(!isAllowWriteExternalStorage){
                                // With storage denied the update cannot be saved, so the user is
                                // pointed at settings; isCheckUpdate is false, so cancelling or
                                // dismissing goes straight to loadMainActivity.
                                showSetPermissionDialog(getString(R.string.imm_set_storage_permission_hint),false);
                            }else {
                                Message msg = new Message();
                                msg.what = YES_UPDATE;
                                // The dialog must be shown on the main thread, so the decision is
                                // posted to the handler rather than acted on here.
                                handler.sendMessage(msg);
                            }
                        } else {
                            loadMainActivity();
                        }
                    }else{
                        Message msg = new Message();
                        msg.what = -200;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the check, such as a failed lookup, opens the next screen so
                    // startup continues.
                    loadMainActivity();
                }
                Looper.myLooper();
                Looper.loop();
            }

        }.start();
    }
    /**
     * Returns the version code as text, or a localised placeholder string when the package lookup
     * fails.
     */
    private String getVersion() {
        PackageManager manager = this.getPackageManager();
        String version = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionCode + "";
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version =  getString(R.string.imm_version_msg);
            return version;
        }
    }
    /**
     * Returns 0 when the package lookup fails, so any positive remote version then counts as
     * newer.
     */
    private int getAppVersion() {
        PackageManager manager = this.getPackageManager();
        int version = 0;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionCode;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return version;
        }
    }

    /**
     * Created in a field initializer on the main thread, so every message posted from the worker
     * thread or callbacks is handled on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case YES_UPDATE:
                    showUpdateDialog(updateInfo.getDes(), updateInfo.getUrl());
                    break;
                case YES_INTENTLOGIN:
                    IntentLogin();
                    break;
                default:
                    loadMainActivity();
                    break;
            }
        }
    };

    /**
     * Chooses the next screen from the launch intent's data URI. A URI containing loaderManager=1
     * opens WhatActivity. Any other URI is forwarded to ActiveMeeting7Activity with request code
     * 23. No URI opens WhatActivity. The splash finishes in every case.
     */
    private void loadMainActivity() {
        android.content.Intent intent = new Intent(this, ActiveMeeting7Activity.class);
        String url = getIntent().getDataString();
        if (url != null) {
            if(url.contains("loaderManager=1")) {
                intent = new Intent(SplashActivity.this, WhatActivity.class);
                overridePendingTransition(R.anim.imm_zoomin, R.anim.imm_zoomout);
                startActivity(intent);
            }else{
                intent.setData(Uri.parse(url));
                startActivityForResult(intent, 23);
            }
            finish();
        } else {
            Intent intent_beforeloadworldmeeting = new Intent(SplashActivity.this,WhatActivity.class);
            overridePendingTransition(R.anim.imm_zoomin, R.anim.imm_zoomout);
            startActivity(intent_beforeloadworldmeeting);
            finish();
        }
    }
    private class GetVersionTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Integer... params) {
            return null;
        }

    }

    /**
     * Same comparison as isUpdate but taking the local version as a string. For example, remote
     * "12" and local "11" parse to 12 and 11, and 11 < 12 gives true. If either string fails to
     * parse, the remote code becomes 0 and the result is false. A failed fetch also returns false.
     */
    private boolean isNeedUpdate(String versionValue) {
        int versionCode = 0;
        int versionCode1;
        String versionInfoStr;
        try{
            UpdateInfo versionInfo = UpdateUtil.getUpdateInfo(getString(R.string.imm_server_update));
            // Stored before the trim, so updateInfo is set even when the version field then
            // throws.
            updateInfo = versionInfo ;
            versionInfoStr = versionInfo.getVersion().trim();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.imm_update_msg), Toast.LENGTH_LONG);
            return false;
        }
        try {
            versionCode1 = Integer.parseInt(versionInfoStr);
            versionCode = Integer.parseInt(versionValue);
        } catch (Exception e) {
            versionCode1 = 0;
        }

        return versionCode < versionCode1;
    }

    private DownloadProgressDialog pd;
    /**
     * Non-cancellable, so the user must choose: the positive button downloads, and the negative
     * button continues to the next screen.
     */
    private void showUpdateDialog(String des, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.imm_dialog_light);
        builder.setTitle(getString(R.string.imm_download_title));
        builder.setMessage(des);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.imm_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String apkUrl = updateInfo.getUrl();
                    // The file name is everything after the last slash of the download URL, for
                    // example ".../app-release.apk" becomes "app-release.apk" at the root of
                    // external storage.
                    int index = apkUrl.lastIndexOf("/");
                    String appName = apkUrl.substring(index + 1, apkUrl.length());
                    DownLoadTaskApk task = new DownLoadTaskApk(apkUrl, Environment.getExternalStorageDirectory().getPath() + "/" + appName);
                    pd.show();
                    // The download runs on its own thread; the progress dialog shown just before
                    // stays up until DownLoadTaskApk dismisses it.
                    new Thread(task).start();
                    SpUtil.removeSharedPerference(sp, "isWhats");// 更新则认定为新用户
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.imm_update_error_msg), Toast.LENGTH_LONG).show();
                    loadMainActivity();
                }

            }
        });
        builder.setNegativeButton(getString(R.string.imm_tv_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadMainActivity();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Applied after show(), because the dialog's title, message and button views exist in the
        // decor view only once it has been shown.
        setDialogFontSize(alert,16);
    }
    private void setDialogFontSize(Dialog dialog,int size){
        View decorView = dialog.getWindow().getDecorView();
        setViewFontSize(decorView,size);
    }
    /**
     * Walks the view tree depth-first and sets every TextView leaf, buttons included since Button
     * extends TextView, to the given size in sp, the unit setTextSize(int) uses.
     */
    private void setViewFontSize(View view, int size){
        if(view instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) view;
            for(int i = 0, count = vg.getChildCount(); i < count; i++){
                View v = vg.getChildAt(i);
                setViewFontSize(v, size);
            }
        }else if(view instanceof TextView){
            ((TextView) view).setTextSize(size);
        }
    }

    /**
     * Kept so onActivityResult can start the install after the user grants the unknown-sources
     * permission.
     */
    private File apkFile = null;

    /**
     * Runs the blocking download off the UI thread. On success it hands the file to install; on
     * any exception it dismisses the progress dialog and continues to the next screen.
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
                // The progress dialog is passed into the download helper along with the source URL
                // and target path.
                File downFile = UpdateUtil.getDownFile(urlPath, file, pd);
                pd.dismiss();
                install(downFile);
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
                loadMainActivity();
            }
        }
    }

    private void install(File apkFile) {
        this.apkFile = apkFile;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                //检测是否授权
                if (!installAllowed) {
                    //跳转至授权页面
                    goToInstallPermission();
                    return;
                } else {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(this, "com.bravino.android.ActiveMeeting7.fileprovider", apkFile);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                }
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, "com.bravino.android.ActiveMeeting7.fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            }

        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        try {
            startActivity(intent);
            // The splash finishes only when the installer starts; if startActivity throws, the
            // error is only logged and the splash stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request code that ties goToInstallPermission to the install branch of onActivityResult.
     */
    private static final int Intent_Result_Code_Install = 10001;
    /**
     * 跳转至授权页面
     */
    private void goToInstallPermission() {
        // Opens the unknown-sources settings page for this package.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent packageIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(packageIntent, Intent_Result_Code_Install);
    }
    /**
     * Used by the update thread. The remote version string is parsed and compared with
     * localVersion, for example remote "15" against local 14 gives true. An empty string leaves
     * the remote code at 0. Any exception, such as a failed fetch or a missing version field,
     * returns false so startup proceeds.
     */
    private boolean isUpdate() {
        try {
            UpdateInfo versionInfo = UpdateUtil.getUpdateInfo(getString(R.string.imm_server_update));
            updateInfo = versionInfo ;
            String versionInfoStr = versionInfo.getVersion().trim();
            int versionCode1 = 0;
            if(versionInfoStr!=null && !"".equals(versionInfoStr))
            versionCode1 = Integer.parseInt(versionInfoStr);
            return versionCode1 > localVersion;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 0 when the package lookup fails, which sends callers to the PermissionChecker
     * branch.
     */
    private static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the unknown-sources request. On RESULT_OK the content URI is rebuilt from
        // apkFile and the installer launched. An exception there shows a file-not-found toast. Any
        // other result code shows a permission-denied toast.
        if (requestCode == Intent_Result_Code_Install) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri contentUri = FileProvider.getUriForFile(this, "com.bravino.android.ActiveMeeting7.fileprovider", apkFile);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(install);
                    finish();
                } catch (Exception e) {
                    CommonUtil.showToast(mContext, R.string.imm_update_install_file_not_find, Toast.LENGTH_SHORT);
                }

            } else {
                CommonUtil.showToast(mContext, R.string.imm_update_install_permission_is_denied, Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Set only when the permission dialog opens the app's system settings, so onRestart acts only
     * on returning from there.
     */
    private boolean isIntentSystemPermission = false;
    /**
     * Cleared by both dialog buttons before they dismiss, so the dismiss listener does not repeat
     * the follow-up they already ran.
     */
    private boolean isNeedDismissListener = true;
    /**
     * On returning from system settings, re-reads the storage permission and posts YES_INTENTLOGIN
     * to resume the startup flow. For a target SDK below M, PermissionChecker also reflects app-op
     * denials that checkSelfPermission would not. Below Android M permissions are granted at
     * install, so storage counts as allowed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(isIntentSystemPermission){
            isIntentSystemPermission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getTargetSdkVersion(mContext) >= Build.VERSION_CODES.M) {
                    int permissions = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissions != PackageManager.PERMISSION_GRANTED ){
                        isAllowWriteExternalStorage = false;
                    }else{
                        isAllowWriteExternalStorage = true;
                    }
                } else {
                    int permissions = PermissionChecker.checkSelfPermission(SplashActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissions != PackageManager.PERMISSION_GRANTED ){
                        isAllowWriteExternalStorage = false;
                    }else{
                        isAllowWriteExternalStorage = true;
                    }
                }
            }else{
                isAllowWriteExternalStorage = true;
            }
            Message msg = new Message();
            msg.what = YES_INTENTLOGIN;
            handler.sendMessage(msg);
        }
    }

    boolean isEnoughPermissions = false;
    /**
     * Holds the permissions still not granted; filled by checkAndRequestPermissions and emptied by
     * the result callback as grants arrive.
     */
    private List<String> missingPermission = new ArrayList<String>();
    /**
     * Below Android M nothing is added, so the list stays empty and the flow continues at once.
     * Otherwise every ungranted permission from the required list is collected and all of them are
     * requested in a single prompt. When none is missing, YES_INTENTLOGIN is posted directly.
     */
    private void checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getTargetSdkVersion(SplashActivity.this) >= Build.VERSION_CODES.M) {
                for (String requiredPermission : REQUIRED_PERMISSION_LIST) {
                    if (checkSelfPermission(requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                        missingPermission.add(requiredPermission);
                    }
                }
            } else {

                for (String requiredPermission : REQUIRED_PERMISSION_LIST) {
                    if (PermissionChecker.checkSelfPermission(SplashActivity.this, requiredPermission) != PermissionChecker.PERMISSION_GRANTED) {
                        missingPermission.add(requiredPermission);
                    }
                }
            }

        }
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = false;
            isAllowWriteExternalStorage = true;

            Message msg = new Message();
            msg.what = YES_INTENTLOGIN;
            handler.sendMessage(msg);
        } else {
            isEnoughPermissions = true;
            ActivityCompat.requestPermissions(SplashActivity.this,
                    missingPermission.toArray(new String[missingPermission.size()]),
                    REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Walks the results from the end. Each granted permission is removed from the missing
            // list, and a denied storage permission clears isAllowWriteExternalStorage.
            for (int i = grantResults.length - 1; i >= 0; i--) {
                if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                    missingPermission.remove(permissions[i]);
                }else{
                    if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        //没有存储权限，则设置此参数为false，对应以后更新版本时不进行自动更新。
                        isAllowWriteExternalStorage=false;
                    }
                }
            }
        }
        // Runs for any request code. If all permissions are now granted, startup continues.
        // Otherwise the settings dialog opens with isCheckUpdate true, so cancelling or dismissing
        // still continues through IntentLogin.
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = true;
            isAllowWriteExternalStorage = true;

            Message msg = new Message();
            msg.what = YES_INTENTLOGIN;
            handler.sendMessage(msg);
        } else {
            isEnoughPermissions = false;
            showSetPermissionDialog(getString(R.string.imm_has_not_allow_permission_hint),true);
        }
    }

    /**
     * Offers to open the app's system settings. isCheckUpdate chooses what follows a cancel or
     * plain dismissal. True posts YES_INTENTLOGIN to continue through IntentLogin, and false opens
     * the next screen directly.
     */
    private void showSetPermissionDialog(String msg, final boolean isCheckUpdate) {

        CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(mContext);
        builder.setMessage(msg)
                .setTitle(mContext.getString(R.string.imm_comm_dialog_title))
                .setPositiveButton(mContext.getString(R.string.imm_open_system_setting_permission_dlg_okbtn_text),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setData(Uri.parse("package:" + mContext.getPackageName()));
                                startActivity(i);
                                // Makes onRestart re-check storage and resume once the user
                                // returns from the settings screen.
                                isIntentSystemPermission = true;
                                // onRestart goes on when the user comes back from the settings
                                isNeedDismissListener = false;
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(mContext.getString(R.string.imm_tv_cancel),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                                // Cleared before dismiss so the dismiss listener returns early and
                                // the follow-up below runs only once.
                                isNeedDismissListener = false;
                                if(!isCheckUpdate){
                                    loadMainActivity();
                                }else{

                                    Message msg = new Message();
                                    msg.what = YES_INTENTLOGIN;
                                    handler.sendMessage(msg);
                                }

                                dialog.dismiss();
                            }
                        });

        CustomStyleDialog dlg = builder.create();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Reached without a button only when the dialog is dismissed some other way, such
                // as by the back key; the follow-up then runs here instead.
                if (!isNeedDismissListener) {
                    dialog.dismiss();
                    return;
                }
                if(!isCheckUpdate){
                    loadMainActivity();
                }else{

                    Message msg = new Message();
                    msg.what = YES_INTENTLOGIN;
                    handler.sendMessage(msg);
                }
                dialog.dismiss();

            }
        });
        dlg.show();
    }


    /**
     * Pager adapter over a fixed list of pages. The constructor reads positions 0 to 2, so the
     * list must hold at least three views or get throws.
     */
    public class KaijijiaoxueAdapter extends PagerAdapter {

        public View v1;
        public View v2;
        public View v3;
        public List<View> mListViews;
        public Button mButton;

        public KaijijiaoxueAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
            getViewClickListener(mListViews);
        }

        //获取需要监听的控件
        public void getViewClickListener(List<View> mListViews) {
            v1 = mListViews.get(0);
            v2 = mListViews.get(1);
            v3 = mListViews.get(2);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);
            return mListViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }
}
