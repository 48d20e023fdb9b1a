// Part of the backend stand-in: a user's collections (the star of the detail screens, 我的收藏), kept
// as rows of table "collections" whose id is the favoriteId.
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CollectionRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("common/myFavorite/add", CollectionRoutes::add);
        routes.put("common/myFavorite/delete", CollectionRoutes::delete);
        routes.put("common/myFavorite/list", CollectionRoutes::list);
    }

    /** ADD_COLLECTION: collects the listing (once), with what 我的收藏 shows of it. */
    static Map<String, Object> add(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        Store store = StubServer.get().store();
        Map<String, Object> listing = store.listing(req.get("detailId"));
        if (listing == null) {
            return StubServer.refuse("该信息不存在");
        }
        Map<String, Object> collection = of(user.get("userId"), listing);
        if (collection == null) {
            collection = new LinkedHashMap<>();
            collection.put("userId", user.get("userId"));
            collection.put("intyId", listing.get("intyId"));
            collection.put("detailId", listing.get("id"));
            collection.put("title", listing.get("title"));
            collection.put("photo", Store.photoOf(listing));
            collection.put("supplydemand", listing.get("supplyDemand"));
            collection = store.add("collections", collection);
        }
        return answer("收藏成功", 1, collection.get("id"));
    }

    /** DELETE_MY_COLLECTION: forgets the collection that favoriteId names, if it is the user's; refuses when there is none. */
    static Map<String, Object> delete(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        List<Map<String, Object>> rows = StubServer.get().store().rows("collections");
        boolean removed;
        synchronized (StubServer.get().store()) {
            removed = rows.removeIf(row -> String.valueOf(row.get("id")).equals(req.get("favoriteId")) && row.get("userId").equals(user.get("userId")));
        }
        return removed ? answer("取消成功", 0, "") : StubServer.refuse("没有这条收藏");
    }

    /** GET_MY_COLLECTION_LIST: the user's collections, newest first, paged. */
    static Map<String, Object> list(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> row : StubServer.get().store().rows("collections")) {
            if (row.get("userId").equals(user.get("userId"))) {
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.put("favoriteId", row.get("id"));
                // A listing still there shows as it stands now (edited in 我的发布), with the time it was posted.
                Map<String, Object> listing = StubServer.get().store().listing(row.get("detailId"));
                if (listing != null) {
                    item.put("title", listing.get("title"));
                    item.put("photo", Store.photoOf(listing));
                }
                item.put("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) (listing == null ? row : listing).get("createTime"))));
                items.add(item);
            }
        }
        return StubServer.page(items, req);
    }

    /** Puts into a detail answer whether the asking user collected this listing ("1"/"0") and the favoriteId. */
    static void mark(Map<String, Object> detail, Object userId, Map<String, Object> listing) {
        Map<String, Object> row = of(userId, listing);
        detail.put("isCollected", row == null ? "0" : "1");
        detail.put("favoriteId", row == null ? "" : String.valueOf(row.get("id")));
    }

    /** The user's collection of this listing, or null. */
    private static Map<String, Object> of(Object userId, Map<String, Object> listing) {
        for (Map<String, Object> row : StubServer.get().store().rows("collections")) {
            if (String.valueOf(row.get("userId")).equals(String.valueOf(userId)) && String.valueOf(row.get("detailId")).equals(String.valueOf(listing.get("id")))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(String msg, int isCollected, Object favoriteId) {
        Map<String, Object> answer = StubServer.ok(msg, null);
        answer.put("isCollected", isCollected);
        answer.put("favoriteId", favoriteId);
        return answer;
    }
}
