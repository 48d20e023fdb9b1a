/*
 * Robolectric tests for the personal zone's house lists, detail screens and posting forms, run
 * against a StubServer. house() seeds posts on channel "46" (出售 and 求购) or "47" (出租 and 求租). List
 * tests narrow them through pop-ups reached with popup(), find() and click(), and check rows in
 * order with waitForTitles; detail tests open a screen with the same extras a list sends and read
 * its table through texts(). Posting tests go through form(), fill(), addPicture() and
 * previewAndPost(), then read the stored listing back from the server. filled() uses reflection to
 * see when a form's private lists have loaded, since its drop-downs and pictures arrive
 * asynchronously.
 */
package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_House_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Rent_House_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Buy_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Sell_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_List_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_List_Personal;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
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

/** The personal zone's second-hand and rental houses, listed, shown and posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HousePersonalTest {

    /**
     * JUnit applies this rule around each test method of the class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void secondHandListNarrowsByDistrictAndKeywordAndOpensTheDetail() throws Exception {
        StubServer server = TestSupport.server();
        house(server, "出售", "江景两房", "南宁", "青秀区", "price", "120");
        house(server, "出售", "老城一房", "南宁", "兴宁区", "price", "60");
        Map<String, Object> river = house(server, "出售", "江景三房", "南宁", "青秀区", "price", "180");
        house(server, "出售", "柳州三房", "柳州", "城中区", "price", "90");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home rows load from the server, so the 个人区 row is polled for before its menu is
        // used.
        TestSupport.waitUntil("the home page shows 个人区", () -> row(main, "个人区") != null);
        GridView menu = (GridView) row(main, "个人区").findViewById(R.id.home_enterprise_menu_gv);
        // Grid position 0 of that menu is expected to open the second-hand list.
        menu.performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Aty_Estate_Second_House_List_Personal.class.getName(), started.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(Aty_Estate_Second_House_List_Personal.class, started).setup().get();
        // Rows are checked newest first, and 柳州三房 is absent even unfiltered, so the list is
        // already limited to 南宁.
        waitForTitles(list, "江景三房", "老城一房", "江景两房");
        // Choosing the district 青秀区 drops 老城一房, which is in 兴宁区.
        pick(list, R.id.first_condition_llt, "青秀区");
        waitForTitles(list, "江景三房", "江景两房");
        // The keyword comes back from the search screen as a result, and 三房 leaves only one of the
        // two 青秀区 houses.
        search(list, "三房");
        waitForTitles(list, "江景三房");

        rows(list).get(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(river.get("id"), detail.getIntExtra("detail_id_ints", -1));
        // The detail receives which side the post is on through "queryName".
        assertEquals("出售", detail.getStringExtra("queryName"));
    }

    @Test
    public void rentalListNarrowsByMoreConditionsAndOpensTheDetail() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> whole = house(server, "出租", "整租一房", "南宁", "青秀区", "mdr_price", "1500", "mdr_rentway", "整租");
        house(server, "出租", "合租单间", "南宁", "青秀区", "mdr_price", "600", "mdr_rentway", "合租");

        Activity list = Robolectric.buildActivity(Aty_Estate_Lease_House_List_Personal.class).setup().get();
        waitForTitles(list, "合租单间", "整租一房");
        // Index 1 is 整租一房 because rows are newest first; its monthly rent is shown with 元/月.
        assertEquals("1500元/月", text(rows(list).get(1), R.id.house_price_tv));
        list.findViewById(R.id.more_condition_llt).performClick();
        TestSupport.waitUntil("更多 offers 出租方式", () -> find(popup(), "出租方式") != null);
        // The 更多 pop-up is kept here because choosing 出租方式 opens a newer pop-up, and popup() would
        // then return that one rather than this.
        View more = popup();
        click(find(more, "出租方式"));
        // Anchor 0 taps nothing and only waits for the pop-up opened by the previous click to
        // offer 整租.
        pick(list, 0, "整租");
        // 确定 is found in the kept 更多 view, not in the latest pop-up.
        click(find(more, "确定"));
        waitForTitles(list, "整租一房");

        rows(list).get(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Estate_Lease_House_Details_Personal.class.getName(), detail.getComponent().getClassName());
        assertEquals(whole.get("id"), detail.getIntExtra("detail_id_ints", -1));
        assertEquals("出租", detail.getStringExtra("queryName"));
    }

    @Test
    public void houseForSaleShowsItsFieldsPictureTableAndPoster() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> house = house(server, "出售", "江景两房", "南宁", "青秀区", "price", "120", "housetype", "二室",
                "floor", "12", "area", "89", "address", "广西南宁青秀区民族大道1号", "connect", "王先生", "describe", "采光好");
        house(server, "出售", "老城一房", "南宁", "兴宁区", "price", "60");

        Activity detail = detail(Aty_Estate_Second_House_Details_Personal.class, house, "出售");
        // The price of 120 is shown as 售价 in 万, with the labels 户型 and 地址 using a full-width
        // colon.
        assertEquals("售价：120万", text(detail, R.id.enstate_total_price_tv));
        assertEquals("户型：二室", text(detail, R.id.detail_house_type_tv));
        assertEquals("地址：广西南宁青秀区民族大道1号", text(detail, R.id.estate_address_tv));
        // A 出售 post gets exactly one picture from house(), so the counter reads 1/1.
        assertEquals("1/1", text(detail, R.id.img_number_tv));
        tableLikeAndPoster(detail, Arrays.asList("楼层:  12", "面积:  89"), R.id.personal_house_rent_guessyoulike_rv, "老城一房",
                Aty_My_Home_Page.class, house.get("userId"));
    }

    @Test
    public void wantedToBuyShowsItsTableAndTheEnterprisePoster() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> company = server.store().addUser("13800000007", "abc123");
        // With roleId 7 set on this user, the poster link is expected to open the enterprise home
        // page instead of the personal one.
        company.put("roleId", 7);
        Map<String, Object> wanted = house(server, "求购", "求购学区房", "南宁", "青秀区", "price", 95.0, "htype", "三室",
                "type", "住宅", "userId", company.get("userId"));

        Activity detail = detail(Aty_Enstate_Want_To_Buy_Detail_Personal.class, wanted, "求购");
        // The Double 95.0 is shown as "95万", without a decimal part.
        assertEquals("95万", text(detail, R.id.enstate_total_price_tv));
        tableLikeAndPoster(detail, Arrays.asList("户型:  三室", "类别:  住宅", "区域:  青秀区"),
                R.id.personal_second_car_buy_guessyoulike_rv, "求购学区房", Aty_Enterprise_Home_Page.class, company.get("userId"));
    }

    @Test
    public void houseForRentShowsPaymentCommunityAndTable() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> rental = house(server, "出租", "整租一房", "南宁", "青秀区", "mdr_price", "1500",
                "mdr_payway", "押一付三", "mdr_cellname", "凤岭小区", "mdr_rentway", "整租");
        house(server, "出租", "合租单间", "南宁", "兴宁区", "mdr_price", "600");

        Activity detail = detail(Aty_Estate_Lease_House_Details_Personal.class, rental, "出租");
        assertEquals("1500元/月", text(detail, R.id.enstate_total_price_tv));
        assertEquals("押一付三", text(detail, R.id.enstate_rental_type_tv));
        assertEquals("小区：凤岭小区", text(detail, R.id.detail_house_type_tv));
        assertEquals("1/1", text(detail, R.id.img_number_tv));
        tableLikeAndPoster(detail, Arrays.asList("出租方式:  整租"), R.id.personal_house_rent_guessyoulike_rv, "合租单间",
                Aty_My_Home_Page.class, rental.get("userId"));
    }

    @Test
    public void houseForRentBearsACollectTapBeforeTheHouseArrives() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> rental = house(server, "出租", "整租一房", "南宁", "青秀区", "mdr_price", "1500");
        TestSupport.loggedInUser("13800000062");
        ActivityController<Aty_Estate_Lease_House_Details_Personal> start = Robolectric.buildActivity(Aty_Estate_Lease_House_Details_Personal.class,
                new Intent().putExtra("detail_id_ints", (Integer) rental.get("id")).putExtra("queryName", "出租"));
        // the toolbar's star is tapped while the house is still on its way
        start.create().get().findViewById(R.id.top_toolbar_collection_tv).performClick();
        Activity detail = start.start().resume().visible().get();
        // The screen must survive that early tap and still show the house once it arrives.
        TestSupport.waitUntil("the house shows", () -> "整租一房".equals(text(detail, R.id.enstate_name_tv)));
    }

    @Test
    public void wantedToRentShowsItsTableAndGuessYouLikeOfEveryCity() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> wanted = house(server, "求租", "求租两房", "南宁", "青秀区", "price", 2000.0, "rentway", "整租");
        // The 柳州 post is expected in guess-you-like, so that list is not limited to the city of
        // the post being viewed.
        house(server, "求租", "柳州求租", "柳州", "城中区", "price", 800.0);

        Activity detail = detail(Aty_Enstate_Want_To_Rental_Detail_Personal.class, wanted, "求租");
        tableLikeAndPoster(detail, Arrays.asList("租金:  2000", "出租方式:  整租"), R.id.personal_second_car_buy_guessyoulike_rv,
                "柳州求租", Aty_My_Home_Page.class, wanted.get("userId"));
    }

    @Test
    public void postHouseForSaleWithACompressedPicture() throws Exception {
        StubServer server = TestSupport.server();
        // The user's industry id and region are set so the posting gate lets the form open.
        Map<String, Object> user = poster("13800000049", 10);
        Activity form = form(1004, R.id.one_release_tv, Aty_Release_Second_House_Sell_Personal.class);
        // The drop-down lists load from the server, and fill() needs them to pick house type and
        // province.
        TestSupport.waitUntil("the form has its lists", () -> filled(form, "mHouseTypes") && filled(form, "mProvinceList"));
        // A 500-pixel picture makes a file large enough that the form is expected to compress it.
        addPicture(form, 500);
        // mCopyFileList filling up is the sign that compression has finished, which has to happen
        // before posting.
        TestSupport.waitUntil("the picture is compressed", () -> filled(form, "mCopyFileList"));
        fill(form, R.id.release_sell_second_house_title_et, "江景两房",
                R.id.release_sell_second_house_price_et, "120",
                R.id.release_sell_second_house_housetype_tv, "二室",
                R.id.release_sell_second_house_area_et, "89",
                R.id.release_sell_second_house_floor_et, "12",
                R.id.release_sell_second_house_housingtype_tv, "住宅",
                R.id.release_sell_second_house_special_tv, "地铁房",
                R.id.release_province_tv, "广西",
                R.id.release_city_tv, "南宁",
                R.id.release_district_tv, "青秀区",
                R.id.release_sell_second_house_detail_address_et, "民族大道1号",
                R.id.release_sell_second_house_connect_et, "王先生",
                R.id.release_sell_second_house_phone_et, "13800000049",
                R.id.release_sell_second_house_describe_et, "采光好");

        Activity preview = previewAndPost(form, R.id.release_sell_second_house_preview_tv,
                Aty_Estate_Second_House_Details_Personal.class, R.id.release_sell_second_house_release_tv);
        assertEquals("江景两房", text(preview, R.id.enstate_name_tv));
        assertEquals("发布成功。该信息正在审核中", ShadowToast.getTextOfLatestToast());
        // Index 0 is the newest 南宁 post on channel "46", which is this one.
        Map<String, Object> post = server.store().listings("46", "南宁").get(0);
        assertEquals(user.get("userId"), post.get("userId"));
        assertEquals(1, ((List<?>) post.get("photos")).size());

        Activity list = Robolectric.buildActivity(Aty_Estate_Second_House_List_Personal.class).setup().get();
        waitForTitles(list, "江景两房");
        Activity detail = shownInDetail(server, "46", "出售", Aty_Estate_Second_House_Details_Personal.class, "特色:  地铁房");
        // The address is built from province, city, district and detail: 广西 + 南宁 + 青秀区 + 民族大道1号.
        assertEquals("地址：广西南宁青秀区民族大道1号", text(detail, R.id.estate_address_tv));
    }

    @Test
    public void postWantedToBuyNeedsItsFieldsAndNamesItsDistrict() throws Exception {
        StubServer server = TestSupport.server();
        poster("13800000050", 10);
        Activity form = form(1004, R.id.two_release_tv, Aty_Release_Second_House_Buy_Personal.class);
        TestSupport.waitUntil("the form has its lists", () -> filled(form, "mRegions"));
        // Posting an empty form is refused locally, and the first check to fail is the title.
        form.findViewById(R.id.release_buy_second_house_release_tv).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        fill(form, R.id.release_buy_second_house_title_et, "求购学区房",
                R.id.release_buy_second_house_price_et, "95",
                R.id.release_buy_second_house_housetype_tv, "三室",
                R.id.release_buy_second_house_housingtype_tv, "住宅",
                R.id.release_buy_second_house_connect_tv, "李女士",
                R.id.release_buy_second_house_phone_tv, "13800000050",
                R.id.release_buy_second_house_region_tv, "南宁 青秀区");
        previewAndPost(form, R.id.release_buy_second_house_preview_tv, Aty_Enstate_Want_To_Buy_Detail_Personal.class,
                R.id.release_buy_second_house_release_tv);

        // The detail table shows only the district part of the chosen region.
        shownInDetail(server, "46", "求购", Aty_Enstate_Want_To_Buy_Detail_Personal.class, "区域:  青秀区");
    }

    @Test
    public void postHouseForRentWithAPicture() throws Exception {
        StubServer server = TestSupport.server();
        poster("13800000051", 10);
        Activity form = form(1005, R.id.one_release_tv, Aty_Release_Lease_House_Personal.class);
        TestSupport.waitUntil("the form has its lists", () -> filled(form, "mPayWays") && filled(form, "mProvinceList"));
        // A 40-pixel picture, and unlike the sale form this test posts without waiting for
        // mCopyFileList.
        addPicture(form, 40);
        fill(form, R.id.release_lease_house_title_et, "整租一房",
                R.id.release_lease_house_price_et, "1500",
                R.id.release_lease_house_payway_tv, "押一付三",
                R.id.release_lease_house_neighbourhood_et, "凤岭小区",
                R.id.release_lease_house_area_et, "45",
                R.id.release_lease_house_house_type_tv, "一室",
                R.id.release_lease_house_housing_type_tv, "公寓",
                R.id.release_lease_house_decoration_tv, "精装",
                R.id.release_lease_house_lease_way_tv, "整租",
                R.id.release_lease_house_province_tv, "广西",
                R.id.release_lease_house_city_tv, "南宁",
                R.id.release_lease_house_district_tv, "青秀区",
                R.id.release_lease_house_connect_et, "张先生",
                R.id.release_lease_house_phone_et, "13800000051",
                R.id.release_lease_house_describe_et, "拎包入住");
        previewAndPost(form, R.id.release_lease_house_preview_tv, Aty_Estate_Lease_House_Details_Personal.class,
                R.id.release_lease_house_release_tv);

        assertEquals(1, ((List<?>) server.store().listings("47", "南宁").get(0).get("photos")).size());
        Activity list = Robolectric.buildActivity(Aty_Estate_Lease_House_List_Personal.class).setup().get();
        waitForTitles(list, "整租一房");
        // The list row shows its house type as "户型:一室" with no spaces after the colon, unlike the
        // detail table's two spaces.
        assertEquals("户型:一室", text(rows(list).get(0), R.id.house_area_number_tv));
    }

    @Test
    public void postWantedToRent() throws Exception {
        StubServer server = TestSupport.server();
        poster("13800000052", 10);
        Activity form = wantedToRentForm("13800000052");
        // The wanted-to-rent form's optional extra text is filled on top of what wantedToRentForm
        // typed.
        fill(form, R.id.release_rent_house_more_et, "近地铁");
        Activity preview = previewAndPost(form, R.id.release_rent_house_preview_tv, Aty_Enstate_Want_To_Rental_Detail_Personal.class,
                R.id.release_rent_house_release_tv);
        assertEquals("求租两房", text(preview, R.id.enstate_name_tv));

        // The rent of 2000 typed into the form is shown in the detail table without a decimal
        // part.
        shownInDetail(server, "47", "求租", Aty_Enstate_Want_To_Rental_Detail_Personal.class, "租金:  2000");
    }

    @Test
    public void priceKeySendsItsRangeAndTheFirstRowItsFixedId() throws Exception {
        StubServer server = TestSupport.server();
        house(server, "出售", "小一房", "南宁", "青秀区", "price", "45");
        house(server, "出售", "两房", "南宁", "青秀区", "price", "100");
        house(server, "出售", "别墅", "南宁", "青秀区", "price", "250");

        Activity list = Robolectric.buildActivity(Aty_Estate_Second_House_List_Personal.class).setup().get();
        waitForTitles(list, "别墅", "两房", "小一房");
        // The 80-120万 range keeps only the 100 house and leaves out 45 and 250.
        pick(list, R.id.third_condition_llt, "80-120万");
        waitForTitles(list, "两房");
        // The condition tab's label changes to the chosen range.
        assertEquals("80-120万", text(list, R.id.third_condition_tv));
        pick(list, R.id.third_condition_llt, "50万以下");
        // Choosing 50万以下 replaces the earlier range rather than adding to it, leaving only the 45
        // house.
        waitForTitles(list, "小一房");
    }

    @Test
    public void supplyDemandSwitchesTheRowsAndTheDetailScreen() throws Exception {
        StubServer server = TestSupport.server();
        house(server, "出租", "整租一房", "南宁", "青秀区", "mdr_price", "1500");
        Map<String, Object> wanted = house(server, "求租", "求租两房", "南宁", "青秀区", "describe", "近地铁");

        Activity list = Robolectric.buildActivity(Aty_Estate_Lease_House_List_Personal.class).setup().get();
        waitForTitles(list, "整租一房");
        // Switching the side to 求租 changes the row layout to the car_wanted ids, which title()
        // also reads.
        pick(list, R.id.second_condition_llt, "求租");
        waitForTitles(list, "求租两房");
        // In 求租 rows the description is shown as the row's content text.
        assertEquals("近地铁", text(rows(list).get(0), R.id.car_wanted_content_tv));

        rows(list).get(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Enstate_Want_To_Rental_Detail_Personal.class.getName(), detail.getComponent().getClassName());
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", -1));
        assertEquals("求租", detail.getStringExtra("queryName"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        StubServer server = TestSupport.server();
        // Twelve posts are more than one page holds.
        for (int i = 1; i <= 12; i++) {
            house(server, "出售", "房源" + i, "南宁", "青秀区", "price", "100");
        }
        Activity list = Robolectric.buildActivity(Aty_Estate_Second_House_List_Personal.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rental_house_list_recyclerview);
        // After the first load the adapter holds 11 items, which the wait message calls page one
        // and its footer.
        TestSupport.waitUntil("page one and its footer", () -> rv.getAdapter().getItemCount() == 11);
        rv.scrollBy(0, 100000);
        // Scrolling to the end loads the next page, and the count becomes 12.
        TestSupport.waitUntil("page two follows", () -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, 100000);
        // Rows are newest first, so the first-posted 房源1 is the last row once the end is laid out.
        TestSupport.waitUntil("the last row shows", () -> rows(list).size() > 0
                && "房源1".equals(title(rows(list).get(rows(list).size() - 1))));
    }

    @Test
    public void postingGateSendsAnUnverifiedUserToVerification() throws Exception {
        TestSupport.server();
        // The user map has industry and region set, but the PreferenceManager region is not yet
        // set here.
        TestSupport.loggedInUser("13800000060", "intyId", 49, "regiId", 4501);
        Activity select = Robolectric.buildActivity(Aty_Release_Select.class,
                new Intent().putExtra("menu_type", 1004)).setup().get();
        select.findViewById(R.id.one_release_tv).performClick();
        // Without that region the app asks through a dialog, and its 确定 leads to industry and area
        // verification.
        Dialog dialog = TestSupport.dialog("确定");
        click(find(dialog.getWindow().getDecorView(), "确定"));
        assertEquals(Aty_Auth_Industry_Area.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // Setting the same region id as the user's regiId lets the gate go on to the industry
        // check.
        PreferenceManager.getInstance().setGlCurrentUserRegionId(4501);
        select.findViewById(R.id.one_release_tv).performClick();
        // For this user's industry, the first button's kind of post is refused with this toast.
        assertEquals("您所选择发布的行业与您认证的行业不匹配", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.two_release_tv).performClick();
        // The second button is let through and opens the wanted-to-buy form.
        assertEquals(Aty_Release_Second_House_Buy_Personal.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStandInRefusesAPostWhoseLoginHasEnded() throws Exception {
        StubServer server = TestSupport.server();
        poster("13800000061", 10);
        Activity form = wantedToRentForm("13800000061");
        // A new login for the same phone ends the login the form was opened with.
        server.store().login("13800000061", "abc123");

        form.findViewById(R.id.release_rent_house_release_tv).performClick();
        TestSupport.waitUntil("the refusal shows", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused post keeps the form open, and nothing is stored on channel "47" (asked with a
        // null city).
        assertFalse(form.isFinishing());
        assertTrue(server.store().listings("47", null).isEmpty());
    }

    // ---- helpers ----

    /** A logged-in user whose region, phone and industry are verified, as the app keeps it after reading them. */
    static Map<String, Object> poster(String phone, int industry) throws Exception {
        // Gives industry and region id 4501 to the user map.
        Map<String, Object> user = TestSupport.loggedInUser(phone, "intyId", industry, "regiId", 4501);
        // The same region id is also set in PreferenceManager, and without it the posting gate
        // sends the user to verification.
        PreferenceManager.getInstance().setGlCurrentUserRegionId(4501);
        return user;
    }

    /** 发布 → 个人发布 (Aty_Release_Select with its menu type) → one of its two buttons → the form it opens. */
    private static Activity form(int menuType, int button, Class<? extends Activity> form) {
        // The menu type decides which pair of forms the two buttons open: in these tests 1004
        // opens sale and wanted-to-buy, 1005 rental and wanted-to-rent.
        Activity select = Robolectric.buildActivity(Aty_Release_Select.class,
                new Intent().putExtra("menu_type", menuType)).setup().get();
        select.findViewById(button).performClick();
        Intent started = shadowOf(select).getNextStartedActivity();
        assertEquals(form.getName(), started.getComponent().getClassName());
        // The form is built from the Intent that was actually started, so any extras the select
        // screen put on it reach the form.
        return Robolectric.buildActivity(form, started).setup().get();
    }

    /** The wanted-to-rent form, opened through its gate and filled in. */
    static Activity wantedToRentForm(String phone) throws Exception {
        Activity form = form(1005, R.id.two_release_tv, Aty_Release_Rent_House_Personal.class);
        // fill() picks the lease way and province from drop-downs, so their lists must have loaded
        // first.
        TestSupport.waitUntil("the form has its lists", () -> filled(form, "mLeaseWays") && filled(form, "mProvinceList"));
        fill(form, R.id.release_rent_house_title_et, "求租两房",
                R.id.release_rent_house_price_et, "2000",
                R.id.release_rent_house_housetype_tv, "二室",
                R.id.release_rent_house_decoration_tv, "简装",
                R.id.release_rent_house_lease_way_tv, "整租",
                R.id.release_province_tv, "广西",
                R.id.release_city_tv, "南宁",
                R.id.release_district_tv, "青秀区",
                R.id.release_rent_house_connect_et, "赵先生",
                R.id.release_rent_house_phone_et, phone);
        return form;
    }

    /** 预览 opens this screen (given back as it shows before 发布); 发布 posts, and the form closes. */
    private static Activity previewAndPost(Activity form, int preview, Class<? extends Activity> screen, int release) throws Exception {
        // The preview screen is built before 发布 is clicked, so it shows the form's data as it
        // stands before posting.
        form.findViewById(preview).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        form.findViewById(release).performClick();
        // Posting answers asynchronously, and the form closing is taken as success.
        TestSupport.waitUntil("the form posts and closes", form::isFinishing);
        return shown;
    }

    /** The detail's table holds these rows, its guess-you-like list shows this title, and the poster's name opens this home page. */
    private static void tableLikeAndPoster(Activity detail, List<String> table, int likeList, String like,
                                           Class<? extends Activity> home, Object posterId) throws Exception {
        // detail() has already waited for the title, so the table is read at once; containsAll
        // ignores order and extra rows.
        assertTrue(texts(detail.findViewById(R.id.house_detail_parameter_personal_rv)).containsAll(table));
        TestSupport.waitUntil("guess-you-like shows " + like, () -> texts(detail.findViewById(likeList)).contains(like));
        detail.findViewById(R.id.house_detail_connect_tv).performClick();
        Intent poster = shadowOf(detail).getNextStartedActivity();
        assertEquals(home.getName(), poster.getComponent().getClassName());
        // The poster id travels as a string extra, so the stored id is compared through
        // String.valueOf.
        assertEquals(String.valueOf(posterId), poster.getStringExtra("user_id"));
    }

    /** The newest post of a channel (in 南宁) is of this side, and its detail screen shows this table row. */
    private static Activity shownInDetail(StubServer server, String channel, String side, Class<? extends Activity> screen,
                                          String row) throws Exception {
        // Index 0 is the newest 南宁 post on the channel, which is the one just posted.
        Map<String, Object> post = server.store().listings(channel, "南宁").get(0);
        // The side the form stored must match the side the detail screen is opened with.
        assertEquals(side, post.get("supplyDemand"));
        Activity detail = detail(screen, post, side);
        assertTrue(texts(detail.findViewById(R.id.house_detail_parameter_personal_rv)).contains(row));
        return detail;
    }

    /** A detail screen opened as a list opens it, once it shows the post's title. */
    private static Activity detail(Class<? extends Activity> screen, Map<String, Object> post, String side) throws Exception {
        // Uses the same two extras a list row sends; the stored id must be an Integer for this
        // cast.
        Intent intent = new Intent().putExtra("detail_id_ints", (Integer) post.get("id")).putExtra("queryName", side);
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitUntil("the detail shows " + post.get("title"),
                () -> post.get("title").equals(text(detail, R.id.enstate_name_tv)));
        return detail;
    }

    /** The form's image strip: the add cell → 相册 → the album gives back a picture of this size. */
    private static void addPicture(Activity form, int size) throws Exception {
        RecyclerView strip = (RecyclerView) form.findViewById(R.id.img_item_rv);
        // The strip fills after layout, and its last child is the add cell.
        TestSupport.waitUntil("the add cell shows", () -> strip.getChildCount() > 0);
        strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.select_img_item).performClick();
        click(find(TestSupport.dialog("从相册选择").getWindow().getDecorView(), "从相册选择"));
        File file = File.createTempFile("house", ".png");
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // Seeding with the size gives the same pixels on every run, and random noise keeps the PNG
        // about as large as its raw pixels: 500 × 500 × 3 is roughly 750 KB, 40 × 40 × 3 about 5
        // KB.
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", file);
        // The album request started by the tap is answered with the file's URI, as the gallery
        // would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** Fills a form in: each field by id, typed into its EditText or picked from the drop-down that its TextView opens. */
    static void fill(Activity form, Object... idsAndTexts) throws Exception {
        // Arguments come in pairs of a view id (Integer) and a text; an odd count makes the last
        // id's text lookup run past the array.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            View field = form.findViewById((Integer) idsAndTexts[i]);
            if (field instanceof EditText) {
                ((EditText) field).setText((String) idsAndTexts[i + 1]);
            } else {
                // Any field that is not an EditText is tapped so it opens a pop-up, and the option
                // with this text is clicked.
                pick(form, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
            }
        }
    }

    /** Whether a list that a screen keeps (its drop-down options, pictures) has been filled. */
    private static boolean filled(Object screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the field must be declared
        // there and not in a superclass.
        Field list = screen.getClass().getDeclaredField(field);
        list.setAccessible(true);
        // The list must already exist; this only asks whether it holds anything.
        return !((List<?>) list.get(screen)).isEmpty();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** All texts shown in a view tree. */
    private static List<String> texts(View view) {
        // Collects the texts depth-first with each parent before its children, so order follows
        // the view tree.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A post as its form stores it (the form's own field names), with the poster, city, district and side. */
    private static Map<String, Object> house(StubServer server, String side, String title, String city, String district,
                                             Object... fields) throws Exception {
        // LinkedHashMap keeps keys in insertion order; title goes first so a "title" in fields
        // would overwrite it.
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("title", title);
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        // Side, city, district and photos are set after the fields and so override any field of
        // the same name.
        post.put("supplyDemand", side);
        post.put("regiCity", city);
        post.put("regiArea", district);
        // Only 出售 and 出租 posts get a picture; wanted posts get an empty list.
        post.put("photos", "出售".equals(side) || "出租".equals(side)
                ? Collections.singletonList(TestSupport.picture(server)) : new ArrayList<>());
        // A userId given in fields is kept; otherwise a new user is made, with a phone of 139
        // followed by up to eight digits from nanoTime, which gives each call its own owner.
        if (!post.containsKey("userId")) {
            post.put("userId", server.store().addUser("139" + System.nanoTime() % 100000000, "abc123").get("userId"));
        }
        // 出售 and 求购 go to channel "46", and 出租 and 求租 to "47".
        return server.store().addListing("出售".equals(side) || "求购".equals(side) ? "46" : "47", post);
    }

    /** The home page row whose title is the given one, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.app_list_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Home section rows are matched by their industry title, unlike the hot rows in
            // HomePageTest.
            TextView titleTv = (TextView) list.getChildAt(i).findViewById(R.id.home_industry_tv);
            if (titleTv != null && title.contentEquals(titleTv.getText())) {
                return list.getChildAt(i);
            }
        }
        // Returns null rather than failing, so waitUntil can poll until the row is laid out.
        return null;
    }

    /** The rows of a list screen (its RecyclerView's children that have a title). */
    private static List<View> rows(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rental_house_list_recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children without a title, such as a footer, are left out.
            if (title(rv.getChildAt(i)) != null) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    private static String title(View row) {
        // House rows and wanted rows use different title ids, and the first one found is used.
        for (int id : new int[]{R.id.house_title_tv, R.id.car_wanted_title_tv}) {
            TextView title = (TextView) row.findViewById(id);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    private static void waitForTitles(Activity list, String... titles) throws Exception {
        TestSupport.waitUntil("the list shows " + Arrays.toString(titles), () -> {
            List<String> shown = new ArrayList<>();
            for (View row : rows(list)) {
                shown.add(title(row));
            }
            // Order and count must match exactly, so a row that is extra, missing or out of order
            // keeps the wait going.
            return shown.equals(Arrays.asList(titles));
        });
    }

    /** Taps a view (none when anchor is 0) and then, in the pop-up it opens, the row with this text. */
    private static void pick(Activity activity, int anchor, String text) throws Exception {
        if (anchor != 0) {
            activity.findViewById(anchor).performClick();
        }
        // Pop-ups open asynchronously, so the wait ends only when the latest showing one offers
        // the text.
        TestSupport.waitUntil("a pop-up offers " + text, () -> find(popup(), text) != null);
        click(find(popup(), text));
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest pop-up is searched, and only while it is showing, so dismissed ones are
        // ignored.
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    /** The text view showing exactly this text in a view tree, or null. */
    private static View find(View view, String text) {
        // Matches the whole text exactly and returns the first hit, searching depth-first with
        // each parent before its children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a view, or the nearest of its parents that listens for clicks. */
    private static void click(View view) {
        // Text views inside a row often have no listener of their own, so the click goes to the
        // first ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list's search: the search screen gives back this keyword. */
    private static void search(Activity list, String keyword) {
        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        // The list receives the keyword as the "title" extra of an OK result, as if the search
        // screen had sent it.
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", keyword));
    }
}
