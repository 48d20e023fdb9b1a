/*
 * Drives the personal zone's second-hand car and car service screens under Robolectric against a
 * StubServer that each test seeds itself. Each test stores listings through car/service/post,
 * launches a list, detail or release activity, and then polls with TestSupport.waitUntil until the
 * asynchronous answers reach the views before it asserts. Popup and dialog rows are found by
 * walking every window root that WindowManagerGlobal holds (rowWith), and texts gathers every
 * TextView string under a view so that lists can be checked by their content. Release tests pass
 * Aty_Release_Select's gate through throughGate, fill the form with type/choose/pickPicture,
 * submit it, and then read back what the server store kept.
 */
package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Bag_Rent_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Rent_Out_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Buy_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Sell_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_List_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_List_Personal;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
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
import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal zone's second-hand cars and car services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CarPersonalTest {

    /**
     * The shared rule from TestSupport wraps every test in this class; the tall 3000dp screen set
     * on the class lets the RecyclerViews bind many rows as children, and texts can only read rows
     * that are children.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * Covers the list's tabs: for-sale rows show first, a manual refresh picks up a car stored
     * after the first load, and the 供求 popup switches the list to 求购 rows, whose tap opens the
     * shared service/wanted detail screen.
     */
    @Test
    public void secondCarListSwitchesToWantedRowsAndOpensTheirDetail() throws Exception {
        // Every test starts its own server and seeds it before any activity is built, so the first
        // request an activity sends already sees the seeded rows.
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        // The trailing arguments are key/value pairs copied into the post map; price 12.5 is what
        // the list renders as "12.5万" below.
        car(server, "出售", "宝马三系 2015款", photo, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000", "cardOnTime", "2015-6");
        Map<String, Object> wanted = car(server, "求购", "求购一辆SUV", null, "type", "SUV", "serviceArea", "市区");

        // setup() runs create, start and resume, so the first list request is already sent when
        // the activity is returned.
        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        TestSupport.waitUntil("the cars for sale show", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("宝马三系 2015款"));
        assertTrue(texts(list.findViewById(R.id.conten_list_rv)).contains("12.5万"));
        // This car is stored after the first load, so it can only appear through the refresh
        // below.
        car(server, "出售", "大众朗逸", null, "cbId", 5, "brandName", "大众", "type", "轿车", "price", 5, "cc", 1.6, "serviceLife", 6, "km", "90000");
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        TestSupport.waitUntil("a refresh shows the new car", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("大众朗逸"));

        // The 供求 tab opens a popup window, not a view inside the activity, so its option is
        // clicked through clickInWindows.
        TestSupport.clickText(list.getWindow().getDecorView(), "供求");
        clickInWindows("求购");
        // Waiting for the wanted row and then checking that the for-sale car has gone shows the
        // list was replaced rather than appended to.
        TestSupport.waitUntil("the wanted cars show", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("求购一辆SUV"));
        assertFalse(texts(list.findViewById(R.id.conten_list_rv)).contains("宝马三系 2015款"));

        ((RecyclerView) list.findViewById(R.id.conten_list_rv)).getChildAt(0).performClick();
        // The click starts the detail with startActivity; Robolectric records the Intent instead
        // of launching it, so the extras can be read here.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class.getName(), detail.getComponent().getClassName());
        // detail_id_ints carries the id that the store gave the wanted post; getIntExtra's -1
        // default makes a missing extra fail the assertion.
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", -1));
        // Menu type 1 is the mode the detail screen uses for a car wanted; detail(carWanted, 1) in
        // a later test opens it the same way.
        assertEquals(1, detail.getIntExtra("menu_type", -1));
    }

    /**
     * Walks the car service list through its district, service area, type and supply/demand
     * conditions, combining and clearing them, and ends by opening a wanted row.
     */
    @Test
    public void carServiceListFiltersAndSwitchesToWantedRows() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        // The two rent-out rows differ in type, service area and district, so each condition can
        // remove exactly one of them.
        service(server, "出租", "婚车出租 奔驰S级", photo, "type", "婚庆租车", "serviceArea", "市区", "district", "青秀区");
        service(server, "出租", "商务车出租 别克GL8", photo, "type", "商务租车", "serviceArea", "全国", "district", "江南区");
        Map<String, Object> wanted = service(server, "求租", "求租一辆七座车", null, "type", "自驾租车", "serviceArea", "省内");

        Activity list = Robolectric.buildActivity(Aty_Car_Service_List_Personal.class).setup().get();
        View rows = list.findViewById(R.id.car_service_rv);
        TestSupport.waitUntil("the services for rent show", () -> texts(rows).contains("商务车出租 别克GL8"));
        // The list prefixes the service area with "服务区域:", as this row's 市区 shows.
        assertTrue(texts(rows).contains("服务区域:市区"));

        list.findViewById(R.id.first_condition_llt).performClick();
        clickInWindows("青秀区");
        // Both halves of the condition are needed: the 商务车 row (江南区) has to drop out while the 青秀区
        // row stays.
        TestSupport.waitUntil("the district narrows the list", () -> !texts(rows).contains("商务车出租 别克GL8") && texts(rows).contains("婚车出租 奔驰S级"));

        list.findViewById(R.id.first_condition_llt).performClick();
        clickInWindows("不限");
        // each choice waits for its own answer: answers to requests sent together may come in any order
        TestSupport.waitUntil("every district shows again", () -> texts(rows).contains("商务车出租 别克GL8"));
        // 全国 as service area drops the 市区 wedding row and keeps the 全国 business row.
        list.findViewById(R.id.more_condition_llt).performClick();
        clickInWindows("全国");
        TestSupport.waitUntil("the service area narrows the list", () -> !texts(rows).contains("婚车出租 奔驰S级"));
        // Adding type 婚庆租车 on top of 全国 leaves no rent-out row: the only 全国 row is 商务租车.
        list.findViewById(R.id.third_condition_llt).performClick();
        clickInWindows("婚庆租车");
        TestSupport.waitUntil("the type leaves nothing", () -> !texts(rows).contains("商务车出租 别克GL8"));

        // Clearing only the area keeps the type condition, so the wedding row returns and the
        // business row stays out.
        list.findViewById(R.id.more_condition_llt).performClick();
        clickInWindows("不限");
        TestSupport.waitUntil("the type alone narrows the list", () -> texts(rows).contains("婚车出租 奔驰S级"));
        list.findViewById(R.id.third_condition_llt).performClick();
        clickInWindows("不限");
        TestSupport.waitUntil("every service for rent shows again", () -> texts(rows).containsAll(Arrays.asList("商务车出租 别克GL8", "婚车出租 奔驰S级")));
        // The second condition switches rent-out to wanted; only the 求租 post matches, so it
        // becomes child 0 that is clicked below.
        list.findViewById(R.id.second_condition_llt).performClick();
        clickInWindows("求租");
        TestSupport.waitUntil("the wanted services show", () -> texts(rows).contains("求租一辆七座车"));
        assertFalse(texts(rows).contains("婚车出租 奔驰S级"));
        ((RecyclerView) rows).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", -1));
        // Menu type 2 is the service wanted mode, the same value detail(rentWanted, 2) uses.
        assertEquals(2, detail.getIntExtra("menu_type", -1));
    }

    /**
     * Filters second-hand cars by brand in two ways: through the 品牌 tab's brand list and through
     * the second condition's hot brand popup.
     */
    @Test
    public void brandFilterNarrowsSecondCarsByHotOrListedBrand() throws Exception {
        StubServer server = TestSupport.server();
        car(server, "出售", "宝马三系", null, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000");
        car(server, "出售", "本田CRV", null, "cbId", 3, "brandName", "本田", "type", "SUV", "price", 9, "cc", 1.5, "serviceLife", 2, "km", "30000");

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        View rows = list.findViewById(R.id.conten_list_rv);
        TestSupport.waitUntil("the cars show", () -> texts(rows).containsAll(Arrays.asList("宝马三系", "本田CRV")));

        // clickText is a TestSupport helper; its match on the shown text opens the brand list.
        TestSupport.clickText(list.getWindow().getDecorView(), "品牌");
        TestSupport.waitUntil("the brands show", () -> rowWith("本田") != null);
        // rowWith returns the innermost list row that shows 本田, so the clickable area is looked up
        // inside that row rather than the first match on screen.
        rowWith("本田").findViewById(R.id.car_brand_normal_ll).performClick();
        TestSupport.waitUntil("a listed brand narrows the list", () -> !texts(rows).contains("宝马三系") && texts(rows).contains("本田CRV"));

        // Picking a hot brand replaces the listed brand chosen before, since 宝马 comes back while
        // 本田 drops out.
        list.findViewById(R.id.second_condition_llt).performClick();
        clickInWindows("宝马");
        TestSupport.waitUntil("a hot brand narrows the list", () -> texts(rows).contains("宝马三系") && !texts(rows).contains("本田CRV"));
    }

    /**
     * Combines the type condition, a displacement range from the 更多 panel and a search keyword,
     * each narrowing what the one before left.
     */
    @Test
    public void typeMoreAndKeywordNarrowSecondCars() throws Exception {
        StubServer server = TestSupport.server();
        car(server, "出售", "宝马三系", null, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000");
        car(server, "出售", "本田CRV", null, "cbId", 3, "brandName", "本田", "type", "SUV", "price", 9, "cc", 1.5, "serviceLife", 2, "km", "30000");
        car(server, "出售", "大众朗逸", null, "cbId", 5, "brandName", "大众", "type", "轿车", "price", 5, "cc", 1.6, "serviceLife", 6, "km", "90000");

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        View rows = list.findViewById(R.id.conten_list_rv);
        TestSupport.waitUntil("the cars show", () -> texts(rows).contains("本田CRV"));

        list.findViewById(R.id.first_condition_llt).performClick();
        clickInWindows("轿车");
        // 轿车 keeps the two sedans (宝马 at 2.0 and 大众 at 1.6) and drops the SUV.
        TestSupport.waitUntil("the type narrows the list", () -> !texts(rows).contains("本田CRV") && texts(rows).containsAll(Arrays.asList("宝马三系", "大众朗逸")));

        list.findViewById(R.id.more_condition_llt).performClick();
        TestSupport.waitUntil("the 更多 rows show", () -> rowWith("排量") != null);
        // Each row of the 更多 panel opens its own choices; the 排量 row is found by its label and its
        // clickable area is tapped.
        rowWith("排量").findViewById(R.id.more_condition_Rlt).performClick();
        clickInWindows("1.6-2.0L");
        // The confirm button sits in the panel row that shows 价格, so it is reached through that
        // row; the range is only applied once it is tapped.
        rowWith("价格").findViewById(R.id.condition_ok_tv).performClick();
        // The test expects the 2.0 car to drop out and the 1.6 car to stay under "1.6-2.0L", so
        // the range as applied here leaves out its upper value.
        TestSupport.waitUntil("the 排量 range narrows the list", () -> !texts(rows).contains("宝马三系") && texts(rows).contains("大众朗逸"));

        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        // The search screen is never run; its answer is handed straight back as RESULT_OK with the
        // keyword in the "title" extra.
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", "宝马"));
        // 宝马 was already removed by the range and 大众 does not match the keyword, so the list ends
        // empty.
        TestSupport.waitUntil("the keyword leaves nothing", () -> !texts(rows).contains("大众朗逸"));
    }

    /**
     * Checks that a keyword which arrives before the list's filter conditions have loaded is still
     * applied once they come.
     */
    @Test
    public void keywordGivenBeforeTheConditionsArriveNarrowsSecondCars() throws Exception {
        StubServer server = TestSupport.server();
        car(server, "出售", "宝马三系", null, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000");
        car(server, "出售", "本田CRV", null, "cbId", 3, "brandName", "本田", "type", "SUV", "price", 9, "cc", 1.5, "serviceLife", 2, "km", "30000");

        ActivityController<Aty_Car_Second_Car_List_Personal> start = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class);
        // Only create() has run, so the activity is not yet started or resumed when the search
        // result comes back.
        Activity list = start.create().get();
        // the search screen answers while the filter conditions are still on their way
        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("title", "宝马"));
        // The lifecycle is finished only after the result has been delivered, which gives the
        // ordering the test is about.
        start.start().resume().visible();
        View rows = list.findViewById(R.id.conten_list_rv);
        TestSupport.waitUntil("the keyword narrows the list", () -> texts(rows).contains("宝马三系") && !texts(rows).contains("本田CRV"));
    }

    /**
     * The short screen keeps the first page from showing every row, so only a scroll to the end
     * can bring the rest.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void carServiceListLoadsTheSecondPage() throws Exception {
        StubServer server = TestSupport.server();
        // Twelve services are stored; 出租车辆1 is stored first and is expected only after the list
        // has been scrolled to its end.
        for (int i = 1; i <= 12; i++) {
            service(server, "出租", "出租车辆" + i, null, "type", "自驾租车", "serviceArea", "市区");
        }
        Activity list = Robolectric.buildActivity(Aty_Car_Service_List_Personal.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_service_rv);
        // The adapter reports 11 items after the first page and 12 once the second page is added;
        // the counts come from the adapter, not from the bound children.
        TestSupport.waitUntil("the first page shows", () -> rows.getAdapter().getItemCount() == 11);
        // Scrolling by far more than the content height reaches the end of the list, which is what
        // asks for the next page.
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the second page is added", () -> rows.getAdapter().getItemCount() == 12);
        // The second scroll brings the newly added last row into the bound children that texts
        // reads.
        rows.scrollBy(0, 100000);
        assertTrue(texts(rows).contains("出租车辆1"));
    }

    /**
     * Opens a car-for-sale detail directly by id and checks its fields, picture counter, parameter
     * table, guess-you-like list and the link to the poster's home page.
     */
    @Test
    public void carForSaleDetailShowsItsFieldsPicturesTableAndPoster() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        server.store().addUser("13700000001", "abc123");
        Map<String, Object> poster = server.store().addUser("13700000007", "abc123");
        // The roleId change is made on the map the store returned for this user before the car
        // that points to the user is stored.
        poster.put("roleId", 8);
        Map<String, Object> car = car(server, "出售", "宝马三系 2015款", photo, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5,
                "cc", 2.0, "serviceLife", 4, "km", "60000", "cardOnTime", "2015-6", "color", "白色", "accident", "无", "userId", poster.get("userId"));
        car(server, "出售", "本田CRV", photo, "cbId", 3, "brandName", "本田", "type", "SUV", "price", 9, "cc", 1.5, "serviceLife", 2, "km", "30000");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aty_Car_Second_Car_Detail_Personal.class).putExtra("detail_id_ints", (int) car.get("id"));
        Activity detail = Robolectric.buildActivity(Aty_Car_Second_Car_Detail_Personal.class, intent).setup().get();
        TestSupport.waitUntil("the car shows", () -> "宝马三系 2015款".equals(text(detail, R.id.car_detail_title_tv)));
        assertEquals("宝马", text(detail, R.id.car_detail_car_name_tv));
        assertEquals("12.5万", text(detail, R.id.car_detail_price_tv));
        assertEquals("类型:轿车", text(detail, R.id.car_detail_car_type_tv));
        assertEquals("李先生", text(detail, R.id.second_car_detail_connect_tv));
        // One stored photo gives the counter "1/1", current picture over total.
        assertEquals("1/1", text(detail, R.id.car_detail_img_number_tv));
        // The table formats its values: cc 2.0 is shown as "2L", serviceLife 4 as "4年" and km as
        // "60000公里".
        TestSupport.waitUntil("the table rows show", () -> texts(detail.findViewById(R.id.car_detail_params_rv)).containsAll(Arrays.asList("排量: 2L", "车辆年限: 4年", "颜色: 白色", "里程: 60000公里")));
        TestSupport.waitUntil("the guess-you-like list shows the other car", () -> texts(detail.findViewById(R.id.personal_second_car_sell_guess_you_like_rv)).contains("本田CRV"));

        detail.findViewById(R.id.second_car_detail_connect_tv).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(Aty_My_Home_Page.class.getName(), home.getComponent().getClassName());
        // The poster's id is sent as a String extra, so the stored value is compared through
        // String.valueOf.
        assertEquals(String.valueOf(poster.get("userId")), home.getStringExtra("user_id"));
    }

    /**
     * Opens the shared detail screen in each of its three modes (0 rent-out, 2 service wanted, 1
     * car wanted) and checks that its guess-you-like list stays within the same kind of post.
     */
    @Test
    public void carServiceAndCarWantedDetailsShowEachModesAnswer() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        Map<String, Object> rentOut = service(server, "出租", "婚车出租 奔驰S级", photo, "type", "婚庆租车", "serviceArea", "市区", "address", "广西南宁青秀区民族大道1号");
        // Each mode has a second post of the same kind, so every guess-you-like list has one row
        // it is expected to show.
        service(server, "出租", "商务车出租 别克GL8", photo, "type", "商务租车", "serviceArea", "全国");
        Map<String, Object> rentWanted = service(server, "求租", "求租一辆七座车", null, "type", "自驾租车", "serviceArea", "省内");
        service(server, "求租", "求租婚车", null, "type", "婚庆租车", "serviceArea", "市区");
        Map<String, Object> carWanted = car(server, "求购", "求购一辆SUV", null, "type", "SUV", "serviceArea", "郊县");
        car(server, "求购", "求购家用轿车", null, "type", "轿车", "serviceArea", "市区");

        Activity rent = detail(rentOut, 0);
        TestSupport.waitUntil("the service for rent shows", () -> "婚车出租 奔驰S级".equals(text(rent, R.id.car_service_detail_content_tv)));
        assertEquals("市区", text(rent, R.id.car_service_detail_content_service_area_tv));
        assertEquals("广西南宁青秀区民族大道1号", text(rent, R.id.car_service_detail_addr_tv));
        assertEquals("李先生", text(rent, R.id.car_service_detail_connect_tv));
        // A single photo should bind exactly one child in the picture list.
        TestSupport.waitUntil("its picture shows", () -> ((RecyclerView) rent.findViewById(R.id.car_service_img_rv)).getChildCount() == 1);
        TestSupport.waitUntil("like rows for rent show", () -> texts(rent.findViewById(R.id.personal_car_guess_you_like_rv)).contains("商务车出租 别克GL8"));

        Activity wanted = detail(rentWanted, 2);
        TestSupport.waitUntil("the service wanted shows", () -> "求租一辆七座车".equals(text(wanted, R.id.car_service_detail_content_tv)));
        assertEquals("自驾租车", text(wanted, R.id.car_service_detail_service_type_tv));
        // The address block is hidden in the service wanted mode, which is why this post is stored
        // with no address.
        assertEquals(View.GONE, wanted.findViewById(R.id.car_service_detail_addr_ll).getVisibility());
        TestSupport.waitUntil("wanted like rows show", () -> texts(wanted.findViewById(R.id.personal_car_guess_you_like_rv)).contains("求租婚车"));

        Activity car = detail(carWanted, 1);
        TestSupport.waitUntil("the car wanted shows", () -> "求购一辆SUV".equals(text(car, R.id.car_service_detail_content_tv)));
        assertEquals("郊县", text(car, R.id.car_service_detail_content_service_area_tv));
        TestSupport.waitUntil("car wanted like rows show", () -> texts(car.findViewById(R.id.personal_car_guess_you_like_rv)).contains("求购家用轿车"));
    }

    /**
     * Releases a car for sale through the form, checks the preview and the toast, and then finds
     * the stored post in the store, the list and the detail.
     */
    @Test
    public void postACarForSaleShowsInItsListAndDetail() throws Exception {
        StubServer server = TestSupport.server();
        // Industry 49 passes the gate for menu type 1022's first button, so the next line gets the
        // form.
        Map<String, Object> user = verifiedUser("13800000053", 49);
        Activity form = throughGate(1022, R.id.one_release_tv, Aty_Release_Second_Car_Sell_Personal.class);
        type(form, R.id.release_second_car_sell_title_edt, "大众朗逸 2018款 自动挡");
        type(form, R.id.release_second_car_sell_connect_edt, "王先生");
        type(form, R.id.release_second_car_sell_phone_edt, "13800000053");
        type(form, R.id.release_second_car_sell_detail_info_edt, "一手车，保养良好");
        type(form, R.id.release_second_car_sell_volume_edt, "1.6");
        type(form, R.id.release_second_car_sell_years_edt, "3");
        type(form, R.id.release_second_car_sell_price_edt, "8.5");
        type(form, R.id.release_second_car_sell_km_edt, "50000");
        choose(form, R.id.release_second_car_sell_type_tv, "轿车");
        choose(form, R.id.release_second_car_sell_color_tv, "白色");
        choose(form, R.id.release_second_car_sell_car_brand_tv, "大众");
        // The picture is picked last, after every field has been typed or chosen.
        pickPicture(form);

        form.findViewById(R.id.release_second_car_sell_preview_tv).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(Aty_Car_Second_Car_Detail_Personal.class.getName(), preview.getComponent().getClassName());
        // The preview reuses the car detail screen and marks it with release_preview 1102.
        assertEquals(1102, preview.getIntExtra("release_preview", 0));

        form.findViewById(R.id.release_second_car_sell_release_tv).performClick();
        // The form calls finish() only once the server has accepted the post, so isFinishing marks
        // success.
        TestSupport.waitUntil("the form hands back", form::isFinishing);
        assertEquals("发布成功。该信息正在审核中", ShadowToast.getTextOfLatestToast());
        // The store was empty, so the first listing in channel 48 for 南宁 is the car just posted.
        Map<String, Object> car = server.store().listings("48", "南宁").get(0);
        assertEquals("出售", car.get("supplyDemand"));
        assertEquals(user.get("userId"), car.get("userId"));
        // The one picture the test picked arrives as one stored photo.
        assertEquals(1, ((List<?>) car.get("photos")).size());

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        TestSupport.waitUntil("the list shows the new car", () -> texts(list.findViewById(R.id.conten_list_rv)).containsAll(Arrays.asList("大众朗逸 2018款 自动挡", "8.5万")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aty_Car_Second_Car_Detail_Personal.class).putExtra("detail_id_ints", (int) car.get("id"));
        Activity detail = Robolectric.buildActivity(Aty_Car_Second_Car_Detail_Personal.class, intent).setup().get();
        TestSupport.waitUntil("the detail shows its brand", () -> "大众".equals(text(detail, R.id.car_detail_car_name_tv)));
        // A typed "1.6" comes back in the table as "1.6L", in the same format as the seeded 2.0
        // car.
        TestSupport.waitUntil("the detail shows its table", () -> texts(detail.findViewById(R.id.car_detail_params_rv)).contains("排量: 1.6L"));
    }

    /**
     * Passes only if the registration year choices include the current year: choose keeps waiting
     * until an option with that text shows.
     */
    @Test
    public void carForSaleCanBeRegisteredThisYear() throws Exception {
        TestSupport.server();
        verifiedUser("13800000075", 49);
        Activity form = throughGate(1022, R.id.one_release_tv, Aty_Release_Second_Car_Sell_Personal.class);
        choose(form, R.id.release_second_car_sell_carontime_year_tv, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    /**
     * Releases a car wanted post and finds it in the list through the 求购 and 郊县 conditions before
     * opening its detail in mode 1.
     */
    @Test
    public void postACarWantedShowsInItsListAndDetail() throws Exception {
        StubServer server = TestSupport.server();
        verifiedUser("13800000054", 10);
        Activity form = throughGate(1022, R.id.two_release_tv, Aty_Release_Second_Car_Buy_Personal.class);
        choose(form, R.id.release_second_car_buy_type_tv, "SUV");
        choose(form, R.id.release_second_car_buy_area_tv, "郊县");
        type(form, R.id.release_second_car_buy_title_edt, "求购十万左右的SUV");
        type(form, R.id.release_second_car_buy_connect_edt, "赵女士");
        type(form, R.id.release_second_car_buy_phone_edt, "13800000054");
        type(form, R.id.release_second_car_buy_detail_info_edt, "家用，车况好");

        form.findViewById(R.id.release_second_car_buy_preview_tv).performClick();
        // This preview does not open the detail screen; the form's class name is sent in the
        // class_name extra instead.
        assertEquals(Aty_Release_Second_Car_Buy_Personal.class.getName(), shadowOf(form).getNextStartedActivity().getStringExtra("class_name"));
        form.findViewById(R.id.release_second_car_buy_release_tv).performClick();
        TestSupport.waitUntil("the form hands back", form::isFinishing);
        Map<String, Object> wanted = server.store().listings("48", "南宁").get(0);
        assertEquals("求购", wanted.get("supplyDemand"));

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        // The condition tabs are clicked only after the loading view is gone, because their
        // choices come with the list's first answer.
        TestSupport.waitUntil("the list has its conditions", () -> list.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        list.findViewById(R.id.third_condition_llt).performClick();
        clickInWindows("求购");
        list.findViewById(R.id.more_condition_llt).performClick();
        clickInWindows("郊县");
        TestSupport.waitUntil("the list shows the car wanted", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("求购十万左右的SUV"));
        Activity detail = detail(wanted, 1);
        TestSupport.waitUntil("the detail shows its area", () -> "郊县".equals(text(detail, R.id.car_service_detail_content_service_area_tv)));
        assertEquals("家用，车况好", text(detail, R.id.car_service_detail_info_tv));
    }

    /**
     * Releases a rent-out service whose detailed address comes back from the map picker, and
     * checks the stored district and the joined address on the detail.
     */
    @Test
    public void postACarServiceForRentWithAddressFromTheMap() throws Exception {
        StubServer server = TestSupport.server();
        verifiedUser("13800000055", 49);
        Activity form = throughGate(1021, R.id.one_release_tv, Aty_Release_Car_Service_Rent_Out_Personal.class);
        choose(form, R.id.release_car_service_type_tv, "婚庆租车");
        choose(form, R.id.release_car_service_area_tv, "市区");
        choose(form, R.id.release_car_service_addr_province_tv, "广西");
        choose(form, R.id.release_car_service_city_tv, "南宁");
        choose(form, R.id.release_car_service_county_tv, "青秀区");
        form.findViewById(R.id.release_car_service_rent_out_getaddr_iv).performClick();
        // The map screen is started for a result, so the Intent is read from the for-result queue
        // rather than the plain started one.
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Aty_BaiduMap_GetLocation.class.getName(), map.getComponent().getClassName());
        // The form takes 1101 as the result code for the map's answer and copies map_detail_addr
        // into the address field.
        shadowOf(form).receiveResult(map, 1101, new Intent().putExtra("map_detail_addr", "民族大道1号"));
        assertEquals("民族大道1号", text(form, R.id.release_car_service_rent_out_detail_addr_edt));
        type(form, R.id.release_car_service_rent_out_title_edt, "婚车出租 奥迪A6");
        type(form, R.id.release_car_service_rent_out_connect_edt, "陈先生");
        type(form, R.id.release_car_service_rent_out_phone_edt, "13800000055");
        type(form, R.id.release_car_service_rent_out_release_detail_edt, "含司机，半天起租");
        pickPicture(form);

        form.findViewById(R.id.release_car_service_rent_out_release_tv).performClick();
        TestSupport.waitUntil("the form hands back", form::isFinishing);
        // Services are stored under channel 13, not 48, so this read looks at another store list
        // than the car tests.
        Map<String, Object> service = server.store().listings("13", "南宁").get(0);
        assertEquals("出租", service.get("supplyDemand"));
        assertEquals("青秀区", service.get("district"));

        Activity list = Robolectric.buildActivity(Aty_Car_Service_List_Personal.class).setup().get();
        TestSupport.waitUntil("the list shows the new service", () -> texts(list.findViewById(R.id.car_service_rv)).containsAll(Arrays.asList("婚车出租 奥迪A6", "服务区域:市区")));
        Activity detail = detail(service, 0);
        // The detail shows province, city, county and the map address joined with no separator.
        TestSupport.waitUntil("the detail shows its address", () -> "广西南宁青秀区民族大道1号".equals(text(detail, R.id.car_service_detail_addr_tv)));
        TestSupport.waitUntil("the detail shows its picture", () -> ((RecyclerView) detail.findViewById(R.id.car_service_img_rv)).getChildCount() == 1);
    }

    /**
     * Releases a service wanted post through the gate's second button and checks the post in
     * detail mode 2.
     */
    @Test
    public void postACarServiceWantedShowsInItsDetail() throws Exception {
        StubServer server = TestSupport.server();
        verifiedUser("13800000056", 10);
        Activity form = throughGate(1021, R.id.two_release_tv, Aty_Release_Car_Service_Bag_Rent_Personal.class);
        fillServiceWanted(form);
        form.findViewById(R.id.cs_beg_rent_preview_tv).performClick();
        // The same class_name check as the car wanted preview: this preview carries the form's
        // class name.
        assertEquals(Aty_Release_Car_Service_Bag_Rent_Personal.class.getName(), shadowOf(form).getNextStartedActivity().getStringExtra("class_name"));
        form.findViewById(R.id.cs_beg_rent_release_tv).performClick();
        TestSupport.waitUntil("the form hands back", form::isFinishing);

        Map<String, Object> wanted = server.store().listings("13", "南宁").get(0);
        assertEquals("求租", wanted.get("supplyDemand"));
        Activity detail = detail(wanted, 2);
        TestSupport.waitUntil("the detail shows the post", () -> "周末求租七座车".equals(text(detail, R.id.car_service_detail_content_tv)));
        assertEquals("省内", text(detail, R.id.car_service_detail_content_service_area_tv));
        assertEquals("孙先生", text(detail, R.id.car_service_detail_connect_tv));
    }

    /**
     * Checks two refusals: an empty title stopped on the device, and a login refused by the
     * server, and that neither leaves a stored post.
     */
    @Test
    public void refusedPostsShowWhyAndKeepNothing() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = verifiedUser("13800000057", 10);
        Activity form = throughGate(1021, R.id.two_release_tv, Aty_Release_Car_Service_Bag_Rent_Personal.class);
        fillServiceWanted(form);
        // An empty title is caught before any request, so the toast can be read at once without
        // waiting.
        type(form, R.id.cs_beg_rent_title_edt, "");
        form.findViewById(R.id.cs_beg_rent_release_tv).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(form, R.id.cs_beg_rent_title_edt, "周末求租七座车");
        // Changing loginKey on the returned user record is what makes the next submit come back
        // refused in this test.
        user.put("loginKey", "signed-in-elsewhere");
        form.findViewById(R.id.cs_beg_rent_release_tv).performClick();
        TestSupport.waitUntil("the stand-in's refusal shows", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // A null city is passed so that a service stored anywhere in channel 13 would show up
        // here.
        assertTrue(server.store().listings("13", null).isEmpty());
    }

    /**
     * Checks the gate's refusals: a user with no verified region is offered verification, and a
     * user whose industry does not match the chosen release kind gets a toast.
     */
    @Test
    public void gateSendsAnUnverifiedUserToVerification() throws Exception {
        TestSupport.server();
        // Unlike verifiedUser, no regiId is given and no region id is kept in preferences, which
        // triggers the verification dialog.
        TestSupport.loggedInUser("13800000058", "intyId", 10);
        Intent select = new Intent(RuntimeEnvironment.getApplication(), Aty_Release_Select.class).putExtra("menu_type", 1022);
        Activity chooser = Robolectric.buildActivity(Aty_Release_Select.class, select).setup().get();
        chooser.findViewById(R.id.one_release_tv).performClick();
        Dialog dialog = TestSupport.dialog(R.id.dlg_custom_message_tv);
        assertEquals("您还没有进行地区认证，是否前往认证？", ((TextView) dialog.findViewById(R.id.dlg_custom_message_tv)).getText().toString());
        dialog.findViewById(R.id.dlg_custom_positive_tv).performClick();
        assertEquals(Aty_Auth_Industry_Area.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // Only the kept region id is set here; the user's industry stays 10, which the first
        // button of menu type 1022 refuses (postACarWanted passes type 1022 with industry 10
        // through the second button).
        PreferenceManager.getInstance().setGlCurrentUserRegionId(4501);
        chooser.findViewById(R.id.one_release_tv).performClick();
        assertEquals("您所选择发布的行业与您认证的行业不匹配", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----
    private static void fillServiceWanted(Activity form) throws Exception {
        // Fills every field of the service wanted form with valid values; the refusal test blanks
        // the title afterwards to get its first error.
        choose(form, R.id.cs_beg_rent_type_tv, "自驾租车");
        choose(form, R.id.cs_beg_rent_area_tv, "省内");
        type(form, R.id.cs_beg_rent_title_edt, "周末求租七座车");
        type(form, R.id.cs_beg_rent_contact_edt, "孙先生");
        type(form, R.id.cs_beg_rent_phone_edt, "13800000056");
        type(form, R.id.cs_beg_rent_detail_info_edt, "周六周日两天，自驾");
    }

    /** A user whose region, phone and industry are verified, logged in, with the region the app keeps. */
    static Map<String, Object> verifiedUser(String phone, int industry) throws Exception {
        // The region is set both on the logged-in user and in the app's preferences, since the
        // gate reads the one the app keeps.
        Map<String, Object> user = TestSupport.loggedInUser(phone, "intyId", industry, "regiId", 4501);
        PreferenceManager.getInstance().setGlCurrentUserRegionId(4501);
        return user;
    }

    /** Opens 个人发布's choice screen for a menu type, taps a button, and opens the form that its gate starts. */
    static Activity throughGate(int menuType, int button, Class<? extends Activity> form) {
        // The choice screen reads its menu type from the Intent; 1021 leads to the service forms
        // and 1022 to the car forms in these tests.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), Aty_Release_Select.class).putExtra("menu_type", menuType);
        Activity chooser = Robolectric.buildActivity(Aty_Release_Select.class, select).setup().get();
        chooser.findViewById(button).performClick();
        Intent started = shadowOf(chooser).getNextStartedActivity();
        // Asserting the started class before building it stops a gate refusal from turning into a
        // wrong form being built.
        assertEquals(form.getName(), started.getComponent().getClassName());
        // The form is built from the very Intent the gate started, so any extras the gate set
        // reach it.
        return Robolectric.buildActivity(form, started).setup().get();
    }

    /**
     * setText writes the field directly without key events, and an empty string clears the field.
     */
    static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Opens a form's drop-down (or dialog) and picks an option; until the form's choices have come,
     * the drop-down opens empty, so it is closed and opened again.
     */
    static void choose(Activity form, int id, String option) throws Exception {
        // Each poll opens the drop-down only when the option is not on screen, so a drop-down that
        // opened empty before the choices came is opened again on a later poll.
        TestSupport.waitUntil(option + " can be chosen", () -> {
            if (rowWith(option) == null) {
                form.findViewById(id).performClick();
            }
            return rowWith(option) != null;
        });
        // rowWith finds the newest window's row first, so the open drop-down wins over any same
        // text in the form.
        rowWith(option).performClick();
        // The choice counts only once the opener shows the option, which also waits for any answer
        // the choice triggers.
        TestSupport.waitUntil(option + " is chosen", () -> option.equals(text(form, id)));
    }

    /** Adds a picture from the album, as the form's picture dialog asks for it. */
    private static void pickPicture(Activity form) throws Exception {
        // The picture grid ends with the upload cell, so the last child is the one tapped.
        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.img_item_rv);
        TestSupport.waitUntil("the upload cell shows", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.select_img_item).performClick();
        // The dialog helper finds the open dialog by a view id it contains, here the album option.
        TestSupport.dialog(R.id.select_album_tv).findViewById(R.id.select_album_tv).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        // A real 40×30 JPEG is written to a temp file so the form can read and decode the picture
        // it is given; deleteOnExit removes it when the JVM ends.
        File file = File.createTempFile("car", ".jpg");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The album's answer is a file Uri in the result's data, which is what the form reads.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Opens the car service / car wanted detail in a mode, as the lists open it. */
    private static Activity detail(Map<String, Object> post, int menuType) {
        // The id comes from the map the store returned; the cast to int fails if it is not an
        // Integer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class)
                .putExtra("detail_id_ints", (int) post.get("id")).putExtra("menu_type", menuType);
        return Robolectric.buildActivity(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Any TextView works, EditText included, since it subclasses TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /** Keeps a personal car post (channel "48") as its form and the stand-in store it, in 南宁. */
    private static Map<String, Object> car(StubServer server, String supplyDemand, String title, String photo, Object... fields) {
        // Channel 48 holds the personal car posts that the second-hand car list and detail read.
        return post(server, "48", supplyDemand, title, photo, fields);
    }

    /** Keeps a personal car service post (channel "13"), in 南宁. */
    private static Map<String, Object> service(StubServer server, String supplyDemand, String title, String photo, Object... fields) {
        // Channel 13 holds the car service posts that the service list and detail read.
        return post(server, "13", supplyDemand, title, photo, fields);
    }

    private static Map<String, Object> post(StubServer server, String channel, String supplyDemand, String title, String photo, Object... fields) {
        // LinkedHashMap keeps keys in insertion order, the defaults first and then the given
        // fields.
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("title", title);
        post.put("describe", title + "，诚心");
        post.put("connect", "李先生");
        post.put("phone", "13900000000");
        // Fields come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key's missing value, and a field may override title, describe, connect or
        // phone.
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        // supplyDemand, photos and regiCity are put after the fields, so a field with one of those
        // keys is replaced.
        post.put("supplyDemand", supplyDemand);
        // A null photo stores an empty list rather than a list holding null.
        post.put("photos", photo == null ? Collections.emptyList() : Collections.singletonList(photo));
        // putIfAbsent keeps a userId given in fields; otherwise the post belongs to user 1.
        post.putIfAbsent("userId", 1);
        post.put("regiCity", "南宁");
        // The map addListing returns is what the tests read "id" from.
        return server.store().addListing(channel, post);
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        // Collects depth-first in child order; a view that is neither a TextView nor a ViewGroup
        // adds nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the row (of a list in a popup or dialog window) that shows this text. */
    private static void clickInWindows(String text) throws Exception {
        // Waiting first lets a popup that opens after a click or an answer finish binding its
        // rows.
        TestSupport.waitUntil("a window shows " + text, () -> rowWith(text) != null);
        rowWith(text).performClick();
    }

    private static View rowWith(String text) {
        // Root names are walked from last to first, so later windows such as an open popup are
        // searched before the activity beneath them.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View row = rowWith(windows.getRootView(names[i]), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns the innermost RecyclerView row whose subtree shows the text; a nested list's row
     * beats its parent's row, and text outside any RecyclerView is never matched, so such views
     * return null.
     */
    private static View rowWith(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only a ViewGroup child can hold a nested list, so leaf children skip the
                // recursive search.
                View nested = list.getChildAt(i) instanceof ViewGroup ? rowWith(list.getChildAt(i), text) : null;
                if (nested != null || texts(list.getChildAt(i)).contains(text)) {
                    return nested != null ? nested : list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            // Outside a RecyclerView only descends, looking for lists further down.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
