/*
 * Exercises adapters, a dialog, a fragment and utility classes directly under Robolectric, each in
 * a bare host activity of its own rather than through the app's navigation. Lists go through
 * showList, which binds the adapter in a vertical RecyclerView filling an AppCompatActivity and
 * runs the main looper so rows exist before assertions read them. The helpers text, icon and find
 * read back a view's text, the resource an ImageView's drawable was created from, and the first
 * view of a class in depth-first order. setUp resets the process-wide song list and player info
 * before every test.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hfd.common.activity.WebActivity;
import com.lantaza.mingmfchangkge.bean.ToolBean;
import com.lantaza.mingmfchangkge.bean.Weather7DayList;
import com.lantaza.mingmfchangkge.dialog.CustomBottomDialogs;
import com.lantaza.mingmfchangkge.fragment.Adapter.ToolHeadAdapter;
import com.lantaza.mingmfchangkge.fragment.Adapter.WeatherAdapter;
import com.lantaza.mingmfchangkge.fragment.home.DataFragment1;
import com.lantaza.mingmfchangkge.utils.DeviceInfoMode;
import com.lantaza.mingmfchangkge.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The parts no screen uses yet, each used as its caller would use it. */
@RunWith(RobolectricTestRunner.class)
public class UnusedPartsTest {
    /**
     * One application context serves the settings writes, system services and content resolver
     * queries below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears MainActivity.songBeans so songs loaded by one test's app start do not carry into
        // the next, and gives every player a 30000 ms media info.
        TestSupport.freshProcess();
    }

    @Test
    public void toolHeadAdapterListsGroupsInTwoColumnsAndOpensWebActivity() {
        // Gson's fromJson on a String reads leniently, so the unquoted names and single quotes
        // parse; the first group has three tools and the second one, so the first group's grid
        // needs a second row.
        List<ToolBean.Data> groups = new Gson().fromJson("[{type:'生活',tools:[{name:'计算器',url:'https://a.example/calc'},"
                + "{name:'汇率',url:'https://a.example/rate'},{name:'翻译',url:'https://a.example/tr'}]},"
                + "{type:'学习',tools:[{name:'词典',url:'https://a.example/dict'}]}]",
                new TypeToken<List<ToolBean.Data>>() { }.getType());
        // The outer list is linear; the two-column grid checked below is the one the adapter sets
        // up inside each group row.
        RecyclerView list = showList(new ToolHeadAdapter(groups));

        View first = list.getChildAt(0);
        assertEquals("生活", text(first, R.id.tv_name));
        assertEquals("学习", text(list.getChildAt(1), R.id.tv_name));
        RecyclerView tools = first.findViewById(R.id.rv);
        // Span count 2 is what the column placement checks below rely on.
        assertEquals(2, ((GridLayoutManager) tools.getLayoutManager()).getSpanCount());
        View calc = tools.getChildAt(0);
        View rate = tools.getChildAt(1);
        View tr = tools.getChildAt(2);
        assertEquals(Arrays.asList("计算器", "汇率", "翻译"), Arrays.asList(text(calc), text(rate), text(tr)));
        // With two spans the second tool sits beside the first in the same row, and the third
        // wraps under the first.
        assertTrue(rate.getTop() == calc.getTop() && rate.getLeft() > calc.getLeft());
        assertTrue(tr.getLeft() == calc.getLeft() && tr.getTop() > calc.getTop());

        // The tool rows start their activity from the host, so the started intent is read from the
        // host activity's shadow.
        TestSupport.tap(rate);
        Intent intent = shadowOf((AppCompatActivity) list.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Building WebActivity from that intent checks it shows the tapped tool's name and loads
        // its URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(TestSupport.texts(TestSupport.root(web)).contains("汇率"));
        assertEquals("https://a.example/rate", shadowOf(find(TestSupport.root(web), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void weatherAdapterShowsIconTemperaturesAndDayLabels() {
        // Five days whose labels depend on position: rows 0 to 2 get fixed labels, later rows show
        // their week field.
        List<Weather7DayList.Data> days = new Gson().fromJson("[{weather:'晴',lowest:'3',highest:'12',week:'周一',date:'2024-03-04'},"
                + "{weather:'多云转小雨',lowest:'4',highest:'13',week:'周二',date:'2024-03-05'},"
                + "{weather:'中雨',lowest:'5',highest:'14',week:'周三',date:'2024-03-06'},"
                + "{weather:'阴',lowest:'6',highest:'15',week:'周四',date:'2024-03-07'},"
                + "{weather:'小雪',lowest:'-2',highest:'1',week:'周五',date:'2024-12-25'}]",
                new TypeToken<List<Weather7DayList.Data>>() { }.getType());
        RecyclerView list = showList(new WeatherAdapter(days));

        String[] labels = {"今天", "明天", "后天", "周四", "周五"};
        // Expected icon per row; the mixed forecast and the snow row both expect the same icon as
        // a cloudy day.
        int[] icons = {R.mipmap.img_tianqi_qingtian, R.mipmap.img_tianqi_duoyun, R.mipmap.img_tianqi_yu,
                R.mipmap.img_tianqi_yingtian, R.mipmap.img_tianqi_duoyun};
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], text(row, R.id.tv_week).trim());
            assertEquals(days.get(i).getWeather(), text(row, R.id.tv_weather));
            // getCreatedFromResId tells which mipmap the drawable was loaded from, since drawables
            // cannot be compared directly.
            int resId = shadowOf(((ImageView) row.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId();
            assertEquals("row " + i, icons[i], resId);
        }
        // Temperature is lowest, a spaced dash, then highest: 3 and 12 give "3 - 12"; the date
        // "2024-12-25" shows as "12/25".
        assertEquals("3 - 12", text(list.getChildAt(0), R.id.tv_temp));
        assertEquals("12/25", text(list.getChildAt(4), R.id.tv_time));
    }

    @Test
    public void customBottomDialogsConfirmAndCancelRunTheirListenerAndClose() {
        // A bare activity gives the dialog a window to attach to.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CustomBottomDialogs dialog = new CustomBottomDialogs(host);
        // Each listener appends to calls, so the assertions check both which ran and in what
        // order.
        dialog.setOnConfirmClickListener(() -> calls.add("confirm"));
        dialog.setOnCancelClickListener(() -> calls.add("cancel"));

        dialog.show();
        TestSupport.tap(dialog.findViewById(R.id.btn_confirm));
        assertEquals(Arrays.asList("confirm"), calls);
        assertFalse(dialog.isShowing());

        // The same dialog is shown again, so listeners set once serve both rounds.
        dialog.show();
        TestSupport.tap(dialog.findViewById(R.id.btn_cancel));
        assertEquals(Arrays.asList("confirm", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    /** DataFragment1 hosted as RingtonesFragment hosts DataFragment for 最热门 (position 0, type 1). */
    @Test
    public void dataFragment1ListsPreviewsAndSetsTheRowsRingtone() {
        // Starting the app fills MainActivity.songBeans, which the fragment is then given a copy
        // of.
        TestSupport.startApp();
        TestSupport.grantStorage();
        // The ringtone path writes under Downloads, so the directory must exist first.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // Registers the test media provider under the "media" authority so MediaStore writes and
        // the ringtone query below both land in it.
        Robolectric.setupContentProvider(RingtoneTest.MediaProvider.class, "media");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DataFragment1.newInstance(new ArrayList<>(MainActivity.songBeans), 0, 1))
                .commitNow();
        TestSupport.idle();
        View root = TestSupport.root(host);
        List<String> texts = TestSupport.texts(root);
        assertEquals("红色高跟鞋", text(AdReportTest.firstShown(root, R.id.tv_song_name)));
        // This position and type leave at least this loaded song out of the list.
        assertFalse(texts.contains("爱情讯息"));

        // First tap switches the row's play icon to img_home_start, the second back to
        // img_home_stop.
        TestSupport.tap(AdReportTest.firstShown(root, R.id.iv_bf));
        assertEquals(R.mipmap.img_home_start, icon(AdReportTest.firstShown(root, R.id.iv_bf)));
        TestSupport.tap(AdReportTest.firstShown(root, R.id.iv_bf));
        assertEquals(R.mipmap.img_home_stop, icon(AdReportTest.firstShown(root, R.id.iv_bf)));

        TestSupport.tap(AdReportTest.firstShown(root, R.id.iv_gd));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(sheet).containsAll(Arrays.asList("红色高跟鞋", "蔡健雅", "设置铃声")));
        // The sheet's phone button sets the row's song as ringtone and reports it with a toast.
        TestSupport.tap(sheet.findViewById(R.id.phone));
        assertEquals("铃声设置完成", ShadowToast.getTextOfLatestToast());
        // The system default ringtone URI must point at a provider row titled with the song's file
        // name.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = app.getContentResolver().query(ringtone, new String[]{MediaStore.MediaColumns.TITLE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("红色高跟鞋.mp3", row.getString(0));
        }
    }

    @Test
    public void deviceInfoModeChecksReadTheDeviceState() {
        // On a fresh Robolectric device every check reads false.
        DeviceInfoMode mode = new DeviceInfoMode(app);
        assertFalse(mode.isVpnMode());
        assertFalse(mode.isDeveloperMode());
        assertFalse(mode.isDeveloperUsbMode());
        assertFalse(mode.isHaveSIM());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The VPN transport is attached to the active network, so a check on the active network's
        // capabilities sees it.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);

        // After the four state changes above, each check now reads true.
        assertTrue(mode.isVpnMode());
        assertTrue(mode.isDeveloperMode());
        assertTrue(mode.isDeveloperUsbMode());
        assertTrue(mode.isHaveSIM());
    }

    @Test
    public void timeUtilMonthDayAndParsing() {
        // Leading zeros are dropped: "2024-03-05" gives "3/5".
        assertEquals("3/5", TimeUtil.getMDDay("2024-03-05"));
        // GregorianCalendar months count from zero, so 2 is March; both sides use the default time
        // zone.
        assertEquals(new GregorianCalendar(2024, 2, 5, 8, 30).getTimeInMillis(), TimeUtil.string2Date("2024-03-05 08:30", "yyyy-MM-dd HH:mm"));
        // Text that does not match the pattern yields 0 instead of throwing.
        assertEquals(0, TimeUtil.string2Date("5 March", "yyyy-MM-dd"));
    }

    /** Binds an adapter in a RecyclerView filling a real activity, as a screen would show it. */
    private static RecyclerView showList(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // As content view the list gets the activity's size; idle then runs the layout pass,
        // without which getChildAt would return null.
        host.setContentView(list);
        TestSupport.idle();
        return list;
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pre-order search that returns the root itself when it matches, else the first match among
     * children, else null.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
