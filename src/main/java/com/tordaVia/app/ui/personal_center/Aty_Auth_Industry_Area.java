/*
 * Lets the user pick a province, a city within it and an industry from drop-down lists, then
 * submits the chosen city and industry ids for verification. One request at start loads all
 * options, and setData fills the three lists in place so the adapters built earlier see the data.
 * Each field opens a popup list whose item click stores the choice; OK checks that all three
 * fields are filled before posting. The same screen serves a post-registration step (pageType 1)
 * and a plain settings step, which differ in title, buttons and the result returned.
 */
package com.tordaVia.app.ui.personal_center;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Region_Drop_Down;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Auth_Industry_Area extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ProvinceBean>> ,ICommonView{

    private TextView mProvinceTv;
    private TextView mCityTv;
    private TextView mIndustryTv;
    private TextView mOkBtnTv;
    private CustomerDropDownPopup mDropDownPopup;
    private Drawable mDrawable;
    private Adp_Region_Drop_Down mAdpProvince;
    private Adp_Region_Drop_Down mAdpCtity;
    private Adp_Region_Drop_Down mAdpIndustry;
    private List<ProvinceBean> mProviceList;
    private List<ProvinceBean> mCityList;
    private List<ProvinceBean> mIndustryList;
    private List<ProvinceBean> mResultApiList;
    private LinearLayout mRegisterLlt;
    private TextView mToolBarCancelTv;
    /**
     * 1 means the post-registration flow; any other value, including the default 0 when the extra
     * is missing, is the normal flow.
     */
    private int mPageType;
    private String mRegion;
    private String mIndustry;

    /**
     * Ids of the last chosen city and industry; they stay 0 until an item is picked and are sent
     * as-is by doAuth.
     */
    private int mRegiId;
    private int mIntyId;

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
        // The lists must exist before initAdapter, since each adapter keeps a reference to its
        // list and is refreshed by changing that list's contents.
        mResultApiList = new ArrayList<ProvinceBean>();
        mProviceList = new ArrayList<ProvinceBean>();
        mCityList = new ArrayList<ProvinceBean>();
        mIndustryList = new ArrayList<ProvinceBean>();

        mPageType = getIntent().getIntExtra("pageType",0);
        setToolbarYellowBackground();
        showBack();
        setRightInVisible();
        initAdapter();
        // The option load is asynchronous, so a field tapped before the response arrives shows an
        // empty list.
        initRegionIndustry();
        mProvinceTv = (TextView) findViewById(R.id.auth_region_province_tv);
        mCityTv = (TextView) findViewById(R.id.auth_region_city_tv);
        mIndustryTv = (TextView) findViewById(R.id.auth_region_industry_tv);
        mOkBtnTv = (TextView) findViewById(R.id.auth_region_ok_tv);
        mToolBarCancelTv = (TextView) findViewById(R.id.top_toolbar_cancel_tv);
        mRegisterLlt = (LinearLayout)findViewById(R.id.auth_registre_llt) ;
        if(mPageType==1){
            setTopTitleBar("注册成功");
            mToolBarCancelTv.setVisibility(View.VISIBLE);
            mRegisterLlt.setVisibility(View.VISIBLE);
            mOkBtnTv.setText("确认");
        }else{
            setTopTitleBar("地区/行业认证");
        }
    }

    @Override
    public void back(View v) {
        // In the registration flow, leaving by back still reports RESULT_OK so the caller carries
        // on as if the step had been skipped.
        if(mPageType==1){
            setResult(RESULT_OK);
        }
        super.back(v);
    }

    @Override
    protected void initClicks() {

        // The cancel button is only made visible in the registration flow and acts as a "skip"
        // that still returns RESULT_OK.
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
                //初始化布局文件
                View convertView = LayoutInflater.from(Aty_Auth_Industry_Area.this).inflate(R.layout.uc_drop_down_list, null);
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
                //初始化pop
                showPopupWindow(mProvinceTv, convertView,mProvinceTv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Industry_Area.this));
                // The adapter is attached to the fresh RecyclerView of each popup and notified so
                // it redraws from the current province list.
                recyclerView.setAdapter(mAdpProvince);
                mAdpProvince.notifyDataSetChanged();
                mAdpProvince.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mProvinceTv.setText(mProviceList.get(position).getProvince());
                        mDropDownPopup.dismiss();
                        // Picking a province swaps the city list for that province's cities and
                        // blanks the city text, so OK blocks until a city is chosen again.
                        mCityList.clear();
                        mCityList.addAll(mProviceList.get(position).getCityList());
                        mCityTv.setText("");
                    }
                });
            }
        });

        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is empty until a province is chosen, so the popup is refused while
                // the province text is empty.
                if(TextUtils.isEmpty(mProvinceTv.getText().toString())){
                    Toast.showShort("请选择省份");
                }else {
                    //初始化布局文件
                    View convertView = LayoutInflater.from(Aty_Auth_Industry_Area.this).inflate(R.layout.uc_drop_down_list, null);
                    RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
                    //初始化pop
                    showPopupWindow(mCityTv, convertView, mCityTv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Industry_Area.this));
                    recyclerView.setAdapter(mAdpCtity);
                    mAdpCtity.notifyDataSetChanged();
                    mAdpCtity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            mRegion = mCityList.get(position).getCity();
                            mCityTv.setText(mRegion);
                            // The city's regiId, not its name, is what doAuth sends; the name is
                            // kept only for the returned label.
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
                //初始化布局文件
                View convertView = LayoutInflater.from(Aty_Auth_Industry_Area.this).inflate(R.layout.uc_drop_down_list, null);
                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
                //初始化pop
                showPopupWindow(mIndustryTv, convertView,mIndustryTv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Industry_Area.this));
                recyclerView.setAdapter(mAdpIndustry);
                mAdpIndustry.notifyDataSetChanged();
                mAdpIndustry.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Industry items show their value text, and their intyId is what gets
                        // submitted.
                        mIndustry = mIndustryList.get(position).getValue();
                        mIndustryTv.setText(mIndustry);
                        mIntyId = mIndustryList.get(position).getIntyId();
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });

        // The checks run in field order, so only the first missing selection is reported.
        mOkBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonsToolsHelper.isEmty(mProvinceTv.getText().toString())){
                    Toast.showShort("请选择省份");
                }else if(CommonsToolsHelper.isEmty(mCityTv.getText().toString())){
                    Toast.showShort("请选择城市");
                }else if(CommonsToolsHelper.isEmty(mIndustryTv.getText().toString())){
                    Toast.showShort("请选择行业");
                }else {
                    doAuth();
                }
            }
        });
    }

    /**
     * The industry adapter gets no area type, unlike the province and city adapters.
     */
    private void initAdapter() {
        mAdpProvince = new Adp_Region_Drop_Down(Aty_Auth_Industry_Area.this,mProviceList);
        mAdpProvince.setAreaType(Constants.PROVINCE_TYPE);
        mAdpCtity = new Adp_Region_Drop_Down(Aty_Auth_Industry_Area.this, mCityList);
        mAdpCtity.setAreaType(Constants.CITY_TYPE);
        mAdpIndustry = new Adp_Region_Drop_Down(Aty_Auth_Industry_Area.this,mIndustryList);
    }

    private void initRegionIndustry(){
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_REGION_INDUSTRY_LIST, RequestMethod.POST);
        // No parameters are added; the response is parsed as ProvinceBean and delivered to
        // setData.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this,this,request,ProvinceBean.class,true);
        presenter.getDatas();
    }

    /**
     * A new request is built on every submit, so each one carries the latest preference values and
     * ids.
     */
    private void doAuth(){
        Request<String> mRequest = NoHttp.createStringRequest(ConstantUrl.AUTH_REGION_INDUSTRY, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("regiId",mRegiId);
        mRequest.add("intyId",mIntyId);
        ICommonPresenter presenter = new CommonPresenter(this,mRequest,ResultAPI.class,true);
        presenter.getResult();
    }

    @Override
    public void setData(ResultAPI<ProvinceBean> result) {
        // Results are appended to mResultApiList, but only its first element is read; that one
        // element carries both the industry list and the province list (each province with its
        // cities).
        mResultApiList.addAll(result.getList());
        mIndustryList.clear();
        mIndustryList.addAll(mResultApiList.get(0).getIntyList());
        mProviceList.clear();
        mProviceList.addAll(mResultApiList.get(0).getProvinceList());
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }

    /**
     * Toggles the popup: if one is already showing, this call only dismisses it and the new
     * content view is dropped, so switching fields with a popup open takes two taps. The up-arrow
     * icon is set on the tapped field in either case.
     */
    private void showPopupWindow(final TextView mMenuTextView, final View contentViev,View linearLayout) {
        //设置向上的箭头，标识popwindow已开启
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        //一定要重新设置，不然显示不出来，按钮图片不显示，因为图片大小为0.为其设置大小
        mDrawable.setBounds(0,0,mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
        //向textView右边添加图片
        mMenuTextView.setCompoundDrawables(null,null,mDrawable,null);
        //开启popwindow
        if (mDropDownPopup!=null&&mDropDownPopup.isShowing()){
            mDropDownPopup.dismiss(); //关闭其它弹窗
        }else{
            //  显示弹窗
            mDropDownPopup = new CustomerDropDownPopup(this,contentViev,mMenuTextView);
            mDropDownPopup.showAsDropDown(linearLayout,0,0);
        }
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort("提交认证成功");
        // The chosen ids are saved locally only after the server accepts them.
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(mIntyId);
        PreferenceManager.getInstance().setGlCurrentUserRegionId(mRegiId);
        if(mPageType==1){
            setResult(RESULT_OK);
            finish();
        }else {
            Intent intent = new Intent();
            // The caller gets a label joined from the city name and industry value, for example
            // "A" and "B" give "A/B"; the registration flow returns no extras.
            intent.putExtra("menu_name", mRegion + "/" + mIndustry);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
