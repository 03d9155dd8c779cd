/*
 * Keeps one small floating view in static fields and adds or removes it through a cached
 * WindowManager. createSmallWindow builds the view and, on first use, its LayoutParams, then adds
 * it. removeSmallWindow removes the view and clears the reference that isWindowShowing tests.
 * updateUsedPercent copies the text of ActiveMeeting7Activity's mDcTime into the view's percent
 * label. getUsedPercentValue combines MemTotal from /proc/meminfo with ActivityManager's available
 * memory into a percentage string. Every field is static, so at most one small window exists per
 * process.
 */
package com.gallelor.android.FloatWindowDemo;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 用于控制在屏幕上添加或移除悬浮窗的工具类。
 */

public class MyWindowManager {

    /**
     * 小悬浮窗View的实例
     */
    private static FloatWindowSmallView smallWindow;

    /**
     * 小悬浮窗View的参数
     */
    private static LayoutParams smallWindowParams;

    /**
     * 删除悬浮窗View的参数
     */
    private static LayoutParams deleteWindowParams;

    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager mWindowManager;

    /**
     * 大悬浮窗View的参数
     */
    private static LayoutParams bigWindowParams;

    /**
     * 用于获取手机可用内存
     */
    private static ActivityManager mActivityManager;

    /**
     * 创建一个小悬浮窗。初始位置为屏幕的右上角。
     *
     * @param context
     *            必须为应用程序的Context.
     */
    public static void createSmallWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        // Does nothing while a window is already shown.
        if (smallWindow == null) {
            smallWindow = new FloatWindowSmallView(context);
            // The params object outlives removeSmallWindow, so a re-created window gets the same
            // object instead of new initial values.
            if (smallWindowParams == null) {
                smallWindowParams = new LayoutParams();
				// From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
				// releases use TYPE_PHONE.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					smallWindowParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					smallWindowParams.type = LayoutParams.TYPE_PHONE;
				}
                smallWindowParams.format = PixelFormat.RGB_565;
                // Touches outside the window pass to the windows behind it, and the window never
                // takes key focus.
                smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so an x
                // equal to the screen width pushes the window to the right edge.
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallWindowParams.width = FloatWindowSmallView.viewWidth;
                smallWindowParams.height = FloatWindowSmallView.viewHeight;
                smallWindowParams.x = ScreenUtils.getScreenW();
                smallWindowParams.y = 0;
            }
            // The view receives the same params object before it is added.
            smallWindow.setParams(smallWindowParams);
            windowManager.addView(smallWindow, smallWindowParams);
        }
    }

    /**
     * 将小悬浮窗从屏幕上移除。
     *
     * @param context
     *            必须为应用程序的Context.
     */
    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(smallWindow);
            // Nulling the reference makes isWindowShowing return false and lets createSmallWindow
            // build a new view.
            smallWindow = null;
        }
    }

    /**
     * 在小悬浮窗View上，更新显示的时间文本。
     *
     * @param context
     *            可传入应用程序上下文。
     */
    public static void updateUsedPercent(Context context) {
        try {
            if (smallWindow != null) {
                TextView percentView = (TextView) smallWindow.findViewById(R.id.percent);

                // If the activity's static instance or its field is null, or the lookup fails, the
                // exception is swallowed and the label keeps its old text.
                percentView.setText(ActiveMeeting7Activity.m_ActiveMeeting7Activity.mDcTime.getText().toString());
            }
        }catch (Exception e) {}
    }

    /**
     * 是否有小悬浮窗显示在屏幕上。
     * 
     * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
     */
    public static boolean isWindowShowing() {
        return smallWindow != null;
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     *
     * @param context
     *            必须为应用程序的Context.
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        // The first context passed is the one used; once the manager is cached, later contexts are
        // ignored.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 如果ActivityManager还未创建，则创建一个新的ActivityManager返回。否则返回当前已创建的ActivityManager。
     *
     * @param context
     *            可传入应用程序上下文。
     * @return ActivityManager的实例，用于获取手机可用内存。
     */
    private static ActivityManager getActivityManager(Context context) {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return mActivityManager;
    }

    /**
     * 计算已使用内存的百分比，并返回。
     *
     * @param context
     *            可传入应用程序上下文。
     * @return 已使用内存的百分比，以字符串形式返回。
     */
    public static String getUsedPercentValue(Context context) {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            // Only the first line is read, and only the text from "MemTotal:" onward is kept.
            String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            // Removing every non-digit turns, for example, "MemTotal:  3873456 kB" into 3873456, a
            // size in kB.
            long totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
            // availMem is in bytes, so dividing by 1024 gives kB to match MemTotal.
            long availableSize = getAvailableMemory(context) / 1024;
            // For example, a total of 4000000 kB and 1000000 kB available give 3000000 / 4000000 *
            // 100 = 75, returned as "75%"; the float result is truncated.
            int percent = (int) ((totalMemorySize - availableSize) / (float) totalMemorySize * 100);
            return percent + "%";
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; other exceptions from parsing propagate to the
        // caller.
        return "悬浮窗";
    }

    /**
     * 获取当前可用内存，返回数据以字节为单位。
     *
     * @param context
     *            可传入应用程序上下文。
     * @return 当前可用内存。
     */
    private static long getAvailableMemory(Context context) {
        // getMemoryInfo fills this object in place, and availMem is then read from it.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(mi);
        return mi.availMem;
    }
}
