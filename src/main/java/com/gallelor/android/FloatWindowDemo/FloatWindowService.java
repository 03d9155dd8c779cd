/*
 * Polls the foreground task once a second on a Timer thread and keeps a small floating window in
 * step with it. When a home launcher or this app is on top, the window is created or its text is
 * refreshed; otherwise the window is removed. The checks run on the timer thread, but every
 * MyWindowManager create, remove or update call is posted to a Handler tied to the thread that
 * constructed the service. MyWindowManager's static window reference is the shared state that both
 * threads read.
 */
package com.gallelor.android.FloatWindowDemo;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {

    /**
     * 用于在线程中创建或移除悬浮窗。
     */
    private Handler handler = new Handler();

    /**
     * 定时器，定时进行检测当前应该创建还是移除悬浮窗。
     */
    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated start commands from stacking timers, so only the first
        // start schedules RefreshTask.
        if (timer == null) {
            timer = new Timer();
            // There is no initial delay and the rate is fixed at 1000 ms, so the first check runs
            // at once.
            timer.scheduleAtFixedRate(new RefreshTask(), 0, 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Clearing the field lets a later onStartCommand schedule a fresh timer, since a cancelled
        // Timer cannot be scheduled again.
        timer = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 定时触发的任务。用于定期检查系统属于前台的应用，如果是桌面或当前应用就进行相应的显示和隐藏。
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // There are three cases: on top and hidden creates the window, not on top and showing
            // removes it, and on top and showing refreshes its text; not on top and hidden does
            // nothing. isHome and isCurrentAppTop are queried again in each condition.
            if ((isHome() || isCurrentAppTop()) && !MyWindowManager.isWindowShowing()) {
                // Posted so the view is added on the handler's thread rather than on the timer
                // thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        MyWindowManager.createSmallWindow(getApplicationContext());
                    }
                });
            } else if (!isHome() && !isCurrentAppTop() && MyWindowManager.isWindowShowing()) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        MyWindowManager.removeSmallWindow(getApplicationContext());
                    }
                });
            }
            else if ((isHome() || isCurrentAppTop()) && MyWindowManager.isWindowShowing()) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        MyWindowManager.updateUsedPercent(getApplicationContext());
                    }
                });
            }
        }

    }

    /**
     * 判断当前界面是否是系统桌面。
     *
     * @return 如果当前界面是系统桌面，返回true，否则返回false。
     */
    private boolean isHome() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        // An empty task list counts as not home.
        return !rti.isEmpty() && getHomes().contains(rti.get(0).topActivity.getPackageName());
    }

    /**
     * 判断当前界面是否是本应用
     *
     * @return 如果当前界面是本应用，返回true，否则返回false。
     */
    private boolean isCurrentAppTop() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return !rti.isEmpty() && rti.get(0).topActivity.getPackageName().equals(this.getPackageName());
    }

    /**
     * 获得属于桌面的应用的应用包名称
     * 
     * @return 返回包含所有包名称的列表
     */
    private List<String> getHomes()
    {
        // The list is rebuilt on every call, so each tick queries the package manager for all
        // activities that answer the MAIN/HOME intent.
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

}
