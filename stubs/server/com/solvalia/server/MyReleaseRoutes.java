// Part of the backend stand-in: 我的发布. The user's posts of every channel with their status (no
// reviewer: a post is published at once), deleting one, reading one back for its form's edit mode
// (under the names that each form's edit bean reads), and storing a post new or, with isUpdate,
// changed in place (the area routes save through here).
package com.solvalia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyReleaseRoutes {

    /**
     * Each form's read-back, by channel (and side for the personal channels): the picture's URL and
     * id names of its img items ("" for a form without pictures), then "editName=storedName" pairs
     * of its detialList item (the stored names are what the form posts; "id" is the post's id; a
     * name with # is a number in the bean, left out when the post left it empty).
     */
    private static final Map<String, String[]> FORMS = new LinkedHashMap<>();

    static {
        FORMS.put("6", new String[]{"bmanPhoto bmanId", "msgkId=id bmknId=id bmknTitle=title bmknPrice=price bmdnName=name"
                + " bmdnOpenTime=opentime bmdnOthersTime=otherstime bmdnBuildType=type bmdnHousedes=housedes bmdnMember=member"
                + " bmdnPartNumber=partnumber bmdnPlotRatio=plotratio bmdnGreenRatio=greenratio bmdnPropRightTime=proprighttime"
                + " bmknHouseType=housetype bmdnLisence=lisence bmdnLisenceInformation=lisenceInformation bmdnPropCost=propcost"
                + " bmdnPropComp=propcomp bmdnDeveloper=developer bmdnSaleAddress=saleaddress bmdnAddress=address bmknPhone=phone"
                + " bmdnOthers=others"});
        FORMS.put("4", new String[]{"bmahPhoto bmahId", "msgkId=id bmkhId=id bmkhTitle=title bmkhPrice=price bmkhHouseType=housetype"
                + " bmdhArea=area bmdhFloor=floor bmdhHouseFace=face bmdhHousedes=housedes bmdhHouseAge=houseAge bmdhSpecial=special"
                + " bmdhHousingType=type bmdhDescribe=describe bmdhAddress=address bmkhConnect=connect bmdhPhone=phone"});
        FORMS.put("8", new String[]{"bmarPhoto bmarId", "msgkId=id bmkrId=id bmkrTitle=bmkr_title bmkrPrice#=bmkr_price"
                + " bmdrPayWay=bmdr_payway bmdrCellName=bmdr_cellname bmdrArea#=bmdr_area bmdrRentWay=bmdr_rentway"
                + " bmdrHouseFace=bmdr_houseface bmdrSpecial=bmdr_special bmdrHousingType=bmdr_housingtype bmdrFloor=bmdr_floor"
                + " bmdrHouseType=bmdr_housetype bmdrHusedes=bmdr_housedes bmdrDescribe=bmdr_describe bmdrAddress=bmkr_address"
                + " bmkrConnect=bmkr_connect bmdrPhone=bmdr_phone"});
        FORMS.put("42", new String[]{"bmancPhoto bmancId", "msgkId=id bmdncId=id bmdncTitle=bmdnc_title cbId=cb_id"
                + " bmdncPrice=bmdnc_price bmdncType=bmdnc_type bmdncColor=bmdnc_color bmdncBody=bmdnc_body bmdncCc=bmdnc_cc"
                + " bmdncAudi=bmdnc_audi bmdncDrive=bmdnc_drive bmdncFuel=bmdnc_fuel bmdncGearBox=bmdnc_gearbox"
                + " bmdncGuarantee=bmdnc_guarantee bmdncConfig=bmdnc_config bmdncDescribe=bmdnc_describe bmdncSeat=bmdnc_seat"});
        FORMS.put("43", new String[]{"bmacPhoto bmacId", "msgkId=id bmdcTitle=bmdc_title cbId#=cb_id bmdcPrice=bmdc_price"
                + " bmdcType=bmdc_type bmdcCc=bmdc_cc bmdcServiceLife#=bmdc_serviceLife bmdcPhone=bmdc_phone"
                + " bmdcCardOnTime=bmdc_cardOnTime bmdcInsuranceTime=bmdc_insuranceTime bmdcAnnualSurveyTime=bmdc_annualSurveyTime"
                + " bmdcKm=bmdc_km bmdcColor=bmdc_color bmdcAccident=bmdc_accident bmdcDescribe=bmdc_describe"});
        FORMS.put("45", new String[]{"bmarcPhoto bmarcId", "msgkId=id bmdrcTitle=title bmdrcServiceRegion=area"
                + " bmdrcServiceType=serviceType bmdrcDescribe=discribe"});
        FORMS.put("46出售", new String[]{"bmarcPhoto bmarcId", "msgkId=id mdhId=id mkhId=id mkhTitle=title mkhPrice#=price"
                + " mkhHouseType=housetype mdhArea#=area mdhFloor#=floor mdhHousedes=housedes mdhHouseFace=houseface mdhSpecial=special"
                + " mdhHouseAge#=houseage mdhHousingType=housingtype mkhAddress=address mkhConnect=connect mdhPhone=phone"
                + " mdhDescribe=describe"});
        FORMS.put("46求购", new String[]{"", "msgkId=id mdhId=id mkhId=id mkhTitle=title mkhPrice=price mkhHouseType=htype"
                + " mkhType=type mkhConnect=connect mdhPhone=phone mdhDescribe=describe"});
        FORMS.put("47出租", new String[]{"bmancPhoto marId", "msgkId=id mdrTitle=mdr_title mdrPrice=mdr_price mdrPayWay=mdr_payway"
                + " mdrCellName=mdr_cellname mdrArea=mdr_area mdrHouseFace=mdr_houseface mdrFloor=mdr_floor mdrHouseType=mdr_housetype"
                + " mdrHouseingType=mdr_houseingtype mdrHousedes=mdr_housedes mdrRentWay=mdr_rentway mdrAddress=mdr_address_d"
                + " mdrConnect=mdr_connect mdrPhone=mdr_phone mdrDescribe=mdr_describe"});
        FORMS.put("47求租", new String[]{"", "msgkId=id mdrTitle=title mdrDescribe=describe mdrPrice=price mdrHouseType=housetype"
                + " mdrHousedes=housedes mdrRentWay=rentway mdrConnect=connect mdrPhone=phone"});
        FORMS.put("48出售", new String[]{"macPhoto macId", "msgkId=id mdcTitle=title cbId#=cbId mdcPrice=price mdcCc=cc mdcType=type"
                + " mdcKm=km mdcServiceLife=serviceLife mdcPhone=phone mdcConnect=connect mdcAccident=accident mdcColor=color"
                + " mdcAnnualSurveyTime=annualSurveyTime mdcCardOnTime=cardOnTime mdcInsuranceTime=insuranceTime mdcDescribe=describe"});
        FORMS.put("48求购", new String[]{"", "msgkId=id mdcTitle=title mdcConnect=connect mdcPhone=phone mdcType=type mdcDescribe=describe"});
        FORMS.put("13出租", new String[]{"autoaPhoto autoaId", "msgkId=id autosTitle=title autosAddress=address autosConnect=connect"
                + " autosPhone=phone autosType=type autosServiceAreaId#=regi_id autosIntroduce=introduce"});
        FORMS.put("13求租", new String[]{"", "msgkId=id autosTitle=autos_title autosConnect=autos_connect autosPhone=autos_phone"
                + " autosType=autos_type autosServiceAreaId=autos_serviceareaid autosIntroduce=autos_introduce"});
    }

    /** What an edit sends besides the form's own fields: the post's ids and the pictures it deletes. */
    private static final List<String> EDIT_FIELDS = Arrays.asList("isUpdate", "detailId", "delImgPathIds", "msgkId", "bmknId", "bmkhId",
            "bmkrId", "mdhId", "mkhId");

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("common/myPublish/list", MyReleaseRoutes::list);
        routes.put("common/myPublish/delete", MyReleaseRoutes::delete);
        routes.put("common/myPublish/selectBeforeUpdate", MyReleaseRoutes::beforeUpdate);
    }

    /** GET_MY_RELEASE_LIST: the user's posts of every channel, newest first, paged, each published (identity 1: shown in the lists, with no reviewer in between). */
    static Map<String, Object> list(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> listing : ExtendRoutes.postsOf(user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", listing.get("title"));
            item.put("photo", Store.photoOf(listing));
            item.put("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) listing.get("createTime"))));
            item.put("identity", "1");
            item.put("identityName", "已发布");
            item.put("intyId", listing.get("intyId"));
            item.put("detailId", String.valueOf(listing.get("id")));
            item.put("supplyDemand", ExtendRoutes.sideOf(listing));
            items.add(item);
        }
        return StubServer.page(items, req);
    }

    /** DELETE_MY_RELEASE_: forgets the user's post that intyId and detailId name. */
    static Map<String, Object> delete(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        Map<String, Object> listing = ownPost(user, req.get("intyId"), req.get("detailId"));
        if (listing == null || !StubServer.get().store().removeListing(listing.get("id"))) {
            return StubServer.refuse("该信息不存在或已删除");
        }
        return StubServer.ok("删除成功", null);
    }

    /** GET_UPDATING_RELEASE_DATA: the post that selectDetail {intyId, detailId} names, as its form's edit bean reads it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> beforeUpdate(StubServer.Req req) {
        Map<String, Object> user = StubServer.userOf(req);
        if (user == null) {
            return StubServer.refuse("请先登录");
        }
        Map<String, Object> selected = StubServer.GSON.fromJson(String.valueOf(req.get("selectDetail")), Map.class);
        Map<String, Object> listing = selected == null ? null : ownPost(user, String.valueOf(selected.get("intyId")), String.valueOf(selected.get("detailId")));
        String[] form = listing == null ? null : FORMS.getOrDefault(listing.get("intyId"), FORMS.get(listing.get("intyId") + "" + listing.get("supplyDemand")));
        if (form == null) {
            return StubServer.refuse("该信息不存在或已删除");
        }
        Map<String, Object> values = new LinkedHashMap<>(listing);
        if ("45".equals(listing.get("intyId"))) { // the rental form reads its service type by name; the post keeps its id
            for (Map<String, Object> type : CarRoutes.group("serviceType")) {
                if (EstateRoutes.text(type.get("id")).equals(EstateRoutes.text(listing.get("type")))) {
                    values.put("serviceType", type.get("value"));
                }
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String pair : form[1].split(" ")) {
            String[] names = pair.split("=");
            String value = values.get(names[1]) == null ? null : EstateRoutes.text(values.get(names[1]));
            if (value != null && !(value.isEmpty() && names[0].endsWith("#"))) {
                detail.put(names[0].replace("#", ""), value);
            }
        }
        List<Map<String, Object>> img = new ArrayList<>();
        List<?> photos = listing.get("photos") instanceof List ? (List<?>) listing.get("photos") : Collections.emptyList();
        for (int i = 0; !form[0].isEmpty() && i < photos.size(); i++) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put(form[0].split(" ")[0], photos.get(i));
            picture.put(form[0].split(" ")[1], String.valueOf(i + 1));
            img.add(picture);
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("msgkId", detail.get("msgkId"));
        post.put("img", img);
        post.put("detialList", Collections.singletonList(detail));
        return StubServer.ok("成功", Collections.singletonList(post));
    }

    /**
     * Stores a post that an area's post route took: a new listing, or with isUpdate the poster's
     * listing that detailId names, changed in place (its id, poster and time kept, and its city and
     * side unless the post gives them anew; its pictures as photos(req) gives them).
     */
    static Map<String, Object> save(String channel, Map<String, Object> fields, StubServer.Req req) {
        Store store = StubServer.get().store();
        fields.keySet().removeAll(EDIT_FIELDS);
        if (!"true".equals(req.get("isUpdate"))) {
            store.addListing(channel, fields);
            return StubServer.ok("发布成功", null);
        }
        Map<String, Object> listing = ownPost(store.user(fields.get("userId")), channel, req.get("detailId"));
        if (listing == null) {
            return StubServer.refuse("该信息不存在或已删除");
        }
        List<Object> photos = photos(req);
        synchronized (store) {
            Map<String, Object> old = new LinkedHashMap<>(listing);
            listing.clear();
            for (String key : new String[]{"regiCity", "cityName", "city", "supplyDemand"}) {
                if (old.containsKey(key)) {
                    listing.put(key, old.get(key));
                }
            }
            listing.putAll(fields);
            for (String key : new String[]{"id", "intyId", "createTime", "userId"}) {
                listing.put(key, old.get(key));
            }
            listing.put("photos", photos);
        }
        return StubServer.ok("修改成功", null);
    }

    /**
     * The pictures that a post keeps: with isUpdate the stored listing's pictures but those whose ids
     * (their places, from 1) delImgPathIds lists, then the ones uploaded now.
     */
    static List<Object> photos(StubServer.Req req) {
        List<Object> photos = new ArrayList<>();
        Map<String, Object> listing = "true".equals(req.get("isUpdate")) ? StubServer.get().store().listing(req.get("detailId")) : null;
        if (listing != null && listing.get("photos") instanceof List) {
            List<String> deleted = Arrays.asList(String.valueOf(req.get("delImgPathIds")).split(","));
            List<?> old = (List<?>) listing.get("photos");
            for (int i = 0; i < old.size(); i++) {
                if (!deleted.contains(String.valueOf(i + 1))) {
                    photos.add(old.get(i));
                }
            }
        }
        photos.addAll(req.files.getOrDefault("imgs", Collections.emptyList()));
        return photos;
    }

    /** The user's post of a channel by its id, or null. */
    private static Map<String, Object> ownPost(Map<String, Object> user, String channel, String detailId) {
        Map<String, Object> listing = StubServer.get().store().listing(detailId);
        return user != null && listing != null && listing.get("intyId").equals(channel) && ExtendRoutes.isOwn(user, listing) ? listing : null;
    }
}
