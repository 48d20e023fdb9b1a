// Part of the backend stand-in: the enterprise car channels (new cars "42", second-hand cars "43",
// car-rental services "45"): the channel home, the all-car search, the condition lists (reference
// data in car_conditions.json and car_brands.json), the lists, details and guess-you-like lists, and
// posting.
package com.solvalia.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CarRoutes {

    private static final String NEW_CAR = "42";
    private static final String SECOND_CAR = "43";
    private static final String LEASE_CAR = "45";
    private static final String[] CHANNELS = {NEW_CAR, SECOND_CAR, LEASE_CAR};
    /** The channel home's jumpType of each channel (Adp_Car_Home_Enterprise). */
    private static final String[] JUMP_TYPES = {"7", "8", "9"};
    private static final int RECOMMEND_SIZE = 10;
    /** The app's own city when a poster has no region (PreferenceManager's default). */
    private static final String DEFAULT_CITY = "南宁";

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("business/car/indexAdvertiseList", req -> StubServer.ok("成功", first(homeItems(req, false), RECOMMEND_SIZE)));
        routes.put("business/car/indexAdvertise", req -> StubServer.ok("成功", first(homeItems(req, true), 1)));
        routes.put("business/car/indexInformationList", req -> StubServer.page(AccountRoutes.newsOf("car"), req));
        routes.put("business/car/searchList", CarRoutes::search);

        routes.put("business/newCar/searchCondition", req -> listConditions("audi", "cc", "gearbox"));
        routes.put("business/newCar/list", CarRoutes::newCars);
        routes.put("business/newCar/detail", req -> detail(NEW_CAR, req.get("bmdncId"), req));
        routes.put("business/newCar/guessLikeList", req -> guessLike(NEW_CAR, req));
        routes.put("business/car/businessNewCarSelectList", req -> releaseConditions("carBrand", "carColor", "color", "carType", "level",
                "carBody", "body", "carAudi", "audi", "carDrive", "drive", "carFuel", "fuel", "carGearBox", "gearbox", "carSeat", "seat"));
        routes.put("business/car/businessNewCarPublish", req -> post(req, NEW_CAR, "business_uid", "bDetailNewCar", "bmdnc_title",
                "bmdnc_title", "请输入标题", "bmdnc_price", "请输入价格", "cb_id", "请选择车辆品牌"));

        routes.put("business/oldCar/selectCondiTion", req -> listConditions("cc", "serviceLife"));
        routes.put("business/oldCar/secondHandCarList", CarRoutes::secondCars);
        routes.put("business/oldCar/secondHandCarDetails", req -> detail(SECOND_CAR, req.get("bmdc_id"), req));
        routes.put("business/oldCar/guessLikeList", req -> guessLike(SECOND_CAR, req));
        routes.put("business/oldCar/selectSecondHandCondition", req -> releaseConditions("brand", "typeDetail", "level", "color", "color"));
        routes.put("business/oldCar/secondHandCarPublish", req -> post(req, SECOND_CAR, "uid", "bDetailCar", "bmdc_title",
                "bmdc_title", "请输入标题", "cb_id", "请选择品牌", "bmdc_price", "请输入价格"));

        routes.put("business/rentCar/searchCondition", CarRoutes::leaseConditions);
        routes.put("business/rentCar/list", CarRoutes::leaseCars);
        routes.put("business/rentCar/detail", req -> detail(LEASE_CAR, req.get("bmdrcId"), req));
        routes.put("business/rentCar/guessLikeList", req -> guessLike(LEASE_CAR, req));
        routes.put("business/rentCar/carLeaseCondition", req -> {
            Map<String, Object> conditions = new LinkedHashMap<>();
            conditions.put("serviceType", group("serviceType"));
            conditions.put("serviceArea", districts(req.get("city")));
            return StubServer.ok("成功", Collections.singletonList(conditions));
        });
        routes.put("business/rentCar/carLease", req -> post(req, LEASE_CAR, "uid", "lease_car_enterprise", "title",
                "title", "请输入标题", "type", "请选择服务类型", "areaId", "请选择服务区域"));
    }

    private static Store store() {
        return StubServer.get().store();
    }

    // ---- channel home and search ----

    /** The cars of the asked city, newest first, as the channel home's items (with a picture only for the ad). */
    private static List<Map<String, Object>> homeItems(StubServer.Req req, boolean withPhoto) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> car : cars(req.get("cityName"))) {
            if (withPhoto && Store.photoOf(car).isEmpty()) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("photo", Store.photoOf(car));
            item.put("title", car.get("title"));
            item.put("price", priceOf(car));
            item.put("jumpType", JUMP_TYPES[channelIndex(car)]);
            item.put("detailId", text(car.get("id")));
            item.put("userId", text(car.get("userId")));
            items.add(item);
        }
        return items;
    }

    /** GET_ALL_CAR_LIST_ENTERPRISE: the cars of all three channels whose title holds the keyword. */
    private static Map<String, Object> search(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : cars(req.get("cityName"))) {
            if (holds(car, req.get("title"))) {
                rows.add(row(car));
            }
        }
        return StubServer.page(rows, req);
    }

    /** The listings of the three channels in a city, newest first. */
    private static List<Map<String, Object>> cars(String city) {
        List<Map<String, Object>> cars = new ArrayList<>();
        for (String channel : CHANNELS) {
            cars.addAll(store().listings(channel, city));
        }
        cars.sort((a, b) -> Integer.compare(((Number) b.get("id")).intValue(), ((Number) a.get("id")).intValue()));
        return cars;
    }

    // ---- condition lists ----

    /** The items of one reference condition group of car_conditions.json. */
    static List<Map<String, Object>> group(String key) {
        return Store.list(groupItem(key), "detail");
    }

    private static Map<String, Object> groupItem(String key) {
        for (Map<String, Object> group : store().data("car_conditions.json")) {
            if (key.equals(group.get("key"))) {
                return group;
            }
        }
        throw new IllegalArgumentException("no car condition " + key);
    }

    /** A filter list: "不限" (id 0, any) and then the items. */
    private static List<Map<String, Object>> withAny(List<Map<String, Object>> items) {
        List<Map<String, Object>> all = new ArrayList<>();
        Map<String, Object> any = new LinkedHashMap<>();
        any.put("id", 0);
        any.put("value", "不限");
        all.add(any);
        all.addAll(items);
        return all;
    }

    private static Map<String, Object> single(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    /** The new and second-hand lists' conditions: level, price, the 更多 groups, hot brands, brands by first letter. */
    private static Map<String, Object> listConditions(String... moreKeys) {
        List<Map<String, Object>> more = new ArrayList<>();
        for (String key : moreKeys) {
            Map<String, Object> group = new LinkedHashMap<>(groupItem(key));
            group.put("detail", withAny(group(key)));
            more.add(group);
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        Map<String, List<Map<String, Object>>> byFirst = new LinkedHashMap<>();
        byFirst.put("", new ArrayList<>(Collections.singletonList(brand(0, "不限", null, null))));
        for (Map<String, Object> brand : brands()) {
            if (Boolean.TRUE.equals(brand.get("hot"))) {
                hot.add(brand(brand.get("brandId"), brand.get("brandName"), null, brand.get("logo")));
            }
            byFirst.computeIfAbsent(brand.get("first").toString(), k -> new ArrayList<>()).add(brand(brand.get("brandId"), brand.get("brandName"), null, null));
        }
        List<Map<String, Object>> brandList = new ArrayList<>();
        byFirst.forEach((first, list) -> {
            Map<String, Object> letter = new LinkedHashMap<>();
            letter.put("first", first);
            letter.put("firstList", list);
            brandList.add(letter);
        });
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("type", single("typeDetail", withAny(group("level"))));
        conditions.put("price", single("priceDetail", withAny(group("price"))));
        conditions.put("more", single("moreDetail", more));
        conditions.put("hotBrandList", hot);
        conditions.put("brandList", brandList);
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    /** The forms' drop-downs: the brands under the first name, then each name with its group. */
    private static Map<String, Object> releaseConditions(String brandKey, String... namesAndGroups) {
        List<Map<String, Object>> brands = new ArrayList<>();
        for (Map<String, Object> brand : brands()) {
            brands.add(brand(brand.get("brandId"), brand.get("brandName"), brand.get("first"), brand.get("logo")));
        }
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put(brandKey, brands);
        for (int i = 0; i < namesAndGroups.length; i += 2) {
            conditions.put(namesAndGroups[i], group(namesAndGroups[i + 1]));
        }
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    /** The car brands by first letter. */
    private static List<Map<String, Object>> brands() {
        List<Map<String, Object>> brands = new ArrayList<>(store().data("car_brands.json"));
        brands.sort((a, b) -> a.get("first").toString().compareTo(b.get("first").toString()));
        return brands;
    }

    private static Map<String, Object> brand(Object id, Object name, Object first, Object logo) {
        Map<String, Object> brand = new LinkedHashMap<>();
        brand.put("id", id);
        brand.put("name", name);
        if (first != null) {
            brand.put("first", first);
        }
        if (logo != null) {
            brand.put("logo", logo);
        }
        return brand;
    }

    /** The districts of a city (id = regiId) from the reference regions; empty for an unknown city. */
    private static List<Map<String, Object>> districts(String cityName) {
        List<Map<String, Object>> districts = new ArrayList<>();
        for (Map<String, Object> province : store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                if (city.get("city").equals(cityName)) {
                    for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", district.get("regiId"));
                        item.put("value", district.get("district"));
                        districts.add(item);
                    }
                }
            }
        }
        return districts;
    }

    /** GET_LEASE_CAR_CONDITION_ENTERPRISE: the city's districts (区域, 服务区域) and the service types. */
    private static Map<String, Object> leaseConditions(StubServer.Req req) {
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("area", withAny(districts(req.get("cityName"))));
        conditions.put("servicetype", withAny(group("serviceType")));
        conditions.put("serviceregion", withAny(districts(req.get("cityName"))));
        return StubServer.ok("成功", Collections.singletonList(conditions));
    }

    // ---- lists ----

    private static Map<String, Object> newCars(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : store().listings(NEW_CAR, req.get("cityName"))) {
            if (matches("level", req.get("typeId"), car.get("bmdnc_type")) && matches("price", req.get("priceId"), car.get("bmdnc_price"))
                    && same(req.get("brandId"), car.get("brandId")) && matches("gearbox", req.get("gearboxId"), car.get("bmdnc_gearbox"))
                    && matches("cc", req.get("ccId"), car.get("bmdnc_cc")) && matches("audi", req.get("audiId"), car.get("bmdnc_audi"))
                    && holds(car, req.get("title"))) {
                rows.add(row(car));
            }
        }
        return StubServer.page(rows, req);
    }

    private static Map<String, Object> secondCars(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : store().listings(SECOND_CAR, req.get("cityName"))) {
            if (matches("level", req.get("bmdcType"), car.get("bmdc_type")) && matches("price", req.get("bmdcPrice"), car.get("bmdc_price"))
                    && same(req.get("cbId"), car.get("brandId")) && matches("serviceLife", req.get("bmdc_serviceLife"), car.get("bmdc_serviceLife"))
                    && matches("cc", req.get("bmdc_cc"), car.get("bmdc_cc")) && holds(car, req.get("bmdc_title"))) {
                rows.add(row(car));
            }
        }
        return StubServer.page(rows, req);
    }

    /** The rental form keeps one district (its service area): 区域 and 服务区域 both narrow by it. */
    private static Map<String, Object> leaseCars(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : store().listings(LEASE_CAR, req.get("cityName"))) {
            if (same(req.get("areaId"), car.get("areaId")) && same(req.get("serviceregionId"), car.get("areaId"))
                    && same(req.get("servicetypeId"), car.get("type")) && holds(car, req.get("title"))) {
                rows.add(row(car));
            }
        }
        return StubServer.page(rows, req);
    }

    /** The guess-you-like list of a detail: the channel's cars of the same city. */
    private static Map<String, Object> guessLike(String channel, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : store().listings(channel, req.get("cityName"))) {
            rows.add(row(car));
        }
        return StubServer.page(rows, req);
    }

    /** Whether a stored value is what the condition with this id (none or 0: any) names: its value, or a number within its bounds. */
    private static boolean matches(String group, String id, Object stored) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return true;
        }
        for (Map<String, Object> item : group(group)) {
            if (id.equals(text(item.get("id")))) {
                if (!item.containsKey("min")) {
                    return item.get("value").equals(text(stored));
                }
                try {
                    double value = Double.parseDouble(text(stored));
                    return value >= ((Number) item.get("min")).doubleValue()
                            && (item.get("max") == null || value < ((Number) item.get("max")).doubleValue());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static boolean same(String id, Object stored) {
        return id == null || id.isEmpty() || "0".equals(id) || id.equals(text(stored));
    }

    private static boolean holds(Map<String, Object> car, String keyword) {
        return keyword == null || text(car.get("title")).contains(keyword);
    }

    /** A car as the list rows' CarBean reads it, whatever its channel. */
    static Map<String, Object> row(Map<String, Object> car) {
        Map<String, Object> row = new LinkedHashMap<>();
        String id = text(car.get("id"));
        row.put("photo", Store.photoOf(car));
        row.put("title", car.get("title"));
        row.put("price", priceOf(car));
        row.put("km", text(car.get("bmdc_km")));
        row.put("cardOnTime", text(car.get("bmdc_cardOnTime")));
        row.put("companyName", company(car).get("companyName"));
        row.put("userName", company(car).get("companyName"));
        row.put("phone", company(car).get("phone"));
        row.put("intyId", car.get("intyId"));
        row.put("detailId", id);
        row.put("bmdncId", id);
        row.put("bmdcId", id);
        row.put("bmdrcId", ((Number) car.get("id")).intValue());
        return row;
    }

    // ---- details ----

    /** One car of a channel by id, mapped to the names that its detail screen reads. */
    private static Map<String, Object> detail(String channel, String id, StubServer.Req req) {
        Map<String, Object> car = store().listing(id);
        if (car == null || !channel.equals(car.get("intyId"))) {
            return StubServer.ok("该信息不存在", new ArrayList<>());
        }
        Map<String, Object> detail = row(car);
        Map<String, Object> poster = store().user(car.get("userId"));
        List<Map<String, Object>> img = new ArrayList<>();
        if (car.get("photos") instanceof List) {
            for (Object photo : Store.<Object>list(car, "photos")) {
                img.add(Collections.singletonMap("imgAddr", photo));
            }
        }
        detail.put("img", img);
        detail.put("address", company(car).get("address"));
        detail.put("uname", detail.get("companyName"));
        detail.put("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) car.get("createTime"))));
        detail.put("postDate", detail.get("publishTime"));
        detail.put("account", poster == null ? "" : poster.get("account"));
        detail.put("userId", text(car.get("userId")));
        if (NEW_CAR.equals(channel)) {
            detail.put("type", car.get("bmdnc_type"));
            detail.put("config", car.get("bmdnc_config"));
            detail.put("describe", car.get("bmdnc_describe"));
            detail.put("paramList", params(car, "车身", "bmdnc_body", "颜色", "bmdnc_color", "车系", "bmdnc_audi", "排量", "bmdnc_cc",
                    "燃料", "bmdnc_fuel", "车驱动", "bmdnc_drive", "座位数", "bmdnc_seat", "变速箱", "bmdnc_gearbox", "保修", "bmdnc_guarantee"));
        } else if (SECOND_CAR.equals(channel)) {
            detail.put("phone", text(car.get("bmdc_phone")));
            detail.put("describe", car.get("bmdc_describe"));
            Map<String, Object> values = new LinkedHashMap<>(car);
            values.put("brand", brandName(car.get("brandId")));
            values.put("cc", text(car.get("bmdc_cc")) + "L");
            values.put("life", text(car.get("bmdc_serviceLife")) + "年");
            values.put("km", text(car.get("bmdc_km")) + "公里");
            detail.put("paramList", params(values, "品牌: ", "brand", "上牌时间: ", "bmdc_cardOnTime", "排量: ", "cc",
                    "强险到期: ", "bmdc_insuranceTime", "车辆年限: ", "life", "颜色: ", "bmdc_color", "车检到期: ", "bmdc_annualSurveyTime",
                    "事故车辆: ", "bmdc_accident", "里程: ", "km"));
        } else {
            for (Map<String, Object> type : group("serviceType")) {
                if (text(type.get("id")).equals(text(car.get("type")))) {
                    detail.put("serviceType", type.get("value"));
                }
            }
            detail.put("serviceRegion", car.get("area"));
            detail.put("describe", car.get("discribe"));
        }
        CollectionRoutes.mark(detail, req.get("userId"), car);
        return StubServer.ok("成功", Collections.singletonList(detail));
    }

    private static List<Map<String, Object>> params(Map<String, Object> car, String... namesAndKeys) {
        List<Map<String, Object>> params = new ArrayList<>();
        for (int i = 0; i < namesAndKeys.length; i += 2) {
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("parasName", namesAndKeys[i]);
            param.put("parasValue", text(car.get(namesAndKeys[i + 1])));
            params.add(param);
        }
        return params;
    }

    private static String brandName(Object brandId) {
        for (Map<String, Object> brand : store().data("car_brands.json")) {
            if (text(brand.get("brandId")).equals(text(brandId))) {
                return brand.get("brandName").toString();
            }
        }
        return "";
    }

    /** The poster's company (name, phone, address) that it verified, or its nickname and phone. */
    private static Map<String, Object> company(Map<String, Object> car) {
        Map<String, Object> user = Store.withCompany(store().user(car.get("userId")));
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("companyName", firstOf(user, "companyName", "nickname", "phone"));
        company.put("phone", firstOf(user, "conphone", "phone"));
        company.put("address", firstOf(user, "address"));
        return company;
    }

    private static String firstOf(Map<String, Object> map, String... keys) {
        for (String key : keys) {
            if (!text(map.get(key)).isEmpty()) {
                return text(map.get(key));
            }
        }
        return "";
    }

    private static String priceOf(Map<String, Object> car) {
        return firstOf(car, "bmdnc_price", "bmdc_price");
    }

    private static int channelIndex(Map<String, Object> car) {
        for (int i = 0; i < CHANNELS.length; i++) {
            if (CHANNELS[i].equals(car.get("intyId"))) {
                return i;
            }
        }
        throw new IllegalArgumentException("not a car " + car.get("id"));
    }

    /** A value as text; whole numbers without ".0", null as "". */
    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    private static <T> List<T> first(List<T> list, int size) {
        return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
    }

    // ---- posting ----

    /**
     * A car posted by a logged-in car enterprise (role 7, industry 44): the form's JSON bean as
     * sent, with its title, brand (brandId), pictures, poster and the poster's city; refused with
     * the missing field's msg (the required fields, each with its msg, follow the title's key).
     */
    private static Map<String, Object> post(StubServer.Req req, String channel, String uidField, String beanField, String titleKey,
                                            String... requiredAndMsgs) {
        Map<String, Object> user = store().loggedIn(req.get(uidField), req.get("login_key"));
        if (user == null) {
            return StubServer.refuse("登录已失效，请重新登录");
        }
        if (!"7".equals(text(user.get("roleId"))) || !"44".equals(text(user.get("intyId")))) {
            return StubServer.refuse("您还不是汽车企业商家，不能发布");
        }
        Map<String, Object> bean = req.get(beanField) == null ? null
                : StubServer.GSON.<Map<String, Object>>fromJson(req.get(beanField), new TypeToken<Map<String, Object>>() { }.getType());
        if (bean == null) {
            return StubServer.refuse("发布内容不能为空");
        }
        for (int i = 0; i < requiredAndMsgs.length; i += 2) {
            String value = text(bean.get(requiredAndMsgs[i]));
            if (value.isEmpty() || "0".equals(value)) {
                return StubServer.refuse(requiredAndMsgs[i + 1]);
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>(bean);
        fields.put("title", bean.get(titleKey));
        if (bean.containsKey("cb_id")) {
            fields.put("brandId", bean.get("cb_id"));
        }
        fields.put("photos", req.files.getOrDefault("imgs", new ArrayList<>()));
        fields.put("userId", user.get("userId"));
        fields.put("regiCity", cityOf(user));
        return MyReleaseRoutes.save(channel, fields, req);
    }

    /** The city of the user's region (a city or one of its districts), or the app's default city. */
    private static String cityOf(Map<String, Object> user) {
        String regiId = text(user.get("regiId"));
        for (Map<String, Object> province : store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                boolean found = text(city.get("regiId")).equals(regiId);
                for (Map<String, Object> district : Store.<Map<String, Object>>list(city, "districtList")) {
                    found |= text(district.get("regiId")).equals(regiId);
                }
                if (found) {
                    return city.get("city").toString();
                }
            }
        }
        return DEFAULT_CITY;
    }
}
