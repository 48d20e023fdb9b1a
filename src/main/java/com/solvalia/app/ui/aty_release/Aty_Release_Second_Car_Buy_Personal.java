/*
 * Runs a form for publishing a personal used-car wanted listing, and for editing one when launched
 * with edit extras. initViews calls initData, which fills the request bean with the stored user
 * credentials and starts a fetch of the type and area options; setData fills the two option lists
 * and only then calls checkIsEditMode. In edit mode a second request loads the saved listing, and
 * its listener fills the form and adds the listing id to the shared release request. The type and
 * area views open cached drop-down popups, and the release and preview buttons both validate
 * through judgeData first.
 */
package com.solvalia.app.ui.aty_release;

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

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.SecondCar_Buy_PersonalBean;
import com.solvalia.app.bean.release.SecondCar_Buy_PersonalPreviewBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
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
 * 个人-二手车求购发布页面
 */
public class Aty_Release_Second_Car_Buy_Personal extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {
    private Activity mContext;
    private TextView mTypeTv;
    private TextView mAreaTv;
    private TextView mReleaseTv;
    private TextView mPreviewTv;
    private EditText mTitleEdt;
    private EditText mConnectEdt;
    private EditText mPhoneEdt;
    private EditText mDetailInfoEdt;
    private List<String> mTypes; // 类型
    private List<String> mAreas; // 可服务区域
    /**
     * Popups cached by the id of the TextView that opened them, so each field reuses one popup
     * across clicks.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Up-arrow icon shown on a field while its drop-down is open; its bounds are set in initData
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable mUpDrawable;
    private Adp_Release_Drop_Down mAdpDropDown;
    private String mUrl; // 发布的url
    private String mGetUrl; // 获取信息的url
    /**
     * Release POST reused for the whole life of the screen; it collects isUpdate, detailId and
     * msgkId during setup and the serialized bean at release time.
     */
    private Request<String> mRequest;
    /**
     * Built once in initData with the user's credentials; judgeData copies the form into it just
     * before each release.
     */
    private SecondCar_Buy_PersonalBean mBean; // 二手车求购个人发布的requestbean
    private Request<String> mGetDataRequest;
    /**
     * Read from the "is_edit" extra in checkIsEditMode; false when the extra is absent.
     */
    boolean mIsEditMode;

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        setTopTitleBar("二手车求购发布");
        showBack();
        // initData runs before the views are looked up; the views are only touched later, from the
        // network callbacks and click handlers.
        initData();
        mTypeTv = (TextView) this.findViewById(R.id.release_second_car_buy_type_tv);
        mAreaTv = (TextView) this.findViewById(R.id.release_second_car_buy_area_tv);
        mReleaseTv = (TextView) this.findViewById(R.id.release_second_car_buy_release_tv);
        mPreviewTv = (TextView) this.findViewById(R.id.release_second_car_buy_preview_tv);
        mTitleEdt = (EditText) this.findViewById(R.id.release_second_car_buy_title_edt);
        mConnectEdt = (EditText) this.findViewById(R.id.release_second_car_buy_connect_edt);
        mPhoneEdt = (EditText) this.findViewById(R.id.release_second_car_buy_phone_edt);
        mDetailInfoEdt = (EditText) this.findViewById(R.id.release_second_car_buy_detail_info_edt);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_car_buy_personal;
    }

    private void initData() {
        mUrl = ConstantUrl.SEND_RELEASE_SECOND_CAR_BUY_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_SECOND_CAR_BUY_PERSONAL;
        mContext = this;
        mPopupWindows = new SparseArray<>();
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mTypes = new ArrayList<>();
        mAreas = new ArrayList<>();
        // Created before any fields are added, so checkIsEditMode and the edit listener can add to
        // it later.
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        mBean = new SecondCar_Buy_PersonalBean();
        mBean.setUser_phone(PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mBean.setLogin_key(PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mBean.setUid(PreferenceManager.getInstance().getGlCurrentUserId());
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        // Results come back through setData, onErr or onNoDatas on this activity.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(context, this, request, CommonConditionBean.class, false);
        presenter.getDatas();
    }

    /**
     * Adds isUpdate to the release request in both modes; detailId and the load of the saved
     * record are added only in edit mode.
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
            // Builds the JSON by concatenation, e.g. intyId "7" and detailId "12" give
            // {"intyId":"7","detailId":"12"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<SecondCar_Buy_PersonalBean> model = new BaseConditionModel<>();
            // The reply arrives in lisenter below as a list of SecondCar_Buy_PersonalBean.
            model.getCondition(this, lisenter, mGetDataRequest, SecondCar_Buy_PersonalBean.class);
        }
    }

    /**
     * Fills the form from the saved listing: the outer bean holds msgkId and a detail list, and
     * the first detail entry holds the field values.
     */
    Lisenter<List<SecondCar_Buy_PersonalBean>> lisenter = new Lisenter<List<SecondCar_Buy_PersonalBean>>() {
        @Override
        public void onSuccess(List<SecondCar_Buy_PersonalBean> list) {
            if (list != null) {
                SecondCar_Buy_PersonalBean bean = list.get(0);
                if (bean != null) {
                    List<SecondCar_Buy_PersonalBean> detialList = bean.getDetialList();
                    if (detialList != null) {
                        SecondCar_Buy_PersonalBean model = detialList.get(0);
                        if (model != null) {
                            mTitleEdt.setText(model.getMdcTitle());
                            mConnectEdt.setText(model.getMdcConnect());
                            mPhoneEdt.setText(model.getMdcPhone());
                            mTypeTv.setText(model.getMdcType());
                            mDetailInfoEdt.setText(model.getMdcDescribe());
                            // msgkId comes from the outer bean rather than the detail entry, and
                            // is sent with the next release.
                            mRequest.add("msgkId", bean.getMsgkId());
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String err) {
            com.solvalia.app.utils.Toast.showShort(err);
        }

        @Override
        public void onNodata(String msg) {
            com.solvalia.app.utils.Toast.showShort(msg);
        }
    };

    @Override
    protected void initClicks() {
        // The type and area handlers differ only in which list and view they use; see
        // showPopupWindow for the toggle behaviour.
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // judgeData also copies the form into mBean, so the JSON below always reflects the
                // current input.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // set replaces any earlier seHandCar value, so pressing release again sends a
                    // single copy of the bean.
                    mRequest.set("seHandCar", requestData);
                    // The outcome is delivered to onSuccess or onFailure on this activity.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Second_Car_Buy_Personal.this, mRequest, ResultAPI.class, true);
                    commonPresenter.getResult();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    // Builds a separate preview bean from trimmed text and opens the detail screen
                    // with it, without sending any request.
                    SecondCar_Buy_PersonalPreviewBean bean = new SecondCar_Buy_PersonalPreviewBean();
                    bean.setDetailInfo(mDetailInfoEdt.getText().toString().trim());
                    bean.setServiceArea(mAreaTv.getText().toString());
                    bean.setType(mTypeTv.getText().toString());
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    bean.setConnect(mConnectEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    // The preview code and the class name are passed along so the detail screen
                    // knows it was opened as a preview of this form.
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra("class_name", Aty_Release_Second_Car_Buy_Personal.class.getName());
                    intent.putExtra(SecondCar_Buy_PersonalPreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 判断发布的信息是否正确
     *
     * @return true 信息输入无误，false 输入有误
     */
    private boolean judgeData() {
        // Checks the fields in order and stops at the first problem: title, contact, phone
        // present, phone format, details, type, area. Text fields get focus on failure; the two
        // drop-down fields only show a message.
        boolean result = false;
        if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            com.solvalia.app.utils.Toast.show("请输入标题");
            mTitleEdt.requestFocus();
        } else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
            com.solvalia.app.utils.Toast.show("请输入联系人");
            mConnectEdt.requestFocus();
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            com.solvalia.app.utils.Toast.showShort("请输入电话");
            mPhoneEdt.requestFocus();
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            com.solvalia.app.utils.Toast.showShort("请输入正确的号码");
            mPhoneEdt.requestFocus();
        } else if (TextUtils.isEmpty(mDetailInfoEdt.getText().toString())) {
            com.solvalia.app.utils.Toast.show("请输入详细信息");
            mDetailInfoEdt.requestFocus();
        } else if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            com.solvalia.app.utils.Toast.show("请选择类型");
        } else if (TextUtils.isEmpty(mAreaTv.getText().toString())) {
            com.solvalia.app.utils.Toast.show("请选择区域");
        } else {
            // Stores the untrimmed text.
            mBean.setTitle(mTitleEdt.getText().toString());
            mBean.setConnect(mConnectEdt.getText().toString());
            mBean.setPhone(mPhoneEdt.getText().toString());
            mBean.setDescribe(mDetailInfoEdt.getText().toString());
            mBean.setType(mTypeTv.getText().toString());
            mBean.setServiceArea(mAreaTv.getText().toString());
            result = true;
        }
        return result;
    }


    /**
     * Toggles the drop-down for one field. The first call for a field inflates the list, wires the
     * adapter and item click, caches the popup under the field's id and shows it; later calls just
     * show or dismiss the cached popup with its original adapter.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final BaseRecyclerViewAdapter adp_release_drop_down) {
        // The arrow is switched to "up" every time, including when the call dismisses an open
        // popup.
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
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Writes the chosen string into the field that opened this popup, then
                    // dismisses every cached popup, not just this one.
                    textView.setText((String) adp_release_drop_down.getItem(position));
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Cached before showing, so the next click on the same field takes the toggle branch
            // above.
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);

        }
    }

    /**
     * Release succeeded: shows the server message with a review notice, returns
     * EDIT_RELEASE_SUCCESS_CODE to the launching screen and closes the form.
     */
    @Override
    public void onSuccess(String msg) {
        com.solvalia.app.utils.Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        com.solvalia.app.utils.Toast.showShort(err);
    }


    /**
     * Receives the option data requested in initData. Types use each entry's key and areas use
     * each entry's value, so for a type entry with key "SUV" the list gets "SUV".
     */
    @Override
    public void setData(ResultAPI<CommonConditionBean> result) {
        CommonConditionBean bean = result.getList().get(0);
        List<CommonConditionBean> types = bean.getTypeDetail();
        List<CommonConditionBean> areas = bean.getServiceArea();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                mTypes.add(types.get(i).getKey());
            }
        }
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                mAreas.add(areas.get(i).getValue());
            }
        }
        // Edit-mode loading starts only after the options arrive; if this fetch fails, onErr or
        // onNoDatas is called instead and the saved listing is not loaded.
        checkIsEditMode();
    }

    @Override
    public void onErr(String msg) {
        com.solvalia.app.utils.Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        com.solvalia.app.utils.Toast.showShort(msg);
    }

    /**
     * Back asks for confirmation through the base class dialog instead of closing the screen
     * directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }
}
