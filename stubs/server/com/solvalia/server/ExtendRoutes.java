// Part of the backend stand-in: promotion (推广). The promotion centre (balance and ways), the posts
// that a user can promote, each way's prices per channel and region, promoting a post (置顶 and 刷新
// spend their price at once, 精准 and 智能 reserve the budget typed, to be spent per click), and the
// per-click promotions' lists, pause, start, delete and results. Promotions are rows of table
// "extends"; their clicks and spend stay at what the stand-in has counted.
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ExtendRoutes {

    /** The channels (intyId) of the listings that a user may have posted. */
    private static final String[] CHANNELS = {"6", "4", "8", "42", "43", "45", "46", "47", "48", "13"};

    /** Each way's name in the app, by the name its routes carry. */
    private static final Map<String, String> WAYS = new LinkedHashMap<>();

    static {
        WAYS.put("exact", "精准推广");
        WAYS.put("intelligent", "智能推广");
        WAYS.put("top", "置顶推广");
        WAYS.put("refresh", "刷新推广");
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("personalUser/getPopularizeCenterContext", ExtendRoutes::center);
        routes.put("common/extendCenter/sureAndNotExtendList", ExtendRoutes::posts);
        routes.put("common/extendCenter/exactClickPrice", req -> prices("exact", req));
        routes.put("common/extendCenter/intelligentClickPrice", req -> prices("intelligent", req));
        routes.put("common/extendCenter/topMenuSelect", req -> prices("top", req));
        routes.put("common/extendCenter/refreshPrice", req -> prices("refresh", req));
        routes.put("common/extendCenter/addExact", req -> add("exact", req));
        routes.put("common/extendCenter/addIntelligent", req -> add("intelligent", req));
        routes.put("common/extendCenter/addTop", req -> add("top", req));
        routes.put("common/extendCenter/addRefresh", req -> add("refresh", req));
        for (String[] way : new String[][]{{"exact", "Exact"}, {"intelligent", "Intelligent"}}) {
            routes.put("common/extendCenter/" + way[0] + "List", req -> list(way[0], req));
            routes.put("common/extendCenter/stop" + way[1], req -> pause(way[0], req));
            routes.put("common/extendCenter/start" + way[1], req -> start(way[0], req));
            routes.put("common/extendCenter/delete" + way[1], req -> delete(way[0], req));
        }
        routes.put("common/extendCenter/extendDetail", ExtendRoutes::detail);
    }

    /** GET_EXTEND_CENTER_DATA: the balance (payCoin) and the ways with their explanations, in list[0]. */
    static Map<String, Object> center(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        Map<String, Object> center = new LinkedHashMap<>();
        center.put("payCoin", user.get("money"));
        center.put("extendlist", StubServer.get().store().data("extend_ways.json"));
        return StubServer.ok("成功", Collections.singletonList(center));
    }

    /** GET_FOR_EXTENDING_LIST: the user's posts of every channel, newest first, paged. */
    static Map<String, Object> posts(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> listing : postsOf(user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", listing.get("title"));
            item.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) listing.get("createTime"))));
            item.put("intyId", listing.get("intyId"));
            item.put("detailId", String.valueOf(listing.get("id")));
            item.put("keyOrDetailId", String.valueOf(listing.get("id")));
            item.put("supplydemand", sideOf(listing));
            item.put("regiId", regionOf(listing));
            items.add(item);
        }
        return StubServer.page(items, req);
    }

    /** The user's posts of every channel, newest first (also 我的发布's). */
    static List<Map<String, Object>> postsOf(Map<String, Object> user) {
        Store store = StubServer.get().store();
        List<Map<String, Object>> posts = new ArrayList<>();
        for (String channel : CHANNELS) {
            for (Map<String, Object> listing : store.listings(channel, null)) {
                if (isOwn(user, listing)) {
                    posts.add(listing);
                }
            }
        }
        posts.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        return posts;
    }

    /** A post's side as the post lists name it: the personal second-hand house channel names its sides 供/求. */
    static Object sideOf(Map<String, Object> listing) {
        Object supplyDemand = listing.get("supplyDemand");
        if ("46".equals(listing.get("intyId"))) {
            supplyDemand = "出售".equals(supplyDemand) ? "供" : "求购".equals(supplyDemand) ? "求" : supplyDemand;
        }
        return supplyDemand;
    }

    /** A way's prices for a post's channel and region (planId with clickPrice, or with days and price). */
    static Map<String, Object> prices(String way, StubServer.Req req) {
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map<String, Object> plan : plans(way, req.get("intyId"), req.get("regiId"))) {
            Map<String, Object> price = new LinkedHashMap<>(plan);
            price.remove("intyIds");
            price.remove("way");
            price.remove("regiId");
            prices.add(price);
        }
        return StubServer.ok(prices.isEmpty() ? "暂无推广价格" : "成功", prices);
    }

    /**
     * The plans of a way for a channel: those of the region when it has its own, else those of
     * every region (regiId 0).
     */
    private static List<Map<String, Object>> plans(String way, String intyId, String regiId) {
        List<Map<String, Object>> regional = new ArrayList<>();
        List<Map<String, Object>> everywhere = new ArrayList<>();
        for (Map<String, Object> plan : StubServer.get().store().data("extend_plans.json")) {
            if (way.equals(plan.get("way")) && Store.list(plan, "intyIds").contains(intyId)) {
                String region = String.valueOf(plan.get("regiId"));
                if (region.equals(regiId)) {
                    regional.add(plan);
                } else if ("0".equals(region)) {
                    everywhere.add(plan);
                }
            }
        }
        return regional.isEmpty() ? everywhere : regional;
    }

    /**
     * ADD_*_EXTEND: promotes one of the user's posts with a plan of its channel and region. 置顶 and
     * 刷新 spend the plan's price; 精准 and 智能 reserve the budget (limit) typed. Refused, with
     * nothing kept, when the balance is short.
     */
    static Map<String, Object> add(String way, StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        Store store = StubServer.get().store();
        Map<String, Object> post = store.listing(req.get("keyOrDetailId"));
        if (post == null || !isOwn(user, post)) {
            return StubServer.refuse("请选择要推广的信息");
        }
        Map<String, Object> plan = null;
        for (Map<String, Object> each : plans(way, post.get("intyId").toString(), regionOf(post))) {
            if (String.valueOf(each.get("planId")).equals(req.get("planId"))) {
                plan = each;
            }
        }
        if (plan == null) {
            return StubServer.refuse("请选择推广价格");
        }
        boolean perClick = "exact".equals(way) || "intelligent".equals(way);
        double amount = perClick ? budget(req) : ((Number) plan.get("top".equals(way) ? "price" : "clickPrice")).doubleValue();
        if (amount <= 0) {
            return StubServer.refuse("请输入正确的推广预算");
        }
        if (!store.pay(user.get("userId"), -amount, WAYS.get(way) + "：" + post.get("title"))) {
            return StubServer.refuse("余额不足，请先充值");
        }
        Map<String, Object> extend = new LinkedHashMap<>();
        extend.put("userId", user.get("userId"));
        extend.put("way", way);
        extend.put("intyId", post.get("intyId"));
        extend.put("keyOrDetailId", String.valueOf(post.get("id")));
        extend.put("planId", plan.get("planId"));
        extend.put("clickPrice", plan.get("clickPrice"));
        extend.put("days", plan.get("days"));
        extend.put("limit", amount);
        extend.put("extendUseable", "1");
        extend.put("extendCount", 0);
        extend.put("spendMoney", perClick ? 0.0 : amount);
        store.add("extends", extend);
        return StubServer.ok("推广成功", null);
    }

    /** GET_EXTEND_*_LIST: the user's promotions of a way, newest first, paged. */
    static Map<String, Object> list(String way, StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> extend : StubServer.get().store().rows("extends")) {
            if (way.equals(extend.get("way")) && extend.get("userId").equals(user.get("userId"))) {
                Map<String, Object> item = item(extend);
                item.put("extendUseable", extend.get("extendUseable"));
                item.put("clickPrice", extend.get("clickPrice"));
                item.put("intyId", extend.get("intyId"));
                item.put("extendId", String.valueOf(extend.get("id")));
                item.put("keyOrDetailId", extend.get("keyOrDetailId"));
                items.add(item);
            }
        }
        return StubServer.page(items, req);
    }

    /** PAUSE_EXTEND_*: the promotion stops (its reserved budget stays). */
    static Map<String, Object> pause(String way, StubServer.Req req) {
        Map<String, Object> extend = extendOf(way, req);
        if (extend == null) {
            return StubServer.refuse("该推广不存在");
        }
        extend.put("extendUseable", "2");
        return StubServer.ok("已暂停推广", null);
    }

    /** START_EXTEND_*: the promotion runs again, with the budget typed reserved on top of what is left. */
    static Map<String, Object> start(String way, StubServer.Req req) {
        Map<String, Object> extend = extendOf(way, req);
        if (extend == null) {
            return StubServer.refuse("该推广不存在");
        }
        double amount = budget(req);
        if (amount <= 0) {
            return StubServer.refuse("请输入正确的推广预算");
        }
        if (!StubServer.get().store().pay(extend.get("userId"), -amount, WAYS.get(way) + "：" + item(extend).get("title"))) {
            return StubServer.refuse("余额不足，请先充值");
        }
        extend.put("limit", ((Number) extend.get("limit")).doubleValue() + amount);
        extend.put("extendUseable", "1");
        return StubServer.ok("已开始推广", null);
    }

    /** DELETE_EXTEND_*: forgets the promotion and gives back what of its budget was not spent. */
    static Map<String, Object> delete(String way, StubServer.Req req) {
        Map<String, Object> extend = extendOf(way, req);
        if (extend == null) {
            return StubServer.refuse("该推广不存在");
        }
        Store store = StubServer.get().store();
        store.rows("extends").remove(extend);
        double left = ((Number) extend.get("limit")).doubleValue() - ((Number) extend.get("spendMoney")).doubleValue();
        if (left > 0) {
            store.pay(extend.get("userId"), left, WAYS.get(way) + "退还预算：" + item(extend).get("title"));
        }
        return StubServer.ok("删除成功", null);
    }

    /** GET_EXTEND_ITEM_DETAIL: one promotion's post, price per click, spend and click count, in list[0]. */
    static Map<String, Object> detail(StubServer.Req req) {
        Map<String, Object> extend = extendOf(null, req);
        if (extend == null) {
            return StubServer.refuse("该推广不存在");
        }
        Map<String, Object> item = item(extend);
        item.put("price", extend.get("clickPrice"));
        item.put("spendMoney", extend.get("spendMoney"));
        item.put("extendCount", extend.get("extendCount"));
        return StubServer.ok("成功", Collections.singletonList(item));
    }

    /** The asking user's promotion that extendId names (of this way, when one is given), or null. */
    private static Map<String, Object> extendOf(String way, StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        for (Map<String, Object> extend : StubServer.get().store().rows("extends")) {
            if (user != null && String.valueOf(extend.get("id")).equals(req.get("extendId"))
                    && extend.get("userId").equals(user.get("userId")) && (way == null || way.equals(extend.get("way")))) {
                return extend;
            }
        }
        return null;
    }

    /** A promotion's post as the app shows it: its title and first picture. */
    private static Map<String, Object> item(Map<String, Object> extend) {
        Map<String, Object> post = StubServer.get().store().listing(extend.get("keyOrDetailId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("photo", post == null ? "" : Store.photoOf(post));
        item.put("title", post == null ? "" : post.get("title"));
        return item;
    }

    /** The budget (limit) typed, or 0 when it is no amount. */
    private static double budget(StubServer.Req req) {
        try {
            return Double.parseDouble(req.get("limit"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean isOwn(Map<String, Object> user, Map<String, Object> listing) {
        return String.valueOf(user.get("userId")).equals(String.valueOf(listing.get("userId")));
    }

    /** The regiId of a listing's city in the reference regions, or "0". */
    private static String regionOf(Map<String, Object> listing) {
        String city = Store.cityOf(listing);
        for (Map<String, Object> province : StubServer.get().store().data("regions.json")) {
            for (Map<String, Object> each : Store.<Map<String, Object>>list(province, "cityList")) {
                if (each.get("city").equals(city)) {
                    return String.valueOf(each.get("regiId"));
                }
            }
        }
        return "0";
    }
}
