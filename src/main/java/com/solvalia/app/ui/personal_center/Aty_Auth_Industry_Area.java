/*
 * Drives a region/industry authentication form. initViews creates the backing lists and their
 * drop-down adapters, then requests the region and industry catalogue; setData fills the province
 * and industry lists from the reply. Each of the three text views opens a popup list. Picking a
 * province loads its cities and clears any city picked before, while picking a city or an industry
 * records its id. OK checks that all three are filled and doAuth posts regiId and intyId.
 * onSuccess stores the ids in preferences and closes with RESULT_OK. pageType 1 is the
 * post-registration variant, where back and cancel also return RESULT_OK.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Region_Drop_Down;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区、行业认证
 */
public class Aty_Auth_Industry_Area extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ProvinceBean>>, ICommonView {

    private Adp_Region_Drop_Down mAdpProvince;
    private Adp_Region_Drop_Down mAdpCtity;
    private Adp_Region_Drop_Down mAdpIndustry;
    /**
     * The province, city and industry lists are each bound to one adapter. They are only ever
     * changed in place, never reassigned, so the adapters keep showing current data.
     */
    private List<ProvinceBean> mProviceList;
    private List<ProvinceBean> mCityList;
    private List<ProvinceBean> mIndustryList;
    /**
     * Accumulates every catalogue reply; only its first element is read.
     */
    private List<ProvinceBean> mResultApiList;
    private CustomerDropDownPopup mDropDownPopup;
    private Drawable mDrawable;
    private TextView mProvinceTv;
    private TextView mCityTv;
    private TextView mIndustryTv;
    private TextView mOkBtnTv;
    private TextView mToolBarCancelTv;
    /**
     * A value of 1 selects the post-registration layout and result behaviour. A missing extra
     * gives 0, which is the plain authentication screen.
     */
    private int mPageType;
    private LinearLayout mRegisterLlt;
    /**
     * An id of 0 means nothing has been picked yet. These ids, not the displayed text, are what
     * doAuth sends.
     */
    private int mIntyId;
    private int mRegiId;
    private String mRegion;
    private String mIndustry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_industry_area;
    }

    @Override
    protected void initViews() {
        // The lists must exist before initAdapter, because each adapter is constructed around its
        // list instance.
        mResultApiList=new ArrayList<>();
        mProviceList = new ArrayList<>();
        mCityList = new ArrayList<>();
        mIndustryList = new ArrayList<>();
        mPageType = getIntent().getIntExtra("pageType",0);
        setToolbarYellowBackground();
        showBack();
        setRightInVisible();
        initAdapter();
        // The fetch starts before the views are looked up, but that is harmless because setData
        // only touches the lists.
        initRegionIndustry();
        mProvinceTv = (TextView) findViewById(R.id.auth_region_province_tv);
        mCityTv = (TextView) findViewById(R.id.auth_region_city_tv);
        mIndustryTv = (TextView) findViewById(R.id.auth_region_industry_tv);
        mOkBtnTv = (TextView) findViewById(R.id.auth_region_ok_tv);
        mToolBarCancelTv = (TextView) findViewById(R.id.top_toolbar_cancel_tv);
        mRegisterLlt = (LinearLayout) findViewById(R.id.auth_registre_llt);
        if(mPageType == 1){
            setTopTitleBar("注册成功");
            mToolBarCancelTv.setVisibility(View.VISIBLE);
            mRegisterLlt.setVisibility(View.VISIBLE);
            mOkBtnTv.setText("确认");
        }else {
            setTopTitleBar("地区/行业认证");
        }
    }
    @Override
    public void back(View v) {
        // In the registration flow, leaving by back still reports RESULT_OK, just as the cancel
        // button does.
        if (mPageType == 1){
            setResult(RESULT_OK);
        }
        super.back(v);
    }

    @Override
    protected void initClicks() {
        mToolBarCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View convertView = LayoutInflater.from(Aty_Auth_Industry_Area.this).inflate(R.layout.uc_drop_down_list, null);
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
                // The popup is shown before the adapter is attached. This still works because the
                // RecyclerView inside the already-shown content view gets the adapter right after.
                showPopupWindow(mProvinceTv, convertView, mProvinceTv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Industry_Area.this));
                recyclerView.setAdapter(mAdpProvince);
                mAdpProvince.notifyDataSetChanged();
                // The listener is replaced on every open, so only the latest one is active.
                mAdpProvince.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mProvinceTv.setText(mProviceList.get(position).getProvince());
                        mDropDownPopup.dismiss();
                        // The city list is rebuilt from the chosen province, and the city text,
                        // name and id are reset. This stops a city from the previous province from
                        // being submitted; the empty city text then makes OK ask for a city.
                        mCityList.clear();
                        mCityList.addAll(mProviceList.get(position).getCityList());
                        mCityTv.setText("");
                        mRegion = null;
                        mRegiId = 0;
                    }
                });

            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a province, the city list is still empty, so opening it is refused with
                // a prompt.
                if (TextUtils.isEmpty(mProvinceTv.getText().toString())) {
                    Toast.showShort("请选择省份");
                } else {
                    View convertView = LayoutInflater.from(Aty_Auth_Industry_Area.this).inflate(R.layout.uc_drop_down_list, null);
                    RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
                    showPopupWindow(mCityTv, convertView, mCityTv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Industry_Area.this));
                    recyclerView.setAdapter(mAdpCtity);
                    mAdpCtity.notifyDataSetChanged();
                    mAdpCtity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            // The city name is kept for the returned "menu_name" extra, and regiId
                            // is kept for the request.
                            mRegion = mCityList.get(position).getCity();
                            mCityTv.setText(mRegion);
                            mRegiId = mCityList.get(position).getRegiId();
                            mDropDownPopup.dismiss();
                        }
                    });
                }
            }
        });
        mIndustryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View convertView = LayoutInflater.from(Aty_Auth_Industry_Area.this).inflate(R.layout.uc_drop_down_list, null);
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
                showPopupWindow(mIndustryTv, convertView, mIndustryTv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Industry_Area.this));
                recyclerView.setAdapter(mAdpIndustry);
                mAdpIndustry.notifyDataSetChanged();
                mAdpIndustry.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The industry's value is both shown and returned, and its intyId is what
                        // gets submitted.
                        mIndustry = mIndustryList.get(position).getValue();
                        mIndustryTv.setText(mIndustry);
                        mIntyId = mIndustryList.get(position).getIntyId();
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });
        mOkBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the displayed texts, which stay in step with the ids because a
                // province change clears the city text along with mRegiId.
                if(CommonsToolsHelper.isEmty(mProvinceTv.getText().toString())){
                    Toast.showShort("请选择省份");
                }else if(CommonsToolsHelper.isEmty(mCityTv.getText().toString())){
                    Toast.showShort("请选择城市");
                }else if(CommonsToolsHelper.isEmty(mIndustryTv.getText().toString())){
                    Toast.showShort("请选择行业");
                }else{
                    doAuth();
                }
            }
        });
    }

    private void initAdapter() {
        mAdpProvince = new Adp_Region_Drop_Down(this, mProviceList);
        mAdpProvince.setAreaType(Constants.PROVINCE_TYPE);
        mAdpCtity = new Adp_Region_Drop_Down(this, mCityList);
        mAdpCtity.setAreaType(Constants.CITY_TYPE);
        mAdpIndustry = new Adp_Region_Drop_Down(this, mIndustryList);
    }

    private void initRegionIndustry() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_REGION_INDUSTRY_LIST, RequestMethod.POST);
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request, ProvinceBean.class, true);
        presenter.getDatas();
    }
    private void doAuth(){
        // A fresh request and presenter are built on each submit, so no parameters carry over from
        // earlier attempts.
        Request<String> mRequest = NoHttp.createStringRequest(ConstantUrl.AUTH_REGION_INDUSTRY, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("regiId", mRegiId);
        mRequest.add("intyId", mIntyId);
        ICommonPresenter presenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        presenter.getResult();
    }
    @Override
    public void setData(ResultAPI<ProvinceBean> result) {
        // Only the first element of the reply is used. It carries both the industry list and the
        // province list, and each province holds its own cities.
        mResultApiList.addAll(result.getList());
        // Clear plus addAll keeps the same list instances the adapters hold. Replacing the lists
        // would leave the adapters showing old data.
        mIndustryList.clear();
        mIndustryList.addAll(mResultApiList.get(0).getIntyList());
        mProviceList.clear();
        mProviceList.addAll(mResultApiList.get(0).getProvinceList());
    }

    @Override
    public void onErr(String msg) {

    }

    /**
     * This works as a toggle. If a popup is already showing, the call only dismisses it and the
     * new content is not shown, so a tap while one list is open just closes it.
     */
    private void showPopupWindow(TextView textView, View contentView, View linearLayout) {
        // The up-triangle icon is set on every call, including calls that only dismiss.
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());//必须设置图片大小，否则不显示
        textView.setCompoundDrawables(null, null, mDrawable, null);//设置右侧图标
        if (mDropDownPopup != null && mDropDownPopup.isShowing()) {
            mDropDownPopup.dismiss();
        } else {
            // The field always refers to the last popup opened, and the item click listeners
            // dismiss the popup through it.
            mDropDownPopup = new CustomerDropDownPopup(Aty_Auth_Industry_Area.this, contentView, textView);
            mDropDownPopup.showAsDropDown(linearLayout, 0, 0);
        }
    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort("提交认证成功");
        // The ids are saved locally only after the server accepts them.
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(mIntyId);
        PreferenceManager.getInstance().setGlCurrentUserRegionId(mRegiId);
        // The registration flow returns no data. The plain flow returns "menu_name" built as
        // city/industry; for example, a city of "A" and an industry of "B" give "A/B".
        if(mPageType == 1){
            setResult(RESULT_OK);
            finish();
        }else {
            Intent intent=new Intent();
            intent.putExtra("menu_name",mRegion+"/"+mIndustry);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
