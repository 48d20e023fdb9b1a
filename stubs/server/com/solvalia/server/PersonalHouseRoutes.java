// Part of the backend stand-in: the personal zone's houses (个人区 二手房 · 房屋租赁): the posts for sale
// and wanted to buy (channel "46") and for rent and wanted to rent (channel "47"), told apart by
// supplyDemand; their condition lists, lists, details, guess-you-like lists and the four posting forms.
package com.solvalia.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PersonalHouseRoutes {

    static final String SECOND = "46";
    static final String LEASE = "47";
    private static final String ANY = "不限";
    private static final String CONDITIONS = "personal_house_conditions.json";

    /** List filters: the parameter that the list sends, the field of the post it narrows, the reference row of a range. */
    private static final String[][] SECOND_FILTERS = {{"price", "price", "总价"}, {"area", "area", "面积"},
            {"houseage", "houseage", "房龄"}, {"special", "special", null}, {"choosetype", "housingtype", null},
            {"housedes", "housedes", null}, {"houseType", "housetype", null}};
    private static final String[][] LEASE_FILTERS = {{"price", "price", "租金"}, {"rentway", "rentway", null},
            {"housetype", "housetype", null}, {"housedes", "housedes", null}, {"houseingtype", "housingtype", null}};

    /** The 更多 rows of each list: the label that the app's adapter knows, the reference row it offers. */
    private static final String[][] SECOND_MORE = {{"特色", "特色"}, {"面积", "面积"}, {"房龄", "房龄"}, {"类别", "类别"},
            {"装修", "装修"}, {"户型", "户型"}};
    private static final String[][] LEASE_MORE = {{"出租方式", "出租方式"}, {"户型", "户型"}, {"装修", "装修"}, {"住宅类别", "类别"}};

    /** The detail's table rows of each side: label, field. */
    private static final String[][] SELL_TABLE = {{"楼层", "floor"}, {"面积", "area"}, {"装修", "housedes"}, {"朝向", "houseface"},
            {"特色", "special"}, {"房龄", "houseage"}, {"联系电话", "phone"}, {"类别", "housingtype"}};
    private static final String[][] BUY_TABLE = {{"户型", "housetype"}, {"类别", "housingtype"}, {"区域", "regiArea"},
            {"总价", "price"}, {"联系电话", "phone"}};
    private static final String[][] LET_TABLE = {{"楼层", "floor"}, {"面积", "area"}, {"装修", "housedes"}, {"朝向", "houseface"},
            {"出租方式", "rentway"}, {"联系电话", "phone"}, {"类别", "housingtype"}};
    private static final String[][] RENT_TABLE = {{"户型", "housetype"}, {"租金", "price"}, {"出租方式", "rentway"},
            {"装修", "housedes"}, {"联系电话", "phone"}};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("personalCommon/PSHSelectCondition", req -> conditions(req, "二手房供求", "总价", SECOND_MORE));
        routes.put("personalSerchCodition/houseRent", req -> conditions(req, "租赁供求", "租金", LEASE_MORE));
        routes.put("personalHouse/list.ad", req -> list(req, SECOND, "出售", SECOND_FILTERS));
        routes.put("personalHousRent/list.ad", req -> list(req, LEASE, "出租", LEASE_FILTERS));
        routes.put("personalHouse/secondHandHouseDetail.ad", PersonalHouseRoutes::detail);
        routes.put("personalHousRent/detail.ad", PersonalHouseRoutes::detail);
        routes.put("personalHouse/sellGuessLikeList", req -> guessLike(req, SECOND, "出售"));
        routes.put("personalHouse/buyGuessLikeList", req -> guessLike(req, SECOND, "求购"));
        routes.put("personalHousRent/rentGuessLikeList", req -> guessLike(req, LEASE, "出租"));
        routes.put("personalHousRent/needRentGuessLikeList", req -> guessLike(req, LEASE, "求租"));
        routes.put("personalHouse/personalSHHCondition", req -> formConditions("htypeDetail", "户型", "housedes", "装修",
                "houseFace", "朝向", "typeDetail", "类别", "special", "特色", "serviceArea", null));
        routes.put("personalHouse/personalRentHouseCondition", req -> formConditions("payWay", "付款方式", "face", "朝向",
                "htypeDetail", "户型", "typeDetail", "类别", "housedes", "装修", "rentWay", "出租方式"));
        routes.put("personalHousRent/rentHouseCondition", req -> formConditions("housetype", "户型", "housedes", "装修",
                "rentType", "出租方式"));
        routes.put("personalHouse/secondHandHouseSellPublish", req -> post(req, "sell_second_house_personal", SECOND, "出售",
                "title", "price", "housetype", "area", "housingtype", "address", "connect", "phone", "describe"));
        routes.put("personalHouse/secondHandHouseByPublish", req -> post(req, "buy_second_house_personal", SECOND, "求购",
                "title", "price", "housetype", "housingtype", "connect", "phone"));
        routes.put("personalHouse/houseLeasePublish", req -> post(req, "lease_house_personal", LEASE, "出租",
                "title", "price", "payway", "area", "housetype", "housingtype", "housedes", "rentway", "address", "connect",
                "phone", "describe"));
        routes.put("personalHousRent/rentHousePublish", req -> post(req, "rentHousePublish", LEASE, "求租",
                "title", "price", "housetype", "housedes", "rentway", "address", "connect", "phone"));
    }

    // ---- the lists ----

    /** A list's conditions (list[0]): the districts of the asked city, 供求, the price keys and the 更多 rows. */
    static Map<String, Object> conditions(StubServer.Req req, String sides, String prices, String[][] more) {
        List<Map<String, Object>> districts = withAny(new ArrayList<>());
        for (Map<String, Object> city : cities()) {
            if (String.valueOf(req.get("regiCity")).equals(city.get("city"))) {
                for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                    districts.add(key(district.get("district")));
                }
            }
        }
        List<Map<String, Object>> moreRows = new ArrayList<>();
        for (String[] row : more) {
            Map<String, Object> moreRow = key(row[0]);
            moreRow.put("arr", withAny(options(row[1])));
            moreRows.add(moreRow);
        }
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("district", Collections.singletonMap("district", districts));
        condition.put("supplyDemand", Collections.singletonMap("supplyDemand", options(sides)));
        condition.put("price", Collections.singletonMap("price", withAny(options(prices))));
        condition.put("more", moreRows);
        return StubServer.ok("成功", Collections.singletonList(condition));
    }

    /** A list: the posts of the city and side asked, narrowed by district, keyword and the filters sent, paged. */
    static Map<String, Object> list(StubServer.Req req, String channel, String defaultSide, String[][] filters) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String side = any(req.get("supplyDemand")) ? defaultSide : req.get("supplyDemand");
        for (Map<String, Object> post : posts(channel, side, req.get("regiCity"))) {
            if (matches(post, req, filters)) {
                rows.add(row(post));
            }
        }
        return StubServer.page(rows, req);
    }

    private static boolean matches(Map<String, Object> post, StubServer.Req req, String[][] filters) {
        String area = req.get("regiArea");
        String title = req.get("title");
        if (!any(area) && !area.equals(post.get("regiArea")) || !any(title) && !value(post, "title").contains(title)) {
            return false;
        }
        for (String[] filter : filters) {
            String wanted = req.get(filter[0]);
            if (!any(wanted) && (filter[2] == null ? !wanted.equals(value(post, filter[1]))
                    : !inRange(value(post, filter[1]), range(filter[2], wanted)))) {
                return false;
            }
        }
        return true;
    }

    /** The entry of a range row that the app's key stands for: its value, else its key up to "&". */
    private static Map<String, Object> range(String row, String sent) {
        for (Map<String, Object> entry : options(row)) {
            Object id = entry.containsKey("value") ? entry.get("value") : entry.get("key").toString().split("&")[0];
            if (sent.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static boolean inRange(String value, Map<String, Object> range) {
        try {
            double number = Double.parseDouble(value);
            return range != null && (!range.containsKey("min") || number >= ((Number) range.get("min")).doubleValue())
                    && (!range.containsKey("max") || number < ((Number) range.get("max")).doubleValue());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The guess-you-like list of a detail: the side's posts in the city (all cities when none is sent), paged. */
    static Map<String, Object> guessLike(StubServer.Req req, String channel, String side) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : posts(channel, side, req.get("cityName"))) {
            rows.add(row(post));
        }
        return StubServer.page(rows, req);
    }

    private static List<Map<String, Object>> posts(String channel, String side, String city) {
        List<Map<String, Object>> posts = StubServer.get().store().listings(channel, any(city) ? null : city);
        posts.removeIf(post -> !side.equals(post.get("supplyDemand")));
        return posts;
    }

    /** A post as a list row (SecondHouseBean's names). */
    private static Map<String, Object> row(Map<String, Object> post) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", post.get("id"));
        row.put("photo", Store.photoOf(post));
        for (String field : new String[]{"title", "price", "area", "housetype", "address", "describe"}) {
            row.put(field, value(post, field));
        }
        row.put("postDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) post.get("createTime"))));
        return row;
    }

    // ---- the details ----

    /** One post by id, with its pictures, table rows, poster and whether the asking user collected it. */
    static Map<String, Object> detail(StubServer.Req req) {
        Store store = StubServer.get().store();
        Map<String, Object> post = store.listing(req.get("id"));
        if (post == null || !SECOND.equals(post.get("intyId")) && !LEASE.equals(post.get("intyId"))) {
            return StubServer.ok("该信息不存在或已删除", new ArrayList<>());
        }
        String side = post.get("supplyDemand").toString();
        Map<String, Object> detail = row(post);
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (Object photo : (List<?>) post.get("photos")) {
            pictures.add(Collections.singletonMap("photo", photo));
        }
        detail.put("imgUrl", pictures);
        detail.put("type", value(post, "出租".equals(side) ? "cellname" : "housetype"));
        detail.put("payway", value(post, "payway"));
        detail.put("connect", value(post, "connect"));
        detail.put("phone", value(post, "phone"));
        List<Map<String, Object>> table = new ArrayList<>();
        String[][] rows = "出售".equals(side) ? SELL_TABLE : "求购".equals(side) ? BUY_TABLE : "出租".equals(side) ? LET_TABLE : RENT_TABLE;
        for (String[] row : rows) {
            table.add(key(row[0] + ":  " + value(post, row[1])));
        }
        detail.put("table", table);
        Map<String, Object> poster = store.user(post.get("userId"));
        detail.put("account", poster == null ? "" : poster.get("account"));
        detail.put("roleId", poster == null ? 0 : poster.get("roleId"));
        detail.put("userId", String.valueOf(post.get("userId")));
        detail.put("detailId", String.valueOf(post.get("id")));
        detail.put("intyId", post.get("intyId"));
        CollectionRoutes.mark(detail, req.get("userId"), post);
        return StubServer.ok("成功", Collections.singletonList(detail));
    }

    // ---- posting ----

    /**
     * A posting form's drop-down lists (list[0]): each name that the form reads, with the options of its
     * reference row; a null row gives the districts that a wanted-to-buy post names (its form sends no
     * city): every city's, by district id.
     */
    static Map<String, Object> formConditions(String... namesAndRows) {
        Map<String, Object> condition = new LinkedHashMap<>();
        for (int i = 0; i < namesAndRows.length; i += 2) {
            List<Map<String, Object>> values = new ArrayList<>();
            if (namesAndRows[i + 1] == null) {
                for (Map<String, Object> city : cities()) {
                    for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                        values.add(option(district.get("regiId"), city.get("city") + " " + district.get("district")));
                    }
                }
            } else {
                for (Map<String, Object> option : options(namesAndRows[i + 1])) {
                    values.add(option(values.size() + 1, option.get("key")));
                }
            }
            condition.put(namesAndRows[i], values);
        }
        return StubServer.ok("成功", Collections.singletonList(condition));
    }

    /**
     * Stores a post of a logged-in user: the form's JSON bean as sent, its pictures, the poster, the side
     * (supplyDemand), and the city and district that its district id or picked address names.
     */
    static Map<String, Object> post(StubServer.Req req, String beanName, String channel, String side, String... required) {
        Store store = StubServer.get().store();
        Map<String, Object> user = store.loggedIn(req.get("uid"), req.get("login_key"));
        if (user == null) {
            return StubServer.refuse("登录已失效，请重新登录");
        }
        String json = req.get(beanName);
        Map<String, Object> post = json == null ? new LinkedHashMap<>()
                : StubServer.GSON.<Map<String, Object>>fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        post.put("supplyDemand", side);
        for (String field : required) {
            if (value(post, field).trim().isEmpty()) {
                return StubServer.refuse("请填写完整的房源信息");
            }
        }
        String address = value(post, "address");
        for (Map<String, Object> city : cities()) {
            for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                if (String.valueOf(district.get("regiId")).equals(String.valueOf(post.get("regi_id")))
                        || address.contains(city.get("city").toString() + district.get("district"))) {
                    post.put("regiCity", city.get("city"));
                    post.put("regiArea", district.get("district"));
                }
            }
        }
        if (post.get("regiCity") == null) {
            return StubServer.refuse("请选择房屋所在地区");
        }
        post.put("title", value(post, "title"));
        post.put("photos", req.files.containsKey("imgs") ? req.files.get("imgs") : new ArrayList<>());
        post.put("userId", user.get("userId"));
        return MyReleaseRoutes.save(channel, post, req);
    }

    // ---- helpers ----

    /**
     * A field of a post as text, by the name the sale form gives it: the rental form's bean keeps its
     * values under mdr_ names, the wanted-to-buy bean its house type under htype and its category under type.
     */
    static String value(Map<String, Object> post, String field) {
        String name = field;
        if ("出租".equals(post.get("supplyDemand"))) {
            name = "address".equals(field) ? "mdr_address_d" : "housingtype".equals(field) ? "mdr_houseingtype" : "mdr_" + field;
        } else if ("求购".equals(post.get("supplyDemand"))) {
            name = "housetype".equals(field) ? "htype" : "housingtype".equals(field) ? "type" : field;
        }
        Object value = post.containsKey(name) ? post.get(name) : post.get(field);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    private static boolean any(String sent) {
        return sent == null || sent.isEmpty() || ANY.equals(sent);
    }

    /** The options of a reference row of personal_house_conditions.json. */
    private static List<Map<String, Object>> options(String row) {
        for (Map<String, Object> item : StubServer.get().store().data(CONDITIONS)) {
            if (row.equals(item.get("key"))) {
                return Store.list(item, "arr");
            }
        }
        throw new IllegalArgumentException("no condition row " + row);
    }

    /** "不限" first, then the entries. */
    private static List<Map<String, Object>> withAny(List<Map<String, Object>> entries) {
        List<Map<String, Object>> all = new ArrayList<>();
        all.add(key(ANY));
        all.addAll(entries);
        return all;
    }

    private static Map<String, Object> key(Object key) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("key", key);
        return item;
    }

    private static Map<String, Object> option(Object id, Object value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("value", value);
        return item;
    }

    private static List<Map<String, Object>> cities() {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> province : StubServer.get().store().data("regions.json")) {
            cities.addAll(Store.<Map<String, Object>>list(province, "cityList"));
        }
        return cities;
    }
}
