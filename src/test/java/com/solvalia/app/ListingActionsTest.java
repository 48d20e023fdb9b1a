/*
 * Robolectric tests drive listing detail screens, the chat screen, the messages tab, the share
 * dialog, the picture viewer and the merchant and personal home pages against a StubServer whose
 * store the tests seed and then inspect. Each test first gets a server from TestSupport.server(),
 * seeds users and listings through the store, and only then sets a session with
 * TestSupport.loggedInUser or login, because a screen reads the session when it is built. Screens
 * open through detail(), which waits until the listing's own title shows outside every list.
 * Clicks are then checked through toasts, the drawable resource behind the star, the Intents the
 * screen started and the rows left in the store.
 */
package com.solvalia.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.dialog.CustomShareDialog;
import com.solvalia.app.ui.activity.Aty_Chat;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.activity.Aty_Show_Images;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect, call, chat, conversations, share and photos of a listing; the merchant's and a person's home pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ListingActionsTest {

    /**
     * Rule taken from TestSupport and applied around every test method in this class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * Covers one detail screen per area, and a fresh screen after each click, so the selected star
     * must come back from the server and not from the first screen's own state.
     */
    @Test
    public void theStarCollectsAndTheReopenedDetailShowsIt() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> me = TestSupport.loggedInUser("13800000001");
        Map<String, Object> poster = server.store().addUser("13900000001", "abc123");
        // One detail screen of each area: enterprise houses and cars, personal houses and cars.
        Object[][] screens = {
                {Aty_New_House_Detail_Enterprise.class, listing(server, "6", poster, "五象新城", null), null},
                {Aty_Car_Lease_Service_Detail_Enterprise.class, listing(server, "45", poster, "商务包车", null), null},
                {Aty_Estate_Lease_House_Details_Personal.class, listing(server, "47", poster, "整租一房", "出租"), "出租"},
                {Aty_Car_Second_Car_Detail_Personal.class, listing(server, "48", poster, "一手车况", "出售"), "出售"},
        };
        // Each row holds the screen class, the seeded listing and the side passed as queryName;
        // the side is null for the enterprise screens, which detail() opens by a text id with no
        // queryName.
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> detailClass = (Class<? extends Activity>) screen[0];
            @SuppressWarnings("unchecked") Map<String, Object> listing = (Map<String, Object>) screen[1];
            // The star must start unselected, which also proves that no earlier row's collection
            // is mistaken for this listing.
            Activity detail = detail(detailClass, listing, (String) screen[2]);
            star(detail, R.mipmap.icon_collection_nor);
            detail.findViewById(R.id.top_toolbar_collection_tv).performClick();
            star(detail, R.mipmap.icon_collection_sel);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            // Only the store's first collections row is read, and it must hold the logged-in user
            // and this listing's id.
            Map<String, Object> collection = server.store().rows("collections").get(0);
            assertEquals(me.get("userId"), collection.get("userId"));
            assertEquals(listing.get("id"), collection.get("detailId"));

            // A second, newly built screen for the same listing must show the selected star, which
            // it can only learn from the store.
            star(detail(detailClass, listing, (String) screen[2]), R.mipmap.icon_collection_sel);
        }
        // Four screens, one click each and no removal, so exactly four rows remain.
        assertEquals(4, server.store().rows("collections").size());
    }

    /**
     * Starts logged out on purpose: the tap must open Aty_Login and write nothing to the store.
     */
    @Test
    public void aSecondTapUncollectsAndALoggedOutTapAsksToLogIn() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> rental = listing(server, "47", server.store().addUser("13900000001", "abc123"), "整租一房", "出租");
        Activity loggedOut = detail(Aty_Estate_Lease_House_Details_Personal.class, rental, "出租");
        loggedOut.findViewById(R.id.top_toolbar_collection_tv).performClick();
        assertEquals(Aty_Login.class.getName(), TestSupport.nextScreen(loggedOut).getComponent().getClassName());
        assertTrue(server.store().rows("collections").isEmpty());

        // The session is set after the first screen was built, so a new screen is opened for the
        // logged-in half.
        TestSupport.loggedInUser("13800000001");
        Activity detail = detail(Aty_Estate_Lease_House_Details_Personal.class, rental, "出租");
        detail.findViewById(R.id.top_toolbar_collection_tv).performClick();
        star(detail, R.mipmap.icon_collection_sel);
        // The second tap on the same screen removes the collection and flips the star back to the
        // unselected picture.
        detail.findViewById(R.id.top_toolbar_collection_tv).performClick();
        star(detail, R.mipmap.icon_collection_nor);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().rows("collections").isEmpty());
        // Reopening shows the unselected star, so the removal reached the store and not just this
        // screen.
        star(detail(Aty_Estate_Lease_House_Details_Personal.class, rental, "出租"), R.mipmap.icon_collection_nor);
    }

    @Test
    public void telephoneDialsTheListingsNumber() throws Exception {
        StubServer server = TestSupport.server();
        // The permission is granted up front, so the tap ends in an ACTION_CALL Intent and not a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity detail = secondHouse(server, server.store().addUser("13900000001", "abc123"));
        // The screen shows the phone as stored, extension included, but dials only the part before
        // 转: "13900000011转8" becomes "tel:13900000011".
        assertEquals("13900000011转8", text(detail, R.id.detail_bottom_connect_phone));
        detail.findViewById(R.id.bottom_opt_tel_llt).performClick();
        assertEquals("tel:13900000011", started(detail, Intent.ACTION_CALL).getData().toString());
    }

    @Test
    public void messageOpensTheChatWithThePosterWhereATypedMessageShows() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000001");
        Map<String, Object> poster = server.store().addUser("13900000001", "abc123");
        Activity detail = secondHouse(server, poster);
        detail.findViewById(R.id.bottom_opt_msg_llt).performClick();
        Intent opened = TestSupport.nextScreen(detail);
        assertEquals(Aty_Chat.class.getName(), opened.getComponent().getClassName());
        // The chat Intent names the poster by the account field, not by the numeric userId the
        // listing stores.
        assertEquals(poster.get("account"), opened.getStringExtra("userId"));

        Activity chat = send(opened, "这套房还在吗");
        assertNotNull(TestSupport.findText(chat.findViewById(R.id.chat_msg_lv), "这套房还在吗"));
        // After sending, the input box is cleared to an empty string.
        assertEquals("", text(chat, R.id.chat_input_et));
    }

    @Test
    public void chatAsksToLogInAndRefusesOneself() throws Exception {
        StubServer server = TestSupport.server();
        // The poster has the same phone and password as the user who logs in below, so the second
        // screen shows the user's own listing.
        Map<String, Object> poster = server.store().addUser("13800000001", "abc123");
        Activity loggedOut = secondHouse(server, poster);
        loggedOut.findViewById(R.id.bottom_opt_msg_llt).performClick();
        assertEquals(Aty_Login.class.getName(), TestSupport.nextScreen(loggedOut).getComponent().getClassName());

        TestSupport.login("13800000001", "abc123");
        Activity own = secondHouse(server, poster);
        own.findViewById(R.id.bottom_opt_msg_llt).performClick();
        assertEquals(own.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
        // Besides the toast, no screen was started, so nextScreen yields null.
        assertEquals(null, TestSupport.nextScreen(own));
    }

    @Test
    public void messagesListTheConversationsNewestFirstAndOpenTheChat() throws Exception {
        TestSupport.server();
        // Built before any session exists, so the messages tab shows its login prompt instead of
        // the list.
        MainActivity loggedOut = messages();
        View login = loggedOut.findViewById(R.id.chat_login_llt);
        assertTrue(login.isShown());
        login.performClick();
        assertEquals(Aty_Login.class.getName(), TestSupport.nextScreen(loggedOut).getComponent().getClassName());

        TestSupport.loggedInUser("13800000001");
        // send() opens Aty_Chat straight from an Intent carrying only the peer's userId; no detail
        // screen is needed to start a conversation.
        send(new Intent().putExtra("userId", "seller-a"), "周末能看房吗");
        // Keeps the two messages' send times apart, so seller-b's message is strictly newer and
        // the newest-first order below is decided.
        Thread.sleep(5);
        send(new Intent().putExtra("userId", "seller-b"), "车还在吗");
        MainActivity main = messages();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.conversation_list_rv);
        assertFalse(main.findViewById(R.id.chat_login_llt).isShown());
        // Rows are laid out once the conversations' answer arrives; the first row must be
        // seller-b, the later message, and the second seller-a.
        TestSupport.waitUntil("both conversations show", () -> list.getChildCount() >= 2);
        assertEquals("seller-b", text(list.getChildAt(0), R.id.msg_from_user_name_tv));
        assertEquals("车还在吗", text(list.getChildAt(0), R.id.message_content_tv));
        assertFalse(text(list.getChildAt(0), R.id.message_time_tv).isEmpty());
        assertEquals("周末能看房吗", text(list.getChildAt(1), R.id.message_content_tv));

        // Tapping the older conversation opens the chat with that row's peer, seller-a.
        list.getChildAt(1).performClick();
        Intent chat = TestSupport.nextScreen(main);
        assertEquals(Aty_Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals("seller-a", chat.getStringExtra("userId"));
    }

    @Test
    public void sharingHandsTheTextAndLinkToTheSystemChooser() throws Exception {
        StubServer server = TestSupport.server();
        Activity detail = secondHouse(server, server.store().addUser("13900000001", "abc123"));
        detail.findViewById(R.id.bottom_opt_share_llt).performClick();
        // The dialog is fetched through TestSupport.dialog with the id of its WeChat option and
        // must be the app's CustomShareDialog and showing.
        Dialog dialog = TestSupport.dialog(R.id.share_wechat_llt);
        assertTrue(dialog instanceof CustomShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.share_wechat_llt).performClick();

        // Choosing an option starts the system chooser; the ACTION_SEND Intent rides inside it as
        // EXTRA_INTENT.
        Intent chooser = started(detail, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("信息世界，网聚一切 http://app-site.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        // Picking an option also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPictureOpensAllPicturesFullScreenFromTheTappedOne() throws Exception {
        StubServer server = TestSupport.server();
        // Three pictures from TestSupport.picture; the same list must reach the viewer in the same
        // order.
        List<String> photos = Arrays.asList(TestSupport.picture(server), TestSupport.picture(server), TestSupport.picture(server));
        // The extra "photos" pair replaces the empty list that listing() puts in first.
        Map<String, Object> house = listing(server, "4", server.store().addUser("13900000001", "abc123"), "民族大道三房", null,
                "photos", photos);
        Activity detail = detail(Aty_Second_House_Detail_Enterprise.class, house, null);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.house_details_img_viewpager);
        // Waits for the adapter to hold all three pictures before paging, since the answer arrives
        // after setup.
        TestSupport.waitUntil("the pictures show", () -> pager.getAdapter().getCount() == 3);
        // With the pager on page 1 and its neighbours kept, all three pages get laid out, which
        // the next wait checks before tapping child 1.
        pager.setCurrentItem(1);
        TestSupport.waitUntil("the second picture is laid out", () -> pager.getChildCount() == 3);
        pager.getChildAt(1).performClick();

        Intent opened = TestSupport.nextScreen(detail);
        // The full list is passed, not only the tapped picture; the tapped position decides the
        // start.
        assertEquals(photos, opened.getStringArrayListExtra("img_views"));
        Activity images = Robolectric.buildActivity(Aty_Show_Images.class, opened).setup().get();
        assertEquals("民族大道三房", text(images, R.id.top_toolbar_title_tv));
        // The index counts from 1: position 1 of 3 shows "2/3", and moving to position 2 shows
        // "3/3".
        assertEquals("2/3", text(images, R.id.show_images_index_tv));
        ((ViewPager) images.findViewById(R.id.show_images_vp)).setCurrentItem(2);
        assertEquals("3/3", text(images, R.id.show_images_index_tv));
    }

    /**
     * Overrides the class's 3000dp-tall screen with a phone-sized one, so the release list cannot
     * lay out every row at once and later pages come only from scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void merchantHomePageShowsTheCompanyItsListingsPageByPageAndItsAlbum() throws Exception {
        StubServer server = TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestSupport.loggedInUser("13800000001");
        Map<String, Object> merchant = server.store().addUser("13900000007", "abc123");
        merchant.put("roleId", 7);
        merchant.put("intyId", 41);
        // Company details hang off the merchant user: name, nature, phone for the call button,
        // description and the link used when sharing.
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("companyName", "邕城地产");
        company.put("nature", "民营企业");
        company.put("conphone", "07715550000");
        company.put("companyDescribe", "专注南宁新房");
        company.put("url", "http://yongcheng.example/");
        merchant.put("company", company);
        // Two album pictures tied to the merchant by userId, for the album tab checked at the end.
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("userId", merchant.get("userId"));
            photo.put("photo", TestSupport.picture(server));
            server.store().add("company_album", photo);
        }
        // Twenty second-hand houses seeded in order, 二手房1 first, with prices 101.0 up to 120.0.
        for (int i = 1; i <= 20; i++) {
            listing(server, "4", merchant, "二手房" + i, null, "price", 100.0 + i, "area", 90);
        }
        listing(server, "45", merchant, "商务包车", null);
        Map<String, Object> project = listing(server, "6", merchant, "五象新城", null, "price", 12800.0);
        // A project posted by another user, which must not appear among the merchant's posts.
        listing(server, "6", server.store().addUser("13900000008", "abc123"), "别家楼盘", null);

        Activity detail = detail(Aty_New_House_Detail_Enterprise.class, project, null);
        assertEquals("邕城地产", text(detail, R.id.estate_developer_name_tv));
        // The developer name on the new-house detail links to the poster's enterprise home page.
        detail.findViewById(R.id.estate_developer_name_tv).performClick();
        Intent opened = TestSupport.nextScreen(detail);
        assertEquals(Aty_Enterprise_Home_Page.class.getName(), opened.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Aty_Enterprise_Home_Page.class, opened).setup().get();

        // The company's fields show only after its answer arrives, so the wait keys on the company
        // name.
        TestSupport.waitUntil("the company shows", () -> "邕城地产".equals(text(home, R.id.company_manage_name_title)));
        assertEquals("邕城地产", text(home, R.id.top_toolbar_title_tv));
        assertEquals("民营企业", text(home, R.id.company_manage_property_tv));
        assertEquals("专注南宁新房", text(home, R.id.company_manage_introduction_tv));
        home.findViewById(R.id.bottom_opt_tel_llt).performClick();
        // The home page dials the company's conphone, not the merchant's account number.
        assertEquals("tel:07715550000", started(home, Intent.ACTION_CALL).getData().toString());
        home.findViewById(R.id.bottom_opt_msg_llt).performClick();
        // The chat opens with the merchant's account; nextScreen takes that Intent, so later
        // started() calls do not see it.
        assertEquals(merchant.get("account"), TestSupport.nextScreen(home).getStringExtra("userId"));
        home.findViewById(R.id.bottom_opt_share_llt).performClick();
        TestSupport.dialog(R.id.share_sina_llt).findViewById(R.id.share_sina_llt).performClick();
        Intent send = started(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing the home page sends the company name and its url, unlike a listing's slogan
        // text.
        assertEquals("邕城地产 http://yongcheng.example/", send.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.company_home_release_rbtn).performClick();
        RecyclerView posts = (RecyclerView) home.findViewById(R.id.company_release_list_rv);
        // The merchant has 22 posts; page one shows 10 of them plus a footer row, so the adapter
        // counts 11.
        TestSupport.waitUntil("page one and its footer", () -> posts.getAdapter().getItemCount() == 11);
        // Newest first: the project, seeded last, is row 0 and the car lease row 1.
        assertEquals("五象新城", text(posts.getChildAt(0), R.id.new_house_title_tv));
        assertEquals("商务包车", text(posts.getChildAt(1), R.id.car_lease_title_tv));
        // The call button on a list row dials the company phone as well.
        posts.getChildAt(1).findViewById(R.id.btn_call_iv).performClick();
        assertEquals("tel:07715550000", started(home, Intent.ACTION_CALL).getData().toString());
        // Each pass scrolls far down to pull the next page; the loop ends once 二手房1, the oldest
        // post, is in the list.
        TestSupport.waitUntil("pages two and three follow on scroll", () -> {
            posts.scrollBy(0, 100000);
            return TestSupport.findText(posts, "二手房1") != null;
        });
        // 10 + 10 + 2 rows make 22, so once the last page is in, no footer row is counted.
        assertEquals(22, posts.getAdapter().getItemCount());
        TestSupport.clickText(posts, "二手房1");
        Intent second = TestSupport.nextScreen(home);
        assertEquals(Aty_Second_House_Detail_Enterprise.class.getName(), second.getComponent().getClassName());
        // 二手房1 was seeded first; the test expects its id at index 19 of the store's twenty
        // channel-4 rows, sent as a string.
        assertEquals(String.valueOf(server.store().listings("4", null).get(19).get("id")), second.getStringExtra("detail_id_string"));

        home.findViewById(R.id.company_home_images_rbtn).performClick();
        RecyclerView album = (RecyclerView) home.findViewById(R.id.company_images_list_rv);
        // The album tab shows one row per picture, each with its image view.
        TestSupport.waitUntil("the album's two pictures show", () -> album.getChildCount() == 2
                && album.getChildAt(0).findViewById(R.id.home_page_image_iv) != null);
    }

    @Test
    public void personHomePageShowsNameBadgesAndPostsThatOpenTheirDetail() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000001");
        Map<String, Object> person = server.store().addUser("13900000009", "abc123");
        person.put("realName", "王小明");
        // With idCardCer and phoneCer set, the name and phone badges show, while the ind badge
        // below stays hidden.
        person.put("idCardCer", "2");
        person.put("phoneCer", "2");
        Map<String, Object> sale = listing(server, "46", person, "江景两房", "出售");
        Map<String, Object> rental = listing(server, "47", person, "整租一房", "出租");

        Activity detail = detail(Aty_Estate_Lease_House_Details_Personal.class, rental, "出租");
        // The poster's contact line on a personal rental opens that person's home page.
        detail.findViewById(R.id.house_detail_connect_tv).performClick();
        Intent opened = TestSupport.nextScreen(detail);
        assertEquals(Aty_My_Home_Page.class.getName(), opened.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Aty_My_Home_Page.class, opened).setup().get();

        // The title is built from realName followed by 的个人主页 and appears once the person's answer
        // arrives.
        TestSupport.waitUntil("the person shows", () -> "王小明的个人主页".equals(text(home, R.id.top_toolbar_title_tv)));
        assertEquals("王小明", text(home, R.id.my_home_page_name_tv));
        // The registration time shows as a yyyy-MM-dd date followed by 注册.
        assertTrue(text(home, R.id.my_home_page_reg_time_tv).matches("\\d{4}-\\d{2}-\\d{2}注册"));
        assertTrue(home.findViewById(R.id.my_home_page_name_auth_tv).isShown());
        assertTrue(home.findViewById(R.id.my_home_page_phone_auth_tv).isShown());
        assertFalse(home.findViewById(R.id.my_home_page_ind_auth_tv).isShown());
        RecyclerView posts = (RecyclerView) home.findViewById(R.id.my_home_page_rls_list_rv);
        TestSupport.waitUntil("both posts show", () -> posts.getChildCount() == 2);
        // The rental, posted later, is listed first.
        assertEquals("整租一房", text(posts.getChildAt(0), R.id.my_home_page_rls_item_title_tv));

        TestSupport.clickText(posts, "江景两房");
        Intent post = TestSupport.nextScreen(home);
        assertEquals(Aty_Estate_Second_House_Details_Personal.class.getName(), post.getComponent().getClassName());
        // A personal post opens its detail by a numeric id, with its side as queryName.
        assertEquals(sale.get("id"), post.getIntExtra("detail_id_ints", -1));
        assertEquals("出售", post.getStringExtra("queryName"));

        home.findViewById(R.id.my_home_page_chat_tv).performClick();
        Intent chat = TestSupport.nextScreen(home);
        assertEquals(Aty_Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(person.get("account"), chat.getStringExtra("userId"));
    }

    @Test
    public void myHomePageFromThePersonalCentreIsTheUsersOwnWhereChatIsRefused() throws Exception {
        TestSupport.server();
        // The extra pair gives the session user a realName, which the page title is built from.
        TestSupport.loggedInUser("13800000001", "realName", "李华");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        // The tab click only queues the fragment change; running it now puts the personal centre's
        // views in the window before they are looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.my_home_page_tv).performClick();
        Intent opened = TestSupport.nextScreen(main);
        Activity home = Robolectric.buildActivity(Aty_My_Home_Page.class, opened).setup().get();
        // Opened from the personal centre, the page shows the logged-in user's own name.
        TestSupport.waitUntil("the user's own page shows", () -> "李华的个人主页".equals(text(home, R.id.top_toolbar_title_tv)));

        home.findViewById(R.id.my_home_page_chat_tv).performClick();
        // On one's own page the chat button refuses with a toast, as a chat with one's own listing
        // does.
        assertEquals(home.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** A listing as its form stores it (title, pictures, poster, city, side) with these other fields. */
    private static Map<String, Object> listing(StubServer server, String channel, Map<String, Object> poster, String title,
                                               String side, Object... fields) {
        // The fields arrive as key and value pairs: ("price", 100.0, "area", 90) adds two entries,
        // later keys replace earlier ones, and an odd count fails on fields[i + 1].
        Map<String, Object> listing = new LinkedHashMap<>();
        listing.put("title", title);
        listing.put("photos", new ArrayList<>());
        listing.put("userId", poster.get("userId"));
        listing.put("regiCity", "南宁");
        // The side is left out entirely, not stored as null, when the screen has none.
        if (side != null) {
            listing.put("supplyDemand", side);
        }
        for (int i = 0; i < fields.length; i += 2) {
            listing.put((String) fields[i], fields[i + 1]);
        }
        // The caller reads the returned map's "id", so the store's copy with its id is the one
        // handed back.
        return server.store().addListing(channel, listing);
    }

    /** A detail screen as a list opens it (a text id for the enterprise houses, else a number and the side), once it has its answer. */
    private static Activity detail(Class<? extends Activity> screen, Map<String, Object> listing, String side) throws Exception {
        Intent intent = new Intent();
        // The two enterprise house screens take the id as text under detail_id_string; every other
        // screen takes it as an Integer under detail_id_ints, and the cast fails if the id is of
        // another type.
        if (screen == Aty_New_House_Detail_Enterprise.class || screen == Aty_Second_House_Detail_Enterprise.class) {
            intent.putExtra("detail_id_string", String.valueOf(listing.get("id")));
        } else {
            intent.putExtra("detail_id_ints", (Integer) listing.get("id")).putExtra("queryName", side);
        }
        // setup() takes the screen through create, start and resume, so its request for the
        // listing has been made before the wait below.
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        // its own title, not the same title in its guess-you-like list, whose answer may come first
        TestSupport.waitUntil(screen.getSimpleName() + " shows " + listing.get("title"),
                () -> outsideLists(detail.getWindow().getDecorView(), (String) listing.get("title")));
        // Returned only once the title shows, so callers can read the screen's fields straight
        // away.
        return detail;
    }

    /** Whether a view that stands in no list shows this text. */
    private static boolean outsideLists(View view, String text) {
        // Searches depth-first; a list, or a view that is not VISIBLE, ends its whole branch, so a
        // title inside a guess-you-like RecyclerView or a hidden layout never counts.
        if (view instanceof RecyclerView || view instanceof android.widget.AbsListView || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters, so a styled or Spanned text with the same characters
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (outsideLists(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An enterprise second-hand house of this poster, with a phone that has an extension, opened in its detail. */
    private static Activity secondHouse(StubServer server, Map<String, Object> poster) throws Exception {
        // Channel "4" with the enterprise second-hand screen, as in the picture and merchant
        // tests; the phone carries a 转 extension to check dialling.
        return detail(Aty_Second_House_Detail_Enterprise.class,
                listing(server, "4", poster, "民族大道三房", null, "phone", "13900000011转8"), null);
    }

    /** The star shows this picture. */
    private static void star(Activity detail, int picture) throws Exception {
        // The star is an ImageView despite its id; the wait passes once its drawable was created
        // from the given resource, named by its entry name in the failure message.
        ImageView star = (ImageView) detail.findViewById(R.id.top_toolbar_collection_tv);
        TestSupport.waitUntil("the star shows " + detail.getResources().getResourceEntryName(picture),
                () -> star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == picture);
    }

    /** Aty_Chat opened with this Intent, where a typed message is sent. */
    private static Activity send(Intent intent, String message) throws Exception {
        // A fresh Aty_Chat per call; the peer comes only from the Intent's userId.
        Activity chat = Robolectric.buildActivity(Aty_Chat.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(message);
        chat.findViewById(R.id.chat_send_tv).performClick();
        // Returns only once the sent text appears in the message list, so callers can rely on the
        // message having gone through.
        TestSupport.waitUntil("the message shows", () -> TestSupport.findText(chat.findViewById(R.id.chat_msg_lv), message) != null);
        return chat;
    }

    /** MainActivity with its 消息 tab shown. */
    private static MainActivity messages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message_rb).performClick();
        // The tab click only queues the fragment change; running it now makes the messages views
        // findable at once.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** The next Intent with this action that the screen started. */
    private static Intent started(Activity activity, String action) {
        Intent intent;
        // Each call removes an Intent from the screen's started list, so Intents with other
        // actions are skipped and lost; a later nextScreen will not see them.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        // Fails with the action's name when the list runs out without a match.
        assertNotNull("nothing started " + action, intent);
        return intent;
    }

    /**
     * Reads a TextView's text in the screen; a view of another type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup within one row or view, as for list items.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
