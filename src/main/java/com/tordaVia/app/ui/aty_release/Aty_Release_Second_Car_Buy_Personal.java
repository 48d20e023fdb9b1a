/*
 * Screen where the user fills in a wanted-to-buy second-hand car listing, then previews it or
 * submits it. initData creates one reusable submit request and a bean holding the user id, phone
 * and login key from preferences, then fetches the type and area options. When setData receives
 * those options, it calls checkIsEditMode, which in edit mode loads the existing listing and fills
 * the fields through lisenter. The Type and Area fields open cached drop-down popups, and
 * releasing validates with judgeData before posting mBean as JSON.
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
import com.tordaVia.app.bean.release.SecondCar_Buy_PersonalBean;
import com.tordaVia.app.bean.release.SecondCar_Buy_PersonalPreviewBean;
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
 * Acts as the view for two presenters: ICommonView receives the submit result, and
 * ICommonGetDatasView receives the drop-down option data.
 */
public class Aty_Release_Second_Car_Buy_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {
    private EditText mTitleEdt;
    private EditText mConnectEdt;
    private EditText mPhoneEdt;
    private EditText mDetailInfoEdt;
    private TextView mTypeTv;
    private TextView mAreaTv;
    private TextView mReleaseTv;
    private TextView mPreviewTv;
    private Activity mContext;
    /**
     * Type labels for the type drop-down, filled in setData from each condition entry's key.
     */
    private List<String> mTypes;
    /**
     * Area labels for the area drop-down, filled in setData from each condition entry's value.
     */
    private List<String> mAreas;
    private String mUrl;

    /**
     * Submit request, built once in initData, that collects isUpdate, detailId and msgkId over
     * time; the seHandCar JSON is written into it just before each send.
     */
    private Request<String> mRequest;
    /**
     * Holds the user credentials from initData and the form values that judgeData copies in; it is
     * serialized with Gson when the user releases.
     */
    private SecondCar_Buy_PersonalBean mBean;
    /**
     * Request that loads an existing listing; it is created only in edit mode.
     */
    private Request<String> mGetDataRequest;
    private String mGetUrl;
    /**
     * Up-arrow icon put on a drop-down field while its popup is opened.
     */
    private Drawable mUpDrawable;
    /**
     * Popups cached by the id of the TextView that opened them, so each field builds its popup
     * only once.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private Adp_Release_Drop_Down mAdpDropDown;
    /**
     * Set from the is_edit extra; it stays false until setData has run checkIsEditMode.
     */
    boolean mIsEditMode;
    /**
     * Callback for the edit-mode load: it takes the first outer bean, then the first entry of its
     * detail list, and copies that entry into the form fields.
     */
    Lisenter<List<SecondCar_Buy_PersonalBean>> lisenter = new Lisenter<List<SecondCar_Buy_PersonalBean>>() {
        @Override
        public void onSuccess(List<SecondCar_Buy_PersonalBean> secondCar_buy_personalBeen) {
            if (secondCar_buy_personalBeen != null) {
                SecondCar_Buy_PersonalBean allBean = secondCar_buy_personalBeen.get(0);
                if (allBean != null) {
                    List<SecondCar_Buy_PersonalBean> detialList = allBean.getDetialList();
                    if (detialList != null) {
                        SecondCar_Buy_PersonalBean secondCar_buy_personalBean = detialList.get(0);
                        if (secondCar_buy_personalBean != null) {
                            mTitleEdt.setText(secondCar_buy_personalBean.getMdcTitle());
                            mConnectEdt.setText(secondCar_buy_personalBean.getMdcConnect());
                            mPhoneEdt.setText(secondCar_buy_personalBean.getMdcPhone());
                            mTypeTv.setText(secondCar_buy_personalBean.getMdcType());
                            mDetailInfoEdt.setText(secondCar_buy_personalBean.getMdcDescribe());
                            // Puts the outer bean's msgkId on the shared submit request, so the
                            // later release carries the id of the loaded listing.
                            mRequest.add("msgkId",allBean.getMsgkId());
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
        }

        @Override
        public void onNodata(String result) {

        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_car_buy_personal;
    }

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        setTopTitleBar("二手车求购发布");
        showBack();
        // The option fetch starts here, before the views below are looked up.
        initData();
        mTypeTv = (TextView) findViewById(R.id.release_second_car_buy_type_tv);
        mAreaTv = (TextView) findViewById(R.id.release_second_car_buy_area_tv);
        mReleaseTv = (TextView) findViewById(R.id.release_second_car_buy_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_second_car_buy_preview_tv);
        mTitleEdt = (EditText) findViewById(R.id.release_second_car_buy_title_edt);
        mConnectEdt = (EditText) findViewById(R.id.release_second_car_buy_connect_edt);
        mPhoneEdt = (EditText) findViewById(R.id.release_second_car_buy_phone_edt);
        mDetailInfoEdt = (EditText) findViewById(R.id.release_second_car_buy_detail_info_edt);
    }

    /**
     * Sets up the shared state and starts the option fetch; its results reach setData, onErr or
     * onNoDatas.
     */
    private void initData() {
        mUrl = ConstantUrl.SEND_RELEASE_SECOND_CAR_BUY_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_SECOND_CAR_BUY_PERSONAL;
        mContext = this;
        mPopupWindows = new SparseArray<>();
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set once here to
        // the icon's natural size.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mTypes = new ArrayList<>();
        mAreas = new ArrayList<>();
        // The submit request is created once and reused for every release click.
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        mBean = new SecondCar_Buy_PersonalBean();
        mBean.setUser_phone(PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mBean.setLogin_key(PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mBean.setUid(PreferenceManager.getInstance().getGlCurrentUserId());
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        // The trailing false is passed through as the shown code has it; the presenter reports
        // back to this activity's ICommonGetDatasView methods.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(context, this, request, CommonConditionBean.class, false);
        presenter.getDatas();

    }

    /**
     * Runs from setData, so the edit-mode load begins only after the option lists are filled.
     */
    private void checkIsEditMode() {

        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // isUpdate is added in both modes, so the submit request always says whether it updates a
        // listing.
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // The selectDetail JSON is built by string joining; a missing extra comes out as the
            // text null inside the quotes.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\"," + "\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<SecondCar_Buy_PersonalBean> model = new BaseConditionModel<>();
            model.getCondition(Aty_Release_Second_Car_Buy_Personal.this, lisenter, mGetDataRequest, SecondCar_Buy_PersonalBean.class);
        }
    }

    @Override
    protected void initClicks() {
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter is built on each click, but showPopupWindow uses it only when no
                // popup is cached for this field; after that the first popup keeps its first
                // adapter.
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mTypes);
                showPopupWindow(mTypeTv, mTypeTv, mAdpDropDown);
            }
        });
        mAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mAreas);
                showPopupWindow(mAreaTv, mAreaTv, mAdpDropDown);
            }
        });
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when judgeData passes; judgeData has also copied the current fields
                // into mBean.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    mRequest.set("seHandCar", requestData);
                    // The result returns through onSuccess or onFailure below.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Second_Car_Buy_Personal.this, mRequest, ResultAPI.class, true);
                    commonPresenter.getResult();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview reads the screen's text directly rather than mBean, and it includes
                // the area that mBean does not receive.
                if (judgeData()) {
                    SecondCar_Buy_PersonalPreviewBean bean = new SecondCar_Buy_PersonalPreviewBean();
                    bean.setDetailInfo(mDetailInfoEdt.getText().toString().trim());
                    bean.setServiceArea(mAreaTv.getText().toString());
                    bean.setType(mTypeTv.getText().toString());
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    bean.setConnect(mConnectEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    // The preview code and this class's name go to the detail screen together with
                    // the preview bean, which is keyed by its own class name.
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra("class_name", Aty_Release_Second_Car_Buy_Personal.class.getName());
                    intent.putExtra(SecondCar_Buy_PersonalPreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void back(View view) {
        buildReleaseDialog();
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that fails: it shows a toast
     * and, for text inputs, moves focus there. For example, an empty title hides a bad phone
     * number until the title is filled. Only when every check passes are the values copied into
     * mBean and true returned.
     */
    private boolean judgeData() {
        boolean flag = false;
        // Title and contact are trimmed only for the empty check; the untrimmed text is what gets
        // stored later.
        if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.show("请输入标题");
            mTitleEdt.requestFocus();
        } else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
            Toast.show("请输入联系人");
            mConnectEdt.requestFocus();
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            mPhoneEdt.requestFocus();
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            mPhoneEdt.requestFocus();
        } else if (TextUtils.isEmpty(mDetailInfoEdt.getText().toString())) {
            Toast.show("请输入详细信息");
            mDetailInfoEdt.requestFocus();
        } else if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            Toast.show("请选择类型");
        } else if (TextUtils.isEmpty(mAreaTv.getText().toString())) {
            Toast.show("请选择区域");
        } else {
            flag = true;
            mBean.setTitle(mTitleEdt.getText().toString());
            mBean.setConnect(mConnectEdt.getText().toString());
            mBean.setPhone(mPhoneEdt.getText().toString());
            mBean.setDescribe(mDetailInfoEdt.getText().toString());
            mBean.setType(mTypeTv.getText().toString());
        }
        return flag;
    }

    /**
     * Toggles the popup for textView: a cached popup is dismissed if showing and shown otherwise.
     * The first call for a field inflates the list, attaches the adapter and caches the popup
     * under the field's id.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final BaseRecyclerViewAdapter adp_release_drop_down) {
        // The up arrow is set on every call, including when the call closes the popup.
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        //查找是否已存在弹出窗
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            //将XML布局设置为弹出框内容
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Writes the chosen label into the field that opened this popup, then
                    // dismisses every cached popup, not only this one.
                    textView.setText((String) adp_release_drop_down.getItem(position));
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Caching before showing means the next tap on the same field takes the toggle branch
            // above.
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    @Override
    public void onSuccess(String result) {
        Toast.showShort(result + "。该信息正在审核中");
        // The result code tells the calling screen that the release succeeded before this screen
        // closes.
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<CommonConditionBean> resultAPI) {
        // Reads only the first entry of the returned list, which carries both option lists.
        CommonConditionBean bean = resultAPI.getList().get(0);
        List<CommonConditionBean> typeDetail = bean.getTypeDetail();
        List<CommonConditionBean> serviceArea = bean.getServiceArea();
        if (typeDetail != null) {
            for (int i = 0; i < typeDetail.size(); i++) {
                mTypes.add(typeDetail.get(i).getKey());
            }
        }
        if (serviceArea != null) {
            for (int i = 0; i < serviceArea.size(); i++) {
                mAreas.add(serviceArea.get(i).getValue());
            }
        }
        // The edit-mode check runs only here, so it waits until the option data has arrived; if
        // onErr or onNoDatas fires instead, edit-mode data is never loaded.
        checkIsEditMode();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
    }
}
