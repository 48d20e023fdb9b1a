/*
 * Drives the enterprise house screens under Robolectric against the StubServer that
 * TestSupport.server() returns: the channel home, three list screens, three detail screens and
 * three release forms. Each test adds listings to the server's store under a category key ("4",
 * "6" or "8") and opens a screen with an Intent carrying the extras that screen reads. It then
 * polls the view tree with TestSupport.waitUntil until the server's answers are bound. Views are
 * found by their shown text through find and tapped through click. Screens started for a result
 * (search, map picker, album) are built by hand and their results fed back, and release tests then
 * read the store to see what the form posted.
 */
package com.solvalia.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.activity.Aty_Show_Images;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_Home_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_Lease_House_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_New_House_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_Second_House_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.utils.CommonsToolsHelper;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise house channels (新房, 二手房, 房屋租赁) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class EstateEnterpriseTest {

    /**
     * JUnit wraps every test method of this class in this shared rule.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void channelHomeShowsTheChosenCitysListingsNewsAndSearch() throws Exception {
        // The store hands back each added listing as a map holding its id, which later steps
        // compare with the extras a tap sends.
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        // The two listings differ in title, price and regiCity, so only the one whose regiCity
        // matches the city set below may reach the recommended list.
        Map<String, Object> house = server.store().addListing("4", listing(poster, photo, "柳州", "title", "柳江边两房", "price", 80,
                "housetype", "二室", "type", "住宅"));
        server.store().addListing("4", listing(poster, photo, "南宁", "title", "邕江边两房", "price", 90, "housetype", "二室", "type", "住宅"));
        // The city is set before the screen is built, so the first load the waits rely on is
        // already made for 柳州.
        PreferenceManager.getInstance().setGlCurrentUserCity("柳州");

        Activity home = Robolectric.buildActivity(Aty_Estate_Home_Enterprise.class, new Intent().putExtra("estate_type", 1011)).setup().get();
        View content = home.findViewById(R.id.enstate_content_rv);
        TestSupport.waitUntil("the city's house is recommended", () -> find(content, "柳江边两房") != null);
        TestSupport.waitUntil("the house news shows", () -> find(content, "南宁楼市年末成交回暖") != null);
        // This runs only after both waits have seen bound rows, so a missing 南宁 title means it was
        // filtered out, not that it had not loaded yet.
        assertNull(find(content, "邕江边两房"));
        // find returns the title TextView, and click climbs from it to the row that holds the
        // listener.
        click(find(content, "柳江边两房"));
        // getNextStartedActivity takes the intent off the queue, so the later call for the search
        // sees only the search's start.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(Aty_Second_House_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        // The id crosses as a string built with String.valueOf, so a store id of 1 is expected as
        // "1".
        assertEquals(String.valueOf(house.get("id")), detail.getStringExtra("detail_id_string"));

        home.findViewById(R.id.top_toolbar_search_tv).performClick();
        // Robolectric keeps the activity's focus apart from the views': give it the field the tap focused.
        shadowOf(home).setCurrentFocus(home.findViewById(R.id.top_toolbar_search_et));
        type(home, R.id.top_toolbar_search_et, "两房");
        // Only ACTION_DOWN is sent, so the field must act on the down event alone to start the
        // list with the keyword under search_title.
        home.findViewById(R.id.top_toolbar_search_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Aty_Estate_Second_House_List_Enterprise.class.getName(), search.getComponent().getClassName());
        assertEquals("两房", search.getStringExtra("search_title"));
    }

    @Test
    public void channelHomeShowsARecommendedHouseWithOneKeyword() throws Exception {
        StubServer server = TestSupport.server();
        // Unlike the listings above, this one has a housetype but no type, and the row is still
        // expected to appear showing 一室.
        server.store().addListing("4", listing(poster(server), TestSupport.picture(server), "柳州", "title", "柳江边一房", "price", 60,
                "housetype", "一室"));
        PreferenceManager.getInstance().setGlCurrentUserCity("柳州");

        Activity home = Robolectric.buildActivity(Aty_Estate_Home_Enterprise.class, new Intent().putExtra("estate_type", 1011)).setup().get();
        TestSupport.waitUntil("the house is recommended", () -> find(home.findViewById(R.id.enstate_content_rv), "一室") != null);
    }

    @Test
    public void newHouseListNarrowsByDistrictAndKeyword() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        // Three 南宁 projects in two districts; the two stored with district 450102 are the ones
        // expected to stay once 兴宁区 is chosen.
        server.store().addListing("6", newHouse(poster, photo, "青秀新城", 450103, 9000.0, "住宅"));
        Map<String, Object> garden = server.store().addListing("6", newHouse(poster, photo, "兴宁花园", 450102, 15000.0, "别墅"));
        server.store().addListing("6", newHouse(poster, photo, "兴宁公寓", 450102, 11000.0, "住宅"));
        // newHouse always sets regiCity to 南宁, so this map is changed afterwards to put the
        // project in 柳州.
        Map<String, Object> liuzhou = newHouse(poster, photo, "柳州新盘", 450202, 7000.0, "住宅");
        liuzhou.put("regiCity", "柳州");
        server.store().addListing("6", liuzhou);

        Activity list = openList(Aty_Estate_New_House_List_Enterprise.class, 1006);
        View rows = list.findViewById(R.id.rental_house_list_recyclerview);
        TestSupport.waitUntil("the city's projects show", () -> find(rows, "青秀新城") != null && find(rows, "兴宁公寓") != null);
        // This test sets no city, and the list is expected to show 南宁's projects and leave out the
        // 柳州 one.
        assertNull(find(rows, "柳州新盘"));
        choose(list, R.id.first_condition_llt, "兴宁区");
        // All conditions sit in one wait, so the test goes on only once the 450103 row has gone
        // and both 450102 rows are bound.
        TestSupport.waitUntil("the district narrows the list", () -> find(rows, "青秀新城") == null && find(rows, "兴宁花园") != null && find(rows, "兴宁公寓") != null);

        // The keyword adds to the district already chosen: 兴宁公寓 is in the district but lacks the
        // keyword, so it drops out while 兴宁花园 stays.
        search(list, "花园");
        TestSupport.waitUntil("the keyword narrows the list", () -> find(rows, "兴宁公寓") == null && find(rows, "兴宁花园") != null);
        click(find(rows, "兴宁花园"));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_New_House_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(garden.get("id")), detail.getStringExtra("detail_id_string"));
    }

    @Test
    public void secondHouseListNarrowsByTotalPriceAndRefreshes() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        // Prices 45.0 and 150.0 bracket the filter used below: only 150.0 falls inside 100-200, so
        // 大三房 alone should survive it.
        server.store().addListing("4", listing(poster, photo, "南宁", "title", "小两房", "price", 45.0, "area", 60, "regid", 450103));
        server.store().addListing("4", listing(poster, photo, "南宁", "title", "大三房", "price", 150.0, "area", 120, "regid", 450103));

        Activity list = openList(Aty_Estate_Second_House_List_Enterprise.class, 1011);
        View rows = list.findViewById(R.id.rental_house_list_recyclerview);
        TestSupport.waitUntil("both houses show", () -> find(rows, "小两房") != null && find(rows, "大三房") != null);
        choose(list, R.id.second_condition_llt, "100-200万");
        // The remaining row is recognised by its area text, "面积：" followed by the stored area 120.
        TestSupport.waitUntil("the price range narrows the list", () -> find(rows, "小两房") == null && find(rows, "面积：120") != null);
        // text takes the first matching id under the list, which after filtering belongs to the
        // lone remaining row.
        assertEquals("面积：120", text(rows, R.id.second_house_item_area_tv));

        // This listing is added after filtering, with price 180.0 inside the range and a different
        // district; no district was chosen, so only the price applies. The list activity is itself
        // the refresh listener, so the refresh is called on it directly without a swipe.
        server.store().addListing("4", listing(poster, photo, "南宁", "title", "新上大四房", "price", 180.0, "regid", 450102));
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // The new row appearing shows that the chosen price range still applies after a refresh.
        TestSupport.waitUntil("a refresh shows the new house in range", () -> find(rows, "新上大四房") != null);
    }

    @Test
    public void leaseHouseListNarrowsByMoreConditions() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        // One whole rental and one shared rental, both 南宁 listings with district 450105 from
        // rentHouse.
        server.store().addListing("8", rentHouse(poster, photo, "整租一房", 1500.0, "整租"));
        server.store().addListing("8", rentHouse(poster, photo, "合租单间", 800.0, "合租"));

        Activity list = openList(Aty_Estate_Lease_House_List_Enterprise.class, 1012);
        View rows = list.findViewById(R.id.rental_house_list_recyclerview);
        TestSupport.waitUntil("both rentals show", () -> find(rows, "整租一房") != null && find(rows, "合租单间") != null);
        list.findViewById(R.id.more_condition_llt).performClick();
        // popup() returns the latest popup window, so the 更多 content is captured here before the
        // rent-way popup becomes the latest.
        View more = popup().getContentView();
        TestSupport.waitUntil("the 更多 rows show", () -> find(more, "出租方式") != null);
        click(find(more, "出租方式"));
        // The 出租方式 row opens a second popup, and the options are read from that newer window.
        View ways = popup().getContentView();
        TestSupport.waitUntil("the rent ways show", () -> find(ways, "整租") != null);
        click(find(ways, "整租"));
        // 确定 is looked up in the 更多 view captured earlier, because popup() now returns the
        // rent-way popup.
        click(find(more, "确定"));
        TestSupport.waitUntil("the rent way narrows the list", () -> find(rows, "合租单间") == null && find(rows, "整租一房") != null);
    }

    /**
     * This test overrides the class's 3000dp-tall screen with a 640dp one, so the twelve rows no
     * longer all fit and only the scrolls below can load the next page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listShowsTenAndTheSecondPageOnScroll() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        for (int i = 1; i <= 12; i++) {
            server.store().addListing("8", rentHouse(poster, photo, "出租房" + i, 1000.0 + i, "整租"));
        }
        Activity list = openList(Aty_Estate_Lease_House_List_Enterprise.class, 1012);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rental_house_list_recyclerview);
        // Adapter items are counted, not laid-out children: 11 after the first load, then 12 once
        // the second page is added.
        TestSupport.waitUntil("the first page shows", () -> rows.getAdapter().getItemCount() == 11);
        // 20000 pixels overshoots the list's height, so the list scrolls to its end, where the
        // next page is requested.
        rows.scrollBy(0, 20000);
        TestSupport.waitUntil("the second page is added", () -> rows.getAdapter().getItemCount() == 12);
        rows.scrollBy(0, 20000);
        // 出租房1 was added first of the twelve and is expected at the far end, reachable only after
        // scrolling to the bottom again.
        TestSupport.waitUntil("the oldest rental shows", () -> find(rows, "出租房1") != null);
    }

    @Test
    public void newHouseDetailShowsFieldsParametersCompanyAndGuessYouLike() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        // newHouse supplies the title, district, price and type, and the added fields fill the
        // detail's other rows.
        Map<String, Object> fields = newHouse(poster, photo, "五象新城 精装三房", 450103, 12800.0, "住宅");
        fields.putAll(map("name", "五象新城", "opentime", "2026-10-01", "partnumber", "无", "propcomp", "五象物业", "phone", "13900000010",
                "saleaddress", "广西南宁青秀区五象大道8号", "others", "地铁口旁"));
        Map<String, Object> house = server.store().addListing("6", fields);
        server.store().addListing("6", newHouse(poster, photo, "青秀山景房", 450103, 16000.0, "住宅"));

        Activity detail = openDetail(Aty_New_House_Detail_Enterprise.class, house);
        // The other fields are read without waiting once the name shows, so they are expected to
        // be bound in the same pass.
        TestSupport.waitUntil("the detail shows", () -> "五象新城 精装三房".equals(text(detail, R.id.enstate_name_tv)));
        // The price was stored as the double 12800.0 but is expected as "12800", without the
        // trailing .0.
        assertEquals("12800", text(detail, R.id.enstate_total_price_tv));
        assertEquals("五象物业", text(detail, R.id.estate_property_company_tv));
        assertEquals("广西南宁青秀区五象大道8号", text(detail, R.id.estate_sales_address_tv));
        // The developer row shows the nickname poster() gave the posting user, not a listing
        // field.
        assertEquals("邕城地产", text(detail, R.id.estate_developer_name_tv));
        View params = detail.findViewById(R.id.estate_detail_paremeter_rv);
        assertTrue(find(params, "2026-10-01") != null && find(params, "住宅") != null);
        // partnumber was stored as 无, and the parameter list is expected to leave that value out.
        assertNull(find(params, "无"));
        // 青秀山景房 is another 南宁 project, and guess-you-like is expected to list it.
        TestSupport.waitUntil("guess-you-like shows the city's other project",
                () -> find(detail.findViewById(R.id.you_like_list_rv), "青秀山景房") != null);
        showsPictures(detail, R.id.house_details_img_viewpager, photo);
    }

    @Test
    public void newHouseDetailBearsACollectTapBeforeTheHouseArrives() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> house = server.store().addListing("6", newHouse(poster(server), TestSupport.picture(server), "五象新城 精装三房",
                450103, 12800.0, "住宅"));
        TestSupport.loggedInUser("13900000013");
        ActivityController<Aty_New_House_Detail_Enterprise> start = Robolectric.buildActivity(Aty_New_House_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_string", String.valueOf(house.get("id"))));
        // the toolbar's star is tapped while the house is still on its way
        start.create().get().findViewById(R.id.top_toolbar_collection_tv).performClick();
        // Only create() had run when the star was tapped; the rest of the lifecycle follows, and
        // the detail still loading is the whole check.
        Activity detail = start.start().resume().visible().get();
        TestSupport.waitUntil("the detail shows", () -> "五象新城 精装三房".equals(text(detail, R.id.enstate_name_tv)));
    }

    @Test
    public void secondHouseDetailShowsFieldsAndParameters() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        // The keys are the second-hand form's own field names, the same map shape the release form
        // stores.
        Map<String, Object> house = server.store().addListing("4", listing(poster, photo, "南宁", "title", "民族大道三房", "price", 120.0,
                "housetype", "三室", "area", 98, "face", "南", "type", "住宅", "connect", "李经理", "phone", "13900000011",
                "describe", "采光好", "address", "广西南宁青秀区民族大道1号", "regid", 450103));

        Activity detail = openDetail(Aty_Second_House_Detail_Enterprise.class, house);
        TestSupport.waitUntil("the detail shows", () -> "民族大道三房".equals(text(detail, R.id.enstate_title_tv)));
        // 120.0 is expected as "120", the same dropped .0 as the new-house price.
        assertEquals("120", text(detail, R.id.enstate_total_price_tv));
        assertEquals("李经理", text(detail, R.id.second_house_detail_contacts_tv));
        assertEquals("采光好", text(detail, R.id.second_house_detail_estate_info_tv));
        // Parameters show as label：value, here 户型 with the stored housetype.
        assertTrue(find(detail.findViewById(R.id.estate_detail_paremeter_rv), "户型：三室") != null);
        showsPictures(detail, R.id.house_details_img_viewpager, photo);
    }

    @Test
    public void leaseHouseDetailShowsFieldsAndParameters() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> poster = poster(server);
        String photo = TestSupport.picture(server);
        Map<String, Object> fields = rentHouse(poster, photo, "凤岭北两房", 2600.0, "整租");
        // The rental detail reads the bmdr_ and bmkr_ keys that rentHouse also fills.
        fields.putAll(map("bmdr_payway", "押一付三", "bmdr_cellname", "凤岭小区", "bmkr_connect", "王小姐", "bmdr_phone", "13900000012"));
        Map<String, Object> house = server.store().addListing("8", fields);

        Activity detail = openDetail(Aty_Lease_House_Detail_Enterprise.class, house);
        TestSupport.waitUntil("the detail shows", () -> "凤岭北两房".equals(text(detail, R.id.lease_house_details_title_tv)));
        assertEquals("2600", text(detail, R.id.lease_house_details_price_tv));
        assertEquals("押一付三", text(detail, R.id.lease_house_details_payway_tv));
        assertEquals("凤岭小区", text(detail, R.id.lease_house_details_house_name_tv));
        // Here the company row shows the poster's nickname; in the posted-rental test it shows the
        // logged-in user's companyName.
        assertEquals("邕城地产", text(detail, R.id.lease_house_details_company_tv));
        assertTrue(find(detail.findViewById(R.id.lease_house_details_paremeter_rv), "出租方式：整租") != null);
        showsPictures(detail, R.id.lease_house_details_img_vp, photo);
    }

    @Test
    public void postNewHouseFillsAddressesFromTheMapPreviewsAndShowsInItsChannelHome() throws Exception {
        StubServer server = TestSupport.server();
        // The returned user map is kept so its userId can be compared with the stored listing's.
        Map<String, Object> user = TestSupport.loggedInUser("13900000043", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_New_House_Enterprise.class, 1006);
        pickPicture(form);
        type(form, R.id.release_new_house_title_et, "五象湖畔 新盘开售");
        type(form, R.id.release_new_house_average_price_et, "13500");
        type(form, R.id.release_new_house_house_name_et, "五象湖畔");
        // The open year is one past the current year read through the app's helper, so the choice
        // does not depend on when the test runs; a current year N gives N + 1.
        String year = String.valueOf(Integer.parseInt(CommonsToolsHelper.getThisYear()) + 1);
        choose(form, R.id.release_new_house_open_year_tv, year);
        choose(form, R.id.release_new_house_open_month_tv, "06");
        choose(form, R.id.release_new_house_open_day_tv, "18");
        choose(form, R.id.release_new_house_type_tv, "住宅");
        choose(form, R.id.release_new_house_decoration_tv, "精装");
        type(form, R.id.release_new_house_property_year_et, "70");
        form.findViewById(R.id.release_new_house_roomtype_three).performClick();
        form.findViewById(R.id.new_house_release_pre_sale_permit_rbtn).performClick();
        type(form, R.id.release_new_house_developer_et, "五象置业");
        type(form, R.id.release_new_house_phone_et, "13900000043");
        // Both address groups use ids that differ only in addr or sell, so each id is resolved by
        // name through id(); each pass picks province, city and district, then lets the map picker
        // fill the detail line.
        for (String[] address : new String[][]{{"addr", "五象大道6号"}, {"sell", "五象大道8号"}}) {
            choose(form, id("release_new_house_" + address[0] + "_province_tv"), "广西");
            choose(form, id("release_new_house_" + address[0] + "_city_tv"), "南宁");
            choose(form, id("release_new_house_" + address[0] + "_district_tv"), "青秀区");
            form.findViewById(id("release_new_house_" + address[0] + "_map_iv")).performClick();
            answerFromMap(form, address[1]);
        }
        // The map's answer lands in each group's detail field.
        assertEquals("五象大道6号", text(form, R.id.release_new_house_addr_detail_et));
        assertEquals("五象大道8号", text(form, R.id.release_new_house_sell_addr_detail_et));

        // The preview starts the detail screen with 1102 under release_preview, and building that
        // screen from the same intent must show the typed title with nothing stored yet.
        form.findViewById(R.id.release_new_house_preview_tv).performClick();
        Intent previewIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(1102, previewIntent.getIntExtra("release_preview", 0));
        Activity preview = Robolectric.buildActivity(Aty_New_House_Detail_Enterprise.class, previewIntent).setup().get();
        assertEquals("五象湖畔 新盘开售", text(preview, R.id.enstate_name_tv));

        form.findViewById(R.id.release_new_house_release_tv).performClick();
        TestSupport.waitUntil("the form posts and closes", form::isFinishing);
        // The stored sale address joins province, city, district and detail: 广西 + 南宁 + 青秀区 +
        // 五象大道8号 gives 广西南宁青秀区五象大道8号.
        Map<String, Object> listing = server.store().listings("6", "南宁").get(0);
        assertEquals(user.get("userId"), listing.get("userId"));
        assertEquals("广西南宁青秀区五象大道8号", listing.get("saleaddress"));
        // The channel home is opened with the same 1006 that openForm passed to this form, and it
        // must recommend the posted project.
        Activity home = Robolectric.buildActivity(Aty_Estate_Home_Enterprise.class, new Intent().putExtra("estate_type", 1006)).setup().get();
        TestSupport.waitUntil("the channel home recommends it", () -> find(home.findViewById(R.id.enstate_content_rv), "五象湖畔 新盘开售") != null);
    }

    @Test
    public void postSecondHouseShowsInItsList() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000044", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_Second_House_Enterprise.class, 1011);
        // fillSecondHouse picks one picture first, which is why exactly one photo is expected in
        // the stored listing.
        fillSecondHouse(form);
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        TestSupport.waitUntil("the form posts and closes", form::isFinishing);

        Map<String, Object> listing = server.store().listings("4", "南宁").get(0);
        assertEquals("青秀山下三房", listing.get("title"));
        assertEquals(user.get("userId"), listing.get("userId"));
        assertEquals(1, ((List<?>) listing.get("photos")).size());
        Activity list = openList(Aty_Estate_Second_House_List_Enterprise.class, 1011);
        TestSupport.waitUntil("the list shows the new house", () -> find(list.findViewById(R.id.rental_house_list_recyclerview), "青秀山下三房") != null);
    }

    @Test
    public void postSecondHouseSendsTheLargePictureWhenTheSmallOnePickedAfterItIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13900000050", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_Second_House_Enterprise.class, 1011);
        fillSecondHouse(form);
        // CarEnterpriseTest.pickPicture takes a size argument, here 600 * 1024 = 614400 for the
        // large picture and 20 * 1024 = 20480 for the small one.
        File large = CarEnterpriseTest.pickPicture(form, R.id.img_item_rv, 600 * 1024);
        CarEnterpriseTest.pickPicture(form, R.id.img_item_rv, 20 * 1024);
        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.img_item_rv);
        // Four children: fillSecondHouse's picture, the large one, the small one and the trailing
        // + cell.
        TestSupport.waitUntil("the three pictures show", () -> pictures.getChildCount() == 4);
        // the small picture, then the one that fillSecondHouse picked
        for (int position : new int[]{2, 0}) {
            // Position 2 is deleted before position 0 so position 0 still names the same picture;
            // each delete is confirmed with 确定 in a dialog, leaving only the large picture.
            pictures.getChildAt(position).findViewById(R.id.select_img_item_delete_iv).performClick();
            TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        }
        // TestSupport.release taps the release button, and the stored listing must then hold only
        // the large file.
        TestSupport.release(form, R.id.release_second_house_release_tv);
        CarEnterpriseTest.assertOnlyPhotoIs(server.store().listings("4", "南宁").get(0), large);
    }

    @Test
    public void aPriceOfALonePointIsAskedForAgain() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13900000048", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_Second_House_Enterprise.class, 1011);
        fillSecondHouse(form);
        // A lone point replaces the 120 that fillSecondHouse typed, and the form must reject it as
        // a price.
        type(form, R.id.release_second_house_totleprice_edt, ".");
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        // The toast is read right after the click with no wait, so the rejection happens on the
        // click itself, and listings("4", null), across all cities, stays empty.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().listings("4", null).isEmpty());
    }

    @Test
    public void postLeaseHouseShowsInItsDetail() throws Exception {
        StubServer server = TestSupport.server();
        // The user is given a companyName, and the detail's company row is expected to show it.
        TestSupport.loggedInUser("13900000045", "roleId", 7, "intyId", 41, "companyName", "邕城房产");
        Activity form = openForm(Aty_Release_House_Rent_Enterprise.class, 1012);
        // fillHouseRent leaves out pictures, so one is picked before it runs.
        pickPicture(form);
        fillHouseRent(form);
        form.findViewById(R.id.release_house_rent_release_tv).performClick();
        TestSupport.waitUntil("the form posts and closes", form::isFinishing);

        Map<String, Object> house = server.store().listings("8", "南宁").get(0);
        Activity detail = openDetail(Aty_Lease_House_Detail_Enterprise.class, house);
        TestSupport.waitUntil("the detail shows the posted house", () -> "地铁口精装两房".equals(text(detail, R.id.lease_house_details_title_tv)));
        assertEquals("2200", text(detail, R.id.lease_house_details_price_tv));
        // The address joins 广西, 南宁 and 江南区 as picked with 星光大道9号 as typed in fillHouseRent.
        assertEquals("广西南宁江南区星光大道9号", text(detail, R.id.lease_house_details_address_tv));
        assertEquals("邕城房产", text(detail, R.id.lease_house_details_company_tv));
        // fillHouseRent tapped the 2室 tag, shown here as the parameter 户型：2室.
        assertTrue(find(detail.findViewById(R.id.lease_house_details_paremeter_rv), "户型：2室") != null);
    }

    @Test
    public void postLeaseHouseSendsTheLargePictureWhenTheSmallOnePickedAfterItIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13900000049", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_House_Rent_Enterprise.class, 1012);
        fillHouseRent(form);
        File large = CarEnterpriseTest.pickPicture(form, R.id.img_item_rv, 600 * 1024);
        CarEnterpriseTest.pickPicture(form, R.id.img_item_rv, 20 * 1024);
        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.img_item_rv);
        // fillHouseRent picks no picture, so the three children are the large one, the small one
        // and the + cell; position 1 is the small one.
        TestSupport.waitUntil("both pictures show", () -> pictures.getChildCount() == 3);
        pictures.getChildAt(1).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        TestSupport.release(form, R.id.release_house_rent_release_tv);
        CarEnterpriseTest.assertOnlyPhotoIs(server.store().listings("8", "南宁").get(0), large);
    }

    @Test
    public void postLeaseHouseTakesAPhotoAlsoWhenTheFormWasRecreatedMeanwhile() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13900000048", "roleId", 7, "intyId", 41);
        // The camera path needs the permission, mounted external storage and a MediaStore provider
        // registered under its authority before the form starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(VerificationTest.MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        ActivityController<Aty_Release_House_Rent_Enterprise> form = Robolectric.buildActivity(Aty_Release_House_Rent_Enterprise.class,
                new Intent().putExtra("menu_type", 1012)).setup();
        RecyclerView images = (RecyclerView) form.get().findViewById(R.id.img_item_rv);
        TestSupport.waitUntil("the + cell shows", () -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.select_img_item).performClick();
        // TestSupport.dialog finds the open dialog holding the camera option, and tapping it
        // starts the capture intent.
        TestSupport.dialog(R.id.select_camera_tv).findViewById(R.id.select_camera_tv).performClick();
        Intent camera = VerificationTest.next(form.get());
        // A 40 by 30 picture is written to the path the capture intent named in EXTRA_OUTPUT, as a
        // camera would.
        VerificationTest.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40, 30);
        // Recreating the form before the result arrives replaces the activity instance, and the
        // result is delivered to the new one.
        form.recreate();
        shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // The list is looked up afresh on the new instance and must hold two adapter items, so the
        // photo is taken up although the activity that asked for it is gone.
        assertEquals(2, ((RecyclerView) form.get().findViewById(R.id.img_item_rv)).getAdapter().getItemCount());
    }

    @Test
    public void postIsRefusedWithTheFormsOrTheStandInsMessage() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000046", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_Second_House_Enterprise.class, 1011);
        fillSecondHouse(form);
        // An empty title fails first; the toast is read with no wait, so the form refuses before
        // sending anything.
        type(form, R.id.release_second_house_title_edt, "");
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(form, R.id.release_second_house_title_edt, "青秀山下三房");
        // Changing loginKey in the map loggedInUser returned makes the server refuse the post, and
        // its expired-login message is awaited as a toast.
        user.put("loginKey", "signed in elsewhere");
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        TestSupport.waitUntil("the stand-in's refusal shows", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open and no listing is stored in any city.
        assertFalse(form.isFinishing());
        assertTrue(server.store().listings("4", null).isEmpty());
    }

    @Test
    public void postAgainAfterARefusalKeepsThePicturesLeft() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000047", "roleId", 7, "intyId", 41);
        Activity form = openForm(Aty_Release_Second_House_Enterprise.class, 1011);
        fillSecondHouse(form);
        pickPicture(form);
        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.img_item_rv);
        // fillSecondHouse's picture plus one more, with the + cell, make three children; deleting
        // position 1 leaves the first picture.
        TestSupport.waitUntil("both pictures show", () -> pictures.getChildCount() == 3);
        pictures.getChildAt(1).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        // put returns the previous loginKey, kept so it can be restored after the refusal.
        Object loginKey = user.put("loginKey", "signed in elsewhere");
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        TestSupport.waitUntil("the stand-in's refusal shows", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // With the key restored the same form posts, and the listing must hold one photo, so the
        // refused post neither lost nor repeated the picture left.
        user.put("loginKey", loginKey);
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        TestSupport.waitUntil("the form posts and closes", form::isFinishing);
        assertEquals(1, ((List<?>) server.store().listings("4", "南宁").get(0).get("photos")).size());
    }

    // ---- helpers ----

    /** A house enterprise that posted the listings of a test, with no company verified yet. */
    private static Map<String, Object> poster(StubServer server) {
        // Adds a user with a fixed phone and password and sets the nickname the detail screens
        // show as company; listings built with this map carry its userId.
        Map<String, Object> poster = server.store().addUser("13900000001", "abc123");
        poster.put("nickname", "邕城地产");
        return poster;
    }

    private static Map<String, Object> map(Object... pairs) {
        // Reads the arguments as key, value, key, value; an odd count throws
        // ArrayIndexOutOfBoundsException at pairs[i + 1] and a non-String key a
        // ClassCastException. LinkedHashMap keeps the given order, and a repeated key keeps its
        // last value.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A listing as its form stores it (the form's own field names), with a picture, its poster and city. */
    private static Map<String, Object> listing(Map<String, Object> poster, String photo, String city, Object... fields) {
        // photos, userId and regiCity are put after the given fields, so they override those keys
        // if fields also carries them.
        Map<String, Object> listing = map(fields);
        listing.put("photos", Collections.singletonList(photo));
        listing.put("userId", poster.get("userId"));
        listing.put("regiCity", city);
        return listing;
    }

    private static Map<String, Object> newHouse(Map<String, Object> poster, String photo, String title, int district, double price, String type) {
        // Every project is in 南宁 with 精装, 三室 and an address of 广西南宁 plus the title, and the
        // district goes under regId.
        return listing(poster, photo, "南宁", "title", title, "regId", district, "price", price, "type", type, "housedes", "精装",
                "housetype", "三室", "address", "广西南宁" + title);
    }

    private static Map<String, Object> rentHouse(Map<String, Object> poster, String photo, String title, double rent, String way) {
        // Each rental stores the title twice, as title and bmkr_title, its rent under bmkr_price,
        // and always district 450105, 2室 and 住宅.
        return listing(poster, photo, "南宁", "title", title, "bmkr_title", title, "bmkr_price", rent, "regId", 450105,
                "bmdr_rentway", way, "bmdr_housingtype", "2室", "bmdr_housetype", "住宅", "bmkr_address", "广西南宁江南区" + title);
    }

    /** A list screen as the channel home's menu opens it. */
    private static Activity openList(Class<? extends Activity> screen, int estateType) {
        // estate_type is the value the channel home passes, menu_type is 0, and setup() runs the
        // lifecycle through to a visible activity.
        return Robolectric.buildActivity(screen, new Intent().putExtra("estate_type", estateType).putExtra("menu_type", 0)).setup().get();
    }

    /** A detail screen as a list row opens it. */
    private static Activity openDetail(Class<? extends Activity> screen, Map<String, Object> listing) {
        // The id goes as a string under detail_id_string, the same extra the row taps above are
        // checked to send.
        return Robolectric.buildActivity(screen, new Intent().putExtra("detail_id_string", String.valueOf(listing.get("id")))).setup().get();
    }

    /** A release form as 发布 opens it (jumpShopsEnterprise). */
    static Activity openForm(Class<? extends Activity> form, int menuType) {
        // Package-visible so other test classes open these forms the same way.
        return Robolectric.buildActivity(form, new Intent().putExtra("menu_type", menuType)).setup().get();
    }

    static void fillSecondHouse(Activity form) throws Exception {
        // A picture is picked first, so every form this fills already holds one; the fields then
        // follow in form order, drop-downs through choose.
        pickPicture(form);
        type(form, R.id.release_second_house_title_edt, "青秀山下三房");
        type(form, R.id.release_second_house_totleprice_edt, "120");
        form.findViewById(R.id.release_second_house_roomtype_three).performClick();
        choose(form, R.id.release_second_house_category_tv, "住宅");
        type(form, R.id.release_second_house_area_edt, "98");
        type(form, R.id.release_second_house_age_edt, "6");
        choose(form, R.id.release_second_house_decoration_tv, "精装");
        choose(form, R.id.release_second_house_special_tv, "学区房");
        type(form, R.id.release_second_house_introduction_edt, "南北通透，采光好");
        choose(form, R.id.release_second_house_province_tv, "广西");
        choose(form, R.id.release_second_house_city_tv, "南宁");
        choose(form, R.id.release_second_house_county_tv, "青秀区");
        type(form, R.id.release_second_house_addr_detail_et, "民族大道1号");
        type(form, R.id.release_second_house_user_name_edt, "李经理");
        type(form, R.id.release_second_house_user_phone_edt, "13900000044");
    }

    /** Fills the rental form but for its pictures. */
    static void fillHouseRent(Activity form) throws Exception {
        type(form, R.id.release_house_rent_title_edt, "地铁口精装两房");
        type(form, R.id.release_house_rent_total_price_edt, "2200");
        choose(form, R.id.release_house_rent_pay_way_tv, "押一付三");
        type(form, R.id.release_house_rent_area_edt, "75");
        choose(form, R.id.release_house_rent_rent_way_tv, "整租");
        // The room count is a tag group, not a drop-down, so its 2室 tag is found by text and
        // tapped.
        find(form.findViewById(R.id.release_house_rent_flowrg), "2室").performClick();
        choose(form, R.id.release_house_rent_type_tv, "住宅");
        type(form, R.id.release_house_rent_introduction_edt, "家电齐全");
        choose(form, R.id.release_house_rent_addr_province_tv, "广西");
        choose(form, R.id.release_house_rent_addr_city_tv, "南宁");
        choose(form, R.id.release_house_rent_addr_county_tv, "江南区");
        type(form, R.id.release_house_rent_addr_detail_edt, "星光大道9号");
        type(form, R.id.release_house_rent_connect_edt, "王小姐");
        type(form, R.id.release_house_rent_phone_edt, "13900000045");
    }

    /** Runs the search screen that the list's search field opens, and hands its keyword back. */
    private static void search(Activity list, String keyword) {
        // The list opens the search screen for a result; that intent is taken from the shadow, the
        // screen built from it, and its result code and data handed back to the list as if it had
        // returned.
        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        Intent start = shadowOf(list).getNextStartedActivityForResult().intent;
        Aty_Search search = Robolectric.buildActivity(Aty_Search.class, start).setup().get();
        type(search, R.id.top_toolbar_search_et, keyword);
        search.findViewById(R.id.top_toolbar_search_tv).performClick();
        shadowOf(list).receiveResult(start, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Runs the map picker that a form opened, with this address, and hands its answer back. */
    private static void answerFromMap(Activity form, String address) {
        // Same round trip as search: the map picker is built from the form's pending intent, given
        // the detail address, confirmed, and its result fed back.
        Intent start = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity map = Robolectric.buildActivity(Aty_BaiduMap_GetLocation.class, start).setup().get();
        type(map, R.id.map_detail_addr_et, address);
        map.findViewById(R.id.map_ok_tv).performClick();
        shadowOf(form).receiveResult(start, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** The detail's pictures come from the stand-in; tapping one opens them full screen. */
    private static void showsPictures(Activity detail, int pagerId, String photo) throws Exception {
        ViewGroup pager = (ViewGroup) detail.findViewById(pagerId);
        // One photo gives exactly one pager child; tapping it must open Aty_Show_Images with a
        // list holding just that photo.
        TestSupport.waitUntil("the picture shows", () -> pager.getChildCount() == 1);
        pager.getChildAt(0).performClick();
        Intent images = shadowOf(detail).getNextStartedActivity();
        assertEquals(Aty_Show_Images.class.getName(), images.getComponent().getClassName());
        assertEquals(Collections.singletonList(photo), images.getStringArrayListExtra("img_views"));
    }

    private static int id(String name) {
        // Resolves an id by name at run time; Resources.getIdentifier returns 0 for a name that
        // does not exist.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so a view of another kind throws ClassCastException and an absent one
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        // Same as the Activity version but searches under a row or list, taking the first match in
        // the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Robolectric's most recently shown popup for the application, or null if none has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Sets the text directly, with no focus change or key events; an empty string clears the
     * field.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a drop-down field and picks the item with this text from the popup that opens. */
    static void choose(Activity activity, int id, String item) throws Exception {
        // opened again until it offers the item: the form's lists may still be on their way
        TestSupport.waitUntil("the popup offers " + item, () -> {
            // Done only when the latest popup is showing and already holds the item.
            if (popup() != null && popup().isShowing() && find(popup().getContentView(), item) != null) {
                return true;
            }
            // Otherwise any popup is closed and the field tapped again, so the next poll checks a
            // freshly opened list.
            if (popup() != null) {
                popup().dismiss();
            }
            activity.findViewById(id).performClick();
            return false;
        });
        // The item is tapped through click, which reaches the list row holding the listener.
        click(find(popup().getContentView(), item));
    }

    /** Picks a small JPEG from the album through the form's "+" cell and its image dialog. */
    static void pickPicture(Activity form) throws Exception {
        RecyclerView images = (RecyclerView) form.findViewById(R.id.img_item_rv);
        TestSupport.waitUntil("the + cell shows", () -> images.getChildCount() > 0);
        // The + cell is the last child, after any pictures already picked, so it is found at
        // getChildCount() - 1.
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.select_img_item).performClick();
        // TestSupport.dialog finds the picker dialog by its album option, whose tap starts the
        // album intent for a result.
        Dialog dialog = TestSupport.dialog(R.id.select_album_tv);
        dialog.findViewById(R.id.select_album_tv).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("album", ".jpg");
        // A blank 40 by 30 JPEG in a temp file is returned as the album's answer, with RESULT_OK
        // and the file's Uri as data.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The view showing exactly this text under a root, or null. */
    private static TextView find(View view, String text) {
        // contentEquals compares the whole shown text, so a longer text that only contains the
        // string does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first match wins, so repeated texts resolve to the
            // earliest in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing matches; handing that to click throws NullPointerException and fails
        // the test at that step.
        return null;
    }

    /** Clicks a view or the nearest of its parents that listens for clicks (a list row). */
    private static void click(View view) {
        // Climbs until a view has a click listener or its parent is not a View; if no listener is
        // found, the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
