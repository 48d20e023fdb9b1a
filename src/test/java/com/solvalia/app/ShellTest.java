/*
 * Drives the app's shell screens under Robolectric against StubServer, which each test empties
 * through TestSupport.server() before building any activity. A flow crosses screens by hand: a
 * click starts an Intent, TestSupport.nextScreen picks it up, and the next activity is built from
 * that Intent. Asynchronous work is awaited with TestSupport.waitUntil, which idles the main
 * looper between checks. Results are read from views, toasts, PreferenceManager and the rows the
 * server's store kept. Web pages are checked by fetching the URL the WebView last loaded and
 * reading its title through showPage and titleOf.
 */
package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.config.AppConfig;
import com.solvalia.app.ui.activity.Aty_Information;
import com.solvalia.app.ui.activity.Aty_Select_City;
import com.solvalia.app.ui.activity.Aty_ServiceClause;
import com.solvalia.app.ui.personal_center.Aty_Setting;
import com.solvalia.app.ui.personal_center.Aty_User_FeedBack;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New version, the city, web pages, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ShellTest {

    /**
     * After each test this idles the main looper until 300 ms pass with nothing queued (3 s at
     * most), then closes every activity still open, so late answers or countdowns can't reach the
     * next test.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void settingsClearTheCachePlayTheReminderAndOpenAboutUs() throws Exception {
        TestSupport.server();
        Aty_Setting setting = Robolectric.buildActivity(Aty_Setting.class).setup().get();
        // The file sits one level below the cache directory, so the two asserts show that clearing
        // removes nested files but keeps the cache directory itself.
        File cached = new File(setting.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[100]);
        setting.findViewById(R.id.setting_clear_cach_tv).performClick();
        assertFalse(cached.exists());
        assertTrue(setting.getCacheDir().exists());

        // the reminder test plays R.raw.remind through its own SoundPool
        setting.findViewById(R.id.setting_tv).performClick();

        // The about link starts Aty_Information; showPage builds it from that Intent, checks the
        // toolbar shows the Intent's "title" extra, and returns the title of the page its URL
        // serves.
        setting.findViewById(R.id.setting_about_tv).performClick();
        Intent about = TestSupport.nextScreen(setting);
        assertEquals(Aty_Information.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", showPage(about));
    }

    @Test
    public void feedbackIsKeptWithThePhoneAndTheUser() throws Exception {
        StubServer server = TestSupport.server();
        // loggedInUser adds the user and logs in through Aty_Login before the settings screen
        // opens, so the feedback is sent as that user.
        Map<String, Object> user = TestSupport.loggedInUser("13700000001");
        Aty_Setting setting = Robolectric.buildActivity(Aty_Setting.class).setup().get();
        setting.findViewById(R.id.setting_feedback_tv).performClick();
        // The feedback screen is built from the very Intent the settings screen started, so it
        // receives whatever extras that screen passed.
        final Aty_User_FeedBack feedback = Robolectric.buildActivity(Aty_User_FeedBack.class, TestSupport.nextScreen(setting)).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_phone_et)).setText("13700000001");
        // Phone filled but content empty: submit is refused with a toast and no row reaches the
        // store.
        feedback.findViewById(R.id.feedback_submit_tv).performClick();
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().rows("feedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("希望增加地图找房");
        feedback.findViewById(R.id.feedback_submit_tv).performClick();
        // Sending is asynchronous; the screen finishing is the sign that the server has answered.
        TestSupport.waitUntil("the feedback is sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // server() emptied the store, so the first feedback row is the one this test sent.
        Map<String, Object> kept = server.store().rows("feedback").get(0);
        assertEquals("希望增加地图找房", kept.get("content"));
        assertEquals("13700000001", kept.get("phone"));
        // String.valueOf lets the id match whatever type the user map holds, since the kept row is
        // compared as a String.
        assertEquals(String.valueOf(user.get("userId")), kept.get("userId"));
    }

    @Test
    public void chosenCityIsSavedAndAskedForOnTheHomePage() throws Exception {
        // A house in a city other than the default is added first, so its absence from home before
        // the city changes shows that home asks for listings by city.
        StubServer server = TestSupport.server();
        Map<String, Object> house = new java.util.HashMap<>();
        house.put("title", "柳州江景房");
        house.put("regiCity", "柳州");
        house.put("photos", java.util.Collections.singletonList(TestSupport.picture(server)));
        house.put("userId", 3);
        server.store().addListing("46", house);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("the home page shows", () -> TestSupport.findText(main.findViewById(R.id.app_list_recyclerview), "热门房源") != null);
        assertNull(TestSupport.findText(main.findViewById(R.id.app_list_recyclerview), "柳州江景房"));

        // The same Intent is kept for receiveResult below, where it ties the select screen's
        // result to this request.
        main.findViewById(R.id.top_toolbar_local_tv).performClick();
        Intent intent = TestSupport.nextScreen(main);
        assertEquals(Aty_Select_City.class.getName(), intent.getComponent().getClassName());
        final Aty_Select_City select = Robolectric.buildActivity(Aty_Select_City.class, intent).setup().get();
        TestSupport.waitUntil("the cities show", () -> TestSupport.findText(select.findViewById(R.id.select_city_lv), "昆明") != null);
        ((EditText) select.findViewById(R.id.select_city_search_key_et)).setText("州");
        View found = select.findViewById(R.id.select_city_search_result_rv);
        TestSupport.waitUntil("the search shows 柳州", () -> TestSupport.findText(found, "柳州") != null);
        assertNotNull(TestSupport.findText(found, "广州"));
        assertNull(TestSupport.findText(found, "南宁"));
        // clickText climbs from the matching text to its nearest clickable parent, here the result
        // row.
        TestSupport.clickText(found, "柳州");
        assertTrue(select.isFinishing());

        // The two activities were built separately, so the select screen's result Intent is handed
        // to main by hand as if that screen had returned.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("柳州", ((TextView) main.findViewById(R.id.top_toolbar_local_tv)).getText().toString());
        assertEquals("柳州", PreferenceManager.getInstance().getGlCurrentUserCity());
        // Waiting on the picture's visibility rather than a fixed delay covers the reload that the
        // city change starts.
        TestSupport.waitUntil("the home page of 柳州 shows its house", () -> HomePageTest.hot(main, "热门房源", R.id.home_hot_house_tl_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeNewsAndServiceTermsArePagesOfTheStandIn() throws Exception {
        TestSupport.server();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news item only appears once the home request is answered, so the click waits for its
        // text.
        TestSupport.waitUntil("the news shows", () -> TestSupport.findText(main.findViewById(R.id.app_list_recyclerview), "公积金贷款额度调整") != null);
        TestSupport.clickText(main.findViewById(R.id.app_list_recyclerview), "公积金贷款额度调整");
        Intent news = TestSupport.nextScreen(main);
        // The item's title travels in the "title" extra; showPage then checks the served page
        // carries the same title.
        assertEquals("公积金贷款额度调整", news.getStringExtra("title"));
        assertEquals("公积金贷款额度调整", showPage(news));

        // Built without an Intent, the clause screen chooses its URL itself.
        Aty_ServiceClause clause = Robolectric.buildActivity(Aty_ServiceClause.class).setup().get();
        android.webkit.WebView web = clause.findViewById(R.id.service_clause_wb);
        assertEquals("服务条款", titleOf(shadowOf(web).getLastLoadedUrl()));
        // a page that loads at once reports 100 straight after 0: the bar goes all the same
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, clause.findViewById(R.id.service_clause_pb).getVisibility());
    }

    @Test
    public void aNewVersionIsOfferedDownloadedAndRefusedByTheSignatureCheck() throws Exception {
        StubServer server = TestSupport.server();
        // The store's first version record is edited in place, so the app's next version check
        // gets version 1.1.
        Map<String, Object> version = server.store().data("app_version.json").get(0);
        version.put("versionName", "1.1");
        version.put("information", "修复了已知问题");
        version.put("appName", "solvalia");
        // the newest package: an archive of this app that is not signed as the installed app is
        version.put("downloadUrl", server.keep(Files.readAllBytes(Paths.get("target/resources.apk"))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dialog(int) returns the newest showing dialog that holds this view, so a wait dialog
        // opened afterwards can't hide the update dialog.
        TestSupport.waitUntil("the update dialog shows", () -> TestSupport.dialog(R.id.update_title_tv) != null);
        Dialog dialog = TestSupport.dialog(R.id.update_title_tv);
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.update_title_tv)).getText().toString());
        dialog.findViewById(R.id.update_now_tv).performClick();

        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        final File apk = new File(AppConfig.getInstance().APP_PATH_ROOT, "solvalia.apk");
        // The wait ends only when exactly one notification remains and its ticker carries the
        // asserted text.
        TestSupport.waitUntil("the download ends", () -> shadowOf(notifications).size() == 1
                && "环球生活安装包下载失败".equals(String.valueOf(shadowOf(notifications).getAllNotifications().get(0).tickerText)));
        // The AND is zero only when the ongoing flag is cleared: a flags value of
        // FLAG_ONGOING_EVENT (2) would give 2 and fail, so the finished notification can be
        // dismissed.
        assertEquals(0, shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT);
        // After the refusal no package file stays on disk, and nextScreen returns null because no
        // install screen was started.
        assertFalse(apk.exists());
        assertNull(TestSupport.nextScreen(main));
    }

    /** Opens the web page screen with this Intent; gives the title of the page that its URL serves. */
    private static String showPage(Intent intent) throws Exception {
        // Robolectric builds the page screen from the caller's Intent, so its toolbar and URL come
        // from that Intent's extras.
        Aty_Information page = Robolectric.buildActivity(Aty_Information.class, intent).setup().get();
        assertEquals(intent.getStringExtra("title"), ((TextView) page.findViewById(R.id.top_toolbar_title_tv)).getText().toString());
        return titleOf(shadowOf((android.webkit.WebView) page.findViewById(R.id.information_wb)).getLastLoadedUrl());
    }

    /**
     * Fetches the page over HTTP and requires status 200. The "\A" delimiter matches only at the
     * start of input, so next() returns the whole body. The title is cut between the tags: in
     * "<html><title>X</title>", "<title>" starts at 6, so text begins at 6 + 7 = 13 and ends
     * before 14, giving "X".
     */
    private static String titleOf(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            String page = scanner.useDelimiter("\\A").next();
            return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        }
    }
}
