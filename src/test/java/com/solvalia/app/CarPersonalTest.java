package com.solvalia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.solvalia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_List_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_List_Personal;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
import com.solvalia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23, J24, J29, J30, J53–J56: the personal zone's second-hand cars and car services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CarPersonalTest {

    @Test
    public void secondCarListSwitchesToWantedRowsAndOpensTheirDetail() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        car(server, "出售", "宝马三系 2015款", photo, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000", "cardOnTime", "2015-6");
        Map<String, Object> wanted = car(server, "求购", "求购一辆SUV", null, "type", "SUV", "serviceArea", "市区");

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        TestSupport.waitUntil("the cars for sale show", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("宝马三系 2015款"));
        assertTrue(texts(list.findViewById(R.id.conten_list_rv)).contains("12.5万"));

        list.findViewById(R.id.third_condition_llt).performClick();
        clickInWindows("求购");
        TestSupport.waitUntil("the wanted cars show", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("求购一辆SUV"));
        assertFalse(texts(list.findViewById(R.id.conten_list_rv)).contains("宝马三系 2015款"));

        ((RecyclerView) list.findViewById(R.id.conten_list_rv)).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class.getName(), detail.getComponent().getClassName());
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", -1));
        assertEquals(1, detail.getIntExtra("menu_type", -1));
    }

    @Test
    public void carServiceListSwitchesToWantedRowsAndFiltersByDistrict() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        service(server, "出租", "婚车出租 奔驰S级", photo, "type", "婚庆租车", "serviceArea", "市区", "district", "青秀区");
        service(server, "出租", "商务车出租 别克GL8", photo, "type", "商务租车", "serviceArea", "全国", "district", "江南区");
        Map<String, Object> wanted = service(server, "求租", "求租一辆七座车", null, "type", "自驾租车", "serviceArea", "省内");

        Activity list = Robolectric.buildActivity(Aty_Car_Service_List_Personal.class).setup().get();
        View rows = list.findViewById(R.id.car_service_rv);
        TestSupport.waitUntil("the services for rent show", () -> texts(rows).contains("商务车出租 别克GL8"));
        assertTrue(texts(rows).contains("服务区域:市区"));

        list.findViewById(R.id.first_condition_llt).performClick();
        clickInWindows("青秀区");
        TestSupport.waitUntil("the district narrows the list", () -> !texts(rows).contains("商务车出租 别克GL8"));
        assertTrue(texts(rows).contains("婚车出租 奔驰S级"));

        list.findViewById(R.id.first_condition_llt).performClick();
        clickInWindows("不限");
        list.findViewById(R.id.second_condition_llt).performClick();
        clickInWindows("求租");
        TestSupport.waitUntil("the wanted services show", () -> texts(rows).contains("求租一辆七座车"));
        assertFalse(texts(rows).contains("婚车出租 奔驰S级"));
        ((RecyclerView) rows).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", -1));
        assertEquals(2, detail.getIntExtra("menu_type", -1));
    }

    @Test
    public void brandFilterNarrowsSecondCarsByHotOrListedBrand() throws Exception {
        StubServer server = TestSupport.server();
        car(server, "出售", "宝马三系", null, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000");
        car(server, "出售", "本田CRV", null, "cbId", 3, "brandName", "本田", "type", "SUV", "price", 9, "cc", 1.5, "serviceLife", 2, "km", "30000");

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        View rows = list.findViewById(R.id.conten_list_rv);
        TestSupport.waitUntil("the cars show", () -> texts(rows).containsAll(Arrays.asList("宝马三系", "本田CRV")));

        list.findViewById(R.id.second_condition_llt).performClick();
        TestSupport.waitUntil("the brands show", () -> rowWith("本田") != null);
        rowWith("本田").findViewById(R.id.car_brand_normal_ll).performClick();
        TestSupport.waitUntil("a listed brand narrows the list", () -> !texts(rows).contains("宝马三系"));
        assertTrue(texts(rows).contains("本田CRV"));

        list.findViewById(R.id.second_condition_llt).performClick();
        clickInWindows("宝马");
        TestSupport.waitUntil("a hot brand narrows the list", () -> texts(rows).contains("宝马三系") && !texts(rows).contains("本田CRV"));
    }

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
        TestSupport.waitUntil("the type narrows the list", () -> !texts(rows).contains("本田CRV"));
        assertTrue(texts(rows).containsAll(Arrays.asList("宝马三系", "大众朗逸")));

        list.findViewById(R.id.more_condition_llt).performClick();
        TestSupport.waitUntil("the 更多 rows show", () -> rowWith("排量") != null);
        rowWith("排量").findViewById(R.id.more_condition_Rlt).performClick();
        clickInWindows("1.6-2.0L");
        rowWith("价格").findViewById(R.id.condition_ok_tv).performClick();
        TestSupport.waitUntil("the 排量 range narrows the list", () -> !texts(rows).contains("宝马三系"));
        assertTrue(texts(rows).contains("大众朗逸"));

        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", "宝马"));
        TestSupport.waitUntil("the keyword leaves nothing", () -> !texts(rows).contains("大众朗逸"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void carServiceListLoadsTheSecondPage() throws Exception {
        StubServer server = TestSupport.server();
        for (int i = 1; i <= 12; i++) {
            service(server, "出租", "出租车辆" + i, null, "type", "自驾租车", "serviceArea", "市区");
        }
        Activity list = Robolectric.buildActivity(Aty_Car_Service_List_Personal.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.car_service_rv);
        TestSupport.waitUntil("the first page shows", () -> rows.getAdapter().getItemCount() == 11);
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the second page is added", () -> rows.getAdapter().getItemCount() == 12);
        rows.scrollBy(0, 100000);
        assertTrue(texts(rows).contains("出租车辆1"));
    }

    @Test
    public void carForSaleDetailShowsItsFieldsPicturesTableAndPoster() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        server.store().addUser("13700000001", "abc123");
        Map<String, Object> poster = server.store().addUser("13700000007", "abc123");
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
        assertEquals("1/1", text(detail, R.id.car_detail_img_number_tv));
        TestSupport.waitUntil("the table rows show", () -> texts(detail.findViewById(R.id.car_detail_params_rv)).containsAll(Arrays.asList("排量: 2L", "车辆年限: 4年", "颜色: 白色", "里程: 60000公里")));
        TestSupport.waitUntil("the guess-you-like list shows the other car", () -> texts(detail.findViewById(R.id.personal_second_car_sell_guess_you_like_rv)).contains("本田CRV"));

        detail.findViewById(R.id.second_car_detail_connect_tv).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(Aty_My_Home_Page.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(poster.get("userId")), home.getStringExtra("user_id"));
    }

    @Test
    public void carServiceAndCarWantedDetailsShowEachModesAnswer() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        Map<String, Object> rentOut = service(server, "出租", "婚车出租 奔驰S级", photo, "type", "婚庆租车", "serviceArea", "市区", "address", "广西南宁青秀区民族大道1号");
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
        TestSupport.waitUntil("its picture shows", () -> ((RecyclerView) rent.findViewById(R.id.car_service_img_rv)).getChildCount() == 1);
        TestSupport.waitUntil("like rows for rent show", () -> texts(rent.findViewById(R.id.personal_car_guess_you_like_rv)).contains("商务车出租 别克GL8"));

        Activity wanted = detail(rentWanted, 2);
        TestSupport.waitUntil("the service wanted shows", () -> "求租一辆七座车".equals(text(wanted, R.id.car_service_detail_content_tv)));
        assertEquals("自驾租车", text(wanted, R.id.car_service_detail_service_type_tv));
        assertEquals(View.GONE, wanted.findViewById(R.id.car_service_detail_addr_ll).getVisibility());
        TestSupport.waitUntil("wanted like rows show", () -> texts(wanted.findViewById(R.id.personal_car_guess_you_like_rv)).contains("求租婚车"));

        Activity car = detail(carWanted, 1);
        TestSupport.waitUntil("the car wanted shows", () -> "求购一辆SUV".equals(text(car, R.id.car_service_detail_content_tv)));
        assertEquals("郊县", text(car, R.id.car_service_detail_content_service_area_tv));
        TestSupport.waitUntil("car wanted like rows show", () -> texts(car.findViewById(R.id.personal_car_guess_you_like_rv)).contains("求购家用轿车"));
    }

    // ---- helpers ----
    /** Opens the car service / car wanted detail in a mode, as the lists open it. */
    private static Activity detail(Map<String, Object> post, int menuType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class)
                .putExtra("detail_id_ints", (int) post.get("id")).putExtra("menu_type", menuType);
        return Robolectric.buildActivity(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /** Keeps a personal car post (channel "48") as its form and the stand-in store it, in 南宁. */
    private static Map<String, Object> car(StubServer server, String supplyDemand, String title, String photo, Object... fields) {
        return post(server, "48", supplyDemand, title, photo, fields);
    }

    /** Keeps a personal car service post (channel "13"), in 南宁. */
    private static Map<String, Object> service(StubServer server, String supplyDemand, String title, String photo, Object... fields) {
        return post(server, "13", supplyDemand, title, photo, fields);
    }

    private static Map<String, Object> post(StubServer server, String channel, String supplyDemand, String title, String photo, Object... fields) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("title", title);
        post.put("describe", title + "，诚心");
        post.put("connect", "李先生");
        post.put("phone", "13900000000");
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        post.put("supplyDemand", supplyDemand);
        post.put("photos", photo == null ? Collections.emptyList() : Collections.singletonList(photo));
        post.putIfAbsent("userId", 1);
        post.put("regiCity", "南宁");
        return server.store().addListing(channel, post);
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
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
        TestSupport.waitUntil("a window shows " + text, () -> rowWith(text) != null);
        rowWith(text).performClick();
    }

    private static View rowWith(String text) {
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

    private static View rowWith(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View nested = list.getChildAt(i) instanceof ViewGroup ? rowWith(list.getChildAt(i), text) : null;
                if (nested != null || texts(list.getChildAt(i)).contains(text)) {
                    return nested != null ? nested : list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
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
