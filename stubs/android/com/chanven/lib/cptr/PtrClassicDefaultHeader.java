// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.PtrClassicDefaultHeader: a text header
// that follows the pull states and, once given a key, the time of the last refresh under it.
package com.chanven.lib.cptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Refresh times live only in this static in-memory map, so they are lost when the process
     * ends; the library's header keeps them in SharedPreferences.
     */
    private static final HashMap<String, Long> LAST_UPDATE = new HashMap<>();

    private final TextView textView;
    private String lastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("下拉刷新");
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
    }

    /** The key becomes the object's class name. */
    public void setLastUpdateTimeRelateObject(Object object) {
        setLastUpdateTimeKey(object.getClass().getName());
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean canRelease) {
        String text = canRelease ? "释放立即刷新" : "下拉刷新";
        Long last = lastUpdateTimeKey == null ? null : LAST_UPDATE.get(lastUpdateTimeKey);
        if (last != null) {
            text += "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
        }
        textView.setText(text);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
        if (lastUpdateTimeKey != null) {
            LAST_UPDATE.put(lastUpdateTimeKey, System.currentTimeMillis());
        }
    }
}
