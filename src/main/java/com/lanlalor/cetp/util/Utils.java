/*
 * Static helpers used across the app: they restore tagged fragments after a recreate, test JSON
 * text for emptiness, print long text in pieces, and turn "yyyy-MM-dd HH:mm:ss" timestamps into
 * relative or reformatted display text. They also read package, process and meta-data information
 * from the system, mask phone numbers, crop a bitmap to a square JPEG, and map status codes to
 * labels and colours. dateDiffNotice depends on isToday, isYesterday and idThisYear. Those three
 * parse their input with the same pattern and compare it against midnight of the current day or
 * year. No state is kept between calls, and the date helpers read the system clock on each call.
 */
package com.lanlalor.cetp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.teltetra.utils.DateUtils;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * After a recreate the fragment manager has already restored the fragments added before under
     * the tags "fragment" + index: they are taken back into list, so none is added twice. Returns
     * the index of the one left shown, or -1.
     */
    public static int restoreFragments(FragmentManager manager, Fragment[] list) {
        // shown stays -1 when no slot holds a visible fragment; if several are visible, the
        // highest index wins because later matches overwrite it.
        int shown = -1;
        for (int i = 0; i < list.length; i++) {
            // Every slot is overwritten, so a slot whose tag is not found becomes null even if the
            // array held a fragment before the call.
            list[i] = manager.findFragmentByTag("fragment" + i);
            if (list[i] != null && !list[i].isHidden()) {
                shown = i;
            }
        }
        return shown;
    }

    /**
     * Null, blank, "{}", "[]" and "null" in any letter case all count as empty; each test trims
     * first, so " [] " is empty while "[ ]" is not.
     */
    public static boolean jsonIsNull(String json) {
        return null == json || json.trim().equals("") || json.trim().equals("{}") || json.trim().equals("[]") || json.trim().equalsIgnoreCase("null");
    }

    /**
     * Prints msg in chunks of at most 3072 characters by recursing on the remainder, e.g. 7000
     * characters print as 3072, 3072 and 856; a null msg throws NullPointerException at the length
     * check.
     */
    public static void showLogCompletion(final String msg) {
        if (msg.length() > 3072) {
            String logContent = msg.substring(0, 3072);
            System.out.println(logContent);
            if (msg.length() - 3072 > 0) {
                showLogCompletion(msg.substring(3072, msg.length()));
            }
        } else {
            System.out.println(msg);
        }
    }

    /**
     * Formats a timestamp for notices: only the time if it is after midnight today, "昨天" plus the
     * time if it is in the 24 hours before that midnight, month-day and time if it is after
     * January 1 of this year, otherwise the full date; any parse failure is caught and an empty
     * string is returned.
     */
    public static String dateDiffNotice(String date) {
        if (StringUtil.isNull(date)) {
            return "";
        }
        String dateList = "";

        try {
            Date d = DateUtils.stringToDate(date);
            long time = d.getTime();
            // Order matters: isToday goes first because isYesterday's window ends at the same
            // midnight, and idThisYear would also match both earlier cases.
            if (isToday(date)) {
                return DateUtils.longToDateString(time, "HH:mm");
            } else if (isYesterday(date)) {
                return "昨天" + DateUtils.longToDateString(time, "HH:mm");
            } else if (idThisYear(date)) {
                return DateUtils.longToDateString(time, "MM月dd日 HH:mm");
            } else {
                return DateUtils.longToDateString(time, "yyyy-MM-dd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateList;
    }

    /**
     * Produces a relative age: 90 minutes old gives days 0 and hours 1, so "1小时前"; 30 minutes
     * gives hours 0 and mins 30, so "30分钟前"; 30 hours gives days 1, the "昨天" form; 50 hours gives
     * days 2, month-day and time. Blank or unparsable input returns an empty string.
     */
    public static String dateDiff(String date) {
        if (StringUtil.isNull(date)) {
            return "";
        }

        String dateList = "";

        try {
            long time = 0;
            try {
                Date d = DateUtils.stringToDate(date);
                time = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return dateList;
            }
            // The Calendar only converts back to milliseconds, so targetMin equals time and nowMin
            // equals the current clock.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(time);
            //获取目标毫秒数
            long targetMin = now.getTimeInMillis();
            //获取当前毫秒数
            now.setTimeInMillis(System.currentTimeMillis());
            long nowMin = now.getTimeInMillis();
            // diff is negative for a future timestamp; days, hours and mins then come out zero or
            // negative, and the result falls through to "1分钟前".
            long diff = nowMin - targetMin;
            long days = diff / (1000 * 60 * 60 * 24);
            // hours and mins are total elapsed units, not clock fields: the remainder part is
            // added to days converted to hours or minutes, so 26 hours gives hours 26.
            long hours = (diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)) + (days * 24);
            long mins = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60)) + (days * 24 * 60);
            long second = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000;

            if (days >= 2) {
                return DateUtils.longToDateString(time, "MM-dd HH:mm");
            } else if (days >= 1) {
                return "昨天" + DateUtils.longToDateString(time, "HH:mm");
            } else if (days <= 0 && hours > 0) {
                return hours + "小时前";
            } else if (days <= 0 && mins > 0) {
                return mins + "分钟前";
            } else {
                return "1分钟前";
            }
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return dateList;
    }

    /**
     * True only for timestamps strictly after 00:00:00 on January 1 of the current year by the
     * system clock. dateStr must begin in "yyyy-MM-dd HH:mm:ss" form, or the ParseException
     * propagates to the caller.
     */
    public static Boolean idThisYear(String dateStr) throws Exception {
        String currentYear = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())) + "-01-01 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(dateStr);
        Date currenDate = sdf.parse(currentYear);
        if (date.getTime() - currenDate.getTime() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for any timestamp strictly after today's midnight, later days included, so a future
     * date also counts as today.
     */
    public static Boolean isToday(String dateStr) throws Exception {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(dateStr);
        Date currenDate = sdf.parse(currentDate);
        if (date.getTime() - currenDate.getTime() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only inside the 24 hours strictly before today's midnight: 23:59:59 of the previous day
     * is included, while midnight of either day is excluded.
     */
    public static Boolean isYesterday(String dateStr) throws Exception {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(dateStr);
        Date currenDate = sdf.parse(currentDate);
        if (currenDate.getTime() - date.getTime() > 0 && currenDate.getTime() - date.getTime() < 1000 * 60 * 60 * 24) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Reads versionName of this app's own package; a failed package lookup returns an empty
     * string.
     */
    public static String getVersionName(Context ctx) {

        PackageManager packageManager = ctx.getPackageManager();

        try {

            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);

            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return "";
        }
    }


    /**
     * Any exception during the lookup yields -1.
     */
    public static int getVersionCode(Context ctx) {

        try {

            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Finds this process's name by matching the current pid against the running processes; an
     * empty string is returned when no entry matches.
     */
    public static String getAppProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "";
    }


    /**
     * Returns null for a null context, an empty key, a failed lookup, absent meta-data, or a key
     * that is missing or not stored as a string.
     */
    public static String getAppMetaData(Context context, String key) {

        String value = null;

        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        value = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;

    }


    /**
     * True only when a running process named exactly like the package has foreground importance; a
     * process with a suffixed name does not count, and a null context gives false.
     */
    public static boolean isForeground(Context context) {

        if (context != null) {

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {

                //判断当前应用是否处于前台
                if (processInfo.processName.equals(context.getPackageName())
                        && (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {

                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Matches by substring: the top task's fully qualified activity class name only has to contain
     * this activity's simple name.
     */
    public static boolean isTopActivity(Activity activity) {

        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();

        if (cmpNameTemp.contains(activity.getClass().getSimpleName())) {
            return true;
        }

        return false;
    }


    /**
     * 隐藏手机号中间位数，保留前三位和后四位
     */
    public static String dosubPhone(String phoneNumber) {
        // Masks each digit that has three digits before it and four after it, using lookarounds on
        // the original text, so "12345678901" becomes "123****8901"; non-digits break the runs,
        // and runs shorter than eight digits are unchanged.
        String regEx = "(?<=[\\d]{3})\\d(?=[\\d]{4})";
        return phoneNumber.replaceAll(regEx, "*");
    }


    /**
     * 图片压缩
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean isCompress) {

        // Crops to a square whose side is the shorter edge, taken from the top-left corner; a
        // 400x300 bitmap yields 300x300 covering pixels 0 to 299 on both axes.
        int height = 0;
        int width = 0;

        // 对图片进行裁剪
        if (bmp.getHeight() > bmp.getWidth()) {
            height = bmp.getWidth();
            width = bmp.getWidth();
        } else {
            height = bmp.getHeight();
            width = bmp.getHeight();
        }

        // RGB_565 drops alpha and reduces colour depth before the JPEG encode at quality 100.
        Bitmap tempBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(tempBmp);
        Rect src = new Rect(0, 0, width, height);
        canvas.drawBitmap(bmp, src, src, null);

        // When isCompress is true the source bitmap is recycled here and the caller must not draw
        // it afterwards; otherwise the caller keeps ownership.
        if (isCompress) {
            bmp.recycle();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        tempBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Only the encoded bytes are returned, so the temporary bitmap is released right after
        // compressing.
        tempBmp.recycle();


        byte[] datas = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            width = bmp.getHeight();
            height = bmp.getHeight();

        }

        return datas;


    }

    /**
     * Any value other than "1", null included, maps to the woman icon.
     */
    public static int getSexIcon(String sex) {
        if ("1".equals(sex)) {
            return R.mipmap.gender_man;
        } else {
            return R.mipmap.gender_woman;
        }
    }

    /**
     * Handles status codes "1" to "6"; "5" and "6" share colour g2. A null or unknown status
     * clears the text and uses the g8 colour of "1". Colours are resolved through the application
     * instance, not the view's context.
     */
    public static void setTaskStatus(TextView tv, String status) {

        if ("1".equals(status)) {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g8));
            tv.setText("待执行");
        } else if ("2".equals(status)) {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g9));
            tv.setText("被驳回");
        } else if ("3".equals(status)) {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g7));
            tv.setText("进行中");
        } else if ("4".equals(status)) {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g1));
            tv.setText("已提交");
        } else if ("5".equals(status)) {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g2));
            tv.setText("已评价");
        } else if ("6".equals(status)) {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g2));
            tv.setText("已完成");
        } else {
            tv.setTextColor(ContextCompat.getColor(CETPApplication.getInstance(), R.color.g8));
            tv.setText("");
        }

    }

    /**
     * The null check is needed because switching on a null String throws NullPointerException;
     * null, "0" and unknown codes all give "评价".
     */
    public static String getEvaluate(String isEvaluate) {

        if (isEvaluate == null) {
            return "评价";
        }

        switch (isEvaluate) {
            case "1":
                return "合格";
            case "2":
                return "优秀";
            case "3":
                return "良好";
            case "4":
                return "不合格";
            case "0":
            default:
                return "评价";
        }

    }

    /**
     * Whatever StringUtil.isNull reports as null becomes an empty string; any other value comes
     * back unchanged.
     */
    public static String getValue(String value) {

        if (StringUtil.isNull(value)) {
            return "";
        }

        return value;

    }

    /**
     * Flag 1 gives "yyyy.MM.dd", 2 "yyyy-MM-dd HH:mm", 3 "yyyy-MM-dd", 4 "yyyy.MM.dd HH:mm", and
     * any other flag gives an empty string. If parsing throws, the input is returned unchanged,
     * since dateStr is only reassigned after a successful format.
     */
    public static String parseDate(String dateStr, int flag) {
        if (StringUtil.isNull(dateStr)) {
            return "";
        }

        Date date;

        // 转换Date类型
        try {

            if (flag == 1) {

                date = DateUtils.stringToDate(dateStr);
                dateStr = DateUtils.dateToString(date, "yyyy.MM.dd");

            } else if (flag == 2) {

                date = DateUtils.stringToDate(dateStr);
                dateStr = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm");

            } else if (flag == 3) {

                date = DateUtils.stringToDate(dateStr);
                dateStr = DateUtils.dateToString(date, "yyyy-MM-dd");

            } else if (flag == 4) {

                date = DateUtils.stringToDate(dateStr);
                dateStr = DateUtils.dateToString(date, "yyyy.MM.dd HH:mm");

            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateStr;
    }

}
