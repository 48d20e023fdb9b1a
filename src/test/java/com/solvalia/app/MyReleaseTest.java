/*
 * Tests editing posts already stored on the stub server, covering several listing areas. Each test
 * either posts through a real form or seeds the store with MyCentreTest.post. It then walks 我的发布 →
 * 编辑 with reopen, or builds the form directly with editForm's extras. reopen keeps the 我的发布
 * activity and the Intent it started, and postEdit needs both to feed the result back, so postEdit
 * only works after reopen in the same test. Assertions read the maps the store returned, and after
 * an edit those same map objects hold the new values.
 */
package com.solvalia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Rent_Out_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_House_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Rent_House_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Buy_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Sell_Personal;
import com.solvalia.app.ui.personal_center.Aty_My_Collection;
import com.solvalia.app.ui.personal_center.Aty_My_Release;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的发布's 编辑: a post of each area reopens in its form with its old values and pictures, and 发布
 * changes the stored post in place; 我的发布 then shows the new title. Each form is filled the way its
 * area's test fills it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MyReleaseTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void editingAnEnterpriseHouseChangesItInPlaceAndSwapsAPicture() throws Exception {
        // The house merchant with this phone posts one second-hand house through its form, and the
        // stored map comes back.
        Map<String, Object> house = postedSecondHouse("13900000044");
        // The stored first picture is kept so that the final check can tell a replaced picture
        // from a kept one.
        Object oldPicture = ((List<?>) house.get("photos")).get(0);

        Activity edit = reopen(house, Aty_Release_Second_House_Enterprise.class, R.id.release_second_house_title_edt);
        // The edit form is filled from the stored post, so the price and decoration are the values
        // the post was made with.
        assertEquals("120", text(edit, R.id.release_second_house_totleprice_edt));
        assertEquals("精装", text(edit, R.id.release_second_house_decoration_tv));
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.img_item_rv);
        // The grid has one cell more than it has pictures: one stored picture gives two children.
        TestSupport.waitUntil("the old picture shows", () -> pictures.getChildCount() == 2);
        // Deleting a picture only asks first; the picture goes only after 确定 in that dialog.
        pictures.getChildAt(0).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        // The added picture goes into the cell freed by the deletion, so the post is sent with one
        // new picture in place of the old one.
        EstateEnterpriseTest.pickPicture(edit);
        EstateEnterpriseTest.type(edit, R.id.release_second_house_title_edt, "青秀山下三房 降价");
        // The region is picked again before 发布; the stored address is then checked to contain the
        // district chosen here.
        EstateEnterpriseTest.choose(edit, R.id.release_second_house_province_tv, "广西");
        EstateEnterpriseTest.choose(edit, R.id.release_second_house_city_tv, "南宁");
        EstateEnterpriseTest.choose(edit, R.id.release_second_house_county_tv, "兴宁区");
        postEdit(edit, R.id.release_second_house_release_tv, house, "青秀山下三房 降价");
        assertTrue(house.get("address").toString().contains("兴宁区"));
        // One picture, and not the old one: the deleted picture was dropped and the new one
        // uploaded.
        assertEquals(1, ((List<?>) house.get("photos")).size());
        assertNotEquals(oldPicture, ((List<?>) house.get("photos")).get(0));
    }

    @Test
    public void editingAnEnterpriseHouseDropsAPictureAddedThenDeleted() throws Exception {
        Map<String, Object> house = postedSecondHouse("13900000045");
        Object oldPicture = ((List<?>) house.get("photos")).get(0);

        Activity edit = reopen(house, Aty_Release_Second_House_Enterprise.class, R.id.release_second_house_title_edt);
        // A picture is added after the stored one, so the grid goes from two children to three.
        EstateEnterpriseTest.pickPicture(edit);
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.img_item_rv);
        TestSupport.waitUntil("both pictures show", () -> pictures.getChildCount() == 3);
        // Child 1 is the picture just added, since the stored one stays at 0; deleting it leaves
        // only the old picture to send.
        pictures.getChildAt(1).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        EstateEnterpriseTest.type(edit, R.id.release_second_house_title_edt, "青秀山下三房 急售");
        EstateEnterpriseTest.choose(edit, R.id.release_second_house_province_tv, "广西");
        EstateEnterpriseTest.choose(edit, R.id.release_second_house_city_tv, "南宁");
        EstateEnterpriseTest.choose(edit, R.id.release_second_house_county_tv, "青秀区");
        postEdit(edit, R.id.release_second_house_release_tv, house, "青秀山下三房 急售");
        // The stored list holds exactly the old picture, so a picture that was added and then
        // deleted is never uploaded.
        assertEquals(Collections.singletonList(oldPicture), house.get("photos"));
    }

    @Test
    public void editingAnEnterpriseHouseSavedWithoutOrientationOpensIt() throws Exception {
        Map<String, Object> house = postedSecondHouse("13900000046");
        // The stored post loses its "face" entry, and the form must still open and fill its other
        // fields, such as decoration.
        house.remove("face");
        Activity edit = reopen(house, Aty_Release_Second_House_Enterprise.class, R.id.release_second_house_title_edt);
        assertEquals("精装", text(edit, R.id.release_second_house_decoration_tv));
    }

    @Test
    public void editingACarRentalKeepsItsPictureAndChangesItsTitle() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13800000048", "roleId", 7, "intyId", 44, "regiId", 4501);
        // The form is built directly with menu_type 1002, the value this car rental form is opened
        // with here.
        Activity form = Robolectric.buildActivity(Aty_Release_Lease_Car_Enterprise.class, new Intent().putExtra("menu_type", 1002)).setup().get();
        CarEnterpriseTest.fillLeaseForm(form, "南宁婚庆车队");
        form.findViewById(R.id.release_lease_car_district_tv).performClick();
        // The first row of the district pop-up is chosen; the later check reads back whatever
        // "area" the store kept for it.
        CarEnterpriseTest.clickRow(CarEnterpriseTest.popupList(R.id.drop_down_list_rv), 0);
        // The rental lands on channel "45"; with a fresh store, it is the only post there.
        Map<String, Object> lease = posted(form, R.id.release_lease_car_release_tv, "45");
        Object picture = ((List<?>) lease.get("photos")).get(0);

        Activity edit = reopen(lease, Aty_Release_Lease_Car_Enterprise.class, R.id.release_lease_car_title_et);
        assertTrue(text(edit, R.id.release_lease_car_type_tv).length() > 0);
        // The district field shows the stored "area" value unchanged.
        assertEquals(lease.get("area"), text(edit, R.id.release_lease_car_district_tv));
        ((EditText) edit.findViewById(R.id.release_lease_car_title_et)).setText("南宁婚庆车队 八折");
        postEdit(edit, R.id.release_lease_car_release_tv, lease, "南宁婚庆车队 八折");
        // Only the title changed, so the single stored picture must survive the edit as the same
        // value.
        assertEquals(Collections.singletonList(picture), lease.get("photos"));
    }

    @Test
    public void editingAPersonalWantedToRentChangesItInPlace() throws Exception {
        TestSupport.server();
        HousePersonalTest.poster("13800000052", 10);
        Activity form = HousePersonalTest.wantedToRentForm("13800000052");
        // A wanted-to-rent post goes to channel "47", the same channel that a seeded house for
        // rent uses further down; supplyDemand tells the two apart.
        Map<String, Object> wanted = posted(form, R.id.release_rent_house_release_tv, "47");

        Activity edit = reopen(wanted, Aty_Release_Rent_House_Personal.class, R.id.release_rent_house_title_et);
        assertEquals("2000", text(edit, R.id.release_rent_house_price_et));
        assertEquals("整租", text(edit, R.id.release_rent_house_lease_way_tv));
        HousePersonalTest.fill(edit, R.id.release_rent_house_title_et, "求租两房 近地铁",
                R.id.release_province_tv, "广西",
                R.id.release_city_tv, "南宁",
                R.id.release_district_tv, "青秀区");
        postEdit(edit, R.id.release_rent_house_release_tv, wanted, "求租两房 近地铁");
        // The edit must not turn the wanted post into an offer: supplyDemand stays 求租.
        assertEquals("求租", wanted.get("supplyDemand"));
    }

    @Test
    public void editingAPersonalHouseForRentKeepsItsPictureWhenANewOneIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = HousePersonalTest.poster("13800000073", 10);
        Object picture = TestSupport.picture(server);
        // The post is seeded straight into the store with its mdr_ keys and one picture in a
        // mutable list, so the edit can change that list in place.
        Map<String, Object> rent = MyCentreTest.post(server, user, "47", "整租一房", "supplyDemand", "出租", "mdr_title", "整租一房",
                "mdr_price", "1500", "mdr_payway", "押一付三", "mdr_area", "45", "mdr_houseface", "南", "mdr_housetype", "一室",
                "mdr_houseingtype", "公寓", "mdr_housedes", "精装", "mdr_rentway", "整租", "mdr_connect", "张先生",
                "mdr_phone", "13800000073", "mdr_describe", "拎包入住", "photos", new ArrayList<>(Collections.singletonList(picture)));
        // editForm opens the form without 我的发布, so this test waits for isFinishing itself instead
        // of calling postEdit.
        Activity edit = editForm(rent, Aty_Release_Lease_House_Personal.class);
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.img_item_rv);
        // One stored picture gives two children; adding one more gives three.
        TestSupport.waitUntil("the old picture shows", () -> pictures.getChildCount() == 2);
        EstateEnterpriseTest.pickPicture(edit);
        TestSupport.waitUntil("the new picture shows", () -> pictures.getChildCount() == 3);
        // Child 1 is the new picture; after it is deleted, only the stored picture should be sent.
        pictures.getChildAt(1).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        HousePersonalTest.fill(edit, R.id.release_lease_house_province_tv, "广西", R.id.release_lease_house_city_tv, "南宁",
                R.id.release_lease_house_district_tv, "青秀区");
        edit.findViewById(R.id.release_lease_house_release_tv).performClick();
        TestSupport.waitUntil("the edit is posted", edit::isFinishing);
        assertEquals(Collections.singletonList(picture), rent.get("photos"));
    }

    @Test
    public void editingAPersonalHouseForSaleKeepsItsAddressOnce() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = HousePersonalTest.poster("13800000074", 10);
        // The stored address already starts with 广西南宁青秀区, so choosing that same region again must
        // not prefix it a second time.
        Map<String, Object> sale = MyCentreTest.post(server, user, "46", "江景两房", "supplyDemand", "出售", "price", 120, "area", 89,
                "floor", 12, "houseage", 5, "housetype", "二室", "housedes", "精装", "houseface", "南", "special", "地铁房",
                "housingtype", "住宅", "address", "广西南宁青秀区民族大道1号", "connect", "王先生", "phone", "13800000074",
                "describe", "采光好", "photos", new ArrayList<>(Collections.singletonList(TestSupport.picture(server))));
        Activity sell = editForm(sale, Aty_Release_Second_House_Sell_Personal.class);
        // The form fills in after it opens, so the test waits for the stored title before it
        // touches the region fields.
        TestSupport.waitUntil("the house for sale shows", () -> "江景两房".equals(text(sell, R.id.release_sell_second_house_title_et)));
        HousePersonalTest.fill(sell, R.id.release_province_tv, "广西", R.id.release_city_tv, "南宁", R.id.release_district_tv, "青秀区");
        sell.findViewById(R.id.release_sell_second_house_release_tv).performClick();
        TestSupport.waitUntil("the edit is posted", sell::isFinishing);
        // The address is exactly as stored, with the region appearing once.
        assertEquals("广西南宁青秀区民族大道1号", sale.get("address"));
    }

    @Test
    public void editingANewHouseKeepsBothAddressesOnce() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000209", "roleId", 7, "intyId", 41);
        // A new house has two addresses, address and saleaddress, both already beginning with
        // 广西南宁青秀区.
        Map<String, Object> newHouse = MyCentreTest.post(server, user, "6", "五象湖畔 新盘开售", "name", "五象湖畔", "price", 13500.0,
                "type", "住宅", "housedes", "精装", "housetype", "三室", "lisence", "预售许可证", "opentime", "2027-06-18",
                "otherstime", "--", "proprighttime", 70, "plotratio", 0.0, "greenratio", 0.0, "developer", "五象置业", "phone", "13900000209", "regId", 450103,
                "address", "广西南宁青秀区五象大道6号", "saleaddress", "广西南宁青秀区五象大道8号",
                "photos", new ArrayList<>(Collections.singletonList(TestSupport.picture(server))));
        Activity edit = editForm(newHouse, Aty_Release_New_House_Enterprise.class);
        TestSupport.waitUntil("the new house shows", () -> "五象湖畔".equals(text(edit, R.id.release_new_house_house_name_et)));
        // Six ids give two province, city and district groups, one for each address, both set to
        // 青秀区.
        releaseInRegion(edit, R.id.release_new_house_release_tv, "青秀区", R.id.release_new_house_addr_province_tv,
                R.id.release_new_house_addr_city_tv, R.id.release_new_house_addr_district_tv, R.id.release_new_house_sell_province_tv,
                R.id.release_new_house_sell_city_tv, R.id.release_new_house_sell_district_tv);
        assertEquals("广西南宁青秀区五象大道6号", newHouse.get("address"));
        assertEquals("广西南宁青秀区五象大道8号", newHouse.get("saleaddress"));
    }

    @Test
    public void editingAnEnterpriseHouseForRentKeepsItsAddressOnce() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13900000210", "roleId", 7, "intyId", 41);
        Activity form = EstateEnterpriseTest.openForm(Aty_Release_House_Rent_Enterprise.class, 1012);
        EstateEnterpriseTest.pickPicture(form);
        EstateEnterpriseTest.fillHouseRent(form);
        // The enterprise house for rent goes to channel "8", and its full address is kept under
        // bmkr_address.
        Map<String, Object> rent = posted(form, R.id.release_house_rent_release_tv, "8");

        Activity edit = editForm(rent, Aty_Release_House_Rent_Enterprise.class);
        // The detail field already holds the whole stored address, region included.
        TestSupport.waitUntil("the old address shows", () -> "广西南宁江南区星光大道9号".equals(text(edit, R.id.release_house_rent_addr_detail_edt)));
        releaseInRegion(edit, R.id.release_house_rent_release_tv, "江南区", R.id.release_house_rent_addr_province_tv,
                R.id.release_house_rent_addr_city_tv, R.id.release_house_rent_addr_county_tv);
        assertEquals("广西南宁江南区星光大道9号", rent.get("bmkr_address"));
    }

    @Test
    public void editingAPersonalCarServiceForRentKeepsItsAddressOnce() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = CarPersonalTest.verifiedUser("13800000211", 49);
        // The personal car service is seeded on channel "13" with an address that already holds
        // its region.
        Map<String, Object> service = MyCentreTest.post(server, user, "13", "婚车出租 奥迪A6", "supplyDemand", "出租",
                "address", "广西南宁青秀区民族大道1号", "connect", "陈先生", "phone", "13800000211", "type", "婚庆租车", "regi_id", 1,
                "introduce", "含司机，半天起租", "photos", new ArrayList<>(Collections.singletonList(TestSupport.picture(server))));
        Activity edit = editForm(service, Aty_Release_Car_Service_Rent_Out_Personal.class);
        TestSupport.waitUntil("the old address shows", () -> "广西南宁青秀区民族大道1号".equals(text(edit, R.id.release_car_service_rent_out_detail_addr_edt)));
        releaseInRegion(edit, R.id.release_car_service_rent_out_release_tv, "青秀区", R.id.release_car_service_addr_province_tv,
                R.id.release_car_service_city_tv, R.id.release_car_service_county_tv);
        assertEquals("广西南宁青秀区民族大道1号", service.get("address"));
    }

    @Test
    public void editingAPersonalCarWantedChangesItInPlaceAndInTheCollection() throws Exception {
        TestSupport.server();
        Map<String, Object> user = CarPersonalTest.verifiedUser("13800000054", 10);
        Activity form = CarPersonalTest.throughGate(1022, R.id.two_release_tv, Aty_Release_Second_Car_Buy_Personal.class);
        CarPersonalTest.choose(form, R.id.release_second_car_buy_type_tv, "SUV");
        CarPersonalTest.choose(form, R.id.release_second_car_buy_area_tv, "郊县");
        CarPersonalTest.type(form, R.id.release_second_car_buy_title_edt, "求购十万左右的SUV");
        CarPersonalTest.type(form, R.id.release_second_car_buy_connect_edt, "赵女士");
        CarPersonalTest.type(form, R.id.release_second_car_buy_phone_edt, "13800000054");
        CarPersonalTest.type(form, R.id.release_second_car_buy_detail_info_edt, "家用，车况好");
        Map<String, Object> wanted = posted(form, R.id.release_second_car_buy_release_tv, "48");

        // The post is collected first, so 我的收藏 must later show the edited title.
        MyCentreTest.collect(StubServer.get(), user, wanted);
        Activity edit = reopen(wanted, Aty_Release_Second_Car_Buy_Personal.class, R.id.release_second_car_buy_title_edt);
        assertEquals("SUV", text(edit, R.id.release_second_car_buy_type_tv));
        assertEquals("家用，车况好", text(edit, R.id.release_second_car_buy_detail_info_edt));
        CarPersonalTest.type(edit, R.id.release_second_car_buy_title_edt, "求购十五万以内的SUV");
        CarPersonalTest.choose(edit, R.id.release_second_car_buy_area_tv, "市区");
        // postEdit checks that the channel still holds this one post under the new title.
        postEdit(edit, R.id.release_second_car_buy_release_tv, wanted, "求购十五万以内的SUV");
        // The area picked in the edit is stored under serviceArea.
        assertEquals("市区", wanted.get("serviceArea"));
        Activity collection = MyCentreTest.open(R.id.my_collection_tv, Aty_My_Collection.class);
        // 我的收藏 reads the same stored post, so it shows the new title without any other step.
        TestSupport.waitUntil("我的收藏 shows the new title",
                () -> TestSupport.findText(collection.findViewById(R.id.my_collection_rv), "求购十五万以内的SUV") != null);
    }

    @Test
    public void postsWithOptionalFieldsLeftEmptyReopenWithTheirOtherValues() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000208", "roleId", 7, "intyId", 41);
        // This new house has no photos, address or sale address.
        Map<String, Object> newHouse = MyCentreTest.post(server, user, "6", "五象湖畔 新盘开售", "name", "五象湖畔", "price", 13500.0,
                "type", "住宅", "housedes", "精装", "housetype", "三室", "lisence", "预售许可证", "opentime", "2027-06-18",
                "otherstime", "--", "proprighttime", 70, "plotratio", 0.0, "greenratio", 0.0, "regId", 450103);
        // The house for sale stores empty strings for houseage, housedes and houseface.
        Map<String, Object> sale = MyCentreTest.post(server, user, "46", "江景两房", "supplyDemand", "出售", "price", 120, "area", 89,
                "floor", 12, "houseage", "", "housetype", "二室", "housedes", "", "houseface", "", "special", "地铁房", "housingtype", "住宅");

        Activity house = editForm(newHouse, Aty_Release_New_House_Enterprise.class);
        TestSupport.waitUntil("the new house shows", () -> "五象湖畔".equals(text(house, R.id.release_new_house_house_name_et)));
        // The open year is the first part of the stored opentime: "2027-06-18" shows as "2027".
        assertEquals("2027", text(house, R.id.release_new_house_open_year_tv));
        assertEquals("70", text(house, R.id.release_new_house_property_year_et));
        Activity sell = editForm(sale, Aty_Release_Second_House_Sell_Personal.class);
        TestSupport.waitUntil("the house for sale shows", () -> "江景两房".equals(text(sell, R.id.release_sell_second_house_title_et)));
        // Empty optional fields must not stop the rest from loading, such as floor 12.
        assertEquals("12", text(sell, R.id.release_sell_second_house_floor_et));
    }

    // ---- helpers ----

    /** A post's form as 我的发布's 编辑 opens it (gotoRelease's extras). */
    private static Activity editForm(Map<String, Object> post, Class<? extends Activity> form) {
        // intyId is cast to String, so the post must hold it as a String; id goes through
        // String.valueOf, so a numeric id works too.
        Intent intent = new Intent().putExtra("is_edit", true).putExtra("edit_inty_id", (String) post.get("intyId"))
                .putExtra("edit_detail_id", String.valueOf(post.get("id")));
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    /**
     * Picks 广西, 南宁 and this district in each address's province, city and district drop-downs
     * (the ids, three an address), then 发布 (the view of releaseId) in the edit form.
     */
    private static void releaseInRegion(Activity edit, int releaseId, String district, int... regionIds) throws Exception {
        // The ids are read three at a time, so their count must be a multiple of three: six ids
        // give two passes, at 0 and at 3.
        for (int i = 0; i < regionIds.length; i += 3) {
            EstateEnterpriseTest.choose(edit, regionIds[i], "广西");
            EstateEnterpriseTest.choose(edit, regionIds[i + 1], "南宁");
            EstateEnterpriseTest.choose(edit, regionIds[i + 2], district);
        }
        // 发布 is pressed only after every address has its region, and the wait ends when the form
        // finishes.
        edit.findViewById(releaseId).performClick();
        TestSupport.waitUntil("the edit is posted", edit::isFinishing);
    }

    /** An enterprise second-hand house that a house merchant with this phone posted through its form. */
    private static Map<String, Object> postedSecondHouse(String phone) throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser(phone, "roleId", 7, "intyId", 41);
        // The form opens with menu_type 1011, and its post is read back from channel "4".
        Activity form = EstateEnterpriseTest.openForm(Aty_Release_Second_House_Enterprise.class, 1011);
        EstateEnterpriseTest.fillSecondHouse(form);
        return posted(form, R.id.release_second_house_release_tv, "4");
    }

    /** 发布 (the view of this id) in a new post's form: the post that its channel then holds. */
    private static Map<String, Object> posted(Activity form, int releaseId, String channel) throws Exception {
        form.findViewById(releaseId).performClick();
        TestSupport.waitUntil("the post is stored", form::isFinishing);
        // The first listing of the channel is taken; on a fresh server, this post is the only one
        // there.
        return StubServer.get().store().listings(channel, null).get(0);
    }

    /** 我的发布 (opened from 我的) and the Intent that its 编辑 started, for postEdit. */
    private Aty_My_Release mRelease;
    /**
     * Both fields are set by reopen and read by postEdit, so they tie the two calls together
     * within one test.
     */
    private Intent mOpened;

    /** 我的发布 → the post's 编辑 → 编辑: its form in edit mode, once the field of this id shows the post's title. */
    private Activity reopen(Map<String, Object> post, Class<? extends Activity> form, int titleId) throws Exception {
        mRelease = (Aty_My_Release) MyCentreTest.open(R.id.my_release_tv, Aty_My_Release.class);
        RecyclerView rows = (RecyclerView) mRelease.findViewById(R.id.release_item_list_xrv);
        // The post must be in the list before its row can be tapped.
        TestSupport.waitUntil("the post shows", () -> TestSupport.findText(rows, (String) post.get("title")) != null);
        // Row 0 is used, which assumes the post is the first or only row in 我的发布.
        rows.getChildAt(0).findViewById(R.id.release_item_edit_operate_tv).performClick();
        TestSupport.dialog(R.id.my_release_item_edit_operate_tv).findViewById(R.id.my_release_item_edit_operate_tv).performClick();
        // The Intent 我的发布 starts is captured instead of launched; its extras must match what
        // editForm builds.
        mOpened = TestSupport.nextScreen(mRelease);
        assertTrue(mOpened.getBooleanExtra("is_edit", false));
        assertEquals(post.get("intyId"), mOpened.getStringExtra("edit_inty_id"));
        assertEquals(String.valueOf(post.get("id")), mOpened.getStringExtra("edit_detail_id"));
        // The form is built from the captured Intent, so it runs with exactly the extras 我的发布
        // sent.
        Activity edit = Robolectric.buildActivity(form, mOpened).setup().get();
        // The form loads the post after it opens; it is ready only once the title field shows the
        // stored title.
        TestSupport.waitUntil("the old values show", () -> post.get("title").equals(text(edit, titleId)));
        return edit;
    }

    /**
     * 发布 (the view of this id) in the edit form: the post is changed in place (its channel holds it
     * alone) under the new title, and 我的发布 shows that title once the form hands back 2334.
     */
    private void postEdit(Activity edit, int releaseId, Map<String, Object> post, String title) throws Exception {
        edit.findViewById(releaseId).performClick();
        TestSupport.waitUntil("the edit is posted", edit::isFinishing);
        // The channel, taken from the post's intyId, holds exactly this map: the edit changed it
        // in place rather than adding a second post.
        assertEquals(Collections.singletonList(post), StubServer.get().store().listings((String) post.get("intyId"), null));
        assertEquals(title, post.get("title"));
        // The result goes to 我的发布 with the Intent it started, which is why reopen keeps it; the
        // data is null.
        shadowOf(mRelease).receiveResult(mOpened, 2334, null);
        RecyclerView rows = (RecyclerView) mRelease.findViewById(R.id.release_item_list_xrv);
        TestSupport.waitUntil("the list shows " + title, () -> TestSupport.findText(rows, title) != null);
    }

    private static String text(Activity activity, int id) {
        // EditText is a TextView, so this reads input fields and labels alike.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
