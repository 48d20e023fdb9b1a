/*
 * Builds the full address of every HTTP endpoint and web page the app asks for, each stored as a
 * static String. Each address after the base joins one shared base address with a relative path.
 * Personal-user paths sit under segments starting with "personal", enterprise ones under
 * "business/", and shared account, favorites, promotion and app-level ones under "common/". The
 * code only holds values and sends no requests itself. The base must be initialized before the
 * others, and SERVER_URL is declared first so every later initializer reads its value. Several
 * constants hold identical paths, so editing one never changes its twin.
 */
package com.solvalia.app.constant;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument one
 * whose instances carry no state. Because SERVER_URL comes from a method call, it and every field
 * concatenated from it are not compile-time constants. Reading any of them therefore triggers
 * initialization of this class. That is the moment the system property is looked up, and the whole
 * set of addresses is fixed for the rest of the run.
 */
public class ConstantUrl {
	/**
	 * System.getProperty falls back to the default only when the property is absent; any value
	 * that is set is used verbatim. Every suffix below lacks a leading slash, so the base must end
	 * in "/". A base ending in "gbapp" without the slash turns "business/newHouse/list" into
	 * "gbappbusiness/newHouse/list". The property must be set, by a -D option or
	 * System.setProperty, before this class is first touched. Later changes reach neither this
	 * field nor any address built from it.
	 */
	public final static String SERVER_URL = System.getProperty("solvalia.server.url", "http://203.0.113.10:80/gbapp/");


	/**
	 * Unlike its neighbours, this holds only a relative path with no base in front, so a caller
	 * needing a full address must prefix SERVER_URL itself. Being a literal, it is a compile-time
	 * constant that javac copies into every class that reads it. Reading it therefore neither
	 * initializes this class nor consults the system property. Editing it needs those reading
	 * classes recompiled as well. Its path shares the personalUser segment with REGISTER and
	 * LOGIN.
	 */
	public static final String REGISTER_SUCCESS_TO_AUTH_INDUSTRY_AND_REGION = "personalUser/registerSucceed";

	/**
	 * 获取省地区接口
	 */
	public static final String GET_PROVINCE_DATA = SERVER_URL + "Linkage/linkage";

	/**
	 * 获取服务条款网页
	 */
	public static final String GET_SERVICE_CLAUSE = SERVER_URL + "serviceClause.jsp";


	/**
	 * 获取二手房搜索条件内容
	 */
	public static final String GET_SECOND_HOUSE_CONDITION_PERSONAL = SERVER_URL
			+ "personalCommon/PSHSelectCondition";

	/**
	 * 获取租房搜索条件内容
	 */
	public static final String GET_LEASE_HOUSE_CONDITION_PERSONAL = SERVER_URL
			+ "personalSerchCodition/houseRent";

	/**
	 * 获取二手房列表
	 */
	public static final String GET_SECOND_HOUSE_LIST_PERSONAL = SERVER_URL
			+ "personalHouse/list.ad";

	/**
	 * 获取二手房详情
	 */
	public static final String GET_SECOND_HOUSE_DETAIL_PERSONAL = SERVER_URL
			+ "personalHouse/secondHandHouseDetail.ad";

	/**
	 * 获取租房列表
	 */
	public static final String GET_LEASE_HOUSE_LIST_PERSONAL = SERVER_URL
			+ "personalHousRent/list.ad";

	/**
	 * 获取租房详情
	 */
	public static final String GET_LEASE_HOUSE_DETAIL_PERSONAL = SERVER_URL
			+ "personalHousRent/detail.ad";

	/**
	 * 获取二手车搜索条件内容
	 */
	public static final String GET_SECOND_CAR_CONDITION_PERSONAL = SERVER_URL
			+ "personalSerchCodition/secondHandCar";

	/**
	 * 获取二手车列表
	 */
	public static final String GET_SECOND_CAR_LIST_PERSONAL = SERVER_URL
			+ "personalMsgDetailCar/listPage.ad";

	/**
	 * 获取二手车详情
	 */
	public static final String GET_SECOND_CAR_DETAIL_PERSONAL = SERVER_URL
			+ "personalMsgDetailCar/detail.ad";

	/**
	 * 获取汽车租借服务搜索条件
	 */
	public static final String GET_CAR_SERVICE_CONDITION_PERSONAL = SERVER_URL
			+ "personalSerchCodition/autoService";

	/**
	 * 获取汽车租借服务列表
	 */
	public static final String GET_CAR_SERVICE_LIST_PERSONAL = SERVER_URL
			+ "personalAutoService/listPage.ad";

	/**
	 * 获取汽车租借服务详情
	 */
	public static final String GET_CAR_SERVICE_DETAIL_PERSONAL = SERVER_URL
			+ "personalAutoService/detail.ad";

	/**
	 * 发布汽车租借服务租出页面
	 */
	public static final String SEND_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL = SERVER_URL
			+ "personalAutoService/autoServiceSellPubilsh";

	/**
	 * 获取发布汽车租借服务租出页面
	 */
	public static final String GET_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL = SERVER_URL
			+ "personalAutoService/selectPersonCondition";

	/**
	 * 发布汽车租借服务求租页面
	 */
	public static final String SEND_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL = SERVER_URL
			+ "personalAutoService/carServiceBuyPbulish";

	/**
	 * 获取发布汽车租借服务求租页面
	 */
	public static final String GET_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL = SERVER_URL
			+ "personalAutoService/selectPersonCondition";

	/**
	 * 发布二手车求购页面
	 */
	public static final String SEND_RELEASE_SECOND_CAR_BUY_PERSONAL = SERVER_URL
			+ "personalMsgDetailCar/secondHandCarBuyPublish";

	/**
	 * 获取发布二手车求购页面
	 */
	public static final String GET_RELEASE_SECOND_CAR_BUY_PERSONAL = SERVER_URL
			+ "personalMsgDetailCar/secondHandCarBuyPublishCondition";

	/**
	 * 发布二手车出售页面
	 */
	public static final String SEND_RELEASE_SECOND_CAR_SELL_PERSONAL = SERVER_URL
			+ "personalMsgDetailCar/secondHandCarSellPublish";

	/**
	 * 获取发布二手车出售页面
	 */
	public static final String GET_RELEASE_SECOND_CAR_SELL_PERSONAL  = SERVER_URL
			+ "personalMsgDetailCar/secondHandCarSellPublishCondition";
	
	/**
	 * 发布租房页面
	 */
	public static final String SEND_RELEASE_LEASE_HOUSE_PERSONAL  = SERVER_URL
			+ "personalHouse/houseLeasePublish";
	
	/**
	 * 获取发布租房页面
	 */
	public static final String GET_RELEASE_LEASE_HOUSE_PERSONAL  = SERVER_URL
			+ "personalHouse/personalRentHouseCondition";
	
	/**
	 * 发布二手房出售页面
	 */
	public static final String SEND_RELEASE_SECOND_HOUSE_SELL_PERSONAL  = SERVER_URL
			+ "personalHouse/secondHandHouseSellPublish";

	/**
	 * 获取发布二手房出售页面
	 */
	public static final String GET_RELEASE_SECOND_HOUSE_SELL_PERSONAL  = SERVER_URL
			+ "personalHouse/personalSHHCondition";
	
	/**
	 * 发布二手房求购页面
	 */
	public static final String SEND_RELEASE_SECOND_HOUSE_BUY_PERSONAL  = SERVER_URL
			+ "personalHouse/secondHandHouseByPublish";

	/**
	 * 获取发布二手房求购页面
	 */
	public static final String GET_RELEASE_SECOND_HOUSE_BUY_PERSONAL  = SERVER_URL
			+ "personalHouse/personalSHHCondition" ;
	
	/**
	 * 获取发布求租页面
	 */
	public static final String GET_RELEASE_RENT_HOUSE_PERSONAL  = SERVER_URL
			+ "personalHousRent/rentHouseCondition";
	
	/**
	 * 发布求租页面
	 */
	public static final String SEND_RELEASE_RENT_HOUSE_PERSONAL  = SERVER_URL
			+ "personalHousRent/rentHousePublish" ;

	/**
	 * The business/car segment here is also used by the enterprise new-car publishing constants
	 * and the car home-page lists. The per-kind enterprise car lists use newCar, oldCar and
	 * rentCar instead. Since this value is built at runtime from SERVER_URL, it is not inlined
	 * elsewhere, and changing the path needs only this class recompiled.
	 */
	public static final String GET_ALL_CAR_LIST_ENTERPRISE = SERVER_URL
			+ "business/car/searchList";

	/**
	 * Enterprise house paths follow business/<kind>/<action> with kind newHouse, oldHouse or
	 * rentHouse. The personal list and detail paths end in ".ad" while these carry no suffix.
	 * Concatenation adds nothing of its own, so the literal must match the endpoint exactly. With
	 * the default base, this resolves to the base followed directly by "business/newHouse/list".
	 */
	public static final String GET_NEW_HOUSE_LIST_ENTERPRISE = SERVER_URL
			+ "business/newHouse/list";
	/**
	 * Each newHouse constant spells the segment out in full rather than sharing a prefix field.
	 * These are list, detail, searchCondition.android, newHousePublishCondition, newHousePublish,
	 * indexAdvertiseList, indexInformationList, indexAdvertise and guessLikeList. Renaming the
	 * segment means editing every one of them.
	 */
	public static final String GET_NEW_HOUSE_DETAIL_ENTERPRISE = SERVER_URL
			+ "business/newHouse/detail";
	/**
	 * Among the enterprise search-condition paths, only this one ends in ".android". The oldHouse,
	 * rentHouse, rentCar and newCar ones have no suffix, and oldCar uses selectCondiTion. The
	 * suffix is part of the requested path, so trimming it to match its siblings would address a
	 * different resource.
	 */
	public static final String GET_NEW_HOUSE_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/newHouse/searchCondition.android";

	/**
	 * The _PERSONAL counterpart points at personalHouse/list.ad, a separate path tree. Swapping a
	 * constant's PERSONAL or ENTERPRISE suffix in a caller therefore switches server endpoints,
	 * not just a label.
	 */
	public static final String GET_SECOND_HOUSE_LIST_ENTERPRISE = SERVER_URL
			+ "business/oldHouse/list";
	/**
	 * This feeds the search screen's filters. The oldHouse options for publishing come from a
	 * different path, publishCondition, held in GET_RELEASE_SECOND_HOUSE_CONDITION_ENTERPRISE. The
	 * two are distinct endpoints and are not interchangeable.
	 */
	public static final String GET_SECOND_HOUSE_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/oldHouse/searchCondition";
	/**
	 * Most enterprise detail paths end in "detail". The oldCar one uses secondHandCarDetails
	 * instead, so a new detail constant cannot be derived by pattern alone. The related
	 * recommendations for this kind come from GET_ENTERPRISE_SECOND_HOUSE_DETAIL_LIKE_LIST under
	 * the same segment.
	 */
	public static final String GET_SECOND_HOUSE_DETAIL_ENTERPRISE = SERVER_URL
			+ "business/oldHouse/detail";

	/**
	 * Enterprise lease-house publishing also lives under business/rentHouse, via houseLeasePublish
	 * and houseLeasePublishCondition. The personal lease-house publish paths sit under
	 * personalHouse rather than personalHousRent. Each constant's segment must be checked on its
	 * own, not inferred from its group.
	 */
	public static final String GET_LEASE_HOUSE_LIST_ENTERPRISE = SERVER_URL
			+ "business/rentHouse/list";
	/**
	 * The derived fields depend only on SERVER_URL, never on one another, so they can be reordered
	 * freely among themselves. Moving any of them above SERVER_URL would be an illegal forward
	 * reference and would fail to compile.
	 */
	public static final String GET_LEASE_HOUSE_DETAIL_ENTERPRISE = SERVER_URL
			+ "business/rentHouse/detail";
	/**
	 * 租房搜索页面条件选择
	 */
	public static final String GET_LEASE_HOUSE_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/rentHouse/searchCondition";

	/**
	 *  汽车出租搜索页面条件选择
	 */
	public static final String GET_LEASE_CAR_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/rentCar/searchCondition";
	
	/**
	 * 汽车出租列表 
	 */
	public static final String GET_LEASE_CAR_LIST_ENTERPRISE = SERVER_URL
			+ "business/rentCar/list";
	
	/**
	 * 汽车出租详情页面
	 */
	public static final String GET_LEASE_CAR_DETAIL_ENTERPRISE = SERVER_URL
			+ "business/rentCar/detail";
	
	/**
	 * 二手车搜索页面条件选择
	 */
	public static final String GET_SECOND_CAR_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/oldCar/selectCondiTion";
	
	/**
	 * 二手车列表 
	 */
	public static final String GET_SECOND_CAR_LIST_ENTERPRISE = SERVER_URL
			+ "business/oldCar/secondHandCarList";
	
	/**
	 * 二手车详情页面
	 */
	public static final String GET_SECOND_CAR_DETAIL_ENTERPRISE = SERVER_URL
			+ "business/oldCar/secondHandCarDetails";
	
	/**
	 * 新车搜索页面条件选择
	 */
	public static final String GET_NEW_CAR_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/newCar/searchCondition";
	
	/**
	 * 新车列表 
	 */
	public static final String GET_NEW_CAR_LIST_ENTERPRISE = SERVER_URL
			+ "business/newCar/list";
	
	/**
	 * 新车详情页面
	 */
	public static final String GET_NEW_CAR_DETAIL_ENTERPRISE = SERVER_URL
			+ "business/newCar/detail";
	
	/**
	 * 
出租房源发布页面
	 */

	public static final String SEND_RELEASE_HOUSE_RENT_ENTERPRISE = SERVER_URL
			+ "business/rentHouse/houseLeasePublish";
	/**
	 * 
获取出租房源发布页面
	 */
	public static final String GET_RELEASE_HOUSE_RENT_ENTERPRISE = SERVER_URL
			+ "business/rentHouse/houseLeasePublishCondition";
	
	
	/**
	 * 获取二手车发布页条件信息
	 */
	public static final String GET_RELEASE_SECOND_CAR_ENTERPRISE = SERVER_URL
			+ "business/oldCar/selectSecondHandCondition";
	
	/**
	 * 二手车发布
	 */
	public static final String SEND_RELEASE_SECOND_CAR_ENTERPRISE = SERVER_URL
			+ "business/oldCar/secondHandCarPublish";
	
	
	/**
	 * 获取汽车出租发布页条件信息
	 */
	public static final String GET_RELEASE_LEASE_CAR_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/rentCar/carLeaseCondition";
	
	/**
	 * 汽车出租发布页
	 */
	public static final String SEND_RELEASE_LEASE_CAR_ENTERPRISE = SERVER_URL
			+ "business/rentCar/carLease";
	
	
	/**
	 * 获取新车发布页条件信息
	 */
	public static final String GET_RELEASE_NEW_CAR_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/car/businessNewCarSelectList";
	
	/**
	 * 新车发布页
	 */
	public static final String SEND_RELEASE_NEW_CAR_ENTERPRISE = SERVER_URL
			+ "business/car/businessNewCarPublish";

	/**
	 * 获取二手房发布页信息
	 */
	public static final String GET_RELEASE_SECOND_HOUSE_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/oldHouse/publishCondition";


	/**
	 * 二手房发布页
	 */
	public static final String SEND_RELEASE_SECOND_HOUSE_ENTERPRISE = SERVER_URL
			+ "business/oldHouse/publish";

	/**
	 * 获取新房发布页信息
	 */
	public static final String GET_RELEASE_NEW_HOUSE_CONDITION_ENTERPRISE = SERVER_URL
			+ "business/newHouse/newHousePublishCondition";

	/**
	 * 新房发布页
	 */
	public static final String SEND_RELEASE_NEW_HOUSE_ENTERPRISE = SERVER_URL
			+ "business/newHouse/newHousePublish";

	/**
	 * 服务商家详情
	 */
	public static final String GET_BUSINESS_ENTERPRISE_DETAIL = SERVER_URL
			+ "business/businessUser/detail";

	/**
	 * 获取我的资产
	 */
	public static final String GET_MY_ASSETS = SERVER_URL
			+ "common/myUserPay/detail";

	/**
	 * 获得流水账单
	 */
	public static final String GET_MY_BILL_LIST = SERVER_URL
			+ "common/userPayLog/list";

	/**
	 * 获取我的资料，该接口同时用于商家和个人
	 */
	public static final String GET_MY_INFO = SERVER_URL + "common/myInfo/info";

	/**
	 * 修改商铺名称
	 */
	public static final String MODIFY_SHOPS_NICK = SERVER_URL
			+ "common/myNickName/updateNickName";

	/**
	 * 我的发布列表
	 */
	public static final String GET_MY_RELEASE_LIST = SERVER_URL
			+ "common/myPublish/list";

	/**
	 * 获取我的收藏
	 */
	public static final String GET_MY_COLLECTION_LIST = SERVER_URL
			+ "common/myFavorite/list";

	/**
	 * 删除我的收藏
	 */
	public static final String DELETE_MY_COLLECTION = SERVER_URL
			+ "common/myFavorite/delete";

	/**
	 * 增加我的收藏
	 */
	public static final String ADD_COLLECTION = SERVER_URL
			+ "common/myFavorite/add";

	/**
	 * 获取我的认证状态，同时用于企业和个人
	 */
	public static final String GET_MY_AUTH_STATUS = SERVER_URL
			+ "common/myAccreditation/info";

	/**
	 * 注册接口
	 */
	public static final String REGISTER = SERVER_URL + "personalUser/register";

	/**
	 * 获取注册验证码接口
	 */
	public static final String GET_REGISTER_VERIFICATION_CODE = SERVER_URL
			+ "personalUser/getSmsAuthCode";

	/**
	 * 认证手机号码
	 */
	public static final String AUTH_PHONE_NUMBER = SERVER_URL
			+ "common/myAccreditation/cerPhone";

	/**
	 * 获取修改手机号码验证码接口
	 */
	public static final String GET_AUTH_PHONE_VERIFICATIONCODE = SERVER_URL
			+ "common/myAccreditation/getNumberCode";
	/**
	 * 更改手机号码
	 */
	public static final String CHANGE_PHONE_NUMBER = SERVER_URL
			+ "common/myAccreditation/updateCerPhone";
	/**
	 * 认证真实姓名接口
	 */
	public static final String AUTH_REAL_NAME = SERVER_URL
			+ "common/myAccreditation/cerPersonalIdCard";
	/**
	 * 获取地区和行业列表接口
	 */
	public static final String GET_REGION_INDUSTRY_LIST = SERVER_URL
			+ "common/myAccreditation/cerPersonalRegionAndIntySelect";
	/**
	 * 认证地区和行业接口
	 */
	public static final String AUTH_REGION_INDUSTRY = SERVER_URL
			+ "common/myAccreditation/cerPersonalRegionAndInty";

	/**
	 * 登录接口
	 */
	public static final String LOGIN = SERVER_URL + "personalUser/login";

	/**
	 * 获取个人认证项目列表
	 */
	public static final String GET_AUTH_PERSONAL_INDUSTRY_LIST = SERVER_URL
			+ "common/myAccreditation/cerPersonalBusinessSelect";
	/**
	 * 个人认证保存
	 */
	public static final String DO_AUTH_PERSONAL_OPT = SERVER_URL
			+ "common/myAccreditation/cerPersonalBusiness";
	/**
	 * 更新用户头像接口
	 */
	public static final String UPDATE_USER_IMG = SERVER_URL
			+ "common/myPhoto/updateMyPhoto";
	/**
	 * 商铺认证下拉列表
	 */
	public static final String GET_AUTH_SHOP_ENTERPRISE_DROP_DOWN_LIST = SERVER_URL
			+ "common/myAccreditation/cerBusinessSelect";

	/**
	 * 商铺认证保存
	 */
	public static final String DO_AUTH_SHOP_ENTERPRISE_OPT = SERVER_URL
			+ "common/myAccreditation/cerBusiness";
	/**
	 * 推广中心基本信息
	 */
	public static final String GET_EXTEND_CENTER_DATA = SERVER_URL
			+ "personalUser/getPopularizeCenterContext";
	/**
	 * 获取精确推广列表
	 */
	public static final String GET_EXTEND_EXTRACT_LIST = SERVER_URL
			+ "common/extendCenter/exactList";
	/**
	 * 获取智能推广列表
	 */
	public static final String GET_EXTEND_INTELLIGENT_LIST = SERVER_URL
			+ "common/extendCenter/intelligentList";
	/**
	 * 暂停正在推广中的精确推广
	 */
	public static final String PAUSE_EXTEND_EXTRACT = SERVER_URL
			+ "common/extendCenter/stopExact";
	/**
	 * 暂停正在推广中的智能推广
	 */
	public static final String PAUSE_EXTEND_INTELLIGENT = SERVER_URL
			+ "common/extendCenter/stopIntelligent";
	/**
	 * 开启精确推广
	 */
	public static final String START_EXTEND_EXTRACT =SERVER_URL
			+ "common/extendCenter/startExact";
	/**
	 * 开启智能推广
	 */
	public static final String START_EXTEND_INTELLIGENT =SERVER_URL
			+ "common/extendCenter/startIntelligent";

	/**
	 * 删除精确推广
	 */
	public static final  String DELETE_EXTEND_EXTRACT =SERVER_URL
			+ "common/extendCenter/deleteExact";
	/**
	 * 删除智能推广
	 */
	public static final  String DELETE_EXTEND_INTELLIGENT =SERVER_URL
			+ "common/extendCenter/deleteIntelligent";
	/**
	 * 获取推广详情
	 */
	public static final  String GET_EXTEND_ITEM_DETAIL =SERVER_URL
			+ "common/extendCenter/extendDetail";
	/**
	 * 获取待推广列表
	 */
	public static final  String GET_FOR_EXTENDING_LIST =SERVER_URL
			+ "common/extendCenter/sureAndNotExtendList";
	/**
	 * 获取正在编辑的内容
	 */
	public static final  String GET_UPDATING_RELEASE_DATA =SERVER_URL
			+ "common/myPublish/selectBeforeUpdate";
	/**
	 * 添加精确推广
	 */
	public static final  String ADD_EXTRACT_EXTEND =SERVER_URL
			+ "common/extendCenter/addExact";
	/**
	 * 获取精确推广-点击单价数据
	 */
	public static final  String GET_EXTRACT_EXTEND_PRICE =SERVER_URL
			+ "common/extendCenter/exactClickPrice";
	/**
	 * 添加智能推广
	 */
	public static final  String ADD_INTELLIGENT_EXTEND =SERVER_URL
			+ "common/extendCenter/addIntelligent";
	/**
	 * 获取智能推广-点击单价数据
	 */
	public static final  String GET_INTELLIGENT_EXTEND_PRICE =SERVER_URL
			+ "common/extendCenter/intelligentClickPrice";
	/**
	 * 添加置顶推广
	 */
	public static final String ADD_TOP_EXTEND =SERVER_URL
			+ "common/extendCenter/addTop";

	/**
	 * 获取刷新推广价格
	 */
	public static final String GET_REFRESH_EXTEND_PRICE =SERVER_URL
			+ "common/extendCenter/refreshPrice";
	/**
	 * 添加刷新推广
	 */
	public static final String ADD_REFRESH_EXTEND =SERVER_URL
			+ "common/extendCenter/addRefresh";
	/**
	 * 获取置顶推广下拉列表
	 */
	public static final String GET_TOP_EXTEND_PRICE =SERVER_URL
			+ "common/extendCenter/topMenuSelect";
	/**
	 * 获取商铺主页的既往发布列表
	 */
	public static final String GET_SHOPS_HOME_PAGE_RELEASE_LIST =SERVER_URL
			+ "business/businessUser/publishList";
	/**
	 * 获取商铺主页的商铺相册列表
	 */
	public static final String GET_SHOPS_HOME_PAGE_IMAGE_LIST =SERVER_URL
			+ "business/businessUser/attachList";

	/**
	 * 获取商铺主页的商铺信息
	 */
	public static final String GET_SHOPS_HOME_PAGE_INFO =SERVER_URL
			+ "business/businessUser/introduction";
	/**
	 * 获取新房首页列表-推荐列表
	 */
	public static final String GET_NEW_HOUSE_HOME_RECOMMEND_ENTERPRISE=SERVER_URL
			+ "business/newHouse/indexAdvertiseList";
	/**
	 * 获取新房首页列表-行情列表
	 */
	public static final String GET_NEW_HOUSE_HOME_INFORMATION_ENTERPRISE=SERVER_URL
			+ "business/newHouse/indexInformationList";
	/**
	 * 获取新房首页列表-广告
	 */
	public static final String GET_NEW_HOUSE_HOME_ADV_ENTERPRISE=SERVER_URL
			+ "business/newHouse/indexAdvertise";
	/**
	 * 获取二手房首页列表-推荐列表
	 */
	public static final String GET_SECOND_HOUSE_HOME_RECOMMEND_ENTERPRISE=SERVER_URL
			+ "business/oldHouse/indexAdvertiseList";
	/**
	 * 获取二手房首页列表-行情列表
	 */
	public static final String GET_SECOND_HOUSE_HOME_INFORMATION_ENTERPRISE=SERVER_URL
			+ "business/oldHouse/indexInformationList";
	/**
	 * 获取二手房首页列表-广告
	 */
	public static final String GET_SECOND_HOUSE_HOME_ADV_ENTERPRISE=SERVER_URL
			+ "business/oldHouse/indexAdvertise";
	/**
	 * 获取租房首页列表-推荐列表
	 */
	public static final String GET_LEASE_HOUSE_HOME_RECOMMEND_ENTERPRISE=SERVER_URL
			+ "business/rentHouse/indexAdvertiseList";
	/**
	 * 获取租房首页列表-行情列表
	 */
	public static final String GET_LEASE_HOUSE_HOME_INFORMATION_ENTERPRISE=SERVER_URL
			+ "business/rentHouse/indexInformationList";
	/**
	 * 获取租房首页列表-广告
	 */
	public static final String GET_LEASE_HOUSE_HOME_ADV_ENTERPRISE=SERVER_URL
			+ "business/rentHouse/indexAdvertise";
	/**
	 * 获取汽车首页列表-推荐列表
	 */
	public static final String GET_CAR_HOME_RECOMMEND_ENTERPRISE=SERVER_URL
			+ "business/car/indexAdvertiseList";
	/**
	 * 获取汽车首页列表-行情列表
	 */
	public static final String GET_CAR_HOME_INFORMATION_ENTERPRISE=SERVER_URL
			+ "business/car/indexInformationList";
	/**
	 * 获取汽车首页列表-广告
	 */
	public static final String GET_CAR_HOME_ADV_ENTERPRISE=SERVER_URL
			+ "business/car/indexAdvertise";
	/**
	 * 获取app首页列表-列表
	 */
	public static final String GET_APP_HOME_LIST=SERVER_URL
			+ "common/app/index";
	/**
	 * 新房详情-猜你喜欢列表
	 */
	public static final String GET_NEW_HOUSE_DETAIL_LIKE_LIST=SERVER_URL
				+ "business/newHouse/guessLikeList";
	/**
	 * 企业汽车出租服务-猜你喜欢列表
	 */
	public static final String GET_ENTERPRISE_CAR_LEASE_SERVICE_DETAIL_LIKE_LIST=SERVER_URL
			+ "business/rentCar/guessLikeList";
	/**
	 * 企业二手车猜你喜欢列表
	 */
	public static final String GET_ENTERPRISE_SECOND_CAR_DETAIL_LIKE_LIST=SERVER_URL
			+ "business/oldCar/guessLikeList";
	/**
	 * 企业新车猜你喜欢列表
	 */
	public static final String GET_ENTERPRISE_NEW_CAR_DETAIL_LIKE_LIST=SERVER_URL
			+ "business/newCar/guessLikeList";
	/**
	 * 企业二手房猜你喜欢列表
	 */
	public static final String GET_ENTERPRISE_SECOND_HOUSE_DETAIL_LIKE_LIST=SERVER_URL
			+ "business/oldHouse/guessLikeList";
	/**
	 * 企业出租房猜你喜欢
	 */
	public static final String GET_ENTERPRISE_HOUSE_LEASE_DETAIL_LIKE_LIST=SERVER_URL
			+ "business/rentHouse/guessLikeList";
	/**
	 * 个人二手房猜你喜欢列表
	 */
	public static final String GET_PERSONAL_SENCOND_HOUSE_DETAIL_LIKE_LIST=SERVER_URL
			+ "personalHouse/sellGuessLikeList";
	/**
	 * 个人出租房猜你喜欢出租
	 */
	public static final String GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE_LIST_LEASE = SERVER_URL
			+ "personalHousRent/rentGuessLikeList";
	/**
	 * 个人出租房猜你喜欢求租
	 */
	public static final String GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE_LIST_WANTED = SERVER_URL
			+ "personalHousRent/needRentGuessLikeList";
	/**
	 * 获取全国城市列表
	 */
	public static final String GET_SELECT_CITY_LIST = SERVER_URL
			+ "common/app/city";

	/**
	 * 获取二手车出售的猜你喜欢
	 */
	public static final String GET_PERSONAL_SECOND_CAR_SELL_DETAIL_LIKE = SERVER_URL
			+ "personalMsgDetailCar/sellGuessLikeList";

	/**
	 * 获取汽车租借服务出租的猜你喜欢
	 */
	public static final String GET_PERSONAL_CAR_SERVICE_LEASE_DETAIL_LIKE = SERVER_URL
			+ "personalAutoService/rentGuessLikeList";

	/**
	 * 获取汽车租借服务求租的猜你喜欢
	 */
	public static final String GET_PERSONAL_CAR_SERVICE_RENT_DETAIL_LIKE = SERVER_URL
			+ "personalAutoService/needRentGuessLikeList";

	/**
	 * 获取二手车求购的猜你喜欢
	 */
	public static final String GET_PERSONAL_SECOND_CAR_BUY_DETAIL_LIKE = SERVER_URL
			+ "personalMsgDetailCar/buyGuessLikeList";
	/**
	 * 获取二手房求购的猜你喜欢
	 */
	public static final String GET_PERSONAL_SECOND_HOUSE_BUY_DETAIL_LIKE = SERVER_URL
			+ "personalHouse/buyGuessLikeList";
	/**
	 * 获取租房出租的猜你喜欢
	 */
	public static final String GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE = SERVER_URL
			+ "personalHousRent/rentGuessLikeList";
	/**
	 * 获取租房求租的猜你喜欢
	 */
	public static final String GET_PERSONAL_HOUSE_RENT_DETAIL_LIKE = SERVER_URL
			+ "personalHousRent/needRentGuessLikeList";
	/**
	 * 获取二手房出售中的猜你喜欢
	 */
	public static final String GET_PERSONAL_SECOND_HOUSE_SELL_DETAIL_LIKE = SERVER_URL
			+ "personalHouse/sellGuessLikeList";
	/**
	 * 获取个人主页信息
	 */
	public static final String GET_PERSONAL_HOME_PAGE = SERVER_URL
			+ "personalUser/personalHomepage";
	/**
	 * 通过各项认证对用户密码进行修改
	 */
	public static final String MODIFY_MY_PWD_OPT = SERVER_URL
			+ "personalUser/forgetPassword";
	/**
	 * 提交用户反馈消息
	 */
	public static final String SUBMIT_USER_FEED_BACK = SERVER_URL
			+ "personalUser/userFeedback";
	/**
	 * 删除本人的发布
	 */
	public static final String DELETE_MY_RELEASE_ = SERVER_URL
			+ "common/myPublish/delete";

	/**
	 * 保存用户修改的商铺信息
	 */
	public static final String PERSONAL_CENTER_COMPANY_INFO_SET_SEND_DATA = SERVER_URL
			+ "business/businessUser/update";

	/**
	 * 获取用户修改企业信息设置的初始界面信息
	 */
	public static final String PERSONAL_CENTER_COMPANY_INFO_SET_GET_DATA = SERVER_URL
			+ "business/businessUser/photoAndNatureList";
	/**
	 * 保存app错误信息 到服务端
	 */
	public static final String SAVE_APP_CRASH_MSG = SERVER_URL +"common/appErrorMsg/add";
	/**
	 * 从服务端获取app的版本信息
	 */
	public static final String GET_APP_VERSION_FROM_SERVICE = SERVER_URL +"common/appVersion/info";

	/**
	 * 关于我们网页
	 */
	public static final String GET_ABOUT_US = SERVER_URL + "aboutUs.jsp";
}
