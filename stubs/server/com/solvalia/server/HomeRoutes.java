// Part of the backend stand-in: the app's start and home page routes.
package com.solvalia.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    /** The home page's jumpId of each channel (ActivityJumpUtil.appHomeJumpUtil). */
    private static final String[][] HOUSE_CHANNELS = {{"6", "4"}, {"4", "5"}, {"8", "6"}, {"46", "10"}, {"47", "11"}};
    private static final String[][] CAR_CHANNELS = {{"42", "7"}, {"43", "8"}, {"45", "9"}, {"13", "12"}};
    private static final int HOT_SIZE = 4;
    private static final int SLIDE_SIZE = 5;

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("common/app/index", HomeRoutes::home);
        routes.put("common/appVersion/info", req -> StubServer.ok("成功", StubServer.get().store().data("app_version.json")));
    }

    /** GET_APP_HOME_LIST: the slides, hot lists and hot brands of the asked city, in list[0]. */
    static Map<String, Object> home(StubServer.Req req) {
        Store store = StubServer.get().store();
        String city = req.get("cityName");
        List<Map<String, Object>> houses = items(store, HOUSE_CHANNELS, city);
        List<Map<String, Object>> cars = items(store, CAR_CHANNELS, city);
        List<Map<String, Object>> slides = new ArrayList<>(houses);
        slides.addAll(cars);
        slides.removeIf(item -> item.get("photo").toString().isEmpty());
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("slideList", first(slides, SLIDE_SIZE));
        home.put("hotHouseInformationList", AccountRoutes.newsOf("house"));
        home.put("hotCarInformationList", AccountRoutes.newsOf("car"));
        home.put("hotHouseList", first(houses, HOT_SIZE));
        home.put("hotCarList", first(cars, HOT_SIZE));
        home.put("hotBrandList", first(brands(store, city), 10));
        return StubServer.ok("成功", Collections.singletonList(home));
    }

    /** The brands of the city's enterprise car listings, each leading to a shop that sells it. */
    private static List<Map<String, Object>> brands(Store store, String city) {
        Map<String, Map<String, Object>> brands = new LinkedHashMap<>();
        List<Map<String, Object>> known = store.data("car_brands.json");
        for (String channel : new String[]{"42", "43", "45"}) {
            for (Map<String, Object> listing : store.listings(channel, city)) {
                String brandId = String.valueOf(listing.get("brandId"));
                for (Map<String, Object> brand : known) {
                    if (brandId.equals(String.valueOf(brand.get("brandId"))) && !brands.containsKey(brandId)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("title", brand.get("brandName"));
                        item.put("photo", "");
                        item.put("jumpId", "1");
                        item.put("detailId", brandId);
                        item.put("userId", String.valueOf(listing.get("userId")));
                        brands.put(brandId, item);
                    }
                }
            }
        }
        return new ArrayList<>(brands.values());
    }

    /** The listings of these channels in the city as home page items, newest first. */
    private static List<Map<String, Object>> items(Store store, String[][] channels, String city) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] channel : channels) {
            for (Map<String, Object> listing : store.listings(channel[0], city)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("photo", Store.photoOf(listing));
                item.put("title", listing.get("title"));
                item.put("jumpId", channel[1]);
                item.put("detailId", String.valueOf(listing.get("id")));
                item.put("userId", String.valueOf(listing.get("userId")));
                item.put("createTime", listing.get("createTime"));
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        items.forEach(item -> item.remove("createTime"));
        return items;
    }

    private static <T> List<T> first(List<T> list, int size) {
        return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
    }
}
