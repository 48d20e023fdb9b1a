/*
 * Robolectric tests for the promotion screens, run against a StubServer. Each test first starts a
 * fresh server and a logged-in user through TestSupport and seeds posts with post(). It then
 * drives Aty_Extend through choose, promote and finish, or Aty_Extend_Manage through manage, and
 * finally checks the screen together with the server's "extends" and "bills" rows and the user
 * map's "money". Screens answer asynchronously, so any step that reads a server answer first polls
 * TestSupport.waitUntil, and every test begins on the server's starting state.
 */
package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.activity.Aty_Extend;
import com.solvalia.app.ui.activity.Aty_Extend_Manage;
import com.solvalia.app.ui.activity.Aty_ServiceClause;
import com.solvalia.app.ui.personal_center.Aty_Extend_Item_Detail;
import com.solvalia.app.ui.personal_center.Aty_My_Extend_Center;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The promotion centre, promoting a post, managing promotions and one promotion's results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ExtendTest {

    /**
     * JUnit applies this rule around each test method of the class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void centreShowsTheBalanceAndTheWaysAndOpensPromoteAndManage() throws Exception {
        StubServer server = TestSupport.server();
        // The balance is given as a Double; the centre is expected to show it as its string form
        // followed by 元, so 100.0 becomes "100.0元".
        TestSupport.loggedInUser("13900000001", "money", 100.0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        // The tab click commits a fragment transaction; running the pending ones now attaches the
        // personal fragment's views, so the next findViewById finds the promotion-centre entry.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.my_extend_center_tv).performClick();
        Intent opened = TestSupport.nextScreen(main);
        assertEquals(Aty_My_Extend_Center.class.getName(), opened.getComponent().getClassName());

        final Aty_My_Extend_Center center = Robolectric.buildActivity(Aty_My_Extend_Center.class, opened).setup().get();
        TestSupport.waitUntil("the balance shows", () -> "100.0元".contentEquals(((TextView) center.findViewById(R.id.extend_center_bal_tv)).getText()));
        TabLayout tabs = center.findViewById(R.id.extend_center_extend_ways_tabs);
        // The expected tab titles and explanations come from the server's extend_ways.json data
        // rather than fixed text, and only its first four entries are compared.
        List<Map<String, Object>> ways = server.store().data("extend_ways.json");
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(ways.get(i).get("title"), tabs.getTabAt(i).getText().toString());
        }
        View pager = center.findViewById(R.id.extend_center_extend_way_vp);
        // The pager's pages load after the ways arrive, so the first way's "context" text is
        // polled for, not asserted at once.
        TestSupport.waitUntil("the first way's explanation shows", () -> TestSupport.findText(pager, ways.get(0).get("context").toString()) != null);

        ((ViewPager) pager).setCurrentItem(1);
        // With the pager moved to index 1, the promote button passes that page's way in
        // "extend_way"; the assertion expects it to be 置顶推广.
        center.findViewById(R.id.extend_center_extend_tv).performClick();
        Intent promote = TestSupport.nextScreen(center);
        assertEquals(Aty_Extend.class.getName(), promote.getComponent().getClassName());
        assertEquals("置顶推广", promote.getStringExtra("extend_way"));
        // The toolbar's setting text is expected to open the management screen.
        center.findViewById(R.id.top_toolbar_setting_tv).performClick();
        assertEquals(Aty_Extend_Manage.class.getName(), TestSupport.nextScreen(center).getComponent().getClassName());
    }

    @Test
    public void promoteTappedBeforeTheCentreAnswersWaitsForTheWays() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13900000010", "money", 100.0);
        // Resumed, so the centre's request is on its way but not yet answered.
        final Aty_My_Extend_Center center = Robolectric.buildActivity(Aty_My_Extend_Center.class).create().start().resume().get();
        center.findViewById(R.id.extend_center_extend_tv).performClick();
        // The early tap must not stop the ways from arriving; the test only checks that all four
        // tabs still appear.
        TestSupport.waitUntil("the ways show", () -> ((TabLayout) center.findViewById(R.id.extend_center_extend_ways_tabs)).getTabCount() == 4);
    }

    @Test
    public void promotingAPostReservesItsBudgetAtTheRegionsClickPrice() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000002", "money", 100.0);
        // The second user's post shares the channel and city, so it can only be kept off the list
        // by its owner.
        Map<String, Object> post = post(server, user, "46", "南湖两房出售", "南宁");
        post(server, server.store().addUser("13900000003", "abc123"), "46", "别人的房子", "南宁");

        // Way 精准推广 on channel "46" in 南宁 is expected to show 0.8 per click, and the budget typed
        // is 30.
        Aty_Extend extend = promote("精准推广", "南湖两房出售", "单价：0.8（元/点击）", "30");
        // choose() has already waited for the user's own post, so the list is loaded and this
        // absence is meaningful rather than early.
        assertNull(TestSupport.findText(extend.findViewById(R.id.extend_content_fl), "别人的房子"));
        TestSupport.waitUntil("the promotion succeeds", () -> TestSupport.findText(extend.findViewById(R.id.extend_content_fl), "推广成功") != null);
        // Only one promotion exists, so index 0 is it; keyOrDetailId holds the post id as a string
        // and intyId the channel.
        Map<String, Object> kept = server.store().rows("extends").get(0);
        assertEquals(String.valueOf(post.get("id")), kept.get("keyOrDetailId"));
        assertEquals("46", kept.get("intyId"));
        assertEquals(30.0, (Double) kept.get("limit"), 0.001);
        // The whole budget is taken from the balance at once: 100 − 30 = 70, and the bill records
        // it as a payMoney of −30.
        assertEquals(70.0, (Double) user.get("money"), 0.001);
        assertEquals(-30.0, (Double) server.store().rows("bills").get(0).get("payMoney"), 0.001);
    }

    @Test
    public void topAndRefreshPromoteTheChosenPostAndSpendTheirPrice() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000004", "money", 100.0);
        Map<String, Object> post = post(server, user, "46", "江景三房", "南宁");

        final Aty_Extend top = choose("置顶推广", "江景三房");
        View content = top.findViewById(R.id.extend_content_fl);
        // Prices load after the post is chosen; the 7-day top option is expected to cost 40元.
        TestSupport.waitUntil("the top prices show", () -> TestSupport.findText(content, "置顶7天") != null);
        assertNotNull(TestSupport.findText(content, "40元"));
        TestSupport.findText(content, "置顶7天").performClick();
        ((CheckBox) top.findViewById(R.id.extend_tos_cb)).setChecked(true);
        top.findViewById(R.id.extend_top_tv).performClick();
        TestSupport.waitUntil("the top promotion succeeds", () -> TestSupport.findText(content, "推广成功") != null);

        final Aty_Extend refresh = choose("刷新推广", "江景三房");
        // Refresh has one fixed price, 2元, with no option to pick.
        TestSupport.waitUntil("the refresh price shows", () -> TestSupport.findText(refresh.findViewById(R.id.extend_content_fl), "2元") != null);
        ((CheckBox) refresh.findViewById(R.id.extend_tos_cb)).setChecked(true);
        refresh.findViewById(R.id.extend_refresh_tv).performClick();
        TestSupport.waitUntil("the refresh succeeds", () -> TestSupport.findText(refresh.findViewById(R.id.extend_content_fl), "推广成功") != null);

        // The store lists promotions newest first: the refresh, made second, is at index 0 and the
        // top one at index 1.
        List<Map<String, Object>> kept = server.store().rows("extends");
        assertEquals("refresh", kept.get(0).get("way"));
        assertEquals("top", kept.get(1).get("way"));
        for (Map<String, Object> extend : kept) {
            assertEquals(String.valueOf(post.get("id")), extend.get("keyOrDetailId"));
        }
        // Both prices leave the balance: 100 − 40 − 2 = 58.
        assertEquals(58.0, (Double) user.get("money"), 0.001);
        // Bills follow the same newest-first order, so index 1 is the top bill, titled with the
        // way and the post title.
        assertEquals("置顶推广：江景三房", server.store().rows("bills").get(1).get("title"));
    }

    @Test
    public void untickingTheTopPriceLeavesNoPriceChosen() throws Exception {
        StubServer server = TestSupport.server();
        post(server, TestSupport.loggedInUser("13900000010", "money", 100.0), "46", "江景三房", "南宁");
        final Aty_Extend top = choose("置顶推广", "江景三房");
        View content = top.findViewById(R.id.extend_content_fl);
        TestSupport.waitUntil("the top prices show", () -> TestSupport.findText(content, "置顶7天") != null);
        TestSupport.findText(content, "置顶7天").performClick();
        // A second tap on the same option unticks it, leaving no price chosen.
        TestSupport.findText(content, "置顶7天").performClick();
        ((CheckBox) top.findViewById(R.id.extend_tos_cb)).setChecked(true);
        top.findViewById(R.id.extend_top_tv).performClick();
        // The toast is read at once with no wait, so the check runs before any request is sent.
        assertEquals("请输入推广价格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void postsToPromoteArePaged() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000005");
        for (int i = 1; i <= 11; i++) {
            post(server, user, "43", "二手车" + i, "柳州");
        }
        Aty_Extend extend = Robolectric.buildActivity(Aty_Extend.class, new Intent().putExtra("extend_way", "刷新推广")).setup().get();
        RecyclerView list = extend.findViewById(R.id.rls_msg_list_rv);
        // With 11 posts the adapter already holds 11 items after the first load.
        TestSupport.waitUntil("the first page shows", () -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 5000);
        // Scrolling to the last item on each poll lets the next page load and its rows bind; the
        // first-posted title appearing is the sign that the second page arrived.
        TestSupport.waitUntil("the second page's post shows", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return TestSupport.findText(list, "二手车1") != null;
        });
        // The count is 11 both before and after the second page, so it cannot tell the pages
        // apart; only the text check above can.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void manageListsThatWaysPromotionsAndDeleteGivesBackTheBudget() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000006", "money", 100.0);
        post(server, user, "42", "新款轿车", "广州");
        post(server, user, "8", "整租一房", "广州");
        finish(promote("精准推广", "新款轿车", "单价：0.4（元/点击）", "20"));
        finish(promote("智能推广", "整租一房", "单价：0.3（元/点击）", "10"));
        // Both budgets are taken: 100 − 20 − 10 = 70.
        assertEquals(70.0, (Double) user.get("money"), 0.001);

        Aty_Extend_Manage manage = manage("环球智能推广", "整租一房");
        // The 智能 list must not show the post promoted by 精准推广.
        assertNull(TestSupport.findText(manage.findViewById(R.id.extend_manage_content_fl), "新款轿车"));
        manage.findViewById(R.id.extend_item_delete_tv).performClick();
        // Deleting asks for confirmation in a dialog, whose yes button sends the request.
        TestSupport.dialog(R.id.extend_operation_yes_tv).findViewById(R.id.extend_operation_yes_tv).performClick();
        TestSupport.waitUntil("the delete is answered", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().rows("extends").size());
        assertEquals("exact", server.store().rows("extends").get(0).get("way"));
        // Deleting returns the promotion's budget: 70 + 10 = 80, and only the "exact" promotion
        // stays.
        assertEquals(80.0, (Double) user.get("money"), 0.001);
        // A fresh management screen on the same way, with a null title, waits for the empty view
        // instead of a row.
        assertNotNull(TestSupport.findText(manage("环球智能推广", null).findViewById(R.id.extend_manage_content_fl), "暂无数据"));
    }

    @Test
    public void resultsShowThePostPriceSpendAndClicksTheStandInHolds() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> kept = promoted(server, TestSupport.loggedInUser("13900000007", "money", 50.0), "4", "学区房", "桂林", "单价：0.5（元/点击）");
        // The map is the one the store keeps, so these values are what the server reports back as
        // clicks and spend.
        kept.put("extendCount", 12);
        kept.put("spendMoney", 6.0);

        Aty_Extend_Manage manage = manage("环球精准推广", "学区房");
        TestSupport.clickText(manage.findViewById(R.id.extend_manage_content_fl), "学区房");
        final Aty_Extend_Item_Detail detail = Robolectric.buildActivity(Aty_Extend_Item_Detail.class, TestSupport.nextScreen(manage)).setup().get();
        TestSupport.waitUntil("the results show", () -> "学区房".contentEquals(((TextView) detail.findViewById(R.id.extend_item_detail_title_tv)).getText()));
        // Price 0.5 is shown per click, spend 6.0 as "6.0元", and the 12 clicks as "12次".
        assertEquals("0.5元/点击", ((TextView) detail.findViewById(R.id.extend_item_detail_price_tv)).getText().toString());
        assertEquals("6.0元", ((TextView) detail.findViewById(R.id.extend_item_detail_spend_money_tv)).getText().toString());
        assertEquals("12次", ((TextView) detail.findViewById(R.id.extend_item_detail_extend_count_tv)).getText().toString());
    }

    @Test
    public void promotingNeedsTheTermsTickedAndABalanceThatCoversTheBudget() throws Exception {
        StubServer server = TestSupport.server();
        // A balance of 10 cannot cover the budget of 30 typed below.
        Map<String, Object> user = TestSupport.loggedInUser("13900000008", "money", 10.0);
        post(server, user, "47", "单间出租", "深圳");
        final Aty_Extend extend = choose("智能推广", "单间出租");
        TestSupport.waitUntil("the price shows", () -> TestSupport.findText(extend.findViewById(R.id.extend_content_fl), "单价：0.3（元/点击）") != null);
        ((EditText) extend.findViewById(R.id.extend_intelligent_money_et)).setText("30");
        extend.findViewById(R.id.extend_intelligent_extend_tv).performClick();
        // With the terms unticked the click is refused locally, and the toast is there at once.
        assertEquals("您没有同意服务条款", ShadowToast.getTextOfLatestToast());
        extend.findViewById(R.id.extend_tos_tv).performClick();
        assertEquals(Aty_ServiceClause.class.getName(), TestSupport.nextScreen(extend).getComponent().getClassName());

        ((CheckBox) extend.findViewById(R.id.extend_tos_cb)).setChecked(true);
        extend.findViewById(R.id.extend_intelligent_extend_tv).performClick();
        // With the terms ticked the request goes out, and the server refuses it for the short
        // balance.
        TestSupport.waitUntil("the stand-in refuses", () -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen is expected to show the post list again.
        TestSupport.waitUntil("the posts show again", () -> TestSupport.findText(extend.findViewById(R.id.rls_msg_list_rv), "单间出租") != null);
        // A refused promotion leaves no promotion, no bill and the balance still at 10.
        assertTrue(server.store().rows("extends").isEmpty());
        assertTrue(server.store().rows("bills").isEmpty());
        assertEquals(10.0, (Double) user.get("money"), 0.001);
    }

    @Test
    public void pausedPromotionStaysPausedThenStartsWithANewBudget() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000009", "money", 100.0);
        // promoted() has taken its budget of 20, so the balance is now 80 and the limit 20.
        Map<String, Object> kept = promoted(server, user, "6", "新楼盘", "南宁", "单价：0.8（元/点击）");

        Aty_Extend_Manage manage = manage("环球精准推广", "新楼盘");
        TestSupport.clickText(manage.findViewById(R.id.extend_manage_content_fl), "暂停");
        TestSupport.dialog(R.id.extend_operation_yes_tv).findViewById(R.id.extend_operation_yes_tv).performClick();
        TestSupport.waitUntil("the pause is answered", () -> "已暂停推广".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing sets extendUseable to "2" in the server's row.
        assertEquals("2", kept.get("extendUseable"));

        // A new management screen is built so the row reflects the paused state as the server now
        // reports it and offers 开始.
        manage = manage("环球精准推广", "新楼盘");
        TestSupport.clickText(manage.findViewById(R.id.extend_manage_content_fl), "开始");
        Dialog start = TestSupport.dialog(R.id.extend_money_et);
        ((EditText) start.findViewById(R.id.extend_money_et)).setText("20");
        start.findViewById(R.id.extend_start_yes_tv).performClick();
        TestSupport.waitUntil("the start is answered", () -> "已开始推广".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", kept.get("extendUseable"));
        // Starting adds the new budget to the old one: limit 20 + 20 = 40, balance 100 − 20 − 20 =
        // 60, and extendUseable goes back to "1".
        assertEquals(40.0, (Double) kept.get("limit"), 0.001);
        assertEquals(60.0, (Double) user.get("money"), 0.001);
        // Once running again, the row offers 暂停 again.
        assertNotNull(TestSupport.findText(manage("环球精准推广", "新楼盘").findViewById(R.id.extend_manage_content_fl), "暂停"));
    }

    /** Puts a post of the user into the stand-in, as a listing area stores it. */
    private static Map<String, Object> post(StubServer server, Map<String, Object> user, String channel, String title, String city) {
        // Only the fields these tests depend on are set; the owner comes from the user map's
        // userId, so posts can be told apart by who owns them.
        Map<String, Object> listing = new HashMap<>();
        listing.put("title", title);
        listing.put("regiCity", city);
        listing.put("photos", Collections.emptyList());
        listing.put("userId", user.get("userId"));
        listing.put("supplyDemand", "出售");
        // Tests read the post's "id" from the returned map, which the store fills in when adding.
        return server.store().addListing(channel, listing);
    }

    /** Aty_Extend for a way, as the promotion centre opens it, with one post chosen. */
    private static Aty_Extend choose(String way, String title) throws Exception {
        final Aty_Extend extend = Robolectric.buildActivity(Aty_Extend.class, new Intent().putExtra("extend_way", way)).setup().get();
        View list = extend.findViewById(R.id.rls_msg_list_rv);
        // The list fills asynchronously, so the title is polled for before it is clicked.
        TestSupport.waitUntil("the posts show", () -> TestSupport.findText(list, title) != null);
        TestSupport.clickText(list, title);
        return extend;
    }

    /** Promotes a post by 精准推广 or 智能推广 with a budget, the terms ticked, once its price shows. */
    private static Aty_Extend promote(String way, String title, String price, String budget) throws Exception {
        final Aty_Extend extend = choose(way, title);
        // Only 精准推广 uses the accurate field and button; every other way goes through the
        // intelligent ones.
        boolean exact = "精准推广".equals(way);
        // The expected price text doubles as a check of the per-click price for the post's channel
        // and region.
        TestSupport.waitUntil("the price shows", () -> TestSupport.findText(extend.findViewById(R.id.extend_content_fl), price) != null);
        ((EditText) extend.findViewById(exact ? R.id.extend_accurate_money_et : R.id.extend_intelligent_money_et)).setText(budget);
        ((CheckBox) extend.findViewById(R.id.extend_tos_cb)).setChecked(true);
        extend.findViewById(exact ? R.id.extend_accurate_extend_tv : R.id.extend_intelligent_extend_tv).performClick();
        return extend;
    }

    /** A post of the user promoted by 精准推广 with a budget of 20 through the app; its promotion as the stand-in keeps it. */
    private static Map<String, Object> promoted(StubServer server, Map<String, Object> user, String channel, String title, String city, String price) throws Exception {
        post(server, user, channel, title, city);
        finish(promote("精准推广", title, price, "20"));
        // Index 0 is the newest promotion, which in the tests that call this is the only one.
        return server.store().rows("extends").get(0);
    }

    /**
     * Waits until the screen's content frame shows 推广成功, which appears only after the server
     * accepts the promotion.
     */
    private static void finish(Activity extend) throws Exception {
        TestSupport.waitUntil("the promotion succeeds", () -> TestSupport.findText(extend.findViewById(R.id.extend_content_fl), "推广成功") != null);
    }

    /** 推广管理 on one way's list, once it shows this title (or its empty view). */
    private static Aty_Extend_Manage manage(String way, String title) throws Exception {
        Aty_Extend_Manage manage = Robolectric.buildActivity(Aty_Extend_Manage.class).setup().get();
        View content = manage.findViewById(R.id.extend_manage_content_fl);
        // The way names load from the server, so the list is polled for before the chosen way is
        // clicked.
        TestSupport.waitUntil("the ways show", () -> TestSupport.findText(content, way) != null);
        TestSupport.clickText(content, way);
        // A null title means the list is expected to be empty, so the empty text 暂无数据 is awaited
        // instead.
        TestSupport.waitUntil("the promotions show", () -> TestSupport.findText(content, title == null ? "暂无数据" : title) != null);
        return manage;
    }
}
