/*
 * Collects the app's shared constants in one class of static final fields, grouped by the Chinese
 * banner comments: string key names, request and result codes for screen round trips, filter
 * category codes, listing and identity type codes, and two byte sizes. Every field is a
 * compile-time constant, so Java copies the literal value into each class that uses it, and
 * callers must be recompiled after a value changes. Numbers are unique only inside a group; 1102,
 * for example, is both RELEASE_PREVIEW_CODE and MAP_REQUEST_CODE, so code that matches on a number
 * alone must already know which group it is handling.
 */
package com.solvalia.app.constant;

public class Constants {

    /**
     * Each string field holds the exact text that is written and read under that key, and the
     * field name is only a handle. CONDITION_TYPE, for example, carries "rental_type", so that
     * literal is what other code must match.
     */
    public static final String TAG = "tag";
    public static final String WEB_URL = "web_url";
    public static final String TITLE = "title";
    public final static String USER_ID = "user_id";
    public static final String SEARCH_TITLE = "search_title";
    public static final String SEARCH_TYPE = "search_type";
    /**
     * This and the other int request codes in this class stay below 65536, because request codes
     * routed through support-library fragments must fit in the low 16 bits.
     */
    public static final int SEARCH_REQUEST_CODE = 1204;
    public final static String CHOOSE_FRG_POSITION = "choose_frg_position";
    public static final String CITY_NAME = "cityName";

    public final static String EXTEND_DETAIL = "extend_detail";
    /**
     * REGION, TOTAL_PRICE and MORE are part of one run of filter category codes from 101 to 111.
     * The run continues with SHOW_TYPE 103, FEATURE 105 and AREA 106, and with HOUSE_AGE through
     * LEASE_TYPE, 107 to 111.
     */
    public final static int REGION = 101;  //1、区域
    public final static int TOTAL_PRICE = 102;  //2、总价
    public final static int MORE = 104;    //4、更多
    public final static String IMG_VIEW = "img_views";
    public final static String MENU_NAME = "menu_name";
    /**
     * Two separate keys exist for the detail id, so an int form and a String form can be stored
     * side by side without one overwriting the other.
     */
    public final static String DETAIL_ID_INT = "detail_id_ints";   //int类型的
    public final static String DETAIL_ID_STRING = "detail_id_string";   //String类型的
    public final static String CONDITION_TYPE = "rental_type";

    public static final String IS_EDIT = "is_edit";
    public static final String EDIT_DETAIL_ID = "edit_detail_id";
    public static final String EDIT_INTY_ID = "edit_inty_id";

    /******************************************第一层需求开始**************************************/
    public static final int RENTAL = 0; //租
    public static final int SUPPLY = 2; //供
    public static final int TRANSFER = 4; //转
    public static final int WANTED_BUY = 1; //求购
    public static final String STR_DEMAND = "求";
    public static final String STR_SUPPLY = "供";
    public static final String STR_WANTED_BUY = "求购";
    public static final String STR_WANTED_LEASE = "求租";

    public static final String STR_SELL = "出售";
    public static final String STR_LEASE = "出租";

    /******************************************第一层需求结束**************************************/

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /** 好友页面接受好友请求的action */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String CURRENT_INDEX = "current_index";

    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    public static final int SHOW_TYPE = 103;
    public static final int FEATURE = 105;
    public static final int AREA = 106;

    public static final String CLASS_NAME = "class_name";

    public final static int MAXIMGNUM = 9;
    /**
     * The camera, permission and storage codes 2335 to 2338 follow EDIT_RELEASE_REQUEST_CODE 2333
     * and EDIT_RELEASE_SUCCESS_CODE 2334, so no two codes in the 2333–2338 block are equal.
     */
    public final static int REQUEST_CAMERA_CODE = 2335;
    public final static int REQUEST_PERMISSION_CALL = 2336;
    public final static int REQUEST_PERMISSION_LOCAL = 2337;
    public final static int REQUEST_SDCARD_CODE = 2338;
    public static final int JUMP_PAGE = 1013;
    public static final int RELEASE_PREVIEW_CODE = 1102;
    public static final String RELEASE_PREVIEW_URI = "release_preview_uri";
    public static final String RELEASE_PREVIEW = "release_preview";


    // 选择图片来源及裁剪
    public static final int SELECT_FROM_ALBUM = 0;
    public static final int SELECT_FROM_CAMERA = 1;
    public static final int SELECT_CUT_PHOTO = 2;

    public static final int NEED = 1;
    public static final String MENU_TYPE = "menu_type";


    //上传的最大图片大小
    public static final int MAX_UPLOAD_IMAGE_SIZE = 4 * 1024 * 1024;

    /**
     * 200 * 1024 is computed as the int 204,800 and then widened to long. MAX_UPLOAD_IMAGE_SIZE
     * above is 4 * 1024 * 1024 = 4,194,304 bytes, about 20.5 times this length.
     */
    public static final long COMPRESS_FILE_LENGTH = 200 * 1024;

    /** 图片编辑再次发布 */
    public static final int EDIT_RELEASE_REQUEST_CODE = 2333;

    /**修改成功要提示刷新*/
    public static final int EDIT_RELEASE_SUCCESS_CODE = 2334;

    /** 选择城市 */
    public static final int SELECT_CITY_LIST = 1000;
    /**
     * The city selection codes 1000 to 1004 share numbers with other groups. 1001, for example, is
     * also AUTH_PHONE_NUMBER and ATY_CAR_HOMEPAGE.
     */
    public static final int SELECT_HOT_CITY_LIST = 1001;
    public static final int SELECT_RIGHT_LETTER = 1002;
    public static final int SELECT_FIRST_LETTER = 1003;
    public static final int SELECT_CITY = 1004;

    public static final String MAP_LONGITUDE = "map_longitude";
    public static final String MAP_LATITUDE = "map_latitude";
    public static final String MAP_DETAIL_ADDR = "map_detail_addr";
    /**
     * MAP_RESULT_CODE 1101 is a result code, while 1102 to 1104 are request codes. Because 1102
     * equals RELEASE_PREVIEW_CODE, a screen that receives both must tell them apart by some other
     * means.
     */
    public static final int MAP_RESULT_CODE = 1101; //地图选址返回码
    public static final int MAP_REQUEST_CODE = 1102;    //地图选址请求码
    public static final int MAP_SELL_REQUEST_CODE = 1103;    //地图选址请求码(买卖)
    public static final int MAP_BULDING_REQUEST_CODE = 1104;    //地图选址楼盘

    /**
     * The province, city and district codes 1201 to 1203 sit directly before SEARCH_REQUEST_CODE
     * 1204.
     */
    public static final int PROVINCE_TYPE = 1201;   //传省编码
    public static final int CITY_TYPE= 1202;   //传市编码
    public static final int DISTRICT_TYPE= 1203;   //传县区编码

    /**小区编码*/
    public final static String ESTATE_TYPE = "estate_type";
    public static final int AUTH_PHONE_NUMBER = 1001;   //认证手机号码
    public static final int AUTH_REAL_NAME = 1002;   //认证实名
    public static final int AUTH_SHOPS = 1003;   //认证店铺
    public static final int AUTH_REGION_INDUSTRY = 1004;   //认证区域和所属行业

//     用户身份信息标识
    public static final int ESTATE_PERSONAL = 10;   //  房产  个人
    /**
     * The identity codes are not in order: 10, 41, 44 and 49, with 44 for a car enterprise and 49
     * for a car individual.
     */
    public static final int ESTATE_ENPERPRISE = 41;   //  房产   企业
    public static final int CAR_PERSONAL = 49;   //  车产   个人
    public static final int CAR_ENPERPRISE = 44;   //  车产  企业

    //房源类型
    /** 首页左边菜单选择的对应编码*/
    public static final String INDUSTRY_HOUSE_SECOND_HOUSE_ENTERPRISE = "4";//二手房
    public static final String INDUSTRY_HOUSE_SECOND_HOUSE_PERSONAL = "46";//二手房个人
    public static final String INDUSTRY_HOUSE_NEW_HOUSE_ENTERPRISE = "6";//新房
    public static final String INDUSTRY_HOUSE_LEASE_ENTERPRISE = "8";//房屋租赁企业
    public static final String INDUSTRY_HOUSE_LEASE_HOUSE_PERSONAL = "47";//房屋租赁个人
    public static final String INDUSTRY_CAR_LEASE_SERVICE_PERSONAL = "13";//车租赁服务个人
    //汽车区分（汽车区分个人 企业，需判断用户身份 再区分具体的接口），
    public static final String INDUSTRY_CAR_NEW_CAR_ENTERPRISE = "42";//新车
    public static final String INDUSTRY_CAR_SECOND_CAR_ENTERPRISE = "43";//二手车-- 企业
    public static final String INDUSTRY_CAR_LEASE_SERVICE_ENTERPRISE = "45";//租赁 --企业
    public static final String INDUSTRY_CAR_SECOND_CAR_PERSONAL = "48";//二手车-- 个人

    // 用户选择的新房/二手房(包括个人/企业),其余不包括个人的都是企业
    /** 个人*/
    public static final int PERSONAL_SECOND_HOUSE_SELL = 10041;   //出售二手房
    public static final int PERSONAL_SECOND_HOUSE_WANTED_BUY = 10042;   //求购二手房
    public static final int PERSONAL_SECOND_HOUSE_LEASE = 10051;   //出租二手房
    public static final int PERSONAL_SECOND_HOUSE_WANTED_LEASE = 10052;   //求租二手房
    public static final int PERSONAL_SECOND_HOUSE = 1004;              //二手房
    public static final int PERSONAL_LEASE_HOUSE = 1005;              //租房
    /** 企业*/
    public static final int ENTERPRISE_NEW_CAR = 1002;     //1.新车
    public static final int ENTERPRISE_NEW_HOUSE = 1006;      //2.新房 （楼盘）
    public static final int ENTERPRISE_HOUSE = 1007;      //3.住宅
    public static final int ENTERPRISE_VILLA = 1008;      //4.别墅
    public static final int ENTERPRISE_SHOP = 1009;      //5.商铺
    public static final int ENTERPRISE_OFFICE = 1010;      //6.写字楼
    public static final int ENTERPRISE_SECOND_HOUSE = 1011;      //7.二手房
    public static final int ENTERPRISE_LEASE_HOUSE = 1012;      //8.租房
    public static final int ENTERPRISE_SECOND_CAR = 1013;      //9.二手车
    public static final int ENTERPRISE_LEASE_CAR = 1014;      //10.租车
    //选择发布类型
    public static final int PERSONAL_SECOND_CAR_SELL = 1015;      //出售二手车
    public static final int PERSONAL_SECOND_CAR_WANTED = 1016;      //求购二手车
    public static final int PERSONAL_SECOND_CAR = 1022;

    public static final int EMPTY_VIEW = 1017; //设置布局
    public static final int TYPE_FOOTER = 1018;//设置布局

    public static final int PERSONAL_CAR_SERVICE_RENT_OUT = 1019;      //出租
    public static final int PERSONAL_CAR_SERVICE_BEG_RENT = 1020;     //求租
    public static final int PERSONAL_CAR_SERVICE = 1021;     //车租赁服务发布

    // 汽车页面标识
    public static final int ATY_CAR_HOMEPAGE = 1001;
    public static final int ATY_CAR_NEW_CAR_DETAIL = 1003;

    /**
     * POST_HOUSE and SELL share 3, and WANTED_HOUSE and WANTED_RENTAL share 2, so either name of a
     * pair selects the same case.
     */
    public static final int POST_HOUSE = 3;    //       3、发布房源
    public static final int SELL = 3;
    public static final int WANTED_HOUSE = 2;    //        求租房源
    public static final int WANTED_RENTAL = 2;    //        求租房源
    public static final int SHOP_ENTERPRISE = 7;  //    7、商铺  企业
    public static final int SHOP_PERSONAL = 8;    //     8、商铺 个人
    public static final int USER_PERSONAL = 9;    //     9、普通用户


    public static final int HOUSE_AGE = 107;
    public static final int HOUSE_CATEGORY = 108;
    public static final int DECORATE = 109; //装修程度
    //楼盘类型
    public static final int HOUSE_TYPE = 110;   //楼盘类型
    //租房类型
    public static final int LEASE_TYPE = 111;

    // 通知标识
    public static final int LOGIN = 1011;
    /**
     * The notification codes LOGIN 1011 and SETTING 1012 have the same values as
     * ENTERPRISE_SECOND_HOUSE and ENTERPRISE_LEASE_HOUSE.
     */
    public static final int SETTING = 1012;

}
