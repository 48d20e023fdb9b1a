/*
 * Collects every server endpoint the app calls as a string constant, so that request code refers
 * to a named field instead of an inline path. Each field except
 * REGISTER_SUCCESS_TO_AUTH_INDUSTRY_AND_REGION is built as SERVER_URL followed by a relative path.
 * Paths under "personal…" serve individual users, those under "business/" serve shops and
 * enterprises, and those under "common/" cover account, favourites, promotion and app-level data.
 * Every field is static final and holds a compile-time constant, so the Java compiler copies the
 * final string into each class that reads it. Changing any value therefore needs those classes
 * recompiled as well. Several fields resolve to the same path: the two car-service
 * publish-condition fields share "personalAutoService/selectPersonCondition", the
 * second-hand-house sell and buy condition fields share "personalHouse/personalSHHCondition", and
 * three pairs of personal guess-you-like fields also match. Editing one field of a pair leaves the
 * other unchanged.
 */
package com.tordaVia.app.constant;

/**
 * 网络请求路径
 * 
 */
public class ConstantUrl {

	// 注册成功后去认证行业和地区（相对路径，不含服务器地址）
	public static final String REGISTER_SUCCESS_TO_AUTH_INDUSTRY_AND_REGION = "personalUser/registerSucceed";

	/**
	 * Base prefix that every absolute constant below starts with. It must keep its trailing slash,
	 * because each path is appended with no leading slash. For example, SERVER_URL +
	 * "common/app/city" gives the base followed directly by "common/app/city", and without the
	 * slash the last base segment and the first path segment would run together. SERVER_URL is a
	 * constant expression, so every "SERVER_URL + literal" field below is folded into one string
	 * when compiled. To point the app at another server, change this value and rebuild every class
	 * that reads these fields. REGISTER_SUCCESS_TO_AUTH_INDUSTRY_AND_REGION is the only field that
	 * does not include this prefix.
	 */
	public static final String SERVER_URL = "http://192.168.8.211:8080/gbapp/";

	/**
	 * Resolves to the base followed by "Linkage/linkage". This is the only path here whose first
	 * segment begins with a capital letter, so keep the capital when editing or searching, since
	 * the string is concatenated exactly as written. Like the other fields, it has no runtime
	 * computation and no null or empty case, because its value is fixed when the class is
	 * compiled.
	 */
	public final static String GET_PROVINCE_DATA = SERVER_URL + "Linkage/linkage";

	/**
	 * Points at a ".jsp" file that sits directly under the base, with no controller segment before
	 * it. GET_ABOUT_US at the end of the class has the same form. Suffixes differ across this
	 * class: most paths have none, the personal list and detail paths end in ".ad", and the
	 * enterprise new-house search-condition path ends in ".android". When adding or changing an
	 * endpoint, copy its exact suffix, because the whole string is appended to the base as it
	 * stands.
	 */
	public final static String GET_SERVICE_CLAUSE = SERVER_URL + "serviceClause.jsp";

	// ---公共查询条件---start
	// 个人二手房条件获取接口
	public final static String GET_SECOND_HOUSE_CONDITION_PERSONAL = SERVER_URL + "personalCommon/PSHSelectCondition";

	// 个人租房条件获取接口
	public final static String GET_LEASE_HOUSE_CONDITION_PERSONAL = SERVER_URL + "personalSerchCodition/houseRent";

	// 个人二手车条件获取接口
	public final static String GET_SECOND_CAR_CONDITION_PERSONAL = SERVER_URL + "personalSerchCodition/secondHandCar";

	// 个人车主服务条件获取接口
	public final static String GET_CAR_SERVICE_CONDITION_PERSONAL = SERVER_URL + "personalSerchCodition/autoService";

	// ---公共查询条件---end

	// ---个人房源---
	// 二手房列表
	public final static String GET_SECOND_HOUSE_LIST_PERSONAL = SERVER_URL + "personalHouse/list.ad";
	// 二手房详情
	public final static String GET_SECOND_HOUSE_DETAIL_PERSONAL = SERVER_URL + "personalHouse/secondHandHouseDetail.ad";
	// 租房列表
	public final static String GET_LEASE_HOUSE_LIST_PERSONAL = SERVER_URL + "personalHousRent/list.ad";
	// 租房详情
	public final static String GET_LEASE_HOUSE_DETAIL_PERSONAL = SERVER_URL + "personalHousRent/detail.ad";
	// ---个人房源---

	// ---个人卖车---
	// 二手车列表
	public final static String GET_SECOND_CAR_LIST_PERSONAL = SERVER_URL + "personalMsgDetailCar/listPage.ad";
	// 二手车详情
	public final static String GET_SECOND_CAR_DETAIL_PERSONAL = SERVER_URL + "personalMsgDetailCar/detail.ad";
	// ---个人卖车---

	// ---车主服务---
	// 个人车主服务列表
	public final static String GET_CAR_SERVICE_LIST_PERSONAL = SERVER_URL + "personalAutoService/listPage.ad";
	// 个人车主服务详情
	public final static String GET_CAR_SERVICE_DETAIL_PERSONAL = SERVER_URL + "personalAutoService/detail.ad";
	// 发布出租车主服务
	public final static String SEND_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL = SERVER_URL + "personalAutoService/autoServiceSellPubilsh";
	// 获取发布出租车主服务所需条件
	public final static String GET_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL = SERVER_URL + "personalAutoService/selectPersonCondition";
	// 发布求租车主服务
	public final static String SEND_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL = SERVER_URL + "personalAutoService/carServiceBuyPbulish";
	// 获取发布求租车主服务所需条件
	public final static String GET_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL = SERVER_URL + "personalAutoService/selectPersonCondition";
	// ---车主服务---

	// ---发布车辆---
	// 发布买车
	public final static String SEND_RELEASE_SECOND_CAR_BUY_PERSONAL = SERVER_URL + "personalMsgDetailCar/secondHandCarBuyPublish";
	// 获取发布买车所需条件
	public final static String GET_RELEASE_SECOND_CAR_BUY_PERSONAL = SERVER_URL + "personalMsgDetailCar/secondHandCarBuyPublishCondition";
	// 发布卖车
	public final static String SEND_RELEASE_SECOND_CAR_SELL_PERSONAL = SERVER_URL + "personalMsgDetailCar/secondHandCarSellPublish";
	// 获取发布二手车卖车所需条件
	public final static String GET_RELEASE_SECOND_CAR_SELL_PERSONAL = SERVER_URL + "personalMsgDetailCar/secondHandCarSellPublishCondition";
	// ---发布车辆---

	// ---发布租房---
	// 发布求租房
	public final static String SEND_RELEASE_LEASE_HOUSE_PERSONAL = SERVER_URL + "personalHouse/houseLeasePublish";
	// 获取发布求租房所需条件
	public final static String GET_RELEASE_LEASE_HOUSE_PERSONAL = SERVER_URL + "personalHouse/personalRentHouseCondition";
	// ---发布租房---

	// ---发布二手房---
	// 发布卖房
	public final static String SEND_RELEASE_SECOND_HOUSE_SELL_PERSONAL = SERVER_URL + "personalHouse/secondHandHouseSellPublish";
	// 获取发布二手房卖房所需条件
	public final static String GET_RELEASE_SECOND_HOUSE_SELL_PERSONAL = SERVER_URL + "personalHouse/personalSHHCondition";
	// 发布买房
	public final static String SEND_RELEASE_SECOND_HOUSE_BUY_PERSONAL = SERVER_URL + "personalHouse/secondHandHouseByPublish";
	// 获取发布二手房买房所需条件
	public final static String GET_RELEASE_SECOND_HOUSE_BUY_PERSONAL = SERVER_URL + "personalHouse/personalSHHCondition";
	// ---发布二手房---

	// ---发布房屋---
	// 获取发布出租房所需条件
	public final static String GET_RELEASE_RENT_HOUSE_PERSONAL = SERVER_URL + "personalHousRent/rentHouseCondition";

	// 发布出租房
	public final static String SEND_RELEASE_RENT_HOUSE_PERSONAL = SERVER_URL + "personalHousRent/rentHousePublish";
	// ---发布房屋---

	// ---企业新车---
	// 查看新车配置
	public final static String GET_ALL_CAR_LIST_ENTERPRISE = SERVER_URL + "business/car/searchList";
	// ---企业新车---

	// ---企业新房---
	// 新房列表查询
	public final static String GET_NEW_HOUSE_LIST_ENTERPRISE = SERVER_URL + "business/newHouse/list";
	// 新房详情
	public final static String GET_NEW_HOUSE_DETAIL_ENTERPRISE = SERVER_URL + "business/newHouse/detail";
	// 新房条件查询
	public final static String GET_NEW_HOUSE_CONDITION_ENTERPRISE = SERVER_URL + "business/newHouse/searchCondition.android";
	// ---企业新房---

	// ---企业二手房---
	// 二手房列表
	public final static String GET_SECOND_HOUSE_LIST_ENTERPRISE = SERVER_URL + "business/oldHouse/list";
	// 二手房条件
	public final static String GET_SECOND_HOUSE_CONDITION_ENTERPRISE = SERVER_URL + "business/oldHouse/searchCondition";
	// 二手房详情
	public final static String GET_SECOND_HOUSE_DETAIL_ENTERPRISE = SERVER_URL + "business/oldHouse/detail";
	// ---企业二手房---

	// ---企业房屋租赁---
	// 租房列表
	public final static String GET_LEASE_HOUSE_LIST_ENTERPRISE = SERVER_URL + "business/rentHouse/list";
	// 租房详情
	public final static String GET_LEASE_HOUSE_DETAIL_ENTERPRISE = SERVER_URL + "business/rentHouse/detail";
	// 租房条件
	public final static String GET_LEASE_HOUSE_CONDITION_ENTERPRISE = SERVER_URL + "business/rentHouse/searchCondition";
	// ---企业房屋租赁---

	// ---企业车辆出租---
	// 获取车辆出租所需条件
	public final static String GET_LEASE_CAR_CONDITION_ENTERPRISE = SERVER_URL + "business/rentCar/searchCondition";
	// 出租车辆列表
	public final static String GET_LEASE_CAR_LIST_ENTERPRISE = SERVER_URL + "business/rentCar/list";
	// 出租车辆详情
	public final static String GET_LEASE_CAR_DETAIL_ENTERPRISE = SERVER_URL + "business/rentCar/detail";
	// ---企业车辆出租---

	// ---企业二手车---
	// 二手车所需条件
	public final static String GET_SECOND_CAR_CONDITION_ENTERPRISE = SERVER_URL + "business/oldCar/selectCondiTion";
	// 二手车列表
	public final static String GET_SECOND_CAR_LIST_ENTERPRISE = SERVER_URL + "business/oldCar/secondHandCarList";
	// 二手车详情
	public final static String GET_SECOND_CAR_DETAIL_ENTERPRISE = SERVER_URL + "business/oldCar/secondHandCarDetails";
	// ---企业二手车---

	// ---新车详情--
	// 新车所需条件
	public final static String GET_NEW_CAR_CONDITION_ENTERPRISE = SERVER_URL + "business/newCar/searchCondition";
	// 新车列表
	public final static String GET_NEW_CAR_LIST_ENTERPRISE = SERVER_URL + "business/newCar/list";
	// 新车详情
	public final static String GET_NEW_CAR_DETAIL_ENTERPRISE = SERVER_URL + "business/newCar/detail";
	// ---新车详情--

	// --------发布--------

	// 发布 出租房
	public final static String SEND_RELEASE_HOUSE_RENT_ENTERPRISE = SERVER_URL + "business/rentHouse/houseLeasePublish";
	// 发布 获取出租房所需条件
	public final static String GET_RELEASE_HOUSE_RENT_ENTERPRISE = SERVER_URL + "business/rentHouse/houseLeasePublishCondition";
	// 发布 二手车所需条件
	public final static String GET_RELEASE_SECOND_CAR_ENTERPRISE = SERVER_URL + "business/oldCar/selectSecondHandCondition";
	// 发布 出售二手车
	public final static String SEND_RELEASE_SECOND_CAR_ENTERPRISE = SERVER_URL + "business/oldCar/secondHandCarPublish";
	// 发布 车辆租赁所需条件
	public final static String GET_RELEASE_LEASE_CAR_CONDITION_ENTERPRISE = SERVER_URL + "business/rentCar/carLeaseCondition";
	// 发布 车辆租赁
	public final static String SEND_RELEASE_LEASE_CAR_ENTERPRISE = SERVER_URL + "business/rentCar/carLease";
	// 发布 新车所需所需条件
	public final static String GET_RELEASE_NEW_CAR_CONDITION_ENTERPRISE = SERVER_URL + "business/car/businessNewCarSelectList";
	// 发布 发布企业新车
	public final static String SEND_RELEASE_NEW_CAR_ENTERPRISE = SERVER_URL + "business/car/businessNewCarPublish";
	// 发布 二手房所需所需条件
	public final static String GET_RELEASE_SECOND_HOUSE_CONDITION_ENTERPRISE = SERVER_URL + "business/oldHouse/publishCondition";
	// 发布 出售二手房
	public final static String SEND_RELEASE_SECOND_HOUSE_ENTERPRISE = SERVER_URL + "business/oldHouse/publish";
	// 发布 新房所需所需条件
	public final static String GET_RELEASE_NEW_HOUSE_CONDITION_ENTERPRISE = SERVER_URL + "business/newHouse/newHousePublishCondition";
	// 发布 出售新房
	public final static String SEND_RELEASE_NEW_HOUSE_ENTERPRISE = SERVER_URL + "business/newHouse/newHousePublish";

	// --------发布--------

	// 企业用户 店铺详情
	public final static String GET_BUSINESS_ENTERPRISE_DETAIL = SERVER_URL + "business/businessUser/detail";

	// 个人中心我的资产
	public final static String GET_MY_ASSETS = SERVER_URL + "common/myUserPay/detail";

	// 获取我的账单列表
	public final static String GET_MY_BILL_LIST = SERVER_URL + "common/userPayLog/list";

	// 获取我的个人信息
	public final static String GET_MY_INFO = SERVER_URL + "common/myInfo/info";

	// 个人中心修改昵称
	public final static String MODIFY_SHOPS_NICK = SERVER_URL + "common/myNickName/updateNickName";

	// 我的发布列表
	public final static String GET_MY_RELEASE_LIST = SERVER_URL + "common/myPublish/list";

	// 我的收藏列表
	public final static String GET_MY_COLLECTION_LIST = SERVER_URL + "common/myFavorite/list";

	// 删除我的收藏
	public final static String DELETE_MY_COLLECTION = SERVER_URL + "common/myFavorite/delete";

	// 增加收藏
	public final static String ADD_COLLECTION = SERVER_URL + "common/myFavorite/add";

	// 获取我的认证状态
	public final static String GET_MY_AUTH_STATUS = SERVER_URL + "common/myAccreditation/info";

	// 注册
	public final static String REGISTER = SERVER_URL + "personalUser/register";

	// 注册时获取验证码
	public final static String GET_REGISTER_VERIFICATION_CODE = SERVER_URL + "personalUser/getSmsAuthCode";

	// 填写手机号码
	public final static String AUTH_PHONE_NUMBER = SERVER_URL + "common/myAccreditation/cerPhone";

	// 获取认证手机验证码
	public final static String GET_AUTH_PHONE_VERIFICATIONCODE = SERVER_URL + "common/myAccreditation/getNumberCode";

	// 变更手机
	public final static String CHANGE_PHONE_NUMBER = SERVER_URL + "common/myAccreditation/updateCerPhone";

	// 实名认证
	public final static String AUTH_REAL_NAME = SERVER_URL + "common/myAccreditation/cerPersonalIdCard";

	// 获取地区行业下拉列表
	public final static String GET_REGION_INDUSTRY_LIST = SERVER_URL + "common/myAccreditation/cerPersonalRegionAndIntySelect";

	// 地区行业认证
	public final static String AUTH_REGION_INDUSTRY = SERVER_URL + "common/myAccreditation/cerPersonalRegionAndInty";

	// 登录
	public final static String LOGIN = SERVER_URL + "personalUser/login";

	// 获取认证个人资料时行业下拉列表
	public final static String GET_AUTH_PERSONAL_INDUSTRY_LIST = SERVER_URL + "common/myAccreditation/cerPersonalBusinessSelect";

	// 认证个人相关资料
	public final static String DO_AUTH_PERSONAL_OPT = SERVER_URL + "common/myAccreditation/cerPersonalBusiness";

	// 修改用户头像
	public final static String UPDATE_USER_IMG = SERVER_URL + "common/myPhoto/updateMyPhoto";

	// 获取认证店铺资料时行业下拉列表
	public final static String GET_AUTH_SHOP_ENTERPRISE_DROP_DOWN_LIST = SERVER_URL + "common/myAccreditation/cerBusinessSelect";

	// 认证店铺或者企业相关资料
	public final static String DO_AUTH_SHOP_ENTERPRISE_OPT = SERVER_URL + "common/myAccreditation/cerBusiness";

	// 获取我的推广中心的数据
	public final static String GET_EXTEND_CENTER_DATA = SERVER_URL + "personalUser/getPopularizeCenterContext";

	// 获取推广中心列表-快速提升
	public final static String GET_EXTEND_EXTRACT_LIST = SERVER_URL + "common/extendCenter/exactList";

	// 获取推广中心列表-智能推广
	public final static String GET_EXTEND_INTELLIGENT_LIST = SERVER_URL + "common/extendCenter/intelligentList";

	// 暂停某一个推广-快速提升
	public final static String PAUSE_EXTEND_EXTRACT = SERVER_URL + "common/extendCenter/stopExact";

	// 暂停某一个推广-智能推广
	public final static String PAUSE_EXTEND_INTELLIGENT = SERVER_URL + "common/extendCenter/stopIntelligent";

	// 开启某一个推广-快速提升
	public final static String START_EXTEND_EXTRACT = SERVER_URL + "common/extendCenter/startExact";

	// 开启某一个推广-智能推广
	public final static String START_EXTEND_INTELLIGENT = SERVER_URL + "common/extendCenter/startIntelligent";

	// 删除某一个推广-快速提升
	public final static String DELETE_EXTEND_EXTRACT = SERVER_URL + "common/extendCenter/deleteExact";

	// 删除某一个推广-智能推广
	public final static String DELETE_EXTEND_INTELLIGENT = SERVER_URL + "common/extendCenter/deleteIntelligent";

	// 获取某一个推广详情
	public final static String GET_EXTEND_ITEM_DETAIL = SERVER_URL + "common/extendCenter/extendDetail";

	// 获取我的宝贝列表
	public final static String GET_FOR_EXTENDING_LIST = SERVER_URL + "common/extendCenter/sureAndNotExtendList";

	// 获取具体信息的修改信息
	public final static String GET_UPDATING_RELEASE_DATA = SERVER_URL + "common/myPublish/selectBeforeUpdate";

	// 增加快速提升
	public final static String ADD_EXTRACT_EXTEND = SERVER_URL + "common/extendCenter/addExact";

	// 获取每次点击的价格-快速提升
	public final static String GET_EXTRACT_EXTEND_PRICE = SERVER_URL + "common/extendCenter/exactClickPrice";

	// 增加智能推广
	public final static String ADD_INTELLIGENT_EXTEND = SERVER_URL + "common/extendCenter/addIntelligent";

	// 获取智能推广单价
	public final static String GET_INTELLIGENT_EXTEND_PRICE = SERVER_URL + "common/extendCenter/intelligentClickPrice";

	// 增加 置顶
	public final static String ADD_TOP_EXTEND = SERVER_URL + "common/extendCenter/addTop";

	// 获取刷新相关 价格
	public final static String GET_REFRESH_EXTEND_PRICE = SERVER_URL + "common/extendCenter/refreshPrice";

	// 增加 刷新 服务
	public final static String ADD_REFRESH_EXTEND = SERVER_URL + "common/extendCenter/addRefresh";

	// 获取 置顶相关价格
	public final static String GET_TOP_EXTEND_PRICE = SERVER_URL + "common/extendCenter/topMenuSelect";

	/**
	 * -- ----企业（或企业）的店铺首页获取数据
	 */
	// 获取店铺首页发布列表
	public final static String GET_SHOPS_HOME_PAGE_RELEASE_LIST = SERVER_URL + "business/businessUser/publishList";

	// 获取店铺首页图片列表
	public final static String GET_SHOPS_HOME_PAGE_IMAGE_LIST = SERVER_URL + "business/businessUser/attachList";

	// 店铺首页---店铺简介
	public final static String GET_SHOPS_HOME_PAGE_INFO = SERVER_URL + "business/businessUser/introduction";

	// 获取 新房 首页推荐
	public final static String GET_NEW_HOUSE_HOME_RECOMMEND_ENTERPRISE = SERVER_URL + "business/newHouse/indexAdvertiseList";

	// 获取 新房 首页资讯
	public final static String GET_NEW_HOUSE_HOME_INFORMATION_ENTERPRISE = SERVER_URL + "business/newHouse/indexInformationList";

	// 获取 新房 首页广告图
	public final static String GET_NEW_HOUSE_HOME_ADV_ENTERPRISE = SERVER_URL + "business/newHouse/indexAdvertise";

	// 获取 二手房 首页推荐
	public final static String GET_SECOND_HOUSE_HOME_RECOMMEND_ENTERPRISE = SERVER_URL + "business/oldHouse/indexAdvertiseList";

	// 获取 二手房 首页资讯
	public final static String GET_SECOND_HOUSE_HOME_INFORMATION_ENTERPRISE = SERVER_URL + "business/oldHouse/indexInformationList";

	// 获取 二手房 首页广告图
	public final static String GET_SECOND_HOUSE_HOME_ADV_ENTERPRISE = SERVER_URL + "business/oldHouse/indexAdvertise";

	// 获取 租房 首页推荐
	public final static String GET_LEASE_HOUSE_HOME_RECOMMEND_ENTERPRISE = SERVER_URL + "business/rentHouse/indexAdvertiseList";

	// 获取 租房 首页资讯
	public final static String GET_LEASE_HOUSE_HOME_INFORMATION_ENTERPRISE = SERVER_URL + "business/rentHouse/indexInformationList";

	// 获取 租房 首页广告图
	public final static String GET_LEASE_HOUSE_HOME_ADV_ENTERPRISE = SERVER_URL + "business/rentHouse/indexAdvertise";

	// 获取 车辆
	// 首页推荐
	public final static String GET_CAR_HOME_RECOMMEND_ENTERPRISE = SERVER_URL + "business/car/indexAdvertiseList";

	// 获取 车辆 首页资讯
	public final static String GET_CAR_HOME_INFORMATION_ENTERPRISE = SERVER_URL + "business/car/indexInformationList";

	// 获取 车辆 首页广告图
	public final static String GET_CAR_HOME_ADV_ENTERPRISE = SERVER_URL + "business/car/indexAdvertise";

	/**
	 * --------------------首页---------------
	 */
	// 首页--获取内容
	public final static String GET_APP_HOME_LIST = SERVER_URL + "common/app/index";

	/**
	 * --------------------猜你喜欢---------------
	 */

	// 查询猜你喜欢 新房列表
	public final static String GET_NEW_HOUSE_DETAIL_LIKE_LIST = SERVER_URL + "business/newHouse/guessLikeList";

	// 查询猜你喜欢 租车和服务列表
	public final static String GET_ENTERPRISE_CAR_LEASE_SERVICE_DETAIL_LIKE_LIST = SERVER_URL + "business/rentCar/guessLikeList";

	// 查询猜你喜欢 二手车列表
	public final static String GET_ENTERPRISE_SECOND_CAR_DETAIL_LIKE_LIST = SERVER_URL + "business/oldCar/guessLikeList";

	// 查询猜你喜欢 新车列表
	public final static String GET_ENTERPRISE_NEW_CAR_DETAIL_LIKE_LIST = SERVER_URL + "business/newCar/guessLikeList";

	// 查询猜你喜欢 二手房列表
	public final static String GET_ENTERPRISE_SECOND_HOUSE_DETAIL_LIKE_LIST = SERVER_URL + "business/oldHouse/guessLikeList";

	// 查询猜你喜欢 房屋租赁列表
	public final static String GET_ENTERPRISE_HOUSE_LEASE_DETAIL_LIKE_LIST = SERVER_URL + "business/rentHouse/guessLikeList";

	// 查询猜你喜欢 个人二手房列表
	public final static String GET_PERSONAL_SENCOND_HOUSE_DETAIL_LIKE_LIST = SERVER_URL + "personalHouse/sellGuessLikeList";

	// 查询猜你喜欢 个人租房列表
	public final static String GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE_LIST_LEASE = SERVER_URL + "personalHousRent/rentGuessLikeList";

	// 查询猜你喜欢 个人求租房列表
	public final static String GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE_LIST_WANTED = SERVER_URL + "personalHousRent/needRentGuessLikeList";

	/**
	 * ---------------------工具类--------------
	 */
	// 获取目前可用的城市列表
	public final static String GET_SELECT_CITY_LIST = SERVER_URL + "common/app/city";

	/**
	 * -----------查询个人猜你喜欢-----------------
	 */

	// 个人二手车卖车的猜你喜欢
	public final static String GET_PERSONAL_SECOND_CAR_SELL_DETAIL_LIKE = SERVER_URL + "personalMsgDetailCar/sellGuessLikeList";

	// 个人车主服务出租的猜你喜欢
	public final static String GET_PERSONAL_CAR_SERVICE_LEASE_DETAIL_LIKE = SERVER_URL + "personalAutoService/rentGuessLikeList";

	// 个人车主服务求租的猜你喜欢
	public final static String GET_PERSONAL_CAR_SERVICE_RENT_DETAIL_LIKE = SERVER_URL + "personalAutoService/needRentGuessLikeList";

	// 个人二手车买车的猜你喜欢
	public final static String GET_PERSONAL_SECOND_CAR_BUY_DETAIL_LIKE = SERVER_URL + "personalMsgDetailCar/buyGuessLikeList";

	// 个人二手房买房的猜你喜欢
	public final static String GET_PERSONAL_SECOND_HOUSE_BUY_DETAIL_LIKE = SERVER_URL + "personalHouse/buyGuessLikeList";

	// 个人租房出租的猜你喜欢
	public final static String GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE = SERVER_URL + "personalHousRent/rentGuessLikeList";

	// 个人租房求租的猜你喜欢
	public final static String GET_PERSONAL_HOUSE_RENT_DETAIL_LIKE = SERVER_URL + "personalHousRent/needRentGuessLikeList";

	// 个人二手房卖房的猜你喜欢
	public final static String GET_PERSONAL_SECOND_HOUSE_SELL_DETAIL_LIKE = SERVER_URL + "personalHouse/sellGuessLikeList";

	/**
	 * ---------------------个人中心-------------
	 */
	// 查看个人首页
	public final static String GET_PERSONAL_HOME_PAGE = SERVER_URL + "personalUser/personalHomepage";

	// 修改密码
	public final static String MODIFY_MY_PWD_OPT = SERVER_URL + "personalUser/forgetPassword";

	// 用户反馈
	public final static String SUBMIT_USER_FEED_BACK = SERVER_URL + "personalUser/userFeedback";

	// 个人中心我的发布 删除
	public final static String DELETE_MY_RELEASE_ = SERVER_URL + "common/myPublish/delete";

	// 个人中心 店铺 /企业 资料修改 提交数据
	public final static String PERSONAL_CENTER_COMPANY_INFO_SET_SEND_DATA = SERVER_URL + "business/businessUser/update";

	// 个人中心 店铺 /企业 资料修改 获取数据
	public final static String PERSONAL_CENTER_COMPANY_INFO_SET_GET_DATA = SERVER_URL + "business/businessUser/photoAndNatureList";

	// 保存app 应用的错误信息

	public final static String SAVE_APP_CRASH_MSG = SERVER_URL + "common/appErrorMsg/add";

	// 获取app的版本号

	public final static String GET_APP_VERSION_FROM_SERVICE = SERVER_URL + "common/appVersion/info";

	// 获取关于我们的内容
	public final static String GET_ABOUT_US = SERVER_URL + "aboutUs.jsp";
}
