// Part of the backend stand-in: the enterprise house channels (new-house projects "6", second-hand
// houses "4", rental houses "8"): their channel homes, condition lists, filtered lists, details
// with parameter rows, guess-you-like lists, and the posting of a listing.
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EstateRoutes {

    /** One channel, with the names its form posts and its list sends. */
    private static final class Channel {
        final String intyId, path, jumpType, idName, bean, titleKey, priceKey, districtKey, addressKey, priceList, houseTypeList;
        /** The two fields that make the recommendation's keyword ("a|b"). */
        final String[] keyword;
        /** {list parameter, listing field, condition list}: the filters of the list. */
        final String[][] filters;
        /** The condition lists of the list's 更多 popup. */
        final String[] more;
        /** {detail label, listing field}: the detail's parameter rows. */
        final String[][] params;

        Channel(String intyId, String path, String jumpType, String idName, String bean, String titleKey, String priceKey,
                String districtKey, String addressKey, String priceList, String houseTypeList, String[] keyword,
                String[][] filters, String[] more, String[][] params) {
            this.intyId = intyId;
            this.path = path;
            this.jumpType = jumpType;
            this.idName = idName;
            this.bean = bean;
            this.titleKey = titleKey;
            this.priceKey = priceKey;
            this.districtKey = districtKey;
            this.addressKey = addressKey;
            this.priceList = priceList;
            this.houseTypeList = houseTypeList;
            this.keyword = keyword;
            this.filters = filters;
            this.more = more;
            this.params = params;
        }
    }

    static final Channel NEW_HOUSE = new Channel("6", "newHouse", "4", "bmdnId", "bDetailNesHouse", "title", "price",
            "regId", "address", "newPrice", null, new String[]{"type", "housedes"},
            new String[][]{{"typeId", "type", "type"}, {"priceId", "price", "newPrice"}, {"houseTypeId", "housetype", "houseType"},
                    {"docerationId", "housedes", "doceration"}, {"opentimeId", "opentime", "openTime"}},
            new String[]{"houseType", "doceration", "openTime"},
            new String[][]{{"开盘时间", "opentime"}, {"交房时间", "otherstime"}, {"房屋类别", "type"}, {"装修", "housedes"},
                    {"住户数", "member"}, {"停车位", "partnumber"}, {"容积率", "plotratio"}, {"绿化率", "greenratio"},
                    {"产权年限", "proprighttime"}, {"户型", "housetype"}, {"许可证", "lisence"}, {"物业费", "propcost"}});
    static final Channel SECOND_HOUSE = new Channel("4", "oldHouse", "5", "bmdhId", "bDetailHouse", "title", "price",
            "regid", "address", "secondPrice", "houseType", new String[]{"housetype", "type"},
            new String[][]{{"priceId", "price", "secondPrice"}, {"houseTypeId", "housetype", "houseType"}, {"specialId", "special", "special"},
                    {"mianjiId", "area", "area"}, {"houseAgeId", "houseAge", "houseAge"}, {"typeId", "type", "type"},
                    {"docerationId", "housedes", "doceration"}},
            new String[]{"special", "area", "houseAge", "type", "doceration"},
            new String[][]{{"户型", "housetype"}, {"面积", "area"}, {"楼层", "floor"}, {"朝向", "face"}, {"装修", "housedes"},
                    {"房龄", "houseAge"}, {"特色", "special"}, {"类别", "type"}});
    static final Channel RENT_HOUSE = new Channel("8", "rentHouse", "6", "bmdrId", "BMDR", "bmkr_title", "bmkr_price",
            "regId", "bmkr_address", "rent", "rentHouseType", new String[]{"bmdr_rentway", "bmdr_housingtype"},
            new String[][]{{"priceId", "bmkr_price", "rent"}, {"houseTypeId", "bmdr_housingtype", "rentHouseType"},
                    {"rentWayId", "bmdr_rentway", "rentWay"}, {"docerationId", "bmdr_housedes", "doceration"}, {"typeId", "bmdr_housetype", "type"}},
            new String[]{"rentWay", "doceration", "type"},
            new String[][]{{"小区名称", "bmdr_cellname"}, {"面积", "bmdr_area"}, {"出租方式", "bmdr_rentway"}, {"户型", "bmdr_housingtype"},
                    {"楼层", "bmdr_floor"}, {"类别", "bmdr_housetype"}, {"特色", "bmdr_special"}, {"装修", "bmdr_housedes"}});

    private static final String CONDITIONS = "estate_conditions.json";

    static void register(Map<String, StubServer.Route> routes) {
        for (Channel c : new Channel[]{NEW_HOUSE, SECOND_HOUSE, RENT_HOUSE}) {
            String base = "business/" + c.path + "/";
            routes.put(base + "indexAdvertiseList", req -> StubServer.ok("成功", recommendations(c, req.get("cityName"))));
            routes.put(base + "indexInformationList", req -> StubServer.page(AccountRoutes.newsOf("house"), req));
            routes.put(base + "indexAdvertise", req -> StubServer.ok("成功", first(recommendations(c, req.get("cityName")))));
            routes.put(base + "list", req -> StubServer.page(items(c, found(c, req)), req));
            routes.put(base + "guessLikeList", req -> StubServer.page(items(c, listings(c, req.get("cityName"))), req));
            routes.put(base + "detail", req -> detail(c, req));
        }
        routes.put("business/newHouse/searchCondition.android", req -> searchCondition(NEW_HOUSE, req));
        routes.put("business/oldHouse/searchCondition", req -> searchCondition(SECOND_HOUSE, req));
        routes.put("business/rentHouse/searchCondition", req -> searchCondition(RENT_HOUSE, req));
        routes.put("business/newHouse/newHousePublishCondition", req -> publishCondition("typeDetail", "type", "housedes", "doceration"));
        routes.put("business/oldHouse/publishCondition", req -> publishCondition("face", "face", "housedes", "doceration",
                "special", "special", "typeDetail", "type"));
        routes.put("business/rentHouse/houseLeasePublishCondition", req -> publishCondition("payWayList", "payWay",
                "rentWayList", "rentWay", "houseFace", "face", "houseTypeList", "type", "houseSpecial", "special", "housedes", "doceration"));
        routes.put("business/newHouse/newHousePublish", req -> publish(NEW_HOUSE, req, "uid"));
        routes.put("business/oldHouse/publish", req -> publish(SECOND_HOUSE, req, "uid"));
        routes.put("business/rentHouse/houseLeasePublish", req -> publish(RENT_HOUSE, req, "user_id"));
    }

    // ---- channel home ----

    /** The channel's listings of the city with a picture, as recommendation items (the first is the ad). */
    private static List<Map<String, Object>> recommendations(Channel c, String city) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> listing : listings(c, city)) {
            if (!Store.photoOf(listing).isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("photo", Store.photoOf(listing));
                item.put("title", listing.get("title"));
                item.put("price", text(listing.get(c.priceKey)));
                item.put("keyword", text(listing.get(c.keyword[0])) + "|" + text(listing.get(c.keyword[1])));
                item.put("jumpType", c.jumpType);
                item.put("detailId", text(listing.get("id")));
                item.put("userId", text(listing.get("userId")));
                items.add(item);
            }
        }
        return items;
    }

    private static <T> List<T> first(List<T> list) {
        return list.isEmpty() ? list : Collections.singletonList(list.get(0));
    }

    // ---- condition lists ----

    /** The list screen's conditions: the city's districts, the price ranges, types and the 更多 rows. */
    private static Map<String, Object> searchCondition(Channel c, StubServer.Req req) {
        Map<String, Object> conditions = new LinkedHashMap<>();
        List<Map<String, Object>> districts = new ArrayList<>(Collections.singletonList(option(0, "不限")));
        for (Map<String, Object> district : districtsOf(req.get("cityName"))) {
            districts.add(option(district.get("regiId"), district.get("district")));
        }
        conditions.put("district", districts);
        if (c == NEW_HOUSE) {
            conditions.put("type", Collections.singletonMap("typeDetail", options("type")));
        }
        conditions.put("price", Collections.singletonMap("priceDetail", options(c.priceList)));
        if (c.houseTypeList != null) {
            conditions.put("houseType", Collections.singletonMap("houseTypeDetail", options(c.houseTypeList)));
        }
        List<Map<String, Object>> more = new ArrayList<>();
        for (String key : c.more) {
            more.add(condition(key));
        }
        conditions.put("more", Collections.singletonMap("moreDetail", more));
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    /** A form's drop-down lists: pairs of (answer name, condition list), without their 不限 entries. */
    private static Map<String, Object> publishCondition(String... names) {
        Map<String, Object> conditions = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i += 2) {
            List<Map<String, Object>> options = new ArrayList<>(options(names[i + 1]));
            options.removeIf(option -> "不限".equals(option.get("value")));
            conditions.put(names[i], options);
        }
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    private static Map<String, Object> option(Object id, Object value) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("id", id);
        option.put("value", value);
        return option;
    }

    /** One condition list of the reference data by its key: {key, value (its name), detail}. */
    private static Map<String, Object> condition(String key) {
        for (Map<String, Object> condition : StubServer.get().store().data(CONDITIONS)) {
            if (key.equals(condition.get("key"))) {
                return condition;
            }
        }
        throw new IllegalArgumentException("no condition list " + key);
    }

    private static List<Map<String, Object>> options(String key) {
        return Store.list(condition(key), "detail");
    }

    /** The districts of a city of the reference regions (none for an unknown city). */
    private static List<Map<String, Object>> districtsOf(String city) {
        for (Map<String, Object> province : StubServer.get().store().data("regions.json")) {
            for (Map<String, Object> item : Store.<Map<String, Object>>list(province, "cityList")) {
                if (item.get("city").equals(city)) {
                    return Store.list(item, "districtList");
                }
            }
        }
        return Collections.emptyList();
    }

    /** The city whose district has this regiId, or null. */
    private static String cityOfDistrict(String regiId) {
        for (Map<String, Object> province : StubServer.get().store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                    if (text(district.get("regiId")).equals(regiId)) {
                        return city.get("city").toString();
                    }
                }
            }
        }
        return null;
    }

    // ---- lists ----

    private static List<Map<String, Object>> listings(Channel c, String city) {
        return StubServer.get().store().listings(c.intyId, city == null || city.isEmpty() ? null : city);
    }

    /** The channel's listings of the asked city that have the keyword in their title and meet each chosen condition. */
    private static List<Map<String, Object>> found(Channel c, StubServer.Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        String keyword = req.get("title");
        for (Map<String, Object> listing : listings(c, req.get("cityName"))) {
            boolean match = keyword == null || text(listing.get("title")).contains(keyword);
            String areaId = req.get("areaId");
            if (chosen(areaId)) {
                match &= areaId.equals(text(listing.get(c.districtKey)));
            }
            for (String[] filter : c.filters) {
                if (chosen(req.get(filter[0]))) {
                    match &= meets(listing.get(filter[1]), filter[2], req.get(filter[0]));
                }
            }
            if (match) {
                found.add(listing);
            }
        }
        return found;
    }

    /** An id that chooses something (0 is the lists' 不限). */
    private static boolean chosen(String id) {
        return id != null && !id.isEmpty() && !"0".equals(id);
    }

    /** Whether a listing's value meets the entry of the condition list with this id: its value, or its bounds [min, max). */
    private static boolean meets(Object value, String list, String id) {
        for (Map<String, Object> entry : options(list)) {
            if (text(entry.get("id")).equals(id)) {
                if (!entry.containsKey("min") && !entry.containsKey("max")) {
                    return text(value).equals(entry.get("value"));
                }
                if (text(value).isEmpty()) {
                    return false;
                }
                // Opening times are dates, bounded in days from today.
                double number = "openTime".equals(list)
                        ? ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(value)))
                        : Double.parseDouble(text(value));
                return (!entry.containsKey("min") || number >= ((Number) entry.get("min")).doubleValue())
                        && (!entry.containsKey("max") || number < ((Number) entry.get("max")).doubleValue());
            }
        }
        return false;
    }

    /** Listings as the list beans read them (NewHouseBean: photo, title, price, address, area, houseType and the channel's id). */
    private static List<Map<String, Object>> items(Channel c, List<Map<String, Object>> listings) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> listing : listings) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("photo", Store.photoOf(listing));
            item.put("title", listing.get("title"));
            item.put("price", text(listing.get(c.priceKey)));
            item.put("address", text(listing.get(c.addressKey)));
            item.put("area", text(listing.get(c == RENT_HOUSE ? "bmdr_area" : "area")));
            item.put("houseType", text(listing.get(c == RENT_HOUSE ? "bmdr_housingtype" : "housetype")));
            item.put(c.idName, text(listing.get("id")));
            items.add(item);
        }
        return items;
    }

    /** A listing of one of these channels as its list row reads it, with its intyId and detailId (the merchant home page's rows). */
    static Map<String, Object> row(Map<String, Object> listing) {
        Channel c = "6".equals(listing.get("intyId")) ? NEW_HOUSE : "4".equals(listing.get("intyId")) ? SECOND_HOUSE : RENT_HOUSE;
        Map<String, Object> row = items(c, Collections.singletonList(listing)).get(0);
        row.put("intyId", c.intyId);
        row.put("detailId", text(listing.get("id")));
        return row;
    }

    // ---- details ----

    /** One listing of the channel by the id the detail sends, as NewHouseBean reads it, with the asking user's collection. */
    private static Map<String, Object> detail(Channel c, StubServer.Req req) {
        Map<String, Object> listing = StubServer.get().store().listing(req.get(c.idName));
        if (listing == null || !c.intyId.equals(listing.get("intyId"))) {
            return StubServer.ok("该房源不存在", Collections.emptyList());
        }
        Map<String, Object> poster = Store.withCompany(StubServer.get().store().user(listing.get("userId")));
        Map<String, Object> bean = new LinkedHashMap<>();
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (Object photo : Store.<Object>list(listing, "photos")) {
            imgs.add(Collections.singletonMap("imgAddr", photo));
        }
        bean.put("img", imgs);
        bean.put("title", listing.get("title"));
        bean.put("price", text(listing.get(c.priceKey)));
        bean.put("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) listing.get("createTime"))));
        bean.put("address", text(listing.get(c.addressKey)));
        List<Map<String, Object>> params = new ArrayList<>();
        for (String[] param : c.params) {
            String value = text(listing.get(param[1]));
            if (!value.isEmpty() && !"0".equals(value) && !"--".equals(value)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("parasName", param[0]);
                row.put("parasValue", value);
                params.add(row);
            }
        }
        bean.put("paramList", params);
        if (c == NEW_HOUSE) {
            bean.put("houseName", listing.get("name"));
            bean.put("proManaCom", listing.get("propcomp"));
            bean.put("salePhone", listing.get("phone"));
            bean.put("saleAddr", listing.get("saleaddress"));
            bean.put("buildAddr", listing.get("address"));
            bean.put("detaile", listing.get("others"));
        } else if (c == SECOND_HOUSE) {
            bean.put("houseName", listing.get("address"));
            bean.put("phone", listing.get("phone"));
            bean.put("connect", listing.get("connect"));
            bean.put("describe", listing.get("describe"));
        } else {
            bean.put("houseName", listing.get("bmdr_cellname"));
            bean.put("payWay", listing.get("bmdr_payway"));
            bean.put("phone", listing.get("bmdr_phone"));
            bean.put("connect", listing.get("bmkr_connect"));
            bean.put("describe", listing.get("bmdr_describe"));
        }
        // The company that the poster verified, or the poster's own name and phone.
        bean.put("companyName", posterField(poster, "companyName", "nickname", "phone"));
        bean.put("companyPhone", posterField(poster, "conphone", "phone"));
        bean.put("account", posterField(poster, "account"));
        bean.put("userId", text(listing.get("userId")));
        bean.put("detailId", text(listing.get("id")));
        bean.put("intyId", c.intyId);
        CollectionRoutes.mark(bean, req.get("userId"), listing);
        return StubServer.ok("成功", Collections.singletonList(bean));
    }

    /** The first of these fields of the poster that has a value, or "". */
    private static String posterField(Map<String, Object> poster, String... keys) {
        for (String key : keys) {
            if (!text(poster.get(key)).isEmpty()) {
                return text(poster.get(key));
            }
        }
        return "";
    }

    // ---- posting ----

    /**
     * Stores a posted listing: the JSON bean's fields and the form's plain fields as sent, the uploaded
     * pictures, the poster, the city of its district, and "title". The poster must be a logged-in
     * house enterprise (role 7, industry 41); the stand-in has no reviewer, so it shows at once.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> publish(Channel c, StubServer.Req req, String userField) {
        Store store = StubServer.get().store();
        Map<String, Object> user = store.loggedIn(req.get(userField), req.get("login_key"));
        if (user == null) {
            return StubServer.refuse("登录已失效，请重新登录");
        }
        if (!"7".equals(text(user.get("roleId"))) || !"41".equals(text(user.get("intyId")))) {
            return StubServer.refuse("您还不是房产企业商家，不能发布");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String name : req.fields.keySet()) {
            if (!name.equals(userField) && !name.equals("user_phone") && !name.equals("login_key") && !name.equals("isUpdate")
                    && !name.equals(c.bean)) {
                fields.put(name, req.get(name));
            }
        }
        if (req.get(c.bean) != null) {
            fields.putAll(StubServer.GSON.fromJson(req.get(c.bean), Map.class));
        }
        for (String[] required : new String[][]{{c.titleKey, "标题不能为空"}, {c.priceKey, "价格不能为空"}, {c.districtKey, "请选择地区"}}) {
            if (text(fields.get(required[0])).isEmpty()) {
                return StubServer.refuse(required[1]);
            }
        }
        fields.put("title", fields.get(c.titleKey));
        fields.put("photos", req.files.getOrDefault("imgs", new ArrayList<>()));
        fields.put("userId", user.get("userId"));
        fields.put("regiCity", cityOfDistrict(text(fields.get(c.districtKey))));
        return MyReleaseRoutes.save(c.intyId, fields, req);
    }

    /** A value as text, null as "": whole numbers without ".0", whether sent as JSON numbers or as form text. */
    static String text(Object value) {
        String text = value == null ? "" : value.toString();
        return text.matches("-?\\d+\\.0") ? text.substring(0, text.length() - 2) : text;
    }
}
