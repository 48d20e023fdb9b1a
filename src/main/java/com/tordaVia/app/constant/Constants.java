/*
 * Gathers shared compile-time constants: string keys and Chinese text labels, int codes named as
 * request and result codes, listing category and filter ids, user and shop type numbers, and
 * industry ids kept as strings. Nothing here runs. Every field is a static final primitive or
 * String set from a constant expression, so Java copies each value into the classes that read it,
 * and changing a number means recompiling those classes too. Several groups reuse the same
 * numbers, so a value only means something next to the group it is compared against.
 */
package com.tordaVia.app.constant;

/**
 * 业务常量类
 */
public class Constants {

    /**
     * 2335 follows EDIT_RELEASE_REQUEST_CODE (2333) and EDIT_RELEASE_SUCCESS_CODE (2334), so the
     * 2333 to 2335 codes stay distinct from one another.
     */
    public static final int REQUEST_CAMERA_CODE = 2335;            // 请求相机


    public static final String  USER_ID = "user_id";
    /**
     * These labels are Chinese literals, so any code that matches text against them depends on
     * these exact characters.
     */
    public static final String  STR_SUPPLY = "供";
    public static final String  STR_DEMAND = "求";
    public static final String  STR_WANTED_BUY = "求购";
    public static final String  STR_WANTED_LEASE = "求租";
    public static final String  STR_SELL = "出售";
    public static final String  STR_LEASE = "出租";
    /**
     * The key text is rental_type, not condition_type, so search for uses by the constant name
     * rather than by the string.
     */
    public static final String  CONDITION_TYPE = "rental_type";
    /**
     * 供需类型
     */
    public static final int RENTAL = 0;
    public static final int WANTED_BUY = 1;
    public static final int SUPPLY = 2;
    public static final int SELL = 3;
    public static final int TRANSFER = 4;
    /**
     * WANTED_RENTAL and WANTED_HOUSE both equal SUPPLY (2). An int holding 2 cannot tell these
     * three apart, and a switch cannot list two of them as separate cases.
     */
    public static final int WANTED_RENTAL = 2;
    public static final int WANTED_HOUSE = 2;
    public static final String  CURRENT_INDEX = "current_index";
    public static final String  IS_EDIT = "is_edit";
    public static final String  EDIT_INTY_ID = "edit_inty_id";
    public static final String  EDIT_DETAIL_ID = "edit_detail_id";
    /**
     * The request code 2333 and the success code 2334 are a consecutive pair and do not overlap
     * any other value in this class.
     */
    public static final int EDIT_RELEASE_REQUEST_CODE = 2333;
    public static final int EDIT_RELEASE_SUCCESS_CODE = 2334;

    // 小区
    public static final int AREA = 106;
    // 装修
    public static final int DECORATE = 109;
    //特色
    public static final int FEATURE = 105;
    //照片参数 Cut Choose
    public static final String IMG_VIEW = "img_views";
    //预览图片Uri
    public static final String RELEASE_PREVIEW_URI = "release_preview_uri";
    //详情共用的字段
    public static final String DETAIL_ID_INT = "detail_id_ints";
    public static final String DETAIL_ID_STRING = "detail_id_string";
    public static final int MORE = 104;
    //IM
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String CLASS_NAME = "class_name";             //跳转类名
    public static final String EXTEND_DETAIL = "extend_detail";    //扩展详情
    public static final String CHOOSE_FRG_POSITION = "choose_frg_position";    //选择frg标示
    /**
     * At most nine images, for whatever code reads this limit.
     */
    public static final int MAXIMGNUM = 9;    //最大上传图片张数
    public static final int NEED = 1;
    public static final String TAG = "tag";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    //标题
    public static final String TITLE = "title";
    //自适应图片压缩
    public static final long COMPRESS_FILE_LENGTH = 204800;
    //经度
    public static final String MAP_LONGITUDE = "map_longitude";
    //纬度
    public static final String MAP_LATITUDE = "map_latitude";
    //详细地址
    public static final String MAP_DETAIL_ADDR = "map_detail_addr";
    //权限设置请求码
    public static final int SETTING = 1012;
    //登录请求码
    public static final int LOGIN = 1011;
    public static final int JUMP_PAGE = 1013;
    public static final int EMPTY_VIEW = 1017;
    public static final int TYPE_FOOTER = 1018;
    // 认证
    public static final int AUTH_PHONE_NUMBER = 1001;
    public static final int AUTH_REAL_NAME = 1002;
    public static final int AUTH_SHOPS = 1003;
    public static final int AUTH_REGION_INDUSTRY = 1004;
    // 汽车类
    public static final int ATY_CAR_HOMEPAGE = 1001;
    public static final int ATY_CAR_NEW_CAR_DETAIL = 1003;
    public static final int PERSONAL_SECOND_CAR_SELL = 1015;        // 个人二手车出售
    public static final int PERSONAL_SECOND_CAR_WANTED = 1016;      // 个人二手车求购
    public static final int PERSONAL_CAR_SERVICE_RENT_OUT = 1019;   // 个人租车服务
    public static final int PERSONAL_CAR_SERVICE_BEG_RENT = 1020;   // 个人租车求租
    public static final int PERSONAL_CAR_SERVICE = 1021;            // 个人车服务
    public static final int PERSONAL_SECOND_CAR = 1022;            // 个人二手车
    public static final int ENTERPRISE_NEW_CAR = 1002;              // 商家新车
    public static final int ENTERPRISE_SECOND_CAR = 1013;           // 商家二手车
    public static final int ENTERPRISE_LEASE_CAR = 1014;            // 商家车租赁

    public static final int SHOW_TYPE = 103;
    /**
     * REGION through LEASE_TYPE, spread across this class, fill 101 to 111 with one value each. A
     * new id in this family needs a number outside that range to stay distinct.
     */
    public static final int REGION = 101;
    public static final int TOTAL_PRICE = 102;
    // 新增房源
    public static final int POST_HOUSE = 3;
    public static final int PROVINCE_TYPE = 1201;
    public static final int CITY_TYPE = 1202;
    public static final int DISTRICT_TYPE = 1203;
    public static final int SEARCH_REQUEST_CODE = 1204;                //搜索请求码
    public static final String SEARCH_TITLE = "search_title";
    public static final int HOUSE_AGE = 107;
    public static final int HOUSE_CATEGORY = 108;
    public static final int HOUSE_TYPE = 110;// 户型
    public static final int LEASE_TYPE = 111;// 出租类型
    // 定位城市
    public static final String  CITY_NAME = "cityName";
    public static final String  MENU_NAME = "menu_name";
    public static final String  MENU_TYPE = "menu_type";
    public static final String  ESTATE_TYPE = "estate_type";
    /**
     * The map codes use 1101 to 1104: 1101 is the returned code, and 1102 to 1104 are the three
     * request codes.
     */
    public static final int MAP_REQUEST_CODE = 1102;                //地图请求码
    public static final int MAP_RESULT_CODE = 1101;                 //地图返回码
    public static final int MAP_SELL_REQUEST_CODE = 1103;           //地图卖房定位
    public static final int MAP_BULDING_REQUEST_CODE = 1104;           //地图楼盘定位
    public static final String RELEASE_PREVIEW = "release_preview";        //预览
    /**
     * RELEASE_PREVIEW_CODE has the same number as MAP_REQUEST_CODE (1102), so a handler that
     * receives 1102 has to rely on other state to know which of the two was launched.
     */
    public static final int RELEASE_PREVIEW_CODE = 1102;        //预览Code
    public static final int SELECT_CITY_LIST = 1000;                //选择城市列表
    public static final int SELECT_HOT_CITY_LIST = 1001;                //选择热门城市列表
    public static final int SELECT_RIGHT_LETTER = 1002;                //选择侧边字母列表
    public static final int SELECT_FIRST_LETTER = 1003;                //选择首字母列表
    public static final int SELECT_CITY = 1004;
    public static final int 	USER_PERSONAL 	= 9;
    public static final int 	ESTATE_PERSONAL 	= 10;
    public static final int 	SHOP_ENTERPRISE		 			= 7;
    public static final int 	SHOP_PERSONAL		 			= 8;
    public static final int 	CAR_ENPERPRISE 	= 44;
    public static final int 	CAR_PERSONAL 	= 49;
    public static final int 	ESTATE_ENPERPRISE 	= 41;
    public static final int  SELECT_FROM_ALBUM = 0;				//图库
    public static final int  SELECT_FROM_CAMERA = 1;                //相机
    public static final int  SELECT_CUT_PHOTO = 2;                //截图
    /**
     * 1024 * 1024 * 4 folds to 4,194,304 at compile time. Int arithmetic keeps a multiplier of up
     * to 2047 in range; 2048 would overflow to a negative number with no error.
     */
    public static final int  MAX_UPLOAD_IMAGE_SIZE = 1024 * 1024 * 4;    //最大上传图片尺寸
    public static final String WEB_URL = "web_url";

    // 房产
    public static final int ENTERPRISE_NEW_HOUSE = 1006;                // 房产新楼盘开发商
    /**
     * ENTERPRISE_HOUSE (1007) and ENTERPRISE_SECOND_HOUSE (1011) carry the same label but are
     * different numbers, so they are not interchangeable in comparisons.
     */
    public static final int ENTERPRISE_HOUSE = 1007;                    // 房产二手房中介
    public static final int ENTERPRISE_VILLA = 1008;                    // 房产别墅中介
    public static final int ENTERPRISE_SHOP = 1009;                     // 房产商铺租赁中介
    public static final int ENTERPRISE_OFFICE = 1010;                     // 房产写字楼中介
    public static final int ENTERPRISE_SECOND_HOUSE = 1011;                     // 房产二手房中介
    public static final int ENTERPRISE_LEASE_HOUSE = 1012;                     // 房产租房房中介
    public static final int PERSONAL_SECOND_HOUSE = 1004;            // 个人房产二手房
    public static final int PERSONAL_LEASE_HOUSE = 1005;            // 个人房产租房
    /**
     * The four sub-codes are the parent code times ten plus a suffix. For example,
     * PERSONAL_SECOND_HOUSE 1004 becomes 10041 (sell) and 10042 (wanted buy), and
     * PERSONAL_LEASE_HOUSE 1005 becomes 10051 and 10052.
     */
    public static final int PERSONAL_SECOND_HOUSE_SELL = 10041;            // 个人房产出售
    public static final int PERSONAL_SECOND_HOUSE_WANTED_BUY = 10042;            // 个人房产求购
    public static final int PERSONAL_SECOND_HOUSE_LEASE = 10051;         // 个人房产出租
    public static final int PERSONAL_SECOND_HOUSE_WANTED_LEASE = 10052;         // 个人房产求租
    //标识位
    public static final String INDUSTRY_HOUSE_NEW_HOUSE_ENTERPRISE = "6";                // 房产新楼盘开发商
    /**
     * The industry ids are Strings, so they must be compared with equals against string ids. They
     * are never equal to the int constants above, even where the digits match, as with "8" and
     * SHOP_PERSONAL.
     */
    public static final String INDUSTRY_HOUSE_SECOND_HOUSE_ENTERPRISE = "4";              // 房产二手房中介
    public static final String INDUSTRY_HOUSE_LEASE_ENTERPRISE = "8";                     // 房产租赁中介
    public static final String INDUSTRY_HOUSE_SECOND_HOUSE_PERSONAL = "46";                     // 房产二手房个人

    public static final String INDUSTRY_HOUSE_LEASE_HOUSE_PERSONAL= "47";                     // 房产租房个人
    public static final String INDUSTRY_CAR_NEW_CAR_ENTERPRISE = "42";                     // 汽车新车
    public static final String INDUSTRY_CAR_SECOND_CAR_ENTERPRISE = "43";                  // 汽车二手车
    public static final String INDUSTRY_CAR_LEASE_SERVICE_ENTERPRISE = "45";                  // 汽车租车
    public static final String INDUSTRY_CAR_SECOND_CAR_PERSONAL = "48";                  // 汽车二手车
    public static final String INDUSTRY_CAR_LEASE_SERVICE_PERSONAL = "13";                  // 汽车租车
}
