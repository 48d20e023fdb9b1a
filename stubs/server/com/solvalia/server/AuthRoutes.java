// Part of the backend stand-in: 我的认证 (my verification): the phone, the real name, the region and
// industry, and the personal and enterprise merchant applications. There is no reviewer: what is
// sent is accepted at once and sets the user's role, industry and region.
package com.solvalia.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AuthRoutes {

    static final String NOT_LOGGED_IN = "请先登录";

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("common/myAccreditation/info", AuthRoutes::status);
        routes.put("common/myAccreditation/getNumberCode", AccountRoutes::smsCode);
        routes.put("common/myAccreditation/cerPhone", AuthRoutes::verifyPhone);
        routes.put("common/myAccreditation/updateCerPhone", AuthRoutes::changePhone);
        routes.put("common/myAccreditation/cerPersonalIdCard", AuthRoutes::realName);
        routes.put("common/myAccreditation/cerPersonalRegionAndIntySelect", req -> choices(req, "personal", false));
        routes.put("common/myAccreditation/cerPersonalRegionAndInty", AuthRoutes::regionAndIndustry);
        routes.put("common/myAccreditation/cerPersonalBusinessSelect", req -> choices(req, "personal", false));
        routes.put("common/myAccreditation/cerPersonalBusiness", AuthRoutes::personalMerchant);
        routes.put("common/myAccreditation/cerBusinessSelect", req -> choices(req, "enterprise", true));
        routes.put("common/myAccreditation/cerBusiness", AuthRoutes::enterpriseMerchant);
    }

    /** GET_MY_AUTH_STATUS: each status as the user map holds it (MyAuthBean, all strings). */
    static Map<String, Object> status(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        for (String status : new String[]{"phoneCer", "idCardCer", "personalCer", "businessCer"}) {
            auth.put(status, text(user, status, "0"));
        }
        for (String key : new String[]{"phone", "realName", "iDCard", "personal", "business", "personalCerReason", "businessCerReason"}) {
            auth.put(key, text(user, key, ""));
        }
        auth.put("roleId", String.valueOf(user.get("roleId")));
        auth.put("regiId", String.valueOf(user.get("regiId")));
        Map<String, Object> city = city(user.get("regiId"));
        Map<String, Object> industry = industry(user.get("intyId"));
        auth.put("region", city == null ? "" : city.get("city"));
        auth.put("intyName", industry == null ? "" : industry.get("value"));
        auth.put("intyAndAreaCer", city != null && industry != null ? "2" : "0");
        return StubServer.ok("成功", Collections.singletonList(auth));
    }

    /** AUTH_PHONE_NUMBER (no loginKey): the phone the code was sent to, with a new password. */
    static Map<String, Object> verifyPhone(StubServer.Req req) {
        Map<String, Object> user = StubServer.get().store().user(req.get("userId"));
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        if (empty(req.get("password"))) {
            return StubServer.refuse("密码不能为空");
        }
        Map<String, Object> refused = keepPhone(user, req);
        if (refused != null) {
            return refused;
        }
        user.put("password", req.get("password"));
        return StubServer.ok("手机号码认证成功", null);
    }

    /** CHANGE_PHONE_NUMBER: the verified phone becomes the new one (it logs in from now on). */
    static Map<String, Object> changePhone(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        Map<String, Object> refused = keepPhone(user, req);
        return refused != null ? refused : StubServer.ok("更换成功", null);
    }

    /** Keeps the phone as the user's verified one when numberCode is the code sent to it and no other user has it. */
    private static Map<String, Object> keepPhone(Map<String, Object> user, StubServer.Req req) {
        Store store = StubServer.get().store();
        String phone = req.get("phone");
        if (empty(phone) || !String.valueOf(store.code(phone)).equals(req.get("numberCode"))) {
            return StubServer.refuse("验证码不正确");
        }
        Map<String, Object> owner = store.userByPhone(phone);
        if (owner != null && owner != user) {
            return StubServer.refuse("该手机号已被使用");
        }
        user.put("phone", phone);
        user.put("phoneCer", "2");
        return null;
    }

    /** AUTH_REAL_NAME: the name and ID card number are kept and verified. */
    static Map<String, Object> realName(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        if (empty(req.get("realName")) || empty(req.get("idCard"))) {
            return StubServer.refuse("请输入真实姓名和身份证号码");
        }
        user.put("realName", req.get("realName"));
        user.put("iDCard", req.get("idCard"));
        user.put("idCardCer", "2");
        return StubServer.ok("认证成功", null);
    }

    /** AUTH_REGION_INDUSTRY: a city and a personal industry of the reference data become the user's. */
    static Map<String, Object> regionAndIndustry(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        if (city(req.get("regiId")) == null || industry(req.get("intyId")) == null) {
            return StubServer.refuse("请选择地区和行业");
        }
        user.put("regiId", Integer.parseInt(req.get("regiId")));
        user.put("intyId", Integer.parseInt(req.get("intyId")));
        return StubServer.ok("认证成功", null);
    }

    /** DO_AUTH_PERSONAL_OPT: the application (with its ID card photo) is kept; the user becomes a personal merchant (role 8). */
    static Map<String, Object> personalMerchant(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        Map<String, Object> application = new LinkedHashMap<>();
        for (String key : new String[]{"realName", "idCard", "intyId", "regiId"}) {
            application.put(key, req.get(key));
        }
        Map<String, Object> refused = checkApplication(req, application, "personal", "请上传身份证照片");
        if (refused != null) {
            return refused;
        }
        user.put("realName", req.get("realName"));
        user.put("iDCard", req.get("idCard"));
        user.put("personal", req.get("realName"));
        user.put("personalCer", "2");
        accept(user, application, 8);
        return StubServer.ok("个人商家认证成功", null);
    }

    /** DO_AUTH_SHOP_ENTERPRISE_OPT: the application (businessJson and the licence photo) is kept with the company; the user becomes an enterprise merchant (role 7). */
    static Map<String, Object> enterpriseMerchant(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(NOT_LOGGED_IN);
        }
        Map<String, Object> application = json(req.get("businessJson"));
        Map<String, Object> refused = checkApplication(req, application, "enterprise", "请上传营业执照");
        if (refused != null) {
            return refused;
        }
        for (String key : new String[]{"companyName", "nature", "companyLegal", "phone"}) {
            if (empty((String) application.get(key))) {
                return StubServer.refuse("请填写完整的企业信息");
            }
        }
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("companyName", application.get("companyName"));
        company.put("nature", application.get("nature"));
        company.put("companyLegal", application.get("companyLegal"));
        company.put("conphone", application.get("phone"));
        company.put("connect", application.get("connect"));
        company.put("companyDescribe", application.get("describe"));
        user.put("company", company);
        user.put("business", application.get("companyName"));
        user.put("businessCer", "2");
        accept(user, application, 7);
        return StubServer.ok("企业商家认证成功", null);
    }

    /** A refusal when the application lacks its photo, an industry of its kind or a city of the reference data. */
    private static Map<String, Object> checkApplication(StubServer.Req req, Map<String, Object> application, String kind, String noPhoto) {
        if (req.files.get("img") == null) {
            return StubServer.refuse(noPhoto);
        }
        application.put("img", req.files.get("img").get(0));
        Map<String, Object> industry = industry(application.get("intyId"));
        if (industry == null || !kind.equals(industry.get("kind")) || city(application.get("regiId")) == null) {
            return StubServer.refuse("请选择认证行业和地区");
        }
        return null;
    }

    /** Keeps an accepted application and gives the user its role, industry and region. */
    private static void accept(Map<String, Object> user, Map<String, Object> application, int roleId) {
        application.put("userId", user.get("userId"));
        application.put("roleId", roleId);
        StubServer.get().store().add("merchant_applications", application);
        user.put("roleId", roleId);
        user.put("intyId", Integer.parseInt(String.valueOf(application.get("intyId"))));
        user.put("regiId", Integer.parseInt(String.valueOf(application.get("regiId"))));
    }

    /**
     * The drop-down lists of the verification forms: the industries of a kind, the provinces with
     * their cities (and the company natures). The app locks element 0 when it sent the user's
     * intyId or regiId, so the industry of that trade and that city's province come first.
     */
    static Map<String, Object> choices(StubServer.Req req, String kind, boolean natures) {
        Store store = StubServer.get().store();
        Map<String, Object> chosen = industry(req.get("intyId"));
        List<Map<String, Object>> industries = new ArrayList<>();
        for (Map<String, Object> item : store.data("industries.json")) {
            if (kind.equals(item.get("kind"))) {
                Map<String, Object> industry = new LinkedHashMap<>();
                industry.put("intyId", item.get("intyId"));
                industry.put("value", item.get("value"));
                boolean first = chosen != null && chosen.get("trade").equals(item.get("trade"));
                industries.add(first ? 0 : industries.size(), industry);
            }
        }
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (Map<String, Object> item : store.data("regions.json")) {
            List<Map<String, Object>> cities = new ArrayList<>();
            boolean first = false;
            for (Map<String, Object> city : Store.<Map<String, Object>>list(item, "cityList")) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("city", city.get("city"));
                bean.put("regiId", city.get("regiId"));
                boolean chosenCity = String.valueOf(city.get("regiId")).equals(req.get("regiId"));
                first |= chosenCity;
                cities.add(chosenCity ? 0 : cities.size(), bean);
            }
            Map<String, Object> province = new LinkedHashMap<>();
            province.put("province", item.get("province"));
            province.put("cityList", cities);
            provinces.add(first ? 0 : provinces.size(), province);
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        if (natures) {
            lists.put("natureList", store.data("company_natures.json"));
        }
        lists.put("intyList", industries);
        lists.put("provinceList", provinces);
        return StubServer.ok("成功", Collections.singletonList(lists));
    }

    /** The reference city with this regiId, or null. */
    static Map<String, Object> city(Object regiId) {
        for (Map<String, Object> province : StubServer.get().store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                if (String.valueOf(city.get("regiId")).equals(String.valueOf(regiId))) {
                    return city;
                }
            }
        }
        return null;
    }

    /** The reference industry with this intyId, or null. */
    static Map<String, Object> industry(Object intyId) {
        for (Map<String, Object> industry : StubServer.get().store().data("industries.json")) {
            if (String.valueOf(industry.get("intyId")).equals(String.valueOf(intyId))) {
                return industry;
            }
        }
        return null;
    }

    /** A JSON object that the app sent as a form field (its beans), as a map; empty when missing. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> json(String text) {
        Map<String, Object> map = empty(text) ? null : StubServer.GSON.fromJson(text, Map.class);
        return map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }

    static String text(Map<String, Object> map, String key, String otherwise) {
        Object value = map.get(key);
        return value == null ? otherwise : value.toString();
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
