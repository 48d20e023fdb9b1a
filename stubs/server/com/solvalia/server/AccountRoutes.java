// Part of the backend stand-in: register, log in, find the password back, feedback, the city list,
// the province/city/district data of the address pickers and the app's web pages (about us, service
// terms, news).
package com.solvalia.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {

    /** The fields of a user that the app's UserBean reads. */
    private static final String[] USER_BEAN = {"userId", "account", "hxPassword", "loginKey", "nickname", "phone", "photo", "roleId", "intyId"};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("personalUser/getSmsAuthCode", AccountRoutes::smsCode);
        routes.put("personalUser/register", AccountRoutes::register);
        routes.put("personalUser/login", AccountRoutes::login);
        routes.put("personalUser/forgetPassword", AccountRoutes::forgetPassword);
        routes.put("personalUser/userFeedback", AccountRoutes::feedback);
        routes.put("common/app/city", AccountRoutes::cities);
        routes.put("aboutUs.jsp", req -> page("关于我们", "一个买卖房屋和汽车的信息平台：新房、二手房、租房、新车、二手车与汽车服务。"));
        routes.put("serviceClause.jsp", req -> page("服务条款", "推广按点击计费，费用从账户余额中扣除；发布的信息须真实有效。"));
        routes.put("common/news", AccountRoutes::news);
        routes.put("Linkage/linkage", req -> StubServer.ok("成功", StubServer.get().store().data("regions.json")));
    }

    /** GET_REGISTER_VERIFICATION_CODE: the code goes back to the app, which compares it itself. */
    static Map<String, Object> smsCode(StubServer.Req req) {
        String phone = req.get("phone");
        if (phone == null || phone.isEmpty()) {
            return StubServer.refuse("手机号码不能为空");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("authCode", StubServer.get().store().newCode(phone));
        return StubServer.ok("验证码已发送", Collections.singletonList(code));
    }

    static Map<String, Object> register(StubServer.Req req) {
        Store store = StubServer.get().store();
        if (!String.valueOf(store.code(req.get("phone"))).equals(req.get("authCode"))) {
            return StubServer.refuse("验证码不正确");
        }
        if (req.get("password") == null || req.get("password").isEmpty()) {
            return StubServer.refuse("密码不能为空");
        }
        Map<String, Object> user = store.addUser(req.get("phone"), req.get("password"));
        if (user == null) {
            return StubServer.refuse("该手机号已注册");
        }
        return StubServer.ok("注册成功", Collections.singletonList(userBean(store.login(req.get("phone"), req.get("password")))));
    }

    static Map<String, Object> login(StubServer.Req req) {
        Map<String, Object> user = StubServer.get().store().login(req.get("phone"), req.get("password"));
        if (user == null) {
            return StubServer.refuse("手机号或密码错误");
        }
        return StubServer.ok("登录成功", Collections.singletonList(userBean(user)));
    }

    /** MODIFY_MY_PWD_OPT: a new password for the phone, with the code sent to it. */
    static Map<String, Object> forgetPassword(StubServer.Req req) {
        Store store = StubServer.get().store();
        Map<String, Object> user = store.userByPhone(req.get("phone"));
        if (user == null) {
            return StubServer.refuse("该手机号未注册");
        }
        if (!String.valueOf(store.code(req.get("phone"))).equals(req.get("authCode"))) {
            return StubServer.refuse("验证码不正确");
        }
        user.put("password", req.get("password"));
        user.remove("loginKey");
        return StubServer.ok("密码修改成功", null);
    }

    static Map<String, Object> feedback(StubServer.Req req) {
        if (req.get("content") == null || req.get("content").isEmpty()) {
            return StubServer.refuse("反馈内容不能为空");
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("content", req.get("content"));
        feedback.put("phone", req.get("phone"));
        feedback.put("userId", req.get("userId"));
        StubServer.get().store().add("feedback", feedback);
        return StubServer.ok("感谢您的反馈", null);
    }

    /** GET_SELECT_CITY_LIST: the cities of the reference regions by first letter, and the hot ones. */
    static Map<String, Object> cities(StubServer.Req req) {
        List<Map<String, Object>> cities = new ArrayList<>();
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> province : StubServer.get().store().data("regions.json")) {
            for (Map<String, Object> city : Store.<Map<String, Object>>list(province, "cityList")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("city", city.get("city"));
                item.put("first", city.get("first"));
                cities.add(item);
                if (Boolean.TRUE.equals(city.get("hot"))) {
                    hot.add(Collections.singletonMap("city", city.get("city")));
                }
            }
        }
        cities.sort((a, b) -> a.get("first").toString().compareTo(b.get("first").toString()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cityList", cities);
        answer.put("hotCityList", hot);
        return StubServer.ok("成功", Collections.singletonList(answer));
    }

    /** One news item of the reference data, as a page (its url in the home and channel lists). */
    static Object news(StubServer.Req req) {
        for (Map<String, Object> item : StubServer.get().store().data("news.json")) {
            if (String.valueOf(item.get("id")).equals(req.get("id"))) {
                return page(item.get("title").toString(), item.get("detail").toString());
            }
        }
        return page("资讯", "该资讯不存在");
    }

    /** The news of one kind ("house" or "car") as the app's information items, with their urls. */
    static List<Map<String, Object>> newsOf(String type) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : StubServer.get().store().data("news.json")) {
            if (type.equals(item.get("type"))) {
                Map<String, Object> news = new LinkedHashMap<>(item);
                news.put("url", StubServer.get().baseUrl() + "common/news?id=" + news.get("id"));
                items.add(news);
            }
        }
        return items;
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    /** What the app keeps of a user after register or login. */
    static Map<String, Object> userBean(Map<String, Object> user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : USER_BEAN) {
            bean.put(key, user.get(key));
        }
        return bean;
    }
}
