/*
 * Lets a signed-in user compose a personal "want to buy a second-hand house" post, preview it, and
 * submit it, either as a new post or as an edit of a saved one. initViews builds the submit
 * request and drop-down adapters, then loads the option lists from the server. Every outcome of
 * that load runs checkIsEditMode, which in edit mode fetches the saved post so that setData can
 * fill the form. The release button validates the form into mBean, sends it as JSON on the shared
 * submit request, and closes the screen with a result code once the server accepts it.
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
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.release.Release_Second_House_Buy_PersonalPreviewBean;
import com.tordaVia.app.bean.release.Release_Second_House_Buy_Personal_Bean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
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
 * Acts as the view for two presenters: ICommonView receives the submit outcome, and
 * ICommonGetDatasView receives the saved post that is loaded in edit mode.
 */
public class Aty_Release_Second_House_Buy_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Second_House_Buy_Personal_Bean>> {

    ScrollView mScrollView;

    EditText mTitleEt;
    EditText mDescribeEt;
    EditText mPriceEt;
    TextView mHouseTypeTv;
    TextView mHousingTypeTv;
    TextView mRegionTv;
    EditText mConnectEt;
    EditText mPhoneEt;
    TextView mPreviewTv;
    TextView mReleaseTv;

    /**
     * The one submit request, built in initData and reused for the life of the screen.
     * Credentials, isUpdate, detailId, the saved record ids and finally the JSON payload are all
     * added to it, so a later step sees whatever earlier steps added.
     */
    Request<String> mRequest;
    ICommonPresenter mPresenter;

    /**
     * Each drop-down adapter is built over the list declared beside it, and the condition callback
     * fills those lists in place.
     */
    Adp_Release_Drop_Down mAdpHouseTypes;
    List<String> mHouseTypes;

    Adp_Release_Drop_Down mAdpHousingTypes;
    List<String> mHousingTypes;

    Adp_Release_Drop_Down mAdpRegions;
    List<String> mRegions;

    Release_Second_House_Buy_Personal_Bean mBean;

    /**
     * Cached popups keyed by the id of the text view that opens them, so each field gets one popup
     * that is reused.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Server option data. Only the first element is read; it carries the house-type, category and
     * service-area lists.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Shown on a field while its drop-down is in use. Bounds are set once in initViews because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable mUpDrawable;

    boolean mIsEditMode;
    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_buy_second_house_personal;
    }

    @Override
    protected void initViews() {
        // Must run before anything else, because the click handlers and the condition callback use
        // the lists, adapters and request it creates.
        initData();

        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("发布");
        setRightInVisible();

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());

        mScrollView = (ScrollView) findViewById(R.id.release_buy_second_house_sv);

        mTitleEt = (EditText) findViewById(R.id.release_buy_second_house_title_et);
        mDescribeEt = (EditText) findViewById(R.id.release_buy_second_house_more_et);
        mPriceEt = (EditText) findViewById(R.id.release_buy_second_house_price_et);
        mHouseTypeTv = (TextView) findViewById(R.id.release_buy_second_house_housetype_tv);
        mHousingTypeTv = (TextView) findViewById(R.id.release_buy_second_house_housingtype_tv);
        mRegionTv = (TextView) findViewById(R.id.release_buy_second_house_region_tv);
        mConnectEt = (EditText) findViewById(R.id.release_buy_second_house_connect_tv);
        mPhoneEt = (EditText) findViewById(R.id.release_buy_second_house_phone_tv);
        mReleaseTv = (TextView) findViewById(R.id.release_buy_second_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_buy_second_house_preview_tv);
        // Started last, after every view is found. Its callback can lead on to setData, which
        // writes into these views.
        getConditionData();
    }

    /**
     * Runs once the condition request ends. isUpdate is always sent; detailId and the fetch
     * of the saved post are added only in edit mode.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Second_House_Buy_Personal_Bean.class, true);
            mGetDataPresenter.getDatas();
        }

    }

    /**
     * Uses a throwaway request, separate from mRequest, so no option-loading parameters end up on
     * the submit request.
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_SECOND_HOUSE_BUY_PERSONAL, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> data) {
            mResultConditionList.clear();
            mResultConditionList.addAll(data);
            // Each list is filled only while it is empty, so a second successful load cannot add
            // duplicate entries to the drop-downs.
            if (mHouseTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHtypeDetail()) {
                    mHouseTypes.add(bean.getValue());
                }
            }
            if (mHousingTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getTypeDetail()) {
                    mHousingTypes.add(bean.getValue());
                }
            }
            if (mRegions.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getServiceArea()) {
                    mRegions.add(bean.getValue());
                }
            }

            // Edit data is fetched only after the option lists exist, because setData matches
            // saved values against them. On failure or no data the lists stay empty, so saved
            // selections cannot be matched.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String msg) {
            Toast.showShort(msg);
            checkIsEditMode();
        }

        @Override
        public void onNodata(String msg) {
            Toast.showShort(msg);
            checkIsEditMode();
        }
    };

    private void initData() {
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();

        initHouseData();

        // Credentials are attached once here. isUpdate and the edit ids are added later, on this
        // same request.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_SECOND_HOUSE_BUY_PERSONAL, RequestMethod.POST);
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        mBean = new Release_Second_House_Buy_Personal_Bean();
    }

    private void initProvinceData() {

    }


    private void initHouseData() {
        mHouseTypes = new ArrayList<>();
        mAdpHouseTypes = new Adp_Release_Drop_Down(context, mHouseTypes);
        mHousingTypes = new ArrayList<>();
        mAdpHousingTypes = new Adp_Release_Drop_Down(context, mHousingTypes);
        mRegions = new ArrayList<>();
        mAdpRegions = new Adp_Release_Drop_Down(context, mRegions);

    }


    @Override
    protected void initClicks() {
        // All three selector fields use the field itself both as the popup anchor and as the view
        // whose text receives the chosen value.
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpHouseTypes);
            }
        });
        mHousingTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHousingTypeTv, mHousingTypeTv, mAdpHousingTypes);
            }
        });
        mRegionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mRegionTv, mRegionTv, mAdpRegions);
            }
        });


        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // set is used, not add, so tapping release again after a failed submit
                    // replaces the earlier JSON instead of adding a second value under the same
                    // key.
                    mRequest.set("buy_second_house_personal", requestData);
                    mPresenter.getResult();
                }
            }
        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is built from the raw widget text rather than from mBean. judgeData
                // is still run first, so an invalid form never opens the preview.
                if (judgeData()) {
                    Release_Second_House_Buy_PersonalPreviewBean bean = new Release_Second_House_Buy_PersonalPreviewBean();
                    bean.setTitle(mTitleEt.getText().toString().trim());
                    bean.setMoreInfo(mDescribeEt.getText().toString().trim());
                    bean.setPrice(mPriceEt.getText().toString());
                    bean.setRoomType(mHouseTypeTv.getText().toString());
                    bean.setHouseType(mHousingTypeTv.getText().toString());
                    bean.setArea(mRegionTv.getText().toString());
                    bean.setConnect(mConnectEt.getText().toString().trim());
                    bean.setPhone(mPhoneEt.getText().toString().trim());
                    Intent intent = new Intent(context, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Second_House_Buy_PersonalPreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks fields in on-screen priority order and stops at the first problem, showing a message
     * and scrolling to that field. Only when every check passes is mBean filled and true returned.
     * For example, a filled title with an empty price stops at the price check, even if the phone
     * is also empty.
     */
    private boolean judgeData() {
        boolean result = false;
        if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
        } else if (TextUtils.isEmpty(mAdpHouseTypes.getSelectString())) {
            Toast.showShort("请选择户型");
            scrollTo(mHouseTypeTv);
        } else if (TextUtils.isEmpty(mAdpHousingTypes.getSelectString())) {
            Toast.showShort("请选择类别");
            scrollTo(mHousingTypeTv);
        }  else if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
        }  else if (TextUtils.isEmpty(mAdpRegions.getSelectString())) {
            Toast.show("请选择区域");
            scrollTo(mRegionTv);
        } else {
            // A non-empty price can still fail to parse: "12.5" becomes 12.5, but "abc" shows the
            // price prompt and returns false, leaving mBean unchanged.
            double price;
            try {
                price = Double.parseDouble(mPriceEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入价格");
                scrollTo(mPriceEt);
                return false;
            }
            mBean.setTitle(mTitleEt.getText().toString());
            mBean.setPrice(price);
            mBean.setType(mAdpHousingTypes.getSelectString());
            mBean.setHtype(mAdpHouseTypes.getSelectString());
            mBean.setConnect(mConnectEt.getText().toString());
            mBean.setPhone(mPhoneEt.getText().toString());
            // The form holds the region name, but the post needs its id. The service-area entry
            // whose value equals the selected name supplies the id. If several entries match, the
            // last one wins; if none match, regi_id keeps its previous value.
            for (CommonConditionBean bean : mResultConditionList.get(0).getServiceArea()) {
                if (bean.getValue().equals(mAdpRegions.getSelectString())) {
                    mBean.setRegi_id(bean.getId());
                }
            }
            mBean.setDescribe(mDescribeEt.getText().toString());
            result = true;
        }

        return result;
    }

    /**
     * Posted to the scroll view's queue so the position is read after pending layout. Example: a
     * field at window y 1500 inside an 800-high scroll view gives a scroll target of 700.
     */
    private void scrollTo(final View v) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                // 获取控件在窗口中的位置，返回的数组分别为控件左顶点的 x、y 的值
                v.getLocationInWindow(location);
                // location[1]表示顶点的y的顶点
                int distance = location[1] - mScrollView.getMeasuredHeight();
                // 滚动至控件的位置，即控件y坐标减去mScrollView的测量高度
                mScrollView.smoothScrollTo(0, distance);
                // 控件获取焦点
                v.requestFocus();
            }
        });
    }

    /**
     * The first click on a field creates, caches and shows its popup. Later clicks toggle the
     * cached popup between shown and dismissed. The arrow drawable is set on every click.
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
            View contentView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup window = new CustomerDropDownPopup(context, contentView, textView);
            rv.setLayoutManager(new LinearLayoutManager(context));
            // The adapter passed in is the same shared instance that judgeData and setData read,
            // so a pick made here is what validation later sees.
            rv.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // A pick updates both the adapter selection and the field text, then dismisses
                    // every cached popup, not only the one that was clicked.
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            window.setOutsideTouchable(true);
            window.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), window);
            window.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }


    @Override
    public void onSuccess(String result) {
        // Sets a result code for the calling screen, then closes.
        Toast.showShort(result + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // Submit failures keep the screen open with the user's input, so they can try again.
        Toast.showShort(msg);
    }

    @Override
    public void back(View v) {
        // The back action goes through buildReleaseDialog instead of closing the screen directly.
        buildReleaseDialog();
    }

    @Override
    public void setData(ResultAPI<Release_Second_House_Buy_Personal_Bean> result) {
        // Reads only the first post and the first detail entry within it.
        Release_Second_House_Buy_Personal_Bean baseResult = result.getList().get(0);
        Release_Second_House_Buy_Personal_Bean itemBean = baseResult.getDetialList().get(0);
        // These record ids go onto the submit request, alongside isUpdate and detailId from
        // checkIsEditMode.
        mRequest.add("mdhId", itemBean.getMdhId());
        mRequest.add("msgkId", itemBean.getMsgkId());
        mRequest.add("mkhId", itemBean.getMkhId());
        mTitleEt.setText(itemBean.getMkhTitle());
        mDescribeEt.setText(itemBean.getMdhDescribe());
        mPriceEt.setText(itemBean.getMkhPrice());
        String houseType = itemBean.getMkhHouseType();
        // Preselects by exact string match against the loaded options. If the saved value is
        // missing, for example because the option load failed, nothing is selected, the field
        // stays blank, and judgeData will ask the user to choose again.
        for (int i = 0; i < mHouseTypes.size(); i++) {
            if(houseType.equals(mHouseTypes.get(i))){
                mAdpHouseTypes.setSelectString(i);
                mHouseTypeTv.setText(houseType);
                break;
            }
        }
        String housingType = itemBean.getMkhType();
        for (int i = 0; i < mHousingTypes.size(); i++) {
            if(housingType.equals(mHousingTypes.get(i))){
                mAdpHousingTypes.setSelectString(i);
                mHousingTypeTv.setText(housingType);
                break;
            }
        }
        mConnectEt.setText(itemBean.getMkhConnect());
        mPhoneEt.setText(itemBean.getMdhPhone());
    }

    @Override
    public void onErr(String result) {
        Toast.showShort(result);
        finish();
    }

    @Override
    public void onNoDatas(String result) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
