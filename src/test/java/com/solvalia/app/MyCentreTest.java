/*
 * Robolectric tests for the personal-centre screens (asset, bill, collection and release), run
 * against a StubServer whose store is seeded directly. Each test creates the server, logs a user
 * in, and seeds payments, listings or collections. It then opens the screen through open(), which
 * goes by way of MainActivity's personal tab. It polls with waitUntil until the screen's
 * asynchronous load has filled the list, then checks the views and the rows left in the store. The
 * tall w360dp-h3000dp qualifier lays out whole lists at once, so every row can be searched. The
 * two paging tests narrow it to h640dp so that the list has to scroll.
 */
package com.solvalia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.dialog.CustomShareDialog;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.solvalia.app.ui.personal_center.Aty_My_Asset;
import com.solvalia.app.ui.personal_center.Aty_My_Bill;
import com.solvalia.app.ui.personal_center.Aty_My_Collection;
import com.solvalia.app.ui.personal_center.Aty_My_Extend_Center;
import com.solvalia.app.ui.personal_center.Aty_My_Release;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的资产 and 我的账单, 我的收藏, 我的发布 (its edit mode: MyReleaseTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MyCentreTest {

    /**
     * Shared rule from TestSupport, applied around every test in this class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void assetShowsTheBalanceAndTheBillItsEntriesNewestFirst() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000201");
        // A payment of 100 followed by one of -30 must leave the balance at 70.00, as the wait
        // below reads it.
        server.store().pay(user.get("userId"), 100, "账户充值");
        server.store().pay(user.get("userId"), -30, "置顶推广：江景三房");

        Aty_My_Asset asset = (Aty_My_Asset) open(R.id.my_assets_tv, Aty_My_Asset.class);
        // Polled rather than read once because the balance is filled in asynchronously;
        // contentEquals compares the CharSequence without converting it to a String.
        TestSupport.waitUntil("the balance shows", () -> "70.00".contentEquals(((TextView) asset.findViewById(R.id.mybill_balance_tv)).getText()));
        asset.findViewById(R.id.my_asset_extend_tv).performClick();
        // Only the class of the started intent is checked; the extend-centre screen is never
        // built.
        assertEquals(Aty_My_Extend_Center.class.getName(), TestSupport.nextScreen(asset).getComponent().getClassName());

        asset.findViewById(R.id.my_bill_rl).performClick();
        // The bill is built from the intent that the asset screen started, so it receives whatever
        // extras that screen passed.
        Activity bill = Robolectric.buildActivity(Aty_My_Bill.class, TestSupport.nextScreen(asset)).setup().get();
        RecyclerView rows = (RecyclerView) bill.findViewById(R.id.my_bill_rv);
        // Both the count and the older entry's text are required, so that the assertions below
        // read rows that are already bound.
        TestSupport.waitUntil("the bill lists both entries", () -> rows.getChildCount() == 2 && TestSupport.findText(rows, "账户充值") != null);
        // Newest first: the -30 entry, paid second, sits at row 0 and the +100 top-up at row 1.
        assertEquals("置顶推广：江景三房", text(rows.getChildAt(0), R.id.mybill_spandtype_tv));
        assertEquals("-30.00", text(rows.getChildAt(0), R.id.mybill_spand_tv));
        TextView income = (TextView) rows.getChildAt(1).findViewById(R.id.mybill_spand_tv);
        assertEquals("+100.00", income.getText().toString());
        // Only the positive entry's colour is checked, against color_00B24F.
        assertEquals(ContextCompat.getColor(bill, R.color.color_00B24F), income.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBillScrolledToItsEndWhileItRefreshesListsItsFirstPageOnce() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000208");
        for (int i = 1; i <= 12; i++) {
            server.store().pay(user.get("userId"), 1, "账户充值" + i);
        }
        Activity bill = Robolectric.buildActivity(Aty_My_Bill.class).setup().get();
        RecyclerView rows = (RecyclerView) bill.findViewById(R.id.my_bill_rv);
        // The wait's label counts 11 as page one plus its footer, so page one holds ten entries
        // and the second page the remaining two.
        TestSupport.waitUntil("page one and its footer", () -> rows.getAdapter().getItemCount() == 11);
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("page two follows", () -> rows.getAdapter().getItemCount() == 12);

        // Pulled down at the top, then scrolled to the end before the refresh answers.
        rows.scrollBy(0, -100000);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) bill.findViewById(R.id.bill_refresh_layout);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) bill).onRefresh();
        // This scroll reaches the end while the refresh is still outstanding, which can set off a
        // load of the next page at the same moment.
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the refresh answers", () -> !refresh.isRefreshing());
        // Expected count 11 is the refreshed first page and its footer, with nothing appended from
        // the scroll's load and no first page shown twice.
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void collectionListsSharesAndOpensTheListingsDetail() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000202");
        // Arguments after the title are key/value pairs; channels 48 and 47 carry supplyDemand
        // values, while channel 4 below has none.
        Map<String, Object> wanted = post(server, user, "48", "求购七座车", "supplyDemand", "求购");
        Map<String, Object> rental = post(server, user, "47", "江景一房出租", "supplyDemand", "出租");
        collect(server, user, wanted);
        collect(server, user, rental);
        Map<String, Object> other = server.store().addUser("13900000203", "abc123");
        // A collection owned by a second user, which must not appear in this user's list (checked
        // at 115).
        collect(server, other, post(server, other, "4", "别人收藏的房"));

        Activity collection = open(R.id.my_collection_tv, Aty_My_Collection.class);
        RecyclerView rows = (RecyclerView) collection.findViewById(R.id.my_collection_rv);
        TestSupport.waitUntil("the collections show", () -> rows.getChildCount() == 2 && TestSupport.findText(rows, "求购七座车") != null);
        assertNull(TestSupport.findText(rows, "别人收藏的房"));

        TestSupport.clickText(rows, "求购七座车");
        Intent detail = TestSupport.nextScreen(collection);
        assertEquals(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class.getName(), detail.getComponent().getClassName());
        // The collection screen passes the listing id as an int extra and, for the 求购 listing,
        // menu_type 1.
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", 0));
        assertEquals(1, detail.getIntExtra("menu_type", 0));
        TestSupport.clickText(rows, "江景一房出租");
        detail = TestSupport.nextScreen(collection);
        // The 出租 listing opens the lease detail screen instead, with the same int id extra.
        assertEquals(Aty_Estate_Lease_House_Details_Personal.class.getName(), detail.getComponent().getClassName());
        assertEquals(rental.get("id"), detail.getIntExtra("detail_id_ints", 0));

        row(rows, "江景一房出租").findViewById(R.id.my_collection_item_share_tv).performClick();
        // The share dialog is found by its WeChat view id and must be a CustomShareDialog.
        assertTrue(TestSupport.dialog(R.id.share_wechat_llt) instanceof CustomShareDialog);
    }

    @Test
    public void aDeletedCollectionLeavesTheListAndTheDetailsStar() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000204");
        Map<String, Object> house = post(server, user, "4", "青秀山下三房", "price", 120, "regid", 450103);
        collect(server, user, house);
        // A second collection keeps the list non-empty, so after the delete exactly one store row
        // is left.
        collect(server, user, post(server, user, "6", "五象湖畔"));

        Activity collection = open(R.id.my_collection_tv, Aty_My_Collection.class);
        RecyclerView rows = (RecyclerView) collection.findViewById(R.id.my_collection_rv);
        TestSupport.waitUntil("the collections show", () -> TestSupport.findText(rows, "青秀山下三房") != null);
        row(rows, "青秀山下三房").findViewById(R.id.my_collection_item_delete_tv).performClick();
        // The confirmation dialog is found by its button text, and the click goes through its
        // decor view.
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        // The 取消成功 toast marks that the server has answered the delete.
        TestSupport.waitUntil("the deletion is confirmed", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.findText(rows, "青秀山下三房"));
        assertEquals(1, server.store().rows("collections").size());

        // The house detail takes its id as a string extra, not the int extra that the collection
        // screen sends.
        Activity detail = Robolectric.buildActivity(Aty_Second_House_Detail_Enterprise.class,
                new Intent().putExtra("detail_id_string", String.valueOf(house.get("id")))).setup().get();
        ImageView star = (ImageView) detail.findViewById(R.id.top_toolbar_collection_tv);
        TestSupport.waitUntil("the detail shows the house", () -> "青秀山下三房".contentEquals(((TextView) detail.findViewById(R.id.enstate_title_tv)).getText()));
        // The star must show icon_collection_nor, the drawable it is created from once the house
        // is no longer collected.
        assertEquals(R.mipmap.icon_collection_nor, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCollectionDeletedWhileTheListRefreshesIsTheOneTapped() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000209");
        collect(server, user, post(server, user, "6", "五象湖畔"));
        collect(server, user, post(server, user, "6", "青秀山下"));
        Activity collection = open(R.id.my_collection_tv, Aty_My_Collection.class);
        RecyclerView rows = (RecyclerView) collection.findViewById(R.id.my_collection_rv);
        TestSupport.waitUntil("the collections show", () -> TestSupport.findText(rows, "五象湖畔") != null);

        // Collected on another phone, then a pull to refresh; 五象湖畔's delete is tapped before it answers.
        collect(server, user, post(server, user, "6", "邕江边"));
        ((SwipeRefreshLayout) collection.findViewById(R.id.collection_list_refreshlayout)).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) collection).onRefresh();
        // Delete is tapped on a row from the list as it was before the refresh.
        row(rows, "五象湖畔").findViewById(R.id.my_collection_item_delete_tv).performClick();
        // The confirm is held back until the refresh has replaced the rows, so the deletion runs
        // against the new list.
        TestSupport.waitUntil("the refresh shows 邕江边", () -> TestSupport.findText(rows, "邕江边") != null);
        TestSupport.clickText(TestSupport.dialog("确定").getWindow().getDecorView(), "确定");
        TestSupport.waitUntil("the deletion is confirmed", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> kept = new ArrayList<>();
        for (Map<String, Object> row : server.store().rows("collections")) {
            kept.add((String) row.get("title"));
        }
        // Only 五象湖畔, the tapped row, may be gone, even though the rows were reordered under the
        // dialog.
        assertEquals(Arrays.asList("邕江边", "青秀山下"), kept);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void collectionLoadsItsSecondPageOnScroll() throws Exception {
        // Twelve collections are one more full page of ten plus two, and they run from 楼盘1 to
        // 楼盘12.
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000205");
        for (int i = 1; i <= 12; i++) {
            collect(server, user, post(server, user, "6", "楼盘" + i));
        }
        Activity collection = open(R.id.my_collection_tv, Aty_My_Collection.class);
        RecyclerView rows = (RecyclerView) collection.findViewById(R.id.my_collection_rv);
        TestSupport.waitUntil("page one and its footer", () -> rows.getAdapter().getItemCount() == 11);
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("page two follows", () -> rows.getAdapter().getItemCount() == 12);
        // A second scroll brings the end of the grown list into view, where the oldest collection,
        // 楼盘1, must now be laid out.
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil("the first collection shows last", () -> TestSupport.findText(rows, "楼盘1") != null);
    }

    @Test
    public void releaseListsThePostsOfEveryAreaDeletesOneAndOpensItsDetail() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000206");
        // Posts go into three channels (43, 46 and 4), and all three must show in one list.
        Map<String, Object> car = post(server, user, "43", "九成新轿车");
        post(server, user, "46", "南湖两房出售", "supplyDemand", "出售");
        Map<String, Object> house = post(server, user, "4", "青秀山下三房");
        // Another user's post must stay out of this user's list (checked at 211).
        post(server, server.store().addUser("13900000203", "abc123"), "6", "别人的楼盘");

        Activity release = open(R.id.my_release_tv, Aty_My_Release.class);
        RecyclerView rows = (RecyclerView) release.findViewById(R.id.release_item_list_xrv);
        TestSupport.waitUntil("the posts show", () -> rows.getChildCount() == 3 && TestSupport.findText(rows, "九成新轿车") != null);
        // 青秀山下三房, posted last, must be first and show the status 已发布.
        assertEquals("青秀山下三房", text(rows.getChildAt(0), R.id.release_item_title_tv));
        assertEquals("已发布", text(rows.getChildAt(0), R.id.release_item_status_tv));
        assertNull(TestSupport.findText(rows, "别人的楼盘"));
        TestSupport.clickText(row(rows, "青秀山下三房"), "分享");
        assertTrue(TestSupport.dialog(R.id.share_wechat_llt) instanceof CustomShareDialog);

        TestSupport.clickText(rows, "青秀山下三房");
        Intent detail = TestSupport.nextScreen(release);
        assertEquals(Aty_Second_House_Detail_Enterprise.class.getName(), detail.getComponent().getClassName());
        // The release screen sends the id as the detail_id_string extra, converted with
        // String.valueOf.
        assertEquals(String.valueOf(house.get("id")), detail.getStringExtra("detail_id_string"));

        // Deleting takes three steps: the edit button, the 删除 entry in its menu dialog, and the
        // yes view in the confirm dialog.
        row(rows, "九成新轿车").findViewById(R.id.release_item_edit_operate_tv).performClick();
        TestSupport.clickText(TestSupport.dialog("删除").getWindow().getDecorView(), "删除");
        TestSupport.dialog(R.id.my_release_item_delete_operation_yes_tv).findViewById(R.id.my_release_item_delete_operation_yes_tv).performClick();
        TestSupport.waitUntil("the post is deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.findText(rows, "九成新轿车"));
        // The listing must be gone from the store, not only from the list.
        assertNull(server.store().listing(car.get("id")));
    }

    @Test
    public void releaseWithNoPostsOffersToPost() throws Exception {
        // A fresh server with no posts for this user.
        TestSupport.server();
        TestSupport.loggedInUser("13900000207");
        Activity release = open(R.id.my_release_tv, Aty_My_Release.class);
        View list = release.findViewById(R.id.release_item_list_xrv);
        TestSupport.waitUntil("the empty list offers 发布", () -> TestSupport.findText(list, "您还没有发布信息哟~立马去") != null);
        TestSupport.clickText(list, "发布");
        Intent main = TestSupport.nextScreen(release);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is asked for fragment position 2.
        assertEquals(2, main.getIntExtra("choose_frg_position", 0));
    }

    // ---- helpers ----

    /** Opens 我的 from the launcher, taps one of its items, and builds the screen that it starts. */
    static Activity open(int item, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        // Runs the tab switch at once, so that the personal page's item views exist before
        // findViewById looks for them.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(item).performClick();
        Intent started = TestSupport.nextScreen(main);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent, so it receives the same extras the real
        // navigation passes.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** A listing that a user posted in 南宁, with these fields. */
    static Map<String, Object> post(StubServer server, Map<String, Object> user, String channel, String title, Object... fields) {
        // LinkedHashMap keeps the fields in insertion order.
        Map<String, Object> listing = new LinkedHashMap<>();
        listing.put("title", title);
        listing.put("photos", new ArrayList<>());
        listing.put("userId", user.get("userId"));
        listing.put("regiCity", "南宁");
        // Pairs are read two at a time; an odd count throws ArrayIndexOutOfBoundsException, a
        // non-String key throws ClassCastException, and a pair that repeats title, userId or
        // regiCity overrides it.
        for (int i = 0; i < fields.length; i += 2) {
            listing.put((String) fields[i], fields[i + 1]);
        }
        // The map returned by the store is the one that callers read id and intyId from.
        return server.store().addListing(channel, listing);
    }

    /** A collection as the detail screens' star keeps it. */
    static void collect(StubServer server, Map<String, Object> user, Map<String, Object> listing) {
        // Fields are copied from the listing as the store returned it, so id becomes detailId and
        // supplyDemand is stored under the lowercase key supplydemand.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("userId"));
        row.put("intyId", listing.get("intyId"));
        row.put("detailId", listing.get("id"));
        row.put("title", listing.get("title"));
        row.put("photo", "");
        // Null for listings posted without a supplyDemand pair.
        row.put("supplydemand", listing.get("supplyDemand"));
        server.store().add("collections", row);
    }

    /** The list row that shows this text. */
    private static View row(RecyclerView rows, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestSupport.findText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        // Failing here stops the test with the missing text in the message.
        throw new AssertionError("no row shows " + text);
    }

    private static String text(View root, int id) {
        // Throws if the id is absent under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
