// Part of the backend stand-in: the personal centre's 我的资产 (the balance that the user map keeps
// under "money") and 我的账单 (the user's rows of table "bills" that Store.pay writes); 我的发布
// registers with them (MyReleaseRoutes).
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("common/myUserPay/detail", MyRoutes::assets);
        routes.put("common/userPayLog/list", MyRoutes::bills);
        MyReleaseRoutes.register(routes);
    }

    /** GET_MY_ASSETS: the user's balance, in list[0].money. */
    static Map<String, Object> assets(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        return StubServer.ok("成功", Collections.singletonList(Collections.singletonMap("money", money(user.get("money")))));
    }

    /** GET_MY_BILL_LIST: the user's bill entries, newest first, paged (payMoney signed: + credit, - spend). */
    static Map<String, Object> bills(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (StubServer.get().store()) {
            for (Map<String, Object> bill : StubServer.get().store().rows("bills")) {
                if (bill.get("userId").equals(user.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", bill.get("title"));
                    item.put("payMoney", money(bill.get("payMoney")));
                    item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) bill.get("createTime"))));
                    items.add(item);
                }
            }
        }
        return StubServer.page(items, req);
    }

    private static String money(Object amount) {
        return String.format("%.2f", ((Number) amount).doubleValue());
    }
}
