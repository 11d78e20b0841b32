/*
 * Keeps at most one small and one big floating window in static fields, adds them to and removes
 * them from the system WindowManager, and passes question and answer updates to the small window
 * while it exists. Each window's layout params are built on its first show and reused afterwards.
 * Later shows therefore keep whatever position the small window's dragging wrote into them.
 * Showing a window that is already present, or hiding one that is absent, does nothing. The class
 * also works out a memory use percentage from /proc/meminfo and ActivityManager.
 */
package com.obvonex.as.service;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.obvonex.as.datasource.entity.item.AnswerItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class FloatWindowManager {

    /**
     * Non-null exactly while that window is added. Hiding clears it, so the next show builds a new
     * view.
     */
    private static SmallFloatWindow smallWindow;
    private static BigFloatWindow bigWindow;
    /**
     * Kept across hide and show, so the size and position from the first show carry over to later
     * windows.
     */
    private static WindowManager.LayoutParams smallParams;
    private static WindowManager.LayoutParams bigParams;

    /**
     * Cached from the first context passed in and reused for every later call.
     */
    private static WindowManager windowManager;

    private static ActivityManager activityManager;

    public static void showSmallWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (smallWindow == null) {
            smallWindow = new SmallFloatWindow(context);
            if (smallParams == null) {
                smallParams = new WindowManager.LayoutParams();
                //窗口类型为TYPE_PHONE
                smallParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                //设置图片格式为RGBA_8888确保正常显示png透明色
                smallParams.format = PixelFormat.RGBA_8888;
                //WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 不阻塞事件传递到后面的窗口
                //WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 窗口不获取焦点
                smallParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                //调整悬浮窗的位置
                smallParams.gravity = Gravity.LEFT | Gravity.TOP;
                // 小悬浮窗口的宽高
                smallParams.width = SmallFloatWindow.smallWidth;
                smallParams.height = SmallFloatWindow.smallHeight;
                // With LEFT|TOP gravity this asks for the window's top-left corner at the far
                // screen corner. For example, on a 1080x1920 display x is 1080 and y is 1920.
                smallParams.x = screenWidth;
                smallParams.y = screenHeight;
            }
            // Passed to the window before addView, so drag handling updates the same params object
            // the window was added with.
            smallWindow.setParams(smallParams);
            windowManager.addView(smallWindow, smallParams);
        }
    }

    /**
     * 从屏幕中删除小悬浮窗
     */
    public static void hideSmallWindow(Context context) {
        if (smallWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(smallWindow);
            // Cleared after removal so isShowing and showSmallWindow treat the window as gone.
            smallWindow = null;
        }
    }

    /**
     * 创建并显示大悬浮窗
     */
    public static void showBigWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (bigWindow == null) {
            bigWindow = new BigFloatWindow(context);
            if (bigParams == null) {
                bigParams = new WindowManager.LayoutParams();
                // Centers the window. For example, a 1080-wide screen and bigWidth 800 give x =
                // 540 - 400 = 140. This runs only once, so later shows keep that first position.
                bigParams.x = screenWidth / 2 - BigFloatWindow.bigWidth / 2;
                bigParams.y = screenHeight / 2 - BigFloatWindow.bigHeight / 2;
                // No flags are set here, unlike the small window's FLAG_NOT_TOUCH_MODAL and
                // FLAG_NOT_FOCUSABLE.
                bigParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                bigParams.format = PixelFormat.RGBA_8888;
                bigParams.gravity = Gravity.LEFT | Gravity.TOP;
                bigParams.width = BigFloatWindow.bigWidth;
                bigParams.height = BigFloatWindow.bigHeight;
            }
            windowManager.addView(bigWindow, bigParams);
        }
    }

    /**
     * 从屏幕中删除大悬浮窗
     */
    public static void hideBigWindow(Context context) {
        if (bigWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(bigWindow);
            bigWindow = null;
        }
    }

    /**
     * Updates are dropped while the small window is absent, including while only the big window is
     * showing.
     */
    public static void updateQuestion(String question) {
        if (smallWindow != null) {
            smallWindow.setQuestion(question);
        }
    }

    public static void updateAnswers(List<AnswerItem> items) {
        if (smallWindow != null) {
            smallWindow.setAnswers(items);
        }
    }

    //判断是否存在悬浮窗
    public static boolean isShowing() {
        // True if either window is present.
        return (smallWindow != null || bigWindow != null);
    }

    private static WindowManager getWindowManager(Context context) {
        if(windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    /**
     * Takes the first line of /proc/meminfo and keeps only its digits as the total in kB. availMem
     * in bytes divided by 1024 gives available kB, and the result is the percentage in use. For
     * example, a total of 4000000 and 1000000 available gives 3000000 / 4000000 * 100 = 75, or
     * "75%". On IOException the fallback text "悬浮窗" is returned instead.
     */
    public static String getMemoryUsage(Context context) {
        try {
            /**
             * 读取 proc/meminfo file
             */
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
            String memTotal = localBufferedReader.readLine();
            memTotal = memTotal.substring(memTotal.indexOf("MemTotal:"));
            localBufferedReader.close();
            long totalMemorySize = Integer.parseInt(memTotal.replaceAll("\\D+", ""));
            long availableSize = getAvailableMemory(context) / 1024;
            // Float division, then the int cast truncates, so 74.9 becomes 74.
            int percent = (int) ((float) (totalMemorySize - availableSize) / totalMemorySize * 100);
            return percent + "%";
        } catch (IOException e) {
            e.printStackTrace();
            return "悬浮窗";
        }
    }

    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(localMemoryInfo);
        return localMemoryInfo.availMem;
    }
}
