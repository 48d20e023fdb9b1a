/*
 * Lets the user fill in a rental house listing and submit it, either as a new listing or as an
 * edit of an existing one. initViews runs initData to build the option lists, their adapters and
 * the submit request with the user's credentials, then binds the views and asks the server for the
 * option values. The condition listener fills the house type, decoration and lease way lists, then
 * calls checkIsEditMode; in edit mode a second request loads the stored listing into the form
 * through setData. Option and address pickers are drop-down popups cached per TextView id. Release
 * runs judgeData to validate the form and copy it into mBean, then posts mBean as JSON.
 */
package com.tordaVia.app.ui.aty_release;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Region_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.release.Release_Rent_House_Personal_Bean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.ProvinceCityUtils;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布出租房源
 *
 */
public class Aty_Release_Rent_House_Personal extends SimpleBaseAcitivity implements ICommonView,ICommonGetDatasView<ResultAPI<Release_Rent_House_Personal_Bean>> {
    /**
     * Holds the last condition response; only element 0 is read, for its house type, decoration
     * and rent type value lists.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * 弹出窗口需要的上箭头图片
     */
    private Drawable mUpDrawable;
    /**
     * Popup caches keyed by the anchor TextView's view id, so each field builds its popup once and
     * later clicks only toggle it. mPopupWindows serves the house option fields and
     * mProvinceWindows serves the three address fields.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows, mProvinceWindows;

    List<String> mPrices;
    /**
     * These value lists are created in initHouseData and then filled in place by the condition
     * listener, never reassigned.
     */
    List<String> mLeaseWays;
    List<String> mDecorations;
    List<String> mHouseTypes;
    /**
     * Besides listing values, each adapter holds the current selection; judgeData reads it with
     * getSelectString and setData restores it with setSelectString.
     */
    Adp_Release_Drop_Down mAdpPrices, mAdpLeaseWays, mAdpHouseTypes, mAdpDecorations;

    /**
     * mProvinceList is loaded once. mCurAreas is refilled before each address popup from the
     * province list, the chosen province's cities or the chosen city's districts, and mAdpCurArea
     * shows whichever level it currently holds.
     */
    List<ProvinceBean> mProvinceList;
    List<ProvinceBean> mCurAreas;
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Current address picks; choosing a different province clears city and district, and choosing
     * a different city clears district.
     */
    ProvinceBean mCurProvince, mCurCity, mCurDistrict;
    /**
     * Set by checkProvince on each province pick; when true the city field lists districts, the
     * city check in judgeData is skipped and the address leaves out the city.
     */
    boolean isMunicipality = false;//是否是直辖市

    /**
     * Built once in initData; parameters accumulate on it (isUpdate, detailId, msgkId,
     * rentHousePublish) before mPresenter sends it.
     */
    Request<String> mRequest;
    ICommonPresenter mPresenter;
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Created only in edit mode, to load the listing being edited.
     */
    Request<String> mGetDataRequest;

    /**
     * Written only by judgeData; sent as JSON on release and handed to the preview screen.
     */
    Release_Rent_House_Personal_Bean mBean;

    ScrollView mScrollView;

    /**
     * 发布标题
     */
    EditText mTitleEt;

    /**
     * 更多描述
     */
    EditText mMoreEt;

    /**
     * 房价
     */
    EditText mPriceEt;

    /**
     * The selected text of these fields is for display; the submitted values come from the
     * adapters' selections.
     */
    TextView mHouseTypeTv;

    TextView mDecorationTv;

    TextView mLeaseWayTv;
    // 用于表示地址的几个文本框
    TextView mProvinceTv;
    /**
     * Label texts switch between province/city and city/district wording when a municipality is
     * picked.
     */
    TextView mProvinceLabelTv;
    TextView mCityTv;
    TextView mCityLabelTv;
    TextView mDistrictTv;
    TextView mDistrictLabelTv;


    /**
     * Contact name field, required by judgeData.
     */
    EditText mConnectEt;

    /**
     * 电话
     */
    EditText mPhoneEt;

    /**
     * 发布/修改按钮
     */
    TextView mReleaseTv;

    /**
     * Opens the detail screen in preview mode with the current mBean.
     */
    TextView mPreviewTv;

    //是否是编辑状态
    boolean mIsEditMode;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_rent_house_personal;
    }

    /**
     * initData must run first so the lists, adapters and mRequest exist before the condition
     * request can call back into checkIsEditMode.
     */
    @Override
    protected void initViews() {
        initData();

        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("发布");
        setRightInVisible();
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set once here to
        // its minimum size.
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());

        mScrollView = (ScrollView) findViewById(R.id.release_rent_house_sv);
        mTitleEt = (EditText) findViewById(R.id.release_rent_house_title_et);
        mMoreEt = (EditText) findViewById(R.id.release_rent_house_more_et);
        mPriceEt = (EditText) findViewById(R.id.release_rent_house_price_et);
        mHouseTypeTv = (TextView) findViewById(R.id.release_rent_house_housetype_tv);
        mDecorationTv = (TextView) findViewById(R.id.release_rent_house_decoration_tv);
        mLeaseWayTv = (TextView) findViewById(R.id.release_rent_house_lease_way_tv);
        mProvinceTv = (TextView) findViewById(R.id.release_province_tv);
        mProvinceLabelTv = (TextView) findViewById(R.id.release_province_label_tv);
        mCityTv = (TextView) findViewById(R.id.release_city_tv);
        mCityLabelTv = (TextView) findViewById(R.id.release_city_label_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_district_tv);
        mDistrictLabelTv = (TextView) findViewById(R.id.release_district_label_tv);
        mConnectEt = (EditText) findViewById(R.id.release_rent_house_connect_et);
        mPhoneEt = (EditText) findViewById(R.id.release_rent_house_phone_et);
        mReleaseTv = (TextView) findViewById(R.id.release_rent_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_rent_house_preview_tv);

        // Started last, after every view is bound, because its callback leads to setData writing
        // into these views.
        getConditionData();
    }

    /**
     * 获得筛选条件的数据
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> model = new BaseConditionModel<>();
        Request<String> stringRequest = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_RENT_HOUSE_PERSONAL, RequestMethod.POST);
        // The result arrives on lisenter below, which fills the option lists.
        model.getCondition(context, lisenter, stringRequest, CommonConditionBean.class);
    }

    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> result) {
            // The list object is cleared and refilled rather than replaced, since the other fields
            // hold no copy of it.
            mResultConditionList.clear();
            mResultConditionList.addAll(result);

            // Each list is filled only while empty, so a repeated success does not add duplicates:
            // if housetype yields 3 values, a second call sees size 3 and skips.
            if (mHouseTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousetype()) {
                    mHouseTypes.add(bean.getValue());
                }
            }

            if (mDecorations.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }
            }

            if (mLeaseWays.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getRentType()) {
                    mLeaseWays.add(bean.getValue());
                }
            }
            // Runs after the option lists are filled because setData matches the stored values
            // against them; with empty lists no selection would be restored.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
        }

        @Override
        public void onNodata(String err) {
            Toast.showShort(err);
        }
    };

    private void checkIsEditMode() {
        //是否是编辑状态
        Intent intent = getIntent();
        // isUpdate goes on the submit request in both modes, false for a new listing.
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate",mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            // detailId on the submit request tells the server which record an update targets.
            mRequest.add("detailId",detailId);

            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // selectDetail is a JSON object built by string concatenation; intyId "3" and detailId
            // "7" give {"intyId":"3","detailId":"7"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            // This activity is the view, so the loaded listing arrives in setData and failures in
            // onErr or onNoDatas.
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Rent_House_Personal_Bean.class, true);
            mGetDataPresenter.getDatas();
        }
    }


    private void initData() {
        // mProvinceWindows is created separately in initProvinceData.
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        initHouseData();
        initProvinceData();

        // The user id, phone and login key are added once; the same request object is reused for
        // every send.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_RENT_HOUSE_PERSONAL, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // This activity is the ICommonView, so send results come back through onSuccess and
        // onFailure.
        mPresenter = new CommonPresenter(this,mRequest, Request.class, true);
        mBean = new Release_Rent_House_Personal_Bean();
    }

    private void initProvinceData() {
        mProvinceList = new ArrayList<>();
        // Copied into a list owned here, so later clear/addAll calls on mCurAreas never touch it.
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));

        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        // A single adapter serves all three address levels; its rows are whatever mCurAreas holds
        // when a popup opens.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    private void initHouseData() {
        mPrices = new ArrayList<>();
        mAdpPrices = new Adp_Release_Drop_Down(context, mPrices);

        mLeaseWays = new ArrayList<>();
        mAdpLeaseWays = new Adp_Release_Drop_Down(context, mLeaseWays);

        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);

        mHouseTypes = new ArrayList<>();
        mAdpHouseTypes = new Adp_Release_Drop_Down(context, mHouseTypes);
    }

    @Override
    protected void initClicks() {
        // Each option field opens, or closes if already showing, its own cached popup backed by
        // its own adapter.
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpHouseTypes);
            }
        });

        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });

        mLeaseWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mLeaseWayTv, mLeaseWayTv, mAdpLeaseWays);
            }
        });

        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province field always reloads the full province list before showing.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });

        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city list exists only after a province is chosen.
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                    return;
                }
                mCurAreas.clear();
                mCurAreas.addAll(mCurProvince.getCityList());
                // For a municipality the province's city list holds district entries, so the
                // district type is used and a pick sets mCurDistrict instead of mCurCity.
                if (isMunicipality) {
                    showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE);
                } else
                    showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
            }
        });

        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Districts come from the chosen city, so one must be picked first.
                if (mCurCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                    return;
                }
                mCurAreas.clear();
                mCurAreas.addAll(mCurCity.getDistrictList());
                showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
            }
        });

        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData both validates and fills mBean; the bean is serialized and sent only
                // when it returns true.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String obj = gson.toJson(mBean);
                    mRequest.add("rentHousePublish", obj);
                    mPresenter.getResult();
                }
            }
        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBean is filled only by judgeData, so the preview shows the values from the last
                // successful release press, or a blank bean before any.
                Intent toDetail = new Intent(context, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                // 预览模式
                toDetail.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                toDetail.putExtra(Release_Rent_House_Personal_Bean.class.getName(), mBean);
                startActivity(toDetail);
            }
        });
    }

    /**
     * On the first call for a field the popup is built, wired to the adapter and cached; later
     * calls toggle it. The up arrow is set on every call.
     */
    private void showPopupWindow(final TextView textView, View v, final Adp_Release_Drop_Down adp) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup window = mPopupWindows.get(textView.getId());
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            } else {
                window.showAsDropDown(v, 0, 0);
            }
        } else {
            View popView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView rv_List = (RecyclerView) popView.findViewById(R.id.drop_down_list_rv);
            window = new CustomerDropDownPopup(context, popView, textView);
            rv_List.setLayoutManager(new LinearLayoutManager(context));
            rv_List.setAdapter(adp);
            // Refreshes the list in case the values arrived after the adapter was created.
            adp.notifyDataSetChanged();
            // A pick stores the position in the adapter, copies its text to the field, then
            // dismisses every cached option popup.
            adp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    adp.setSelectString(position);
                    textView.setText(adp.getSelectString());
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });

            window.setOutsideTouchable(true);
            window.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Cached by the field's id so the next click reuses this popup.
            mPopupWindows.put(textView.getId(), window);
            window.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * The area type and item listener are reset on every open because one adapter serves all
     * levels; the type set by the last open decides which address field a pick updates.
     */
    private void showProvinceWindow(final TextView textView, View v, final int areaType) {
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:// 省
                        // Lower levels are cleared only when a different province object is
                        // picked; picking the same one keeps city and district.
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // Labels and district visibility are recomputed for each province pick.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:// 市
                        // Picking a different city drops the chosen district.
                        if (mCurCity != null && mCurCity != mAdpCurArea.getItem(position)) {
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        textView.setText(mCurCity.getCity());
                        break;
                    case Constants.DISTRICT_TYPE:// 县/区
                        mCurDistrict = mAdpCurArea.getItem(position);
                        textView.setText(mCurDistrict.getDistrict());
                        break;
                    default:
                        break;
                }
                // Dismisses every cached address popup, whichever level was open.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });

        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup window = mProvinceWindows.get(textView.getId());
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            } else {
                window.showAsDropDown(v, 0, 0);
            }
        } else {
            View popView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView rvList = (RecyclerView) popView.findViewById(R.id.drop_down_list_rv);
            window = new CustomerDropDownPopup(context, popView, textView);
            window.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            rvList.setAdapter(mAdpCurArea);
            window.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), window);
            window.showAsDropDown(v, 0, 0);
        }
        // Refreshes after the caller has refilled mCurAreas, which also covers a reused popup.
        mAdpCurArea.notifyDataSetChanged();
    }


    /**
     * 检查省份城市是否是直辖市 的情况
     */
    private boolean checkProvince(ProvinceBean curProvince, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean isMunicipality;
        // A province whose first city entry has no city name is treated as a municipality.
        if (curProvince.getCityList().get(0).getCity() == null) {
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");

            // The district row is hidden; for a municipality the district is picked through the
            // city field.
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);

            isMunicipality = true;
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");

            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);

            isMunicipality = false;
        }
        return isMunicipality;
    }


    /**
     * Fields are checked top to bottom and the first failure shows a toast, scrolls to the field
     * and returns false before mBean is touched.
     */
    private boolean judgeData() {
        if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            scrollTo(mTitleEt);
            Toast.showShort("请输入标题");
            return false;
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
            return false;
        } else if (TextUtils.isEmpty(mAdpHouseTypes.getSelectString())) {
            scrollTo(mHouseTypeTv);
            Toast.showShort("请选择户型");
            return false;
        } else if (TextUtils.isEmpty(mAdpDecorations.getSelectString())) {
            Toast.showShort("请选择装修");
            scrollTo(mDecorationTv);
            return false;
        } else if (TextUtils.isEmpty(mAdpLeaseWays.getSelectString())) {
            Toast.showShort("请选择出租方式");
            scrollTo(mLeaseWayTv);
            return false;
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
            return false;
        } else if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
            return false;
        } else if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
            return false;
        } else if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
            return false;
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
            return false;
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
            return false;
        }

        double price;
        try {
            // Double.valueOf accepts text such as "1500" or "1.5e3", both giving 1500.0; text that
            // is not a number ends in the catch below.
            price = Double.valueOf(mPriceEt.getText().toString());
        } catch (NumberFormatException e) {
            Toast.showShort("请输入正确的价格");
            scrollTo(mPriceEt);
            return false;
        }
        // mBean is written only after every check and the price parse have passed.
        mBean.setTitle(mTitleEt.getText().toString());
        mBean.setPrice(price);
        mBean.setDescribe(mMoreEt.getText().toString());
        mBean.setHousetype(mAdpHouseTypes.getSelectString());
        mBean.setHousedes(mAdpDecorations.getSelectString());
        mBean.setRentway(mAdpLeaseWays.getSelectString());

        String address;
        // Parts are joined with no separator: province "A" and district "B" give "AB", and outside
        // a municipality the city goes between them.
        if (isMunicipality)
            address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
        else {
            address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
        }

        mBean.setAddress(address);
        mBean.setConnect(mConnectEt.getText().toString());
        mBean.setPhone(mPhoneEt.getText().toString());
        return true;
    }

    private void scrollTo(final View view) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int[] svLocation = new int[2];
                mScrollView.getLocationInWindow(svLocation);
                // The runnable is posted so it runs after layout, when positions are valid. For
                // example, a view 600 below the scroll view's top while scrolled by 300 scrolls to 900.
                // ScrollView clamps values below zero.
                int scrollY = mScrollView.getScrollY() + location[1] - svLocation[1];
                mScrollView.smoothScrollTo(0, scrollY);
                // Focus moves to the field after the scroll is started.
                view.requestFocus();
            }
        });
    }

    @Override
    public void onSuccess(String result) {
        // Appends a notice that the listing is under review, returns EDIT_RELEASE_SUCCESS_CODE to
        // the starting activity and closes.
        Toast.showShort(result+"。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void back(View v) {
        // Back goes through buildReleaseDialog instead of closing at once.
        buildReleaseDialog();
    }

    @Override
    public void setData(ResultAPI<Release_Rent_House_Personal_Bean> datas) {
        // Only the first detail of the first list entry in the response is used.
        Release_Rent_House_Personal_Bean singleBean = datas.getList().get(0).getDetialList().get(0);

        //msgId
        mRequest.add("msgkId",singleBean.getMsgkId());

        //标题
        String title = singleBean.getMdrTitle();
        mTitleEt.setText(title);

        //描述
        String describe = singleBean.getMdrDescribe();
        mMoreEt.setText(describe);

        //价格
        String priceList = singleBean.getMdrPrice();
        // The price text is shown as returned; judgeData parses it again on release.
        mPriceEt.setText(priceList);

        //户型种类
        String houseType = singleBean.getMdrHouseType();
        // A selection is restored only when the stored value equals an option exactly; otherwise
        // the field stays empty and judgeData asks for it.
        for (int i=0; i<mHouseTypes.size(); i++){
            if (houseType.equals(mHouseTypes.get(i))){
                mAdpHouseTypes.setSelectString(i);
                mHouseTypeTv.setText(houseType);
                break;
            }
        }

        //装修
        String houseDes = singleBean.getMdrHousedes();
        for (int i=0; i<mDecorations.size(); i++){
            if (houseDes.equals(mDecorations.get(i))){
                mAdpDecorations.setSelectString(i);
                mDecorationTv.setText(houseDes);
                break;
            }
        }
        //承租方式
        String rentWay = singleBean.getMdrRentWay();
        for (int i=0; i<mLeaseWays.size(); i++){
            if (rentWay.equals(mLeaseWays.get(i))){
                mAdpLeaseWays.setSelectString(i);
                mLeaseWayTv.setText(rentWay);
                break;
            }
        }

        //联系人
        String connectName = singleBean.getMdrConnect();
        mConnectEt.setText(connectName);

        //电话
        String connectPhone = singleBean.getMdrPhone();
        // Address fields are not filled here, so an edit still needs province, city and district
        // picked before judgeData passes.
        mPhoneEt.setText(connectPhone);

    }

    @Override
    public void onErr(String err) {
        // A load failure in edit mode closes the screen, since there is nothing to edit.
        Toast.showShort(err);
        finish();
    }

    @Override
    public void onNoDatas(String nodata) {
        // An empty load result also closes the screen, with a fixed message.
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
