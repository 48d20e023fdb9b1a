// Part of the backend stand-in: the home pages that a detail screen opens for its poster — a
// merchant's (the company it verified, its enterprise listings, its album) and a person's (its
// name, avatar, registration day, verifications and posts).
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    private static final List<String> HOUSES = Arrays.asList("6", "4", "8");
    private static final List<String> CARS = Arrays.asList("42", "43", "45");
    private static final List<String> PERSONAL = Arrays.asList("46", "47", "48", "13");

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("business/businessUser/introduction", ShopRoutes::company);
        routes.put("business/businessUser/publishList", ShopRoutes::merchantPosts);
        routes.put("business/businessUser/attachList", ShopRoutes::album);
        routes.put("personalUser/personalHomepage", ShopRoutes::person);
    }

    /** GET_SHOPS_HOME_PAGE_INFO: the merchant's company, with its chat account and the phone that 电话 dials. */
    static Map<String, Object> company(StubServer.Req req) {
        Map<String, Object> user = StubServer.get().store().user(req.get("userId"));
        if (user == null) {
            return StubServer.refuse("该商家不存在");
        }
        Map<String, Object> company = ProfileRoutes.companyBean(user);
        company.put("account", user.get("account"));
        company.put("phone", AuthRoutes.text(company, "conphone", String.valueOf(user.get("phone"))));
        return StubServer.ok("成功", Collections.singletonList(company));
    }

    /** GET_SHOPS_HOME_PAGE_RELEASE_LIST: the merchant's listings of the enterprise channels as their list rows read them, paged. */
    static Map<String, Object> merchantPosts(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> listing : postsOf(req.get("userId"), HOUSES, CARS)) {
            rows.add(HOUSES.contains(listing.get("intyId")) ? EstateRoutes.row(listing) : CarRoutes.row(listing));
        }
        return StubServer.page(rows, req);
    }

    /** GET_SHOPS_HOME_PAGE_IMAGE_LIST: the pictures of the merchant's album (企业管理), paged. */
    static Map<String, Object> album(StubServer.Req req) {
        Map<String, Object> user = StubServer.get().store().user(req.get("userId"));
        List<Map<String, Object>> photos = new ArrayList<>();
        if (user != null) {
            for (Map<String, Object> row : ProfileRoutes.album(user)) {
                photos.add(Collections.singletonMap("photo", row.get("photo")));
            }
        }
        return StubServer.page(photos, req);
    }

    /**
     * GET_PERSONAL_HOME_PAGE: the person (the name verified, else the nickname or phone; "2" for each
     * verification passed) with a page of the person's posts of every channel; pageCount counts the posts.
     */
    static Map<String, Object> person(StubServer.Req req) {
        Map<String, Object> user = StubServer.get().store().user(req.get("userId"));
        if (user == null) {
            return StubServer.refuse("该用户不存在");
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> listing : postsOf(req.get("userId"), HOUSES, CARS, PERSONAL)) {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("title", listing.get("title"));
            post.put("postTime", day(listing.get("createTime")));
            post.put("intyId", listing.get("intyId"));
            post.put("detailId", String.valueOf(listing.get("id")));
            Object side = listing.get("supplyDemand");
            // The personal second-hand house channel names its sides 供/求 where a post opens its detail.
            post.put("supplyDemand", "46".equals(listing.get("intyId")) ? ("出售".equals(side) ? "供" : "求") : side);
            posts.add(post);
        }
        Map<String, Object> answer = StubServer.page(posts, req);
        Map<String, Object> person = new LinkedHashMap<>();
        String name = AuthRoutes.text(user, "realName", "");
        if (name.isEmpty()) {
            name = AuthRoutes.text(user, "nickname", "").isEmpty() ? String.valueOf(user.get("phone")) : user.get("nickname").toString();
        }
        person.put("realName", name);
        person.put("photo", user.get("photo"));
        person.put("regtime", day(user.get("regtime")));
        person.put("realNameCer", AuthRoutes.text(user, "idCardCer", "0"));
        person.put("industryCer", !"-1".equals(String.valueOf(user.get("intyId"))) && !"0".equals(String.valueOf(user.get("regiId"))) ? "2" : "0");
        person.put("phoneCer", AuthRoutes.text(user, "phoneCer", "0"));
        person.put("userPublishList", answer.get("list"));
        answer.put("msg", "成功");
        answer.put("list", Collections.singletonList(person));
        return answer;
    }

    /** The listings of these channels that the user posted, newest first. */
    @SafeVarargs
    private static List<Map<String, Object>> postsOf(String userId, List<String>... channelGroups) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (List<String> channels : channelGroups) {
            for (String channel : channels) {
                for (Map<String, Object> listing : StubServer.get().store().listings(channel, null)) {
                    if (String.valueOf(listing.get("userId")).equals(userId)) {
                        posts.add(listing);
                    }
                }
            }
        }
        posts.sort((a, b) -> Integer.compare((Integer) b.get("id"), (Integer) a.get("id")));
        return posts;
    }

    private static String day(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) millis));
    }
}
