// Part of the backend stand-in: the personal zone's cars (channel "48": second-hand cars for sale and
// cars wanted; channel "13": car services for rent and wanted, told apart by supplyDemand) — their
// condition lists, lists, details, guess-you-like lists, and the four forms that post them.
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's personal car and car service requests through routes that register puts into
 * the shared route map, each reading or writing the store that StubServer.get() holds. Condition
 * and form lists come from personal_car_conditions.json, car_brands.json and regions.json: brand
 * lists are sorted by first letter, and option lists are given as {key} items with 不限 first where
 * asked. List routes take the channel's posts of one kind in a city, keep those whose title holds
 * any given keyword and whose conditions match, reshape each into the bean form and page them.
 * Detail adds the poster's role and account, the asker's collection mark and, for 出售 posts, a
 * table of labelled values. Post routes read the form from JSON or plain fields and refuse it at
 * the first failing check (login, region, phone, industry, required fields, then brand or pictures
 * where needed). Otherwise publish removes the login key, sets the kind, pictures, poster and
 * city, and passes the post to MyReleaseRoutes.save.
 */
class PersonalCarRoutes {

    private static final String CARS = "48";
    private static final String SERVICES = "13";
    private static final String ANY = "不限";

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("personalSerchCodition/secondHandCar", PersonalCarRoutes::carConditions);
        routes.put("personalMsgDetailCar/listPage.ad", PersonalCarRoutes::carList);
        routes.put("personalMsgDetailCar/detail.ad", req -> detail(CARS, req));
        routes.put("personalMsgDetailCar/sellGuessLikeList", req -> guessLike(CARS, "出售", req));
        routes.put("personalMsgDetailCar/buyGuessLikeList", req -> guessLike(CARS, "求购", req));
        routes.put("personalMsgDetailCar/secondHandCarSellPublishCondition", PersonalCarRoutes::sellForm);
        routes.put("personalMsgDetailCar/secondHandCarSellPublish", PersonalCarRoutes::sellPost);
        routes.put("personalMsgDetailCar/secondHandCarBuyPublishCondition", PersonalCarRoutes::buyForm);
        routes.put("personalMsgDetailCar/secondHandCarBuyPublish", PersonalCarRoutes::buyPost);
        routes.put("personalSerchCodition/autoService", PersonalCarRoutes::serviceConditions);
        routes.put("personalAutoService/listPage.ad", PersonalCarRoutes::serviceList);
        routes.put("personalAutoService/detail.ad", req -> detail(SERVICES, req));
        routes.put("personalAutoService/rentGuessLikeList", req -> guessLike(SERVICES, "出租", req));
        routes.put("personalAutoService/needRentGuessLikeList", req -> guessLike(SERVICES, "求租", req));
        routes.put("personalAutoService/selectPersonCondition", PersonalCarRoutes::serviceForm);
        routes.put("personalAutoService/autoServiceSellPubilsh", PersonalCarRoutes::rentOutPost);
        routes.put("personalAutoService/carServiceBuyPbulish", PersonalCarRoutes::rentWantedPost);
    }

    // ---- condition lists ----

    /** GET_SECOND_CAR_CONDITION_PERSONAL: types, brands by first letter, hot brands, 供求, service areas, 更多. */
    static Map<String, Object> carConditions(StubServer.Req req) {
        List<Map<String, Object>> brands = new ArrayList<>();
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> brand : store().data("car_brands.json")) {
            brands.add(item("name", brand.get("brandName"), "first", brand.get("first")));
            if (Boolean.TRUE.equals(brand.get("hot"))) {
                hot.add(item("name", brand.get("brandName"), "logo", brand.get("logo")));
            }
        }
        brands.sort((a, b) -> a.get("first").toString().compareTo(b.get("first").toString()));
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("type", item("type", keys(group("carType"), true)));
        conditions.put("CBNameCBfirst", brands);
        conditions.put("hotCBNameLogo", hot);
        conditions.put("supplyDemand", item("supplyDemand", keys(Arrays.asList("出售", "求购"))));
        conditions.put("serviceDistrict", item("serviceDistrict", keys(group("serviceArea"), true)));
        conditions.put("more", group("more"));
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    /**
     * GET_CAR_SERVICE_CONDITION_PERSONAL: the city's districts, 供求, service types and areas. The list
     * screen shows 出租 rows for the entry at position 1 and wanted rows for any other, so 求租 comes first.
     */
    static Map<String, Object> serviceConditions(StubServer.Req req) {
        List<String> districts = new ArrayList<>(Collections.singletonList(ANY));
        for (Map<String, Object> district : districtsOf(req.get("regiCity"))) {
            districts.add(district.get("district").toString());
        }
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("district", item("district", keys(districts)));
        conditions.put("supplyDemand", item("supplyDemand", keys(Arrays.asList("求租", "出租"))));
        conditions.put("type", item("type", keys(group("serviceType"), true)));
        conditions.put("serviceDistrict", item("serviceDistrict", keys(group("serviceArea"), true)));
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    /** GET_RELEASE_SECOND_CAR_SELL_PERSONAL: types, brands {id, name, first, logo} and colours. */
    static Map<String, Object> sellForm(StubServer.Req req) {
        List<Map<String, Object>> brands = new ArrayList<>();
        for (Map<String, Object> brand : store().data("car_brands.json")) {
            brands.add(item("id", brand.get("brandId"), "name", brand.get("brandName"), "first", brand.get("first"), "logo", brand.get("logo")));
        }
        brands.sort((a, b) -> a.get("first").toString().compareTo(b.get("first").toString()));
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("type", keys(group("carType"), false));
        form.put("carBrand", brands);
        form.put("color", keys(group("color"), false));
        return StubServer.ok("成功", Collections.singletonList(form));
    }

    /** GET_RELEASE_SECOND_CAR_BUY_PERSONAL: types (key) and service areas (value). */
    static Map<String, Object> buyForm(StubServer.Req req) {
        return StubServer.ok("成功", Collections.singletonList(item("typeDetail", keys(group("carType"), false), "serviceArea", group("serviceArea"))));
    }

    /** The car service forms' service types and areas, {id, value}. */
    static Map<String, Object> serviceForm(StubServer.Req req) {
        return StubServer.ok("成功", Collections.singletonList(item("typeDetail", group("serviceType"), "serviceArea", group("serviceArea"))));
    }

    // ---- lists and details ----

    /** GET_SECOND_CAR_LIST_PERSONAL, 出售 unless the app asks for 求购. */
    static Map<String, Object> carList(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : posts(CARS, or(req.get("supplyDemand"), "出售"), req.get("regiCity"), req.get("title"))) {
            if (matches(req.get("type"), car.get("type")) && matches(req.get("cbName"), car.get("brandName"))
                    && matches(req.get("serviceDistrict"), car.get("serviceArea"))
                    && inRange("cc", req.get("cc"), car) && inRange("serviceLife", req.get("serviceLife"), car) && inRange("price", req.get("price"), car)) {
                rows.add(bean(car));
            }
        }
        return StubServer.page(rows, req);
    }

    /** GET_CAR_SERVICE_LIST_PERSONAL, 出租 unless the app asks for 求租. */
    static Map<String, Object> serviceList(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> service : posts(SERVICES, or(req.get("supplyDemand"), "出租"), req.get("regiCity"), req.get("title"))) {
            if (matches(req.get("regiArea"), service.get("district")) && matches(req.get("type"), service.get("type"))
                    && matches(req.get("serviceAreaid"), service.get("serviceArea"))) {
                rows.add(bean(service));
            }
        }
        return StubServer.page(rows, req);
    }

    /** The guess-you-like lists: the city's posts of one kind, newest first. */
    static Map<String, Object> guessLike(String channel, String supplyDemand, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : posts(channel, supplyDemand, req.get("cityName"), null)) {
            rows.add(bean(post));
        }
        return StubServer.page(rows, req);
    }

    /** One post by id, with its table rows, its poster's role and chat account, and the asking user's collection. */
    static Map<String, Object> detail(String channel, StubServer.Req req) {
        Map<String, Object> post = store().listing(req.get("id"));
        if (post == null || !channel.equals(post.get("intyId"))) {
            return StubServer.refuse("该信息不存在");
        }
        Map<String, Object> bean = bean(post);
        Map<String, Object> poster = store().user(post.get("userId"));
        bean.put("roleId", poster == null ? 0 : poster.get("roleId"));
        bean.put("account", poster == null ? "" : poster.get("account"));
        CollectionRoutes.mark(bean, req.get("userId"), post);
        List<Map<String, Object>> table = new ArrayList<>();
        if ("出售".equals(post.get("supplyDemand"))) {
            String[][] rows = {{"排量", "cc", "L"}, {"上牌时间", "cardOnTime", ""}, {"车辆年限", "serviceLife", "年"}, {"强险到期", "insuranceTime", ""},
                    {"车检到期", "annualSurveyTime", ""}, {"颜色", "color", ""}, {"里程", "km", "公里"}, {"事故车辆", "accident", ""}};
            for (String[] row : rows) {
                table.add(item("key", row[0] + ": " + text(post.get(row[1])) + row[2]));
            }
        }
        bean.put("table", table);
        return StubServer.ok("成功", Collections.singletonList(bean));
    }

    /** A post under the names that CarBean reads (list rows and details alike). */
    static Map<String, Object> bean(Map<String, Object> post) {
        List<Map<String, Object>> imgUrl = new ArrayList<>();
        for (Object photo : (List<?>) post.getOrDefault("photos", Collections.emptyList())) {
            imgUrl.add(item("photo", photo));
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) post.get("createTime")));
        Map<String, Object> bean = item("id", post.get("id"), "detailId", String.valueOf(post.get("id")), "intyId", post.get("intyId"),
                "userId", String.valueOf(post.get("userId")), "title", post.get("title"), "photo", Store.photoOf(post), "imgUrl", imgUrl,
                "type", post.get("type"), "describe", post.get("describe"), "connect", post.get("connect"), "phone", post.get("phone"),
                "address", post.get("address"), "serviceArea", post.get("serviceArea"), "regiArea", post.get("serviceArea"),
                "postDate", date, "time", date, "carName", post.get("brandName"), "km", text(post.get("km")),
                "cardOnTime", post.get("cardOnTime"));
        bean.put("price", post.get("price") == null ? null : text(post.get("price")) + "万");
        return bean;
    }

    /** The posts of a channel of one kind in a city, with the keyword in their title. */
    private static List<Map<String, Object>> posts(String channel, String supplyDemand, String city, String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : store().listings(channel, city == null || city.isEmpty() ? null : city)) {
            if (supplyDemand.equals(post.get("supplyDemand")) && (keyword == null || post.get("title").toString().contains(keyword))) {
                found.add(post);
            }
        }
        return found;
    }

    /** A condition the app sent ("不限" or none: any) against the post's value. */
    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || ANY.equals(wanted) || wanted.equals(String.valueOf(value));
    }

    /** A 更多 entry (by its key) against the post's number, by the bounds that the entry holds. */
    private static boolean inRange(String field, String key, Map<String, Object> post) {
        for (Map<String, Object> row : group("more")) {
            if (!field.equals(row.get("field"))) {
                continue;
            }
            for (Map<String, Object> entry : Store.<Map<String, Object>>list(row, "arr")) {
                if (entry.get("key").equals(key) && (entry.containsKey("min") || entry.containsKey("max"))) {
                    double value = Double.parseDouble(String.valueOf(post.get(field)));
                    return (!entry.containsKey("min") || value >= ((Number) entry.get("min")).doubleValue())
                            && (!entry.containsKey("max") || value < ((Number) entry.get("max")).doubleValue());
                }
            }
        }
        return true;
    }

    // ---- posting ----

    /** SEND_RELEASE_SECOND_CAR_SELL_PERSONAL: carSellPublish (uid inside), login_key, imgs. */
    static Map<String, Object> sellPost(StubServer.Req req) {
        Map<String, Object> car = json(req.get("carSellPublish"));
        Map<String, Object> user = store().loggedIn(text(car.get("uid")), req.get("login_key"));
        String refused = refusal(user, "出售", car, "title", "请输入标题", "connect", "请输入联系人", "phone", "请输入电话", "describe", "请输入详细信息",
                "cc", "请输入排量", "serviceLife", "请输入车辆年限", "type", "请选择类型", "price", "请输入价格", "km", "请输入里程");
        String brand = brandName(car.get("cbId"));
        if (refused == null && brand == null) {
            refused = "请选择品牌";
        }
        if (refused == null && MyReleaseRoutes.photos(req).isEmpty()) {
            refused = "请选择1~9张图片";
        }
        if (refused != null) {
            return StubServer.refuse(refused);
        }
        car.put("brandName", brand);
        return publish(CARS, "出售", car, user, req);
    }

    /** SEND_RELEASE_SECOND_CAR_BUY_PERSONAL: all in seHandCar (uid, login_key inside), no pictures. */
    static Map<String, Object> buyPost(StubServer.Req req) {
        Map<String, Object> car = json(req.get("seHandCar"));
        Map<String, Object> user = store().loggedIn(text(car.get("uid")), text(car.get("login_key")));
        String refused = refusal(user, "求购", car, "title", "请输入标题", "connect", "请输入联系人", "phone", "请输入电话",
                "describe", "请输入详细信息", "type", "请选择类型", "serviceArea", "请选择区域");
        return refused != null ? StubServer.refuse(refused) : publish(CARS, "求购", car, user, req);
    }

    /** SEND_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL: plain fields (uid, loginKey), regi_id the service area, imgs. */
    static Map<String, Object> rentOutPost(StubServer.Req req) {
        Map<String, Object> service = new LinkedHashMap<>();
        for (String name : req.fields.keySet()) {
            service.put(name, req.get(name));
        }
        service.put("describe", service.get("introduce"));
        service.put("serviceArea", serviceArea(service.get("regi_id")));
        Map<String, Object> user = store().loggedIn(req.get("uid"), req.get("loginKey"));
        String refused = refusal(user, "出租", service, "title", "请输入标题", "address", "请选择地区", "connect", "请输入联系人",
                "phone", "请输入电话", "describe", "请输入详细信息", "type", "请选择类型", "serviceArea", "请选择区域");
        if (refused == null && MyReleaseRoutes.photos(req).isEmpty()) {
            refused = "请选择要上传的图片(必需)";
        }
        if (refused != null) {
            return StubServer.refuse(refused);
        }
        // The address is the picker's province, city and district and the street: its city and district.
        for (Map<String, Object> province : store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                    if (service.get("address").toString().contains(city.get("city") + "" + district.get("district"))) {
                        service.put("regiCity", city.get("city"));
                        service.put("district", district.get("district"));
                    }
                }
            }
        }
        return publish(SERVICES, "出租", service, user, req);
    }

    /** SEND_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL: peService (autos_*), uid and login_key beside it, no pictures. */
    static Map<String, Object> rentWantedPost(StubServer.Req req) {
        Map<String, Object> service = json(req.get("peService"));
        String[][] names = {{"title", "autos_title"}, {"connect", "autos_connect"}, {"phone", "autos_phone"}, {"describe", "autos_introduce"}, {"type", "autos_type"}};
        for (String[] name : names) {
            service.put(name[0], service.get(name[1]));
        }
        service.put("serviceArea", serviceArea(service.get("autos_serviceareaid")));
        Map<String, Object> user = store().loggedIn(req.get("uid"), req.get("login_key"));
        String refused = refusal(user, "求租", service, "title", "请输入标题", "connect", "请输入联系人", "phone", "请输入电话",
                "describe", "请输入详细信息", "type", "请选择类型", "serviceArea", "请选择区域");
        return refused != null ? StubServer.refuse(refused) : publish(SERVICES, "求租", service, user, req);
    }

    /**
     * Why a post can't be taken, or null: the poster must be logged in with region, phone and industry
     * verified (industry 49 to sell or rent out), and each required field (name, then its message) given.
     */
    private static String refusal(Map<String, Object> user, String supplyDemand, Map<String, Object> post, String... required) {
        if (user == null) {
            return "请先登录";
        }
        if (number(user.get("regiId")) == 0) {
            return "您还没有进行地区认证";
        }
        if (text(user.get("phone")).isEmpty()) {
            return "您还没有进行手机认证";
        }
        if (number(user.get("intyId")) == -1) {
            return "您还没有进行行业认证";
        }
        if (("出售".equals(supplyDemand) || "出租".equals(supplyDemand)) && number(user.get("intyId")) != 49) {
            return "您所选择发布的行业与您认证的行业不匹配";
        }
        for (int i = 0; i < required.length; i += 2) {
            if (text(post.get(required[i])).trim().isEmpty()) {
                return required[i + 1];
            }
        }
        return null;
    }

    /** Keeps the post under its channel with its kind, pictures, poster and city (the poster's region unless the form gave one). */
    private static Map<String, Object> publish(String channel, String supplyDemand, Map<String, Object> post, Map<String, Object> user, StubServer.Req req) {
        post.remove("login_key");
        post.remove("loginKey");
        post.put("supplyDemand", supplyDemand);
        post.put("photos", new ArrayList<>(req.files.getOrDefault("imgs", Collections.emptyList())));
        post.put("userId", number(user.get("userId")));
        post.putIfAbsent("regiCity", cityOf(number(user.get("regiId"))));
        return MyReleaseRoutes.save(channel, post, req);
    }

    // ---- reference data ----

    private static Store store() {
        return StubServer.get().store();
    }

    /** The items of one group of personal_car_conditions.json. */
    private static List<Map<String, Object>> group(String name) {
        for (Map<String, Object> group : store().data("personal_car_conditions.json")) {
            if (name.equals(group.get("group"))) {
                return Store.list(group, "items");
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The name of a service area by its id, or null. */
    private static Object serviceArea(Object id) {
        for (Map<String, Object> area : group("serviceArea")) {
            if (same(area.get("id"), id)) {
                return area.get("value");
            }
        }
        return null;
    }

    /** A brand's name by its id, or null. */
    private static String brandName(Object brandId) {
        for (Map<String, Object> brand : store().data("car_brands.json")) {
            if (same(brand.get("brandId"), brandId)) {
                return brand.get("brandName").toString();
            }
        }
        return null;
    }

    /** The city of a city's or district's region id, or null. */
    private static String cityOf(int regiId) {
        for (Map<String, Object> province : store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                boolean inCity = number(city.get("regiId")) == regiId;
                for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                    inCity |= number(district.get("regiId")) == regiId;
                }
                if (inCity) {
                    return city.get("city").toString();
                }
            }
        }
        return null;
    }

    private static List<Map<String, Object>> districtsOf(String cityName) {
        for (Map<String, Object> province : store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                if (city.get("city").equals(cityName)) {
                    return Store.list(city, "districtList");
                }
            }
        }
        return Collections.emptyList();
    }

    // ---- small helpers ----

    /** Option items {key} from reference items (their key or value), "不限" first when asked. */
    private static List<Map<String, Object>> keys(List<Map<String, Object>> items, boolean any) {
        List<String> keys = new ArrayList<>();
        if (any) {
            keys.add(ANY);
        }
        for (Map<String, Object> item : items) {
            keys.add(String.valueOf(item.containsKey("key") ? item.get("key") : item.get("value")));
        }
        return keys(keys);
    }

    private static List<Map<String, Object>> keys(List<String> keys) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String key : keys) {
            items.add(item("key", key));
        }
        return items;
    }

    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            item.put((String) pairs[i], pairs[i + 1]);
        }
        return item;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(String text) {
        Map<String, Object> map = text == null ? null : StubServer.GSON.fromJson(text, Map.class);
        return map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }

    /** A value as text: whole numbers without ".0", null as "". */
    private static String text(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    private static int number(Object value) {
        return value == null || text(value).isEmpty() ? 0 : (int) Double.parseDouble(text(value));
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
