/*
 * Runs the form for publishing, or editing, a personal rental-house listing. initViews first
 * builds the option lists, their adapters and the submit request, then fetches the selectable
 * conditions. When they arrive, the condition listener fills the house-type, decoration and
 * lease-way lists and only then checks edit mode; in edit mode it loads the existing listing, and
 * setData preselects whichever options match. Drop-down popups are cached per TextView id, and the
 * three region pickers share one adapter whose list is refilled before each show. Release
 * validates the form through judgeData, which copies it into mBean, then posts mBean as JSON,
 * while preview hands mBean to a detail screen instead.
 */
package com.solvalia.app.ui.aty_release;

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

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Region_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.Release_Rent_House_Personal_Bean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.ProvinceCityUtils;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布-出租房-个人
 */
public class Aty_Release_Rent_House_Personal extends SimpleBaseReleaseActivity implements ICommonView,ICommonGetDatasView<ResultAPI<Release_Rent_House_Personal_Bean>>{

    EditText mTitleEt;
    EditText mMoreEt;
    EditText mPriceEt;
    TextView mHouseTypeTv;
    TextView mDecorationTv;
    TextView mLeaseWayTv;
    TextView mProvinceTv;
    TextView mProvinceLabelTv;
    TextView mCityTv;
    TextView mCityLabelTv;
    TextView mDistrictTv;
    TextView mDistrictLabelTv;
    EditText mConnectEt;
    EditText mPhoneEt;
    TextView mReleaseTv;
    TextView mPreviewTv;

    Adp_Release_Drop_Down mAdpHouseTypes;
    Adp_Release_Drop_Down mAdpLeaseWays;
    Adp_Release_Drop_Down mAdpPrices;
    Adp_Release_Drop_Down mAdpDecorations;
    Adp_Region_Drop_Down mAdpCurArea;

    ICommonPresenter mPresenter;
    List<String> mHouseTypes;
    List<String> mPrices;
    List<String> mLeaseWays;
    List<String> mDecorations;
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    List<ProvinceBean> mProvinceList;
    List<ProvinceBean> mCurAreas;

    Release_Rent_House_Personal_Bean mBean;
    /**
     * True when the chosen province's city list marks it as a municipality; then the city picker
     * lists districts directly and the district row is hidden.
     */
    boolean isMunicipality = false;
    /**
     * Popups for the house-type, decoration and lease-way pickers, keyed by the id of the TextView
     * that opens them, so each popup is built once and reused.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Popups for the province, city and district pickers, keyed the same way; all of them show the
     * single shared mAdpCurArea.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;

    private List<CommonConditionBean> mResultConditionList;
    private Drawable mUpDrawable;

    /**
     * Only created in edit mode, to fetch the listing being edited.
     */
    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;

    boolean mIsEditMode;

    /**
     * Receives the release conditions; the first element of the returned list carries all three
     * option groups, so an empty list would fail at get(0).
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            // Each list is filled only while empty, so a repeated success does not append the same
            // options twice.
            if(mHouseTypes.size() == 0){
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousetype()) {
                    mHouseTypes.add(bean.getValue());
                }
            }
            if(mDecorations.size() == 0){
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }
            }
            if(mLeaseWays.size() == 0){
                for (CommonConditionBean bean : mResultConditionList.get(0).getRentType()) {
                    mLeaseWays.add(bean.getValue());
                }
            }
            // The edit-mode check waits until here so that setData can match the stored strings
            // against lists that are already filled.
            checkIsEditMode();
        }
        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
        }
        @Override
        public void onNodata(String msg) {
            Toast.showShort(msg);
        }
    };

    /**
     * The submit request, built once in initData; edit mode, the detail id and the message id are
     * added to it later, and each release press sets the JSON payload on it.
     */
    Request<String> mRequest;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_rent_house_personal;
    }

    @Override
    protected void initViews() {
        // initData must run first: it creates mRequest and the lists that the condition callback
        // and checkIsEditMode later use.
        initData();
        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("发布");
        setRightInVisible();
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws using the drawable's bounds, so they are set once here to its
        // natural size before it is used as the up arrow.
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

        // Last step, because the condition callback can go on to fill the views found above.
        getConditionData();

    }

    private void checkIsEditMode(){
        Intent intent = getIntent();
        // With no "is_edit" extra this defaults to false, and the form publishes a new listing.
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // Sent in both modes, so the server can tell an update from a new listing.
        mRequest.add("isUpdate",mIsEditMode);
        if(mIsEditMode){
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId",detailId);

            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // The JSON is built by string concatenation from the two intent extras; if an extra is
            // missing, the text "null" is sent as its value.
            mGetDataRequest.add("selectDetail","{\"intyId\":\""+intyId+"\",\"detailId\":\""+detailId+"\"}"  );
            // The presenter reports back through setData, onErr or onNoDatas on this activity.
            mGetDataPresenter = new CommonGetDatasPresenter(context,this,mGetDataRequest, Release_Rent_House_Personal_Bean.class,true);
            mGetDataPresenter.getDatas();
        }
    }

    /**
     * The listener handles success, failure and the no-data case; only success moves on to
     * checkIsEditMode.
     */
    private void getConditionData(){
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_RENT_HOUSE_PERSONAL, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }


    private void initData() {
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        initHouseData();
        initProvinceData();

        // The user id, phone and login key are added once here; later steps only add to this same
        // request.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_RENT_HOUSE_PERSONAL, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone",PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // Submit results come back through onSuccess and onFailure on this activity.
        mPresenter = new CommonPresenter(this, mRequest, Request.class, true);

        mBean = new Release_Rent_House_Personal_Bean();

    }
    private void initProvinceData(){
        // The shared list itself: the first call gives it empty, and it fills when the data arrives.
        mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * Each adapter wraps the list object itself, so items added to the list later show up once the
     * adapter is notified; mPrices gets no items in this file.
     */
    private void initHouseData(){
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
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same view is both the text target and the anchor for the popup.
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
                // Loads the shared region list with provinces before the picker shows it.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City and district depend on the level above them, so an unset parent stops the
                // picker with a toast.
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality, the entries of the city list serve as districts, so
                    // picking one sets mCurDistrict and the hidden district row is never needed.
                    if (isMunicipality) {
                        showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
                    }
                }
            }
        });
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData both validates the form and refreshes mBean, so the JSON always
                // reflects the current form.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    mRequest.set("rentHousePublish", requestData);
                    mPresenter.getResult();
                }

            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                    // The flag tells the detail screen it is showing a preview; the bean travels
                    // as an extra keyed by its class name.
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Rent_House_Personal_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The first call for a TextView builds its popup, wires item clicks and caches it; each later
     * call only toggles it between shown and dismissed.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final Adp_Release_Drop_Down adp_release_drop_down) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            final RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            // The options may have arrived after the adapter was created, so it is refreshed
            // before the list first appears.
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The adapter keeps the chosen index, and judgeData and setData read the
                    // choice back through getSelectString.
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    // Dismisses every cached option popup, not only the one that was clicked.
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    /**
     * 省市区选择
     *
     * @param textView
     * @param popupWindowPositionView
     */
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
        // The three region popups share one adapter, so its area type and item listener are
        // replaced on every call, and a click applies to the level that was opened last.
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
                        // A different province invalidates the city and district below it, so both
                        // are cleared; the check compares object references, and picking the same
                        // province again keeps them.
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // Relabels the rows and stores whether the later pickers should skip the
                        // city level.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
                        // A new city clears only the district; the province is kept.
                        if (mCurCity != null && mCurCity != mAdpCurArea.getItem(position)) {
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        textView.setText(mCurCity.getCity());
                        break;
                    case Constants.DISTRICT_TYPE:
                        mCurDistrict = mAdpCurArea.getItem(position);
                        textView.setText(mCurDistrict.getDistrict());
                        break;
                }
                // Closes all region popups after any selection.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mProvinceWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);

            popupWindow1.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // Runs on every call, because mCurAreas was refilled just before this method for the level
        // now being shown.
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * 检测所选则的省份是否是直辖市
     *
     * @param provinceBean
     */
    private boolean checkProvince(ProvinceBean provinceBean, TextView mProvinceLabelTv, TextView mCityLabelTv, TextView mDistrictTv, TextView mDistrictLabelTv) {
        // A first city entry with no city name marks a municipality, for example a province whose
        // list holds only district entries; the province row is relabelled as the city and the
        // city row as the district. Assumes the city list is not empty.
        if (provinceBean.getCityList().get(0).getCity() == null) {
            mProvinceLabelTv.setText("市");
            mCityLabelTv.setText("县/区");
            mDistrictTv.setVisibility(View.INVISIBLE);
            mDistrictLabelTv.setVisibility(View.INVISIBLE);
            return true;
        } else {
            mProvinceLabelTv.setText("省");
            mCityLabelTv.setText("市");
            mDistrictTv.setVisibility(View.VISIBLE);
            mDistrictLabelTv.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Checks fields from top to bottom; the first missing or invalid one gets a toast, the form
     * scrolls to it, and false is returned. mBean is only written after every check passes.
     */
    private boolean judgeData() {
        if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            scrollTo(mTitleEt);
            Toast.showShort("请输入标题");
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
        } else if (TextUtils.isEmpty(mAdpHouseTypes.getSelectString())) {
            scrollTo(mHouseTypeTv);
            Toast.showShort("请选择户型");
        } else if (TextUtils.isEmpty(mAdpDecorations.getSelectString())) {
            Toast.showShort("请选择装修");
            scrollTo(mDecorationTv);
        } else if (TextUtils.isEmpty(mAdpLeaseWays.getSelectString())) {
            Toast.showShort("请选择出租方式");
            scrollTo(mLeaseWayTv);
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
        } else if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
        } else if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
        } else if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
        } else {
            double price;
            try {
                // Parsed last: "1500" becomes 1500.0, while "15a" throws, shows a toast and
                // returns false without touching mBean.
                price = Double.valueOf(mPriceEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的价格");
                scrollTo(mPriceEt);
                return false;
            }
            mBean.setTitle(mTitleEt.getText().toString());
            mBean.setPrice(price);
            mBean.setDescribe(mMoreEt.getText().toString());
            mBean.setHousetype(mAdpHouseTypes.getSelectString());
            mBean.setHousedes(mAdpDecorations.getSelectString());
            mBean.setRentway(mAdpLeaseWays.getSelectString());

            String address;
            // The address is plain concatenation of names with no separator; a municipality has no
            // city part, so the result is the province name followed by the district name.
            if (isMunicipality) {
                address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
            } else {
                address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
            }
            mBean.setAddress(address);
            mBean.setConnect(mConnectEt.getText().toString());
            mBean.setPhone(mPhoneEt.getText().toString());
            return true;
        }
        return false;
    }


    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }
    @Override
    public void setData(ResultAPI<Release_Rent_House_Personal_Bean> result) {
        Release_Rent_House_Personal_Bean bean = result.getList().get(0)
                .getDetialList().get(0);
        mRequest.add("msgkId",bean.getMsgkId());
        mTitleEt.setText(bean.getMdrTitle());
        mMoreEt.setText(bean.getMdrDescribe());
        mPriceEt.setText(bean.getMdrPrice());
        String houseType = bean.getMdrHouseType();
        for (int i = 0 ; i < mHouseTypes.size(); i++) {
            if(houseType.equals(mHouseTypes.get(i))){
                mAdpHouseTypes.setSelectString(i);
                mHouseTypeTv.setText(houseType);
                break;
            }
        }
        String decoration = bean.getMdrHousedes();
        for (int i = 0 ; i < mDecorations.size(); i++) {
            if(decoration.equals(mDecorations.get(i))){
                mAdpDecorations.setSelectString(i);
                mDecorationTv.setText(decoration);
                break;
            }
        }
        String rentWay = bean.getMdrRentWay();
        for (int i = 0 ; i < mLeaseWays.size(); i++) {
            if(rentWay.equals(mLeaseWays.get(i))){
                mAdpLeaseWays.setSelectString(i);
                mLeaseWayTv.setText(rentWay);
                break;
            }
        }
        mConnectEt.setText(bean.getMdrConnect());
        mPhoneEt.setText(bean.getMdrPhone());

    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();

    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
