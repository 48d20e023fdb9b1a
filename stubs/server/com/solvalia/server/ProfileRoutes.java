// Part of the backend stand-in: 我的资料 (profile, avatar, nickname) and 企业管理 (the enterprise
// merchant's company, kept in the user map under "company", and its album, table company_album).
package com.solvalia.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

    /** The fields of BusinessEnterpriseBean that the company info form (CompanyInfoBean) sends. */
    private static final String[] COMPANY_INFO = {"companyName", "nature", "registeredCapital", "birth", "companyLegal", "size",
            "companyDescribe", "address", "fax", "url"};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("common/myInfo/info", ProfileRoutes::myInfo);
        routes.put("common/myPhoto/updateMyPhoto", ProfileRoutes::avatar);
        routes.put("common/myNickName/updateNickName", ProfileRoutes::nickname);
        routes.put("business/businessUser/detail", ProfileRoutes::company);
        routes.put("business/businessUser/photoAndNatureList", ProfileRoutes::albumAndNatures);
        routes.put("business/businessUser/update", ProfileRoutes::updateCompany);
    }

    /** GET_MY_INFO: the company block of 我的资料 (empty for a user with no company). */
    static Map<String, Object> myInfo(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(AuthRoutes.NOT_LOGGED_IN);
        }
        Map<String, Object> company = companyOf(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("companyName", company.get("companyName"));
        info.put("nature", company.get("nature"));
        info.put("conphone", company.get("conphone"));
        Map<String, Object> industry = AuthRoutes.industry(user.get("intyId"));
        info.put("servicetype", industry == null ? "" : industry.get("value"));
        return StubServer.ok("成功", Collections.singletonList(info));
    }

    /** UPDATE_USER_IMG: the uploaded avatar becomes the user's photo (and so the company's logo). */
    static Map<String, Object> avatar(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(AuthRoutes.NOT_LOGGED_IN);
        }
        if (req.files.get("img") == null) {
            return StubServer.refuse("请选择头像");
        }
        user.put("photo", req.files.get("img").get(0));
        return StubServer.ok("头像修改成功", Collections.singletonList(Collections.singletonMap("photo", user.get("photo"))));
    }

    /** MODIFY_SHOPS_NICK. */
    static Map<String, Object> nickname(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(AuthRoutes.NOT_LOGGED_IN);
        }
        if (AuthRoutes.empty(req.get("nickname"))) {
            return StubServer.refuse("请输入昵称");
        }
        user.put("nickname", req.get("nickname"));
        return StubServer.ok("昵称修改成功", null);
    }

    /** GET_BUSINESS_ENTERPRISE_DETAIL: the company, its logo (the avatar) and industry name; birth as 年月日, as the form reads it. */
    static Map<String, Object> company(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(AuthRoutes.NOT_LOGGED_IN);
        }
        if (user.get("company") == null) {
            return StubServer.refuse("您还不是企业商家");
        }
        return StubServer.ok("成功", Collections.singletonList(companyBean(user)));
    }

    /** The user's company as BusinessEnterpriseBean reads it (also the merchant home page's). */
    static Map<String, Object> companyBean(Map<String, Object> user) {
        Map<String, Object> company = new LinkedHashMap<>(companyOf(user));
        company.put("logo", user.get("photo"));
        Map<String, Object> industry = AuthRoutes.industry(user.get("intyId"));
        company.put("intyName", industry == null ? "" : industry.get("value"));
        String[] birth = AuthRoutes.text(company, "birth", "").split("-");
        company.put("birth", birth.length == 3 ? birth[0] + "年" + birth[1] + "月" + birth[2] + "日" : null);
        return company;
    }

    /** PERSONAL_CENTER_COMPANY_INFO_SET_GET_DATA (userId only): the natures and the album with its ids (uaId). */
    static Map<String, Object> albumAndNatures(StubServer.Req req) {
        Store store = StubServer.get().store();
        Map<String, Object> user = store.user(req.get("userId"));
        if (user == null) {
            return StubServer.refuse(AuthRoutes.NOT_LOGGED_IN);
        }
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Map<String, Object> row : album(user)) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo", row.get("photo"));
            photo.put("uaId", String.valueOf(row.get("id")));
            photos.add(photo);
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("natureList", store.data("company_natures.json"));
        lists.put("photoList", photos);
        return StubServer.ok("成功", Collections.singletonList(lists));
    }

    /** PERSONAL_CENTER_COMPANY_INFO_SET_SEND_DATA: the fields of businessJson, the album pictures uaIds deleted and imgs added. */
    static Map<String, Object> updateCompany(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse(AuthRoutes.NOT_LOGGED_IN);
        }
        Map<String, Object> info = AuthRoutes.json(req.get("businessJson"));
        if (user.get("company") == null || AuthRoutes.empty((String) info.get("companyName"))) {
            return StubServer.refuse("请输入企业名称");
        }
        Map<String, Object> company = companyOf(user);
        for (String key : COMPANY_INFO) {
            company.put(key, info.get(key));
        }
        user.put("business", company.get("companyName"));
        List<String> deleted = Arrays.asList(String.valueOf(req.get("uaIds")).split(","));
        List<Map<String, Object>> album = StubServer.get().store().rows("company_album");
        album.removeIf(row -> row.get("userId").equals(user.get("userId")) && deleted.contains(String.valueOf(row.get("id"))));
        for (String url : req.files.getOrDefault("imgs", Collections.emptyList())) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("userId", user.get("userId"));
            photo.put("photo", url);
            StubServer.get().store().add("company_album", photo);
        }
        return StubServer.ok("提交成功,", null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> companyOf(Map<String, Object> user) {
        Object company = user.get("company");
        return company == null ? new LinkedHashMap<>() : (Map<String, Object>) company;
    }

    /** The user's album pictures, oldest first. */
    static List<Map<String, Object>> album(Map<String, Object> user) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Map<String, Object> row : StubServer.get().store().rows("company_album")) {
            if (row.get("userId").equals(user.get("userId"))) {
                photos.add(0, row);
            }
        }
        return photos;
    }
}
