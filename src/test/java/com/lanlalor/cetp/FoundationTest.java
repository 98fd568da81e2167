/*
 * Robolectric tests of shared app plumbing. BaseObserver routes a raw response body by its success
 * flag, DataUtils turns reply JSON and query strings into string maps, and
 * BaseActivity.listLoadSuccess decides whether paging goes on after a page arrives. One observer
 * per test instance records successful results in successes, and the second test reads back the
 * result its own onNext stored there. This relies on JUnit creating a fresh instance, and so a
 * fresh list, for each test method.
 */
package com.lanlalor.cetp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private final List<ResultBean<String>> successes = new ArrayList<>();
    /**
     * Only successes are recorded here. Failures show up as toasts from the base class, which the
     * assertions read through ShadowToast.
     */
    private final BaseObserver<String> observer = new BaseObserver<String>(RuntimeEnvironment.getApplication()) {
        @Override
        protected void onSuccess(ResultBean<String> result) {
            successes.add(result);
        }
    };

    private static ResponseBody body(String json) {
        // Wraps a JSON string as an OkHttp body, the type the observer receives from the HTTP
        // layer.
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void baseObserverRoutesByTheSuccessFlag() {
        // A true success flag reaches onSuccess exactly once.
        observer.onNext(body("{\"success\":true,\"msg\":\"ok\"}"));
        assertEquals(1, successes.size());

        // A false flag does not reach onSuccess; the reply's msg is shown as a toast instead.
        observer.onNext(body("{\"success\":false,\"msg\":\"token已失效\"}"));
        assertEquals(1, successes.size());
        assertEquals("token已失效", ShadowToast.getTextOfLatestToast());

        // A connection failure is reported through a fixed toast text rather than the exception's
        // message.
        observer.onError(new ConnectException("refused"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataUtilsReadsTheEnvelopeText() throws Exception {
        // attributes holds a number and a string, and obj holds a list whose taskState values are
        // a string "4" and a number 1. This checks that both kinds come back as strings.
        observer.onNext(body("{\"success\":true,\"msg\":\"\",\"attributes\":{\"msgCount\":3,\"realName\":\"张三\"},"
                + "\"obj\":[{\"taskId\":\"t1\",\"taskState\":\"4\"},{\"taskId\":\"t2\",\"taskState\":1}]}"));
        ResultBean<String> result = successes.get(0);

        HashMap<String, String> attributes = DataUtils.parseDatas(result.getAttributes());
        // The numeric 3 is read back as the string "3", so callers always get string values.
        assertEquals("3", attributes.get("msgCount"));
        assertEquals("张三", attributes.get("realName"));

        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // parseList appends one map per array element into the given list.
        DataUtils.parseList(rows, result.getObj());
        assertEquals(2, rows.size());
        assertEquals("t1", rows.get(0).get("taskId"));
        // The second row's numeric taskState 1 becomes "1".
        assertEquals("1", rows.get(1).get("taskState"));
    }

    @Test
    public void dataUtilsTakesMissingPartsAsEmpty() throws Exception {
        // A key asked for but absent from the JSON is filled with an empty string rather than
        // being left out.
        HashMap<String, String> datas = DataUtils.parseDatas("{\"code\":\"1\",\"msg\":\"失败\"}", new String[]{"name"});
        assertEquals("", datas.get("name"));

        // An empty query string yields an empty map.
        assertEquals(0, DataUtils.getData("").size());
        HashMap<String, String> params = DataUtils.getData("a=1&b");
        assertEquals("1", params.get("a"));
        // A part without '=' maps to an empty value, so "a=1&b" gives a to "1" and b to "".
        assertEquals("", params.get("b"));

        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", null);
        // Entries with a null value are left out of the JSON, so only a remains.
        assertEquals("{\"a\":\"1\"}", DataUtils.setMapToJson(map));
    }

    /**
     * An empty subclass, so that Robolectric can build an activity carrying BaseActivity's list
     * handling.
     */
    public static class ListActivity extends BaseActivity {
    }

    @Test
    public void listLoadSuccessEndsPagingOnAShortPage() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        final List<Boolean> loadMoreEnable = new ArrayList<>();
        // Records every setLoadMoreEnable call before delegating, so the test can check how many
        // calls were made and with which values.
        PtrHTFrameLayout frame = new PtrHTFrameLayout(activity) {
            @Override
            public void setLoadMoreEnable(boolean enable) {
                loadMoreEnable.add(enable);
                super.setLoadMoreEnable(enable);
            }
        };
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            rows.add("row" + i);
        }
        // The wrapped adapter makes bare views and takes its count from rows, so adding to rows
        // changes what the wrapper reports.
        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        View empty = new View(activity);

        // 17 rows at page 2 of 10: fewer than 20, the last page
        activity.listLoadSuccess(2, 10, rows, adapter, frame, empty);
        // Exactly one call, with false. The empty view is hidden and the frame shown because the
        // page is not empty.
        assertEquals(Arrays.asList(false), loadMoreEnable);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, frame.getVisibility());

        // 20 rows at page 2 of 10: a full page, paging goes on
        loadMoreEnable.clear();
        rows.addAll(Arrays.asList("row17", "row18", "row19"));
        activity.listLoadSuccess(2, 10, rows, adapter, frame, empty);
        // With a full page, the single call enables load-more again.
        assertEquals(Arrays.asList(true), loadMoreEnable);
    }
}
