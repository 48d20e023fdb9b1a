/*
 * Lets a personal user publish or edit a car-service "want to rent" listing. Setup sets up URLs,
 * the submit request and the popup cache, then fetches the type and service-area options. When
 * they arrive, the options fill two drop-down lists, and edit mode is checked; in edit mode a
 * second request loads the saved listing into the form. Release and preview both validate the form
 * first. Release serializes the form to JSON and posts it on the shared mRequest, while preview
 * passes a bean to the detail screen.
 */
package com.tordaVia.app.ui.aty_release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.release.CarServiceRelease_Bag_PersonalBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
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
 * 类描述:汽车服务 求租发布 个人用户
 */
public class Aty_Release_Car_Service_Bag_Rent_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {
    /**
     * Tapping this label opens the type drop-down; its text is read back as the chosen type during
     * validation and submission.
     */
    private TextView mCSBegRentTypeTv;
    /**
     * Shows the chosen service-area name; the matching id is kept separately in mServiceAreaId.
     */
    private TextView mCSBegRentAreaTv;
    private EditText mTitleEdt;
    private EditText mContactEdt;
    private EditText mPhoneEdt;
    private EditText mDetailInfoEdt;
    private TextView mReleaseTv;
    private TextView mPreviewTv;
    private Adp_Release_Drop_Down mAdpDropDown;
    private Drawable mUpDrawable;
    private Activity mContext;
    /**
     * Drop-down texts filled by setList; the adapters are built from these same list objects, so
     * they show whatever setList has added so far.
     */
    private List<String> mTypes;
    private List<String> mAreas;
    /**
     * Id sent with the listing; set either by picking an area or by loading an existing listing in
     * edit mode.
     */
    private String mServiceAreaId;
    /**
     * Caches one popup per label, keyed by the label's view id, so each drop-down is inflated only
     * once.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Submit request created once in initData; edit-mode fields such as isUpdate, detailId and
     * msgkId are added to it before the release tap fills in the rest.
     */
    private Request<String> mRequest;
    private String mUrl;
    private String mGetUrl;
    private CarServiceRelease_Bag_PersonalBean mBean;
    /**
     * Server area records in the same order as mAreas, so a list position picks the matching id.
     */
    private List<CommonConditionBean> mServiceAreas;
    private CarServiceRelease_Bag_PersonalBean mPreviewBean;
    /**
     * True when the launching intent asked to edit an existing listing.
     */
    boolean mIsEditMode;
    private Request<String> mGetDataRequest;

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        showBack();
        setRightInVisible();
        setTopTitleBar("汽车服务求租发布");
        // Must run before getData and before any edit-mode step, because it creates mRequest and
        // sets mGetUrl.
        initData();
        mCSBegRentTypeTv = (TextView) findViewById(R.id.cs_beg_rent_type_tv);
        mCSBegRentAreaTv = (TextView) findViewById(R.id.cs_beg_rent_area_tv);
        mTitleEdt = (EditText) findViewById(R.id.cs_beg_rent_title_edt);
        mContactEdt = (EditText) findViewById(R.id.cs_beg_rent_contact_edt);
        mPhoneEdt = (EditText) findViewById(R.id.cs_beg_rent_phone_edt);
        mDetailInfoEdt = (EditText) findViewById(R.id.cs_beg_rent_detail_info_edt);
        mReleaseTv = (TextView) findViewById(R.id.cs_beg_rent_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.cs_beg_rent_preview_tv);
        // Starts the option fetch; the reply comes back through setData.
        getData();


    }

    /**
     * Posts to the options URL with this activity as both context and view, so the presenter's
     * result lands in setData or onNoDatas.
     */
    private void getData() {
        Request<String> requset = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, requset, CommonConditionBean.class, false);
        presenter.getDatas();
    }

    /**
     * Runs only after the options are loaded, so the area id in a saved listing can be mapped to a
     * name already in mServiceAreas.
     */
    private void checkIsEditMode() {
        //判断是否是编辑模式
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // Always sent, so the server can tell a new listing from an update.
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // Builds a JSON object text holding the two intent ids by string concatenation.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<CarServiceRelease_Bag_PersonalBean> model = new BaseConditionModel<>();
            // The saved listing comes back through lisenter below.
            model.getCondition(this, lisenter, mGetDataRequest, CarServiceRelease_Bag_PersonalBean.class);
        }
    }

    /**
     * Receives the saved listing in edit mode and copies its fields into the form.
     */
    Lisenter<List<CarServiceRelease_Bag_PersonalBean>> lisenter = new Lisenter<List<CarServiceRelease_Bag_PersonalBean>>() {
        @Override
        public void onSuccess(List<CarServiceRelease_Bag_PersonalBean> carServiceRelease_bag_personalBeen) {
            // Takes the first detail of the first result; this assumes both lists are non-empty.
            CarServiceRelease_Bag_PersonalBean bagPersonalBean = carServiceRelease_bag_personalBeen.get(0).getDetialList().get(0);
            mTitleEdt.setText(bagPersonalBean.getAutosTitle());
            mContactEdt.setText(bagPersonalBean.getAutosConnect());
            mPhoneEdt.setText(bagPersonalBean.getAutosPhone());
            mCSBegRentTypeTv.setText(bagPersonalBean.getAutosType());
            // Adds the record's msgkId to the submit request so a later release is tied to this
            // listing.
            mRequest.add("msgkId", bagPersonalBean.getMsgkId());

            if (mServiceAreas != null && mServiceAreas.size() != 0) {
                for (int i = 0; i < mServiceAreas.size(); i++) {
                    if (bagPersonalBean.getAutosServiceAreaId() == null) continue;
                    // Compares the saved string id with each area's id turned into text; for
                    // example, a saved "3" matches an area whose getId() is 3 and shows that
                    // area's name.
                    if (bagPersonalBean.getAutosServiceAreaId().equals(mServiceAreas.get(i).getId() + "")) {
                        mCSBegRentAreaTv.setText(mServiceAreas.get(i).getValue());
                    }
                }
            }

            mDetailInfoEdt.setText(bagPersonalBean.getAutosIntroduce());
            // Keeps the saved id so an unchanged area is resubmitted as it was.
            mServiceAreaId = "" + bagPersonalBean.getAutosServiceAreaId();
        }

        @Override
        public void onNodata(String msgkId) {

        }

        @Override
        public void onFailure(String err) {

        }
    };

    private void initData() {
        mContext = this;
        mUrl = ConstantUrl.SEND_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL;
        mPopupWindows = new SparseArray<>();
        // Up-arrow icon shown on a label once its drop-down opens; bounds must be set for
        // setCompoundDrawables to draw it.
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mTypes = new ArrayList<>();
        mAreas = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_car_service_beg_rent_personal;
    }

    @Override
    protected void initClicks() {
        mCSBegRentTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter is created on every tap, but showPopupWindow only attaches it when
                // that label's popup is first built.
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mTypes);
                showPopupWindow(mCSBegRentTypeTv, mCSBegRentTypeTv, mAdpDropDown);
            }
        });

        mCSBegRentAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mAreas);
                showPopupWindow(mCSBegRentAreaTv, mCSBegRentAreaTv, mAdpDropDown);
            }
        });

        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // judgeData also builds mBean, so it must succeed before mBean is serialized.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // set is used instead of add so a repeat tap replaces these values rather than
                    // adding them again.
                    mRequest.set("peService", requestData);
                    mRequest.set("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
                    mRequest.set("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
                    mRequest.set("uid", PreferenceManager.getInstance().getGlCurrentUserId());
                    // The result returns through onSuccess, onErr or onFailure of this activity.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Car_Service_Bag_Rent_Personal.this, mRequest, ResultAPI.class, true);
                    commonPresenter.getResult();
                }
            }
        });


        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    // Preview uses a separate bean with trimmed text and the area name rather than
                    // its id, because it only feeds the detail screen.
                    mPreviewBean = new CarServiceRelease_Bag_PersonalBean();
                    mPreviewBean.setAutos_title(mTitleEdt.getText().toString().trim());
                    mPreviewBean.setAutos_connect(mContactEdt.getText().toString().trim());
                    mPreviewBean.setAutos_phone(mPhoneEdt.getText().toString().trim());
                    mPreviewBean.setAutos_introduce(mDetailInfoEdt.getText().toString().trim());
                    mPreviewBean.setAutos_type(mCSBegRentTypeTv.getText().toString());
                    mPreviewBean.setServiceArea(mCSBegRentAreaTv.getText().toString());
                    Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    // Tells the detail screen to open in preview mode and which release screen
                    // sent it.
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra("class_name", Aty_Release_Car_Service_Bag_Rent_Personal.class.getName());
                    intent.putExtra(CarServiceRelease_Bag_PersonalBean.class.getName(), mPreviewBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 方法描述：验证信息
     *
     * @return
     */
    private boolean judgeData() {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.showShort("请输入标题");
            mTitleEdt.requestFocus();
        } else if (TextUtils.isEmpty(mContactEdt.getText().toString().trim())) {
            Toast.showShort("请输入联系人");
            mContactEdt.requestFocus();
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            mPhoneEdt.requestFocus();
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            mPhoneEdt.requestFocus();
        } else if (TextUtils.isEmpty(mDetailInfoEdt.getText().toString().trim())) {
            Toast.showShort("请输入详细信息");
            mDetailInfoEdt.requestFocus();
        } else if (TextUtils.isEmpty(mCSBegRentTypeTv.getText().toString())) {
            Toast.showShort("请选择类型");
        } else if (TextUtils.isEmpty(mCSBegRentAreaTv.getText().toString())) {
            Toast.showShort("请选择区域");
        } else {
            isCorrect = true;
            mBean = new CarServiceRelease_Bag_PersonalBean();
            mBean.setAutos_title(mTitleEdt.getText().toString());
            mBean.setAutos_connect(mContactEdt.getText().toString());
            mBean.setAutos_phone(mPhoneEdt.getText().toString());
            mBean.setAutos_introduce(mDetailInfoEdt.getText().toString());
            mBean.setAutos_type(mCSBegRentTypeTv.getText().toString());
            mBean.setAutos_serviceareaid(mServiceAreaId);
        }
        return isCorrect;
    }

    /**
     * Switches the cached popup for the label between shown and hidden, or builds it on the first
     * call. The up arrow is set on every call.
     */
    private void showPopupWindow(final TextView textView, View parentView, final BaseRecyclerViewAdapter adapter) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        final CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(parentView, 0, 0);
            }
        } else {
            // First open for this label: inflate the list layout and wire the adapter into a new
            // popup.
            View popView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, popView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, final int position) {
                    // Only the area label needs an id as well; the list position indexes
                    // mServiceAreas, which is in the same order as mAreas.
                    if (textView.getId() == mCSBegRentAreaTv.getId()) {
                        mServiceAreaId = mServiceAreas.get(position).getId() + "";
                    }
                    textView.setText((String) adapter.getItem(position));
                    // Closes every cached popup, not just this one, after a choice.
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        CustomerDropDownPopup popWindow = mPopupWindows.valueAt(i);
                        popWindow.dismiss();
                    }
                }
            });

            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Cached under the label id so the next tap on the same label reuses this popup.
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(parentView, 0, 0);
        }
    }

    @Override
    public void onSuccess(String msgkId) {
        Toast.showShort(msgkId + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onErr(String msgkId) {
        Toast.showShort(msgkId);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<CommonConditionBean> result) {
        CommonConditionBean conditionBean = result.getList().get(0);
        setList(conditionBean);

    }

    /**
     * Copies the names of the service areas and types into the drop-down lists, keeps the full
     * area records for id lookups, and then starts the edit-mode check. It assumes neither list is
     * null.
     */
    private void setList(CommonConditionBean conditionBean) {
        List<CommonConditionBean> types = conditionBean.getTypeDetail();
        mServiceAreas = conditionBean.getServiceArea();
        for (int j = 0; j < mServiceAreas.size(); j++) {
            mAreas.add(mServiceAreas.get(j).getValue());
        }
        for (int i = 0; i < types.size(); i++) {
            mTypes.add(types.get(i).getValue());
        }
        checkIsEditMode();
    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    public void back(View view) {
        buildReleaseDialog();
    }

}
