/*
 * Exercises the enterprise car channels under Robolectric against a StubServer. Cars are put
 * straight into the server's store with car, under the store keys "42", "43" and "45"; those keys
 * feed the new-car, second-hand and rental screens respectively. List, search, detail and home
 * screens are built and waited on until their rows show. Posting forms are filled through their
 * own fields, popups and dialogs, and the stored listing is checked afterwards. Rows are reached
 * through bind and clickRow, which bind holders straight from the adapter, and texts gathers
 * visible text so assertions can look for titles anywhere in a list. Pictures come from
 * pickPicture, which writes a noisy PNG of a chosen size and returns it as an album result.
 */
package com.solvalia.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_Home_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_Search_All_Car_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_List_Enterprise;
import com.solvalia.app.utils.ActivityJumpUtil;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise car channels (new cars, second-hand cars, car rental). */
@RunWith(RobolectricTestRunner.class)
public class CarEnterpriseTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    // ---- channel home and search ----

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void channelHomeShowsTheCitysCarsAndNews() throws Exception {
        // The 2000dp-high screen set by the Config above gives the home room to lay out its lower
        // lists, so their row views exist for texts to read.
        StubServer server = TestSupport.server();
        // Only the 南宁 car should reach the recommend strip; the 柳州 car is there to be left out.
        Map<String, Object> car = car(server, "42", "宝马X1 新车", "南宁", "bmdnc_price", "30");
        car(server, "43", "柳州的车", "柳州");
        Aty_Car_Home_Enterprise home = Robolectric.buildActivity(Aty_Car_Home_Enterprise.class,
                new Intent().putExtra("menu_type", 1001)).setup().get();
        RecyclerView content = (RecyclerView) home.findViewById(R.id.enstate_content_rv);
        TestSupport.waitUntil("the car news show", () -> texts(content).contains("新能源车购置税政策延续"));
        RecyclerView recommend = (RecyclerView) home.findViewById(R.id.industry_house_recommend_rv);
        // A count of exactly 1 shows the strip kept only the city's car; the ad image must be
        // visible too.
        TestSupport.waitUntil("the recommend strip shows the city's car and the ad", () -> recommend.getAdapter().getItemCount() == 1
                && home.findViewById(R.id.home_adv_img_iv).getVisibility() == View.VISIBLE);

        clickRow(recommend, 0);
        // New-car detail takes its id as a string under detail_id_string, so the stored id is
        // compared through String.valueOf.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(Aty_Car_NewCar_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(car.get("id")), detail.getStringExtra("detail_id_string"));
        home.findViewById(R.id.top_toolbar_search_tv).performClick();
        assertEquals(Aty_Car_Search_All_Car_List_Enterprise.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.top_toolbar_release_tv).performClick();
        // With no user logged in, the release button opens login instead of a form.
        assertEquals(Aty_Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsTheCarsOfAllChannelsByTitle() throws Exception {
        StubServer server = TestSupport.server();
        // One 宝马 car goes to each of the three channels, and 奥迪A4 sits in channel 42 to show that
        // a title without the keyword is left out even in a searched channel.
        car(server, "42", "宝马X1", "南宁");
        car(server, "43", "宝马三系", "南宁", "bmdc_km", 3.5, "bmdc_cardOnTime", "2015-6");
        Map<String, Object> lease = car(server, "45", "宝马租车", "南宁");
        car(server, "42", "奥迪A4", "南宁");
        Aty_Car_Search_All_Car_List_Enterprise search = search("宝马");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.all_car_list_rv);
        TestSupport.waitUntil("three cars are found", () -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).contains("宝马三系"));
        assertFalse(texts(list).contains("奥迪A4"));

        // The test expects the rental at row 0. Rental detail takes its id as an int under
        // detail_id_ints, unlike the string id that new-car detail takes.
        clickRow(list, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(Aty_Car_Lease_Service_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        // assertEquals compares the stored id object with an autoboxed int, so this holds only
        // when the store keeps ids as Integer, as the cast in the rental detail test also relies
        // on.
        assertEquals(lease.get("id"), detail.getIntExtra("detail_id_ints", -1));
    }

    @Test
    public void searchKeepsEveryCarWhenScrolledAgainWhileAPageLoads() throws Exception {
        StubServer server = TestSupport.server();
        // 25 matches give a full first page of 10 rows plus a footer, which makes the 11 waited
        // for below; scrolling to the end asks for page 2.
        for (int i = 1; i <= 25; i++) {
            car(server, "42", "宝马" + i, "南宁");
        }
        Aty_Car_Search_All_Car_List_Enterprise search = search("宝马");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.all_car_list_rv);
        TestSupport.waitUntil("the first page and its footer show", () -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 20000);
        // up and down to the end again before page 2 has come
        list.scrollBy(0, -200);
        list.scrollBy(0, 20000);
        // Reaching the end again while page 2 is in flight must neither drop the first page nor
        // load it twice: 20 rows plus a footer gives 21.
        TestSupport.waitUntil("page 2 and a footer follow the whole first page", () -> list.getAdapter().getItemCount() == 21);
    }

    // ---- lists ----

    @Test
    public void newCarListNarrowsByLevelAndOpensTheDetail() throws Exception {
        StubServer server = TestSupport.server();
        // The two cars differ only in bmdnc_type, which the level popup narrows on.
        car(server, "42", "朗逸", "南宁", "bmdnc_type", "轿车");
        Map<String, Object> suv = car(server, "42", "途观", "南宁", "bmdnc_type", "SUV");
        Aty_Car_NewCar_List_Enterprise list = Robolectric.buildActivity(Aty_Car_NewCar_List_Enterprise.class,
                new Intent().putExtra("estate_type", 1002)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        TestSupport.waitUntil("both new cars show", () -> texts(rows).contains("朗逸") && texts(rows).contains("途观"));

        list.findViewById(R.id.first_condition_llt).performClick();
        // Row 2 of the level popup is expected to leave only the SUV.
        clickRow(popupList(R.id.popup_condition_rv), 2);
        TestSupport.waitUntil("only the SUV shows", () -> !texts(rows).contains("朗逸") && texts(rows).contains("途观"));

        // After narrowing, row 0 is the SUV, whose stored id the detail screen must receive as a
        // string.
        clickRow(rows, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Car_NewCar_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(suv.get("id")), detail.getStringExtra("detail_id_string"));
    }

    @Test
    public void newCarListKeepsEachCarOnceWhenScrolledWhileItRefreshes() throws Exception {
        StubServer server = TestSupport.server();
        // 15 cars fill the first page, 10 rows plus a footer for 11, with more waiting behind it.
        for (int i = 1; i <= 15; i++) {
            car(server, "42", "新车" + i, "南宁");
        }
        Aty_Car_NewCar_List_Enterprise list = Robolectric.buildActivity(Aty_Car_NewCar_List_Enterprise.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.car_list_refreshlayout);
        TestSupport.waitUntil("the first page and its footer show", () -> rows.getAdapter().getItemCount() == 11);
        // pulled down, then scrolled to the end before the refreshed page has come
        refresh.setRefreshing(true);
        // onRefresh is called directly, as the layout's listener would be; setRefreshing(true)
        // comes first so the wait can watch the spinner stop.
        list.onRefresh();
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the refreshed page shows", () -> !refresh.isRefreshing());
        // Still 11 once the refresh is done: the scroll made during the refresh must not append
        // page 2 to the reloaded first page, so each car shows once.
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void secondCarListNarrowsByKeywordAndOpensTheDetail() throws Exception {
        StubServer server = TestSupport.server();
        // bmdc_km 3.5 is expected to show in the row as "3.5公里".
        Map<String, Object> bmw = car(server, "43", "宝马三系 2015款", "南宁", "bmdc_km", 3.5, "bmdc_cardOnTime", "2015-6");
        car(server, "43", "本田雅阁", "南宁");
        Aty_Car_SecondCar_List_Enterprise list = Robolectric.buildActivity(Aty_Car_SecondCar_List_Enterprise.class,
                new Intent().putExtra("estate_type", 1013)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        TestSupport.waitUntil("both cars show", () -> texts(rows).contains("本田雅阁"));
        assertTrue(texts(rows).contains("3.5公里"));

        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        // The search button starts a screen for a result; receiveResult answers with a title as
        // that screen would, and the list must narrow to it.
        Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", "宝马"));
        TestSupport.waitUntil("only the BMW shows", () -> !texts(rows).contains("本田雅阁") && texts(rows).contains("宝马三系 2015款"));

        clickRow(rows, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Car_SecondCar_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(bmw.get("id")), detail.getStringExtra("detail_id_string"));
    }

    @Test
    public void leaseListNarrowsByServiceTypeDialsAndOpensTheFormOnce() throws Exception {
        StubServer server = TestSupport.server();
        // Both services share the area; they differ only in type, which the service-type popup
        // narrows on.
        car(server, "45", "自驾租车服务", "南宁", "type", 1, "areaId", 450103);
        Map<String, Object> wedding = car(server, "45", "婚庆车队", "南宁", "type", 3, "areaId", 450103);
        // A logged-in user with role 7 and these fields makes the release button open the form
        // instead of login.
        TestSupport.loggedInUser("13800000015", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Car_Lease_Service_List_Enterprise list = Robolectric.buildActivity(Aty_Car_Lease_Service_List_Enterprise.class,
                new Intent().putExtra("estate_type", 1014)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        TestSupport.waitUntil("both services show", () -> texts(rows).contains("自驾租车服务") && texts(rows).contains("婚庆车队"));

        list.findViewById(R.id.second_condition_llt).performClick();
        // Row 3 of the service-type popup is expected to leave only the type-3 wedding service.
        clickRow(popupList(R.id.popup_condition_rv), 3);
        TestSupport.waitUntil("only the wedding cars show", () -> !texts(rows).contains("自驾租车服务") && texts(rows).contains("婚庆车队"));

        // With CALL_PHONE granted, the call button starts ACTION_CALL directly; the number is the
        // poster's phone, which car gives every listing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rows.getChildAt(0).findViewById(R.id.btn_call_iv).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());

        clickRow(rows, 0);
        assertEquals(wedding.get("id"), shadowOf(list).getNextStartedActivity().getIntExtra("detail_id_ints", -1));

        list.findViewById(R.id.top_toolbar_release_tv).performClick();
        // Drains every Intent the tap started and counts those that open the rental form; exactly
        // one must be found, so starting the form twice fails. Intents without a component are
        // skipped.
        int forms = 0;
        for (Intent started; (started = shadowOf(list).getNextStartedActivity()) != null; ) {
            forms += started.getComponent() != null && started.getComponent().getClassName().equals(Aty_Release_Lease_Car_Enterprise.class.getName()) ? 1 : 0;
        }
        assertEquals(1, forms);
    }

    // ---- details ----

    @Test
    public void newCarDetailShowsFieldsParametersCompanyAndLikes() throws Exception {
        StubServer server = TestSupport.server();
        // Each field given here is read back on the detail screen; 朗逸 is stored as well so that
        // the guess-you-like list has a car to show.
        Map<String, Object> car = car(server, "42", "途观L", "南宁", "bmdnc_price", "22.8", "bmdnc_type", "SUV",
                "bmdnc_body", "两厢", "bmdnc_gearbox", "自动", "bmdnc_describe", "全新未上牌");
        car(server, "42", "朗逸", "南宁");
        Aty_Car_NewCar_Detail_Enterprise detail = Robolectric.buildActivity(Aty_Car_NewCar_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_string", String.valueOf(car.get("id")))).setup().get();
        TestSupport.waitUntil("the car shows", () -> "途观L".contentEquals(text(detail, R.id.new_car_detail_title_tv)));
        assertEquals("22.8", text(detail, R.id.new_car_detail_price_tv));
        // The company name comes from the poster's user record, which car sets to 宏达汽车.
        assertEquals("宏达汽车", text(detail, R.id.new_car_detail_company_name_tv));
        assertEquals("全新未上牌", text(detail, R.id.new_car_detail_describe_tv));
        assertTrue(texts(detail.findViewById(R.id.car_detail_parameter_rv)).contains("自动"));
        RecyclerView likes = (RecyclerView) detail.findViewById(R.id.like_car_list_rv);
        TestSupport.waitUntil("the guess-you-like rows show their cars", () -> texts(likes).contains("朗逸"));
    }

    @Test
    public void newCarDetailBearsACollectTapBeforeTheCarArrives() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> car = car(server, "42", "途观L", "南宁");
        TestSupport.loggedInUser("13800000018");
        // create() alone runs onCreate, so the car's request is out but nothing has arrived when
        // the star is tapped; the test passes if the screen still goes on to show the car.
        ActivityController<Aty_Car_NewCar_Detail_Enterprise> start = Robolectric.buildActivity(Aty_Car_NewCar_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_string", String.valueOf(car.get("id"))));
        // the toolbar's star is tapped while the car is still on its way
        start.create().get().findViewById(R.id.top_toolbar_collection_tv).performClick();
        Aty_Car_NewCar_Detail_Enterprise detail = start.start().resume().visible().get();
        TestSupport.waitUntil("the car shows", () -> "途观L".contentEquals(text(detail, R.id.new_car_detail_title_tv)));
    }

    @Test
    public void secondCarDetailShowsFieldsParametersAndLikes() throws Exception {
        StubServer server = TestSupport.server();
        // brandId 2 is expected to show as 宝马 and bmdc_cc 2.0 as 2L in the parameter list.
        Map<String, Object> car = car(server, "43", "宝马三系", "南宁", "brandId", 2, "bmdc_price", 18.5, "bmdc_phone", "13911112222",
                "bmdc_cc", 2.0, "bmdc_km", 3.5, "bmdc_color", "白色", "bmdc_describe", "一手车");
        Aty_Car_SecondCar_Detail_Enterprise detail = Robolectric.buildActivity(Aty_Car_SecondCar_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_string", String.valueOf(car.get("id")))).setup().get();
        TestSupport.waitUntil("the car shows", () -> "宝马三系".contentEquals(text(detail, R.id.second_car_detail_title_tv)));
        assertEquals("18.5", text(detail, R.id.second_car_detail_price_tv));
        assertEquals("13911112222", text(detail, R.id.second_car_detail_phone_tv));
        assertEquals("宏达汽车", text(detail, R.id.second_car_detail_company_name_tv));
        List<String> params = texts(detail.findViewById(R.id.car_detail_parameter_rv));
        // Parameter texts are matched exactly as the rows build them, label and value together;
        // the whole list is printed if the check fails.
        assertTrue(params.toString(), params.contains("品牌: ：宝马") && params.contains("排量: ：2L"));
        TestSupport.waitUntil("the guess-you-like row shows", () -> texts(detail.findViewById(R.id.like_car_list_rv)).contains("3.5公里"));
    }

    @Test
    public void leaseDetailOpensFromTheHomesJumpWithItsIntId() throws Exception {
        StubServer server = TestSupport.server();
        // type 4 is expected to show as 商务用车, while area and discribe are shown as stored.
        Map<String, Object> lease = car(server, "45", "商务租车", "南宁", "type", 4, "area", "青秀区", "discribe", "七座商务车");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // appHomeJumpUtil gets the id as a string and builds the Intent the detail is started
        // from, so this proves the jump hands over the id in the int form that the rental detail
        // reads.
        new ActivityJumpUtil(caller).appHomeJumpUtil("9", caller, String.valueOf(lease.get("id")), "1");
        Intent jump = shadowOf(caller).getNextStartedActivity();
        Aty_Car_Lease_Service_Detail_Enterprise detail = Robolectric.buildActivity(Aty_Car_Lease_Service_Detail_Enterprise.class, jump).setup().get();
        TestSupport.waitUntil("the service shows", () -> "商务租车".contentEquals(text(detail, R.id.car_lease_detail_title_tv)));
        assertEquals("商务用车", text(detail, R.id.car_lease_detail_service_type_tv));
        assertEquals("青秀区", text(detail, R.id.car_lease_detail_service_area_tv));
        assertEquals("宏达汽车", text(detail, R.id.car_lease_detail_company_name_tv));
        assertEquals("七座商务车", text(detail, R.id.car_lease_detail_info_tv));
        // No other rental is stored, so the guess-you-like row may show this same service.
        TestSupport.waitUntil("the guess-you-like row shows", () -> texts(detail.findViewById(R.id.car_new_car_list_rv)).contains("商务租车"));
    }

    @Test
    public void leaseDetailBearsACollectTapBeforeTheServiceArrives() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> lease = car(server, "45", "商务租车", "南宁");
        TestSupport.loggedInUser("13800000020");
        ActivityController<Aty_Car_Lease_Service_Detail_Enterprise> start = Robolectric.buildActivity(Aty_Car_Lease_Service_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_ints", (int) lease.get("id")));
        // the toolbar's star is tapped while the service is still on its way
        start.create().get().findViewById(R.id.top_toolbar_collection_tv).performClick();
        Aty_Car_Lease_Service_Detail_Enterprise detail = start.start().resume().visible().get();
        TestSupport.waitUntil("the service shows", () -> "商务租车".contentEquals(text(detail, R.id.car_lease_detail_title_tv)));
    }

    // ---- posting ----

    @Test
    public void postingANewCarStoresItForItsList() throws Exception {
        StubServer server = TestSupport.server();
        // The user's company name and role 7 let the form post as an enterprise; the returned map
        // gives the userId the stored car must carry.
        Map<String, Object> user = TestSupport.loggedInUser("13800000046", "roleId", 7, "intyId", 44, "regiId", 4501, "companyName", "宏达汽车");
        Aty_Release_New_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_New_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        // 300 KB gives a side of sqrt(307200 / 3) = 320, a 320×320 picture.
        pickPicture(form, R.id.img_item_rv, 300 * 1024);
        setText(form, R.id.release_new_car_title_et, "全新途观L");
        setText(form, R.id.release_new_car_price_tv, "22.8");
        setText(form, R.id.release_new_car_cc_et, "2.0");
        setText(form, R.id.release_new_car_guarantee_et, "3");
        setText(form, R.id.release_new_car_seating_edt, "5");
        setText(form, R.id.release_new_car_detail_et, "店内现车");
        // Brands arrive from the server, so openBrands reopens the dialog until it lists them; row
        // 5 is then picked.
        openBrands(form, R.id.release_new_car_brand_tv);
        clickRow(brandList(), 5);
        // Choice 1 in each of the seven drop-downs; for the type drop-down that is expected to be
        // SUV, checked later as bmdnc_type.
        for (int id : new int[]{R.id.release_new_car_type_tv, R.id.release_new_car_color_tv, R.id.release_new_car_bodywork_tv,
                R.id.release_new_car_series_tv, R.id.release_new_car_drive_tv, R.id.release_new_car_fuel_tv, R.id.release_new_car_gearbox_tv}) {
            choose(form, id, 1);
        }
        // Preview starts the new-car detail with the form's data before anything is stored, and
        // its title must match what was typed.
        form.findViewById(R.id.release_new_car_preview_tv).performClick();
        Aty_Car_NewCar_Detail_Enterprise preview = Robolectric.buildActivity(Aty_Car_NewCar_Detail_Enterprise.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("全新途观L", text(preview, R.id.new_car_detail_title_tv).toString());

        // The form finishing marks the post as stored. The first channel-42 listing in 南宁 must
        // then carry the title, the poster, one photo and the chosen type.
        form.findViewById(R.id.release_new_car_release_tv).performClick();
        TestSupport.waitUntil("the post is stored", form::isFinishing);
        Map<String, Object> car = server.store().listings("42", "南宁").get(0);
        assertEquals("全新途观L", car.get("title"));
        assertEquals(user.get("userId"), car.get("userId"));
        assertEquals(1, ((List<?>) car.get("photos")).size());
        assertEquals("SUV", car.get("bmdnc_type"));
        // A fresh list screen must show the posted car, which proves the stored shape is one the
        // list reads.
        Aty_Car_NewCar_List_Enterprise list = Robolectric.buildActivity(Aty_Car_NewCar_List_Enterprise.class).setup().get();
        TestSupport.waitUntil("the list shows the new car", () -> texts(list.findViewById(R.id.car_list_rv)).contains("全新途观L"));
    }

    @Test
    public void postingANewCarWhoseDisplacementIsOnlyAPointAsksForIt() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000050", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_New_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_New_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        fillNewCar(form, ".");
        // fillNewCar typed "." as displacement; the form refuses it before any request, so the
        // toast is read without waiting and no channel-42 listing exists.
        form.findViewById(R.id.release_new_car_release_tv).performClick();
        assertEquals("请输入正确的排量", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(server.store().listings("42", null).isEmpty());
    }

    @Test
    public void aNewCarSendsTheLargePictureWhenTheSmallOnePickedAfterItIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000054", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_New_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_New_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        fillNewCar(form, "5");
        // The large picture (600 KB, side 452) is row 0 and the small one (20 KB, side 82) row 1,
        // with the add cell after them.
        File large = pickPicture(form, R.id.img_item_rv, 600 * 1024);
        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        // Deletes row 1, the small picture, and confirms the dialog; the post must then carry only
        // the large picture, told apart by its width.
        bind((RecyclerView) form.findViewById(R.id.img_item_rv), 1).itemView.findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        TestSupport.release(form, R.id.release_new_car_release_tv);
        assertOnlyPhotoIs(server.store().listings("42", null).get(0), large);
    }

    @Test
    public void postingASecondHandCarChecksTheFormAndStoresIt() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000047", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_Second_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Second_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        // Releasing with no picture is refused first, before any other field is checked.
        form.findViewById(R.id.enterprise_release_second_car_release_tv).performClick();
        assertEquals("请选择要上传的图片(必需)", ShadowToast.getTextOfLatestToast());

        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        fillSecondCar(form);
        form.findViewById(R.id.enterprise_release_second_car_release_tv).performClick();
        TestSupport.waitUntil("the post is stored", form::isFinishing);

        Map<String, Object> car = server.store().listings("43", "南宁").get(0);
        assertEquals("宝马三系 2015款", car.get("title"));
        // Brand row 1 is stored as brandId 2, as a Long, which is why 2L is compared.
        assertEquals(2L, car.get("brandId"));
        assertEquals("黑色", car.get("bmdc_color"));
        Aty_Car_SecondCar_Detail_Enterprise detail = Robolectric.buildActivity(Aty_Car_SecondCar_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_string", String.valueOf(car.get("id")))).setup().get();
        // The detail screen must read the stored car back, shown by the price.
        TestSupport.waitUntil("its detail shows it", () -> "18.5".contentEquals(text(detail, R.id.second_car_detail_price_tv)));
    }

    @Test
    public void aSecondHandCarPostedWhileAPictureCompressesWaitsForIt() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000050", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_Second_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Second_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        fillSecondCar(form);
        // A small picture is picked and deleted, then a large one is picked, so release is tapped
        // while the large one may still be compressing.
        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        bind((RecyclerView) form.findViewById(R.id.img_item_rv), 0).itemView.findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        pickPicture(form, R.id.img_item_rv, 600 * 1024);
        form.findViewById(R.id.enterprise_release_second_car_release_tv).performClick();
        // The first tap only reports that compression finished; the post goes out on the second
        // tap and must hold one photo, so the deleted picture is not sent.
        TestSupport.waitUntil("the picture is compressed", () -> "图片压缩完成请发布".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.enterprise_release_second_car_release_tv).performClick();
        TestSupport.waitUntil("the post is stored", form::isFinishing);
        assertEquals(1, ((List<?>) server.store().listings("43", "南宁").get(0).get("photos")).size());
    }

    @Test
    public void aSecondHandCarSendsTheLargePictureWhenTheSmallOnePickedAfterItIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000055", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_Second_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Second_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        fillSecondCar(form);
        // Same order as the new-car case: large at row 0, small at row 1, and row 1 is deleted.
        File large = pickPicture(form, R.id.img_item_rv, 600 * 1024);
        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        bind((RecyclerView) form.findViewById(R.id.img_item_rv), 1).itemView.findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        TestSupport.release(form, R.id.enterprise_release_second_car_release_tv);
        assertOnlyPhotoIs(server.store().listings("43", null).get(0), large);
    }

    @Test
    public void aSecondHandCarPriceOfALonePointIsRefused() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000051", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_Second_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Second_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        fillSecondCar(form);
        // A lone "." overrides the valid price fillSecondCar typed; it is refused at once and
        // nothing is stored under channel 43.
        setText(form, R.id.enterprise_release_second_car_price_edt, ".");
        form.findViewById(R.id.enterprise_release_second_car_release_tv).performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().listings("43", null).isEmpty());
    }

    @Test
    public void anAlbumPictureWithoutAFilePathIsAddedToASecondHandCar() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13800000052", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_Second_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Second_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        // a gallery whose answer has no row with a file path, only the picture's bytes
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A 40×30 PNG is written to memory and registered with the shadow content resolver under
        // that URI, so the form can read only bytes through it and gets no file path.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        RecyclerView list = (RecyclerView) form.findViewById(R.id.img_item_rv);
        // On an empty form row 0 is the add cell; once the picture is added there are two rows,
        // the picture and the add cell.
        bind(list, 0).itemView.findViewById(R.id.select_img_item).performClick();
        TestSupport.dialog(R.id.select_album_tv).findViewById(R.id.select_album_tv).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void postingACarRentalAsksTheChosenCitysAreas() throws Exception {
        StubServer server = TestSupport.server();
        // regiId 4502 and the city 柳州 together make the district popup list that city's areas.
        TestSupport.loggedInUser("13800000048", "roleId", 7, "intyId", 44, "regiId", 4502);
        PreferenceManager.getInstance().setGlCurrentUserCity("柳州");
        Aty_Release_Lease_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Lease_Car_Enterprise.class,
                new Intent().putExtra("menu_type", 1002)).setup().get();
        fillLeaseForm(form, "柳州婚庆车队");
        form.findViewById(R.id.release_lease_car_district_tv).performClick();
        // Two areas are listed; row 1 is 鱼峰区, which must show in the field and be stored as area.
        assertEquals(2, popupList(R.id.drop_down_list_rv).getAdapter().getItemCount());
        clickRow(popupList(R.id.drop_down_list_rv), 1);
        assertEquals("鱼峰区", text(form, R.id.release_lease_car_district_tv).toString());
        form.findViewById(R.id.release_lease_car_release_tv).performClick();
        TestSupport.waitUntil("the post is stored", form::isFinishing);

        Map<String, Object> lease = server.store().listings("45", "柳州").get(0);
        assertEquals("鱼峰区", lease.get("area"));
        // The list is built with the city still set to 柳州, so the posted rental must appear in it.
        Aty_Car_Lease_Service_List_Enterprise list = Robolectric.buildActivity(Aty_Car_Lease_Service_List_Enterprise.class).setup().get();
        TestSupport.waitUntil("the list shows it", () -> texts(list.findViewById(R.id.car_list_rv)).contains("柳州婚庆车队"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void moreFilterNarrowsNewCarsByEmissionAndDisplacement() throws Exception {
        StubServer server = TestSupport.server();
        // Three cars split on emission and displacement, so only one matches both choices below.
        car(server, "42", "国六小排量", "南宁", "bmdnc_audi", "国六", "bmdnc_cc", "1.5");
        car(server, "42", "国六两升", "南宁", "bmdnc_audi", "国六", "bmdnc_cc", "2.0");
        car(server, "42", "国五两升", "南宁", "bmdnc_audi", "国五", "bmdnc_cc", "2.0");
        Aty_Car_NewCar_List_Enterprise list = Robolectric.buildActivity(Aty_Car_NewCar_List_Enterprise.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        TestSupport.waitUntil("the cars show", () -> texts(rows).contains("国五两升"));

        list.findViewById(R.id.more_condition_llt).performClick();
        RecyclerView groups = popupList(R.id.popup_condition_rv);
        // Choice 3 of group 0 together with choice 4 of group 1 is expected to leave only the 国六
        // 2.0 car.
        chooseMore(groups, 0, 3);
        chooseMore(groups, 1, 4);
        // The OK button sits in the popup list's last row and is bound like any other row.
        RecyclerView.ViewHolder last = bind(groups, groups.getAdapter().getItemCount() - 1);
        last.itemView.findViewById(R.id.condition_ok_tv).performClick();
        TestSupport.waitUntil("only the 国六 2.0L car shows", () -> texts(rows).contains("国六两升")
                && !texts(rows).contains("国六小排量") && !texts(rows).contains("国五两升"));
    }

    @Test
    public void brandFromTheAToZListOrTheHotGalleryNarrowsSecondHandCars() throws Exception {
        StubServer server = TestSupport.server();
        car(server, "43", "宝马三系", "南宁", "brandId", 2);
        car(server, "43", "本田雅阁", "南宁", "brandId", 3);
        Aty_Car_SecondCar_List_Enterprise list = Robolectric.buildActivity(Aty_Car_SecondCar_List_Enterprise.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        TestSupport.waitUntil("both cars show", () -> texts(rows).contains("宝马三系") && texts(rows).contains("本田雅阁"));

        list.findViewById(R.id.second_condition_llt).performClick();
        // The popup's content view is kept: the A-to-Z list and the hot-brand gallery both live in
        // it, and it is opened again below.
        View brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ExpandableListView letters = (ExpandableListView) brands.findViewById(R.id.car_normal_brand_elv);
        // groups "" (不限), A (奥迪), B (宝马, 本田, …): 本田 is the seventh row
        letters.performItemClick(letters, 6, 0);
        TestSupport.waitUntil("only the Honda shows", () -> !texts(rows).contains("宝马三系") && texts(rows).contains("本田雅阁"));

        list.findViewById(R.id.second_condition_llt).performClick();
        ViewPager gallery = (ViewPager) brands.findViewById(R.id.gridview_viewpager);
        // instantiateItem builds the gallery's first page, a RecyclerView; its row 1 is expected
        // to pick 宝马.
        clickRow((RecyclerView) gallery.getAdapter().instantiateItem(gallery, 0), 1);
        TestSupport.waitUntil("only the BMW shows", () -> texts(rows).contains("宝马三系") && !texts(rows).contains("本田雅阁"));
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        StubServer server = TestSupport.server();
        // 12 rentals give a first page of 10 rows plus a footer (11); the second page brings the
        // last 2, and after that short page no footer follows, for 12.
        for (int i = 1; i <= 12; i++) {
            car(server, "45", "租车服务" + i, "南宁");
        }
        Aty_Car_Lease_Service_List_Enterprise list = Robolectric.buildActivity(Aty_Car_Lease_Service_List_Enterprise.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_list_rv);
        TestSupport.waitUntil("the first page shows", () -> rows.getAdapter().getItemCount() == 11);
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the second page follows", () -> rows.getAdapter().getItemCount() == 12);
        // A further scroll to the end must still show 租车服务1, the first one stored.
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the oldest service shows last", () -> texts(rows).contains("租车服务1"));
    }

    @Test
    public void aCarRentalSendsTheLargePictureWhenTheSmallOnePickedAfterItIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000053", "roleId", 7, "intyId", 44, "regiId", 4501);
        Aty_Release_Lease_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Lease_Car_Enterprise.class).setup().get();
        // The large picture is picked first and fillLeaseForm adds the small one, so row 1 is
        // again the small picture that is deleted.
        File large = pickPicture(form, R.id.img_item_rv, 600 * 1024);
        fillLeaseForm(form, "自驾租车");
        choose(form, R.id.release_lease_car_district_tv, 0);
        bind((RecyclerView) form.findViewById(R.id.img_item_rv), 1).itemView.findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        TestSupport.release(form, R.id.release_lease_car_release_tv);
        assertOnlyPhotoIs(server.store().listings("45", null).get(0), large);
    }

    @Test
    public void postWithAStaleLoginIsRefusedWithTheStandInsMessage() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000049", "roleId", 7, "intyId", 44, "regiId", 4501);
        // A second login on the store for the same phone leaves the key the app saved out of date,
        // so the server refuses the post and the form stays open with nothing stored.
        server.store().login("13800000049", "abc123");
        Aty_Release_Lease_Car_Enterprise form = Robolectric.buildActivity(Aty_Release_Lease_Car_Enterprise.class).setup().get();
        fillLeaseForm(form, "自驾租车");
        choose(form, R.id.release_lease_car_district_tv, 0);
        form.findViewById(R.id.release_lease_car_release_tv).performClick();
        TestSupport.waitUntil("the refusal shows", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(server.store().listings("45", null).isEmpty());
    }

    // ---- helpers ----

    /** A car listing stored as its form posts it, by a poster whose company is 宏达汽车. */
    private static Map<String, Object> car(StubServer server, String channel, String title, String city, Object... fields) throws Exception {
        // All listings share one poster with phone 13900000000, created on first use with company
        // 宏达汽车; the detail and call checks expect that company and that phone.
        Map<String, Object> poster = server.store().userByPhone("13900000000");
        if (poster == null) {
            poster = server.store().addUser("13900000000", "abc123");
            poster.put("companyName", "宏达汽车");
        }
        Map<String, Object> listing = new LinkedHashMap<>();
        listing.put("title", title);
        listing.put("regiCity", city);
        // Each listing gets one photo from TestSupport.picture, so lists and details have a
        // picture to load.
        listing.put("photos", Collections.singletonList(TestSupport.picture(server)));
        listing.put("userId", poster.get("userId"));
        // fields is read as key/value pairs, fields[i] a key and fields[i + 1] its value; a pair
        // can override a key set above, such as title. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            listing.put((String) fields[i], fields[i + 1]);
        }
        // The map the store returns carries the "id" the tests pass to detail screens.
        return server.store().addListing(channel, listing);
    }

    /** Binds a row of a list through its adapter, laid out or not. */
    /** The all-cars search screen, with this keyword typed and sent from the keyboard. */
    private static Aty_Car_Search_All_Car_List_Enterprise search(String word) {
        Aty_Car_Search_All_Car_List_Enterprise search = Robolectric.buildActivity(Aty_Car_Search_All_Car_List_Enterprise.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.top_toolbar_search_et);
        // Focus goes to the keyword field and onEditorAction fires IME_ACTION_SEARCH, as pressing
        // search on the keyboard would.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText(word);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder bound through the adapter runs onBindViewHolder, and with it the row's
        // click listeners, for any position, even one that is not laid out or is scrolled away.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static void clickRow(RecyclerView list, int position) {
        // The click reaches the listener that binding set on the row's itemView.
        bind(list, position).itemView.performClick();
    }

    /** In the 更多 popup, opens a group's choices and picks one. */
    private static void chooseMore(RecyclerView groups, int group, int choice) {
        // Each group row's more_condition_Rlt opens that group's choices in a newer popup, which
        // popupList then finds.
        bind(groups, group).itemView.findViewById(R.id.more_condition_Rlt).performClick();
        clickRow(popupList(R.id.popup_condition_rv), choice);
    }

    /** Opens a form's brand dialog, again until it lists the brands (a dialog opened before they came stays empty). */
    private static void openBrands(Activity form, int field) throws Exception {
        // Each check that finds no brands dismisses the empty dialog and taps the field again, so
        // a dialog opened after the brands arrive lists them; the wait ends once it shows at least
        // one.
        TestSupport.waitUntil("the brands arrive", () -> {
            if (brandList() != null && brandList().getAdapter().getItemCount() > 0) {
                return true;
            }
            if (TestSupport.dialog(R.id.drop_down_car_brand_list_rv) != null) {
                TestSupport.dialog(R.id.drop_down_car_brand_list_rv).dismiss();
            }
            form.findViewById(field).performClick();
            return false;
        });
    }

    /** The list of the brand dialog that shows, or null. */
    private static RecyclerView brandList() {
        Dialog dialog = TestSupport.dialog(R.id.drop_down_car_brand_list_rv);
        // Null while no brand dialog is showing, which openBrands relies on.
        return dialog == null ? null : (RecyclerView) dialog.findViewById(R.id.drop_down_car_brand_list_rv);
    }

    /** Fills the rental form with a picture, a title, the first service type and a description. */
    static void fillLeaseForm(Activity form, String title) throws Exception {
        pickPicture(form, R.id.img_item_rv, 20 * 1024);
        setText(form, R.id.release_lease_car_title_et, title);
        setText(form, R.id.release_lease_car_config_et, "带司机，可包月");
        form.findViewById(R.id.release_lease_car_type_tv).performClick();
        // Service types come from the server, so the popup is waited on until it has rows before
        // row 0 is picked.
        TestSupport.waitUntil("the service types arrive", () -> popupList(R.id.drop_down_list_rv).getAdapter().getItemCount() > 0);
        clickRow(popupList(R.id.drop_down_list_rv), 0);
    }

    /** The list in the latest popup window. */
    static RecyclerView popupList(int id) {
        // Only the latest popup window is searched, so this must run after the tap that opened the
        // popup.
        return (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Fills the second-hand car form but for its pictures. */
    /** Fills the new-car form but for its pictures: "5" in each text field, this displacement, a brand and each choice. */
    private static void fillNewCar(Activity form, String cc) throws Exception {
        // The same "5" goes in every text field; only the displacement varies between callers.
        for (int id : new int[]{R.id.release_new_car_title_et, R.id.release_new_car_price_tv, R.id.release_new_car_guarantee_et,
                R.id.release_new_car_seating_edt, R.id.release_new_car_detail_et}) {
            setText(form, id, "5");
        }
        setText(form, R.id.release_new_car_cc_et, cc);
        openBrands(form, R.id.release_new_car_brand_tv);
        clickRow(brandList(), 5);
        for (int id : new int[]{R.id.release_new_car_type_tv, R.id.release_new_car_color_tv, R.id.release_new_car_bodywork_tv,
                R.id.release_new_car_series_tv, R.id.release_new_car_drive_tv, R.id.release_new_car_fuel_tv, R.id.release_new_car_gearbox_tv}) {
            choose(form, id, 1);
        }
    }

    private static void fillSecondCar(Activity form) throws Exception {
        // The price 18.5 and km 3.5 typed here are read back by the tests, and brand row 1 is
        // stored as brandId 2.
        setText(form, R.id.enterprise_release_second_car_title_edt, "宝马三系 2015款");
        setText(form, R.id.enterprise_release_second_car_price_edt, "18.5");
        setText(form, R.id.enterprise_release_second_car_swept_volume_edt, "2.0");
        setText(form, R.id.enterprise_release_second_car_life_edt, "4");
        setText(form, R.id.enterprise_release_second_car_phone_num_edt, "13911112222");
        setText(form, R.id.enterprise_release_second_car_km_edt, "3.5");
        setText(form, R.id.enterprise_release_second_car_accident_edt, "无");
        setText(form, R.id.enterprise_release_second_car_configure_info_edt, "一手车");
        openBrands(form, R.id.enterprise_release_second_car_brand_tv);
        clickRow(brandList(), 1);
        choose(form, R.id.enterprise_release_second_car_type_tv, 0);
        choose(form, R.id.enterprise_release_second_car_color_tv, 1);
    }

    /** Opens a form's drop-down and picks an item. */
    private static void choose(Activity form, int id, int position) {
        // Every form drop-down lists its items in drop_down_list_rv of the newest popup.
        form.findViewById(id).performClick();
        clickRow(popupList(R.id.drop_down_list_rv), position);
    }

    /** Picks a picture of about this many bytes from the album for a form's picture row; gives its file. */
    static File pickPicture(Activity form, int listId, int bytes) throws Exception {
        // At 3 bytes per RGB pixel the side is sqrt(bytes / 3): 20 KB gives 82, 300 KB gives 320,
        // 600 KB gives 452.
        int side = (int) Math.sqrt(bytes / 3.0);
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeded noise makes the picture repeatable and leaves PNG little to compress, so the file
        // stays near the requested size.
        Random random = new Random(1);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = File.createTempFile("car", ".png");
        ImageIO.write(image, "png", file);
        RecyclerView list = (RecyclerView) form.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The add cell is the adapter's last row and is bound as view type 0, so its
        // select_img_item can be tapped.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        holder.itemView.findViewById(R.id.select_img_item).performClick();
        // The album option in the chooser dialog starts a screen for a result, which is answered
        // with the file's URI.
        TestSupport.dialog(R.id.select_album_tv).findViewById(R.id.select_album_tv).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** Asserts that a stored listing has one photo, and that it is this picture (as wide; compressing keeps the size). */
    static void assertOnlyPhotoIs(Map<String, Object> listing, File picture) throws Exception {
        // The stored photo is a URL string; the widths are compared, for example 452 against 82,
        // because compressing keeps the picture's size.
        List<?> photos = (List<?>) listing.get("photos");
        assertEquals(1, photos.size());
        assertEquals(ImageIO.read(picture).getWidth(), ImageIO.read(new URL(photos.get(0).toString())).getWidth());
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
