/*
 * Screen for posting, or editing, a personal car-service rental request through a form with title,
 * contact, phone and detail fields and two drop-down pickers for type and service area. The flow
 * starts by loading the type and area options from the server. setData then fills the option lists
 * and calls checkIsEditMode. In edit mode that method fetches the stored record and fills in the
 * form, which is why it waits until the area list exists. All form data goes out through the
 * single request mRequest, which collects parameters from several steps before a release tap posts
 * it. A preview tap sends the same form data to a detail screen instead of the server.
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
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.CarServiceRelease_Bag_PersonalBean;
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
 * The class serves as two callback views: onSuccess and onFailure report the submit result, while
 * setData, onErr and onNoDatas report the loading of the option lists.
 */
public class Aty_Release_Car_Service_Bag_Rent_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {

    private Activity mContext;
    private EditText mTitleEdt;
    private EditText mContactEdt;
    private EditText mPhoneEdt;
    private EditText mDetailInfoEdt;
    private TextView mPreviewTv;
    private TextView mReleaseTv;
    private TextView mCSBegRentTypeTv;
    private TextView mCSBegRentAreaTv;

    private Adp_Release_Drop_Down mAdpDropDown;
    /**
     * Holds one popup per picker, keyed by the id of the TextView it belongs to, so each popup is
     * built on first use and reused after that.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private Drawable mUpDrawable;

    private List<String> mTypes;
    private List<String> mAreas;
    /**
     * Built only by judgeData when every check passes; the release tap turns it into JSON.
     */
    private CarServiceRelease_Bag_PersonalBean mBean;
    private List<CommonConditionBean> mServiceAreas;
    /**
     * A single submit request created in initData; isUpdate, detailId and msgkId are added to it
     * over time, before the release tap sets the per-submit fields.
     */
    private Request<String> mRequest;
    private CarServiceRelease_Bag_PersonalBean mPreviewBean;
    private String mUrl;
    private String mGetUrl;
    /**
     * Holds the chosen area's id as text; it comes from a drop-down pick or from the loaded
     * record, and stays null when neither has happened.
     */
    private String mServiceAreaId;

    boolean mIsEditMode;
    private Request<String> mGetDataRequest;

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        showBack();
        setRightInVisible();
        setTopTitleBar("汽车服务求租发布");
        // Must run before getData, which reads mGetUrl, and before any callback that writes to
        // mRequest.
        initData();
        mCSBegRentTypeTv = (TextView) findViewById(R.id.cs_beg_rent_type_tv);
        mCSBegRentAreaTv = (TextView) findViewById(R.id.cs_beg_rent_area_tv);
        mTitleEdt = (EditText) findViewById(R.id.cs_beg_rent_title_edt);
        mContactEdt = (EditText) findViewById(R.id.cs_beg_rent_contact_edt);
        mPhoneEdt = (EditText) findViewById(R.id.cs_beg_rent_phone_edt);
        mDetailInfoEdt = (EditText) findViewById(R.id.cs_beg_rent_detail_info_edt);
        mReleaseTv = (TextView) findViewById(R.id.cs_beg_rent_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.cs_beg_rent_preview_tv);
        // Runs after every view is found, because the load callbacks write straight into these
        // fields.
        getData();

    }

    private void getData() {
        //获取类型和服务区
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request, CommonConditionBean.class, false);
        presenter.getDatas();

    }

    /**
     * 获取数据
     */
    Lisenter<List<CarServiceRelease_Bag_PersonalBean>> lisenter = new Lisenter<List<CarServiceRelease_Bag_PersonalBean>>() {
        @Override
        public void onSuccess(List<CarServiceRelease_Bag_PersonalBean> o) {
            // Uses the first detail of the first returned item; an empty list throws here instead
            // of reaching onFailure.
            CarServiceRelease_Bag_PersonalBean bean = o.get(0).getDetialList().get(0);
            mTitleEdt.setText(bean.getAutosTitle());
            mContactEdt.setText(bean.getAutosConnect());
            mPhoneEdt.setText(bean.getAutosPhone());
            mCSBegRentTypeTv.setText(bean.getAutosType());
            // Storing the record's msgkId on the submit request ties a later release to this
            // record.
            mRequest.add("msgkId", bean.getMsgkId());
            if (mServiceAreas != null && mServiceAreas.size() != 0) {
                for (int i = 0; i < mServiceAreas.size(); i++) {
                    // Each option id is compared as text, so an option with id 3 matches a stored
                    // area id "3"; if several match, the last one's name is shown.
                    if (bean.getAutosServiceAreaId() != null && bean.getAutosServiceAreaId().equals(mServiceAreas.get(i).getId() + "")) {
                        mCSBegRentAreaTv.setText(mServiceAreas.get(i).getValue());
                    }
                }
            }
            mDetailInfoEdt.setText(bean.getAutosIntroduce());
            // Concatenation turns a null area id into the text "null", not into null.
            mServiceAreaId = bean.getAutosServiceAreaId() + "";
        }

        // Load failures and empty results do nothing, so the form stays blank and the user can
        // still fill it in by hand.
        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onNodata(String msg) {

        }
    };

    private void checkIsEditMode() {
        Intent intent = getIntent();
        // isUpdate is added in both modes, so every submit tells the server whether it is an
        // update.
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            // 获取原始数据
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // selectDetail is a small JSON object carrying the two ids taken from the launching
            // intent.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<CarServiceRelease_Bag_PersonalBean> model = new BaseConditionModel<>();
            model.getCondition(this, lisenter, mGetDataRequest, CarServiceRelease_Bag_PersonalBean.class);
        }
    }

    private void initData() {
        mContext = this;
        mUrl = ConstantUrl.SEND_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_CAR_SERVICE_BEG_RENT_PERSONAL;
        mPopupWindows = new SparseArray<>();
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws nothing without bounds, so the arrow gets its own natural
        // size here.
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
                // A new adapter is made on each tap from the current type list, which setList
                // fills once the options load.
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
            public void onClick(View v) {
                // judgeData also builds mBean, so it must pass before the bean is serialised.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // set is used so that tapping release again replaces these parameters rather
                    // than repeating them.
                    mRequest.set("peService", requestData);
                    mRequest.set("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
                    mRequest.set("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
                    mRequest.set("uid", PreferenceManager.getInstance().getGlCurrentUserId());
                    // The presenter reports back through this activity's onSuccess or onFailure.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Car_Service_Bag_Rent_Personal.this, mRequest, ResultAPI.class, true);
                    commonPresenter.getResult();
                }
            }
        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    // The preview bean uses trimmed text and the area's display name, not its id,
                    // because it is only shown and not sent.
                    mPreviewBean = new CarServiceRelease_Bag_PersonalBean();
                    mPreviewBean.setAutos_title(mTitleEdt.getText().toString().trim());
                    mPreviewBean.setAutos_connect(mContactEdt.getText().toString().trim());
                    mPreviewBean.setAutos_phone(mPhoneEdt.getText().toString().trim());
                    mPreviewBean.setAutos_introduce(mDetailInfoEdt.getText().toString().trim());
                    mPreviewBean.setAutos_type(mCSBegRentTypeTv.getText().toString());
                    mPreviewBean.setServiceArea(mCSBegRentAreaTv.getText().toString());
                    Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    // The preview code and this class's name tell the detail screen that it is
                    // showing a preview and which form opened it.
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra("class_name", Aty_Release_Car_Service_Bag_Rent_Personal.class.getName());
                    intent.putExtra(CarServiceRelease_Bag_PersonalBean.class.getName(), mPreviewBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a toast and, for text
     * fields, moving focus there. The phone field is tested for empty and then for format without
     * trimming. Only when every check passes does it build mBean, from untrimmed text, and return
     * true.
     */
    private boolean judgeData() {
        boolean isValid = false;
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
            isValid = true;
            mBean = new CarServiceRelease_Bag_PersonalBean();
            mBean.setAutos_title(mTitleEdt.getText().toString());
            mBean.setAutos_connect(mContactEdt.getText().toString());
            mBean.setAutos_phone(mPhoneEdt.getText().toString());
            mBean.setAutos_introduce(mDetailInfoEdt.getText().toString());
            mBean.setAutos_type(mCSBegRentTypeTv.getText().toString());
            mBean.setAutos_serviceareaid(mServiceAreaId);
        }
        return isValid;
    }

    /**
     * Toggles a picker popup. A cached popup is hidden if it is showing and shown otherwise. On
     * first use the popup is built from the drop-down layout with a vertical list, cached under
     * the TextView's id, and shown below the anchor view. The up arrow is set on every call.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView,final BaseRecyclerViewAdapter adp_release_drop_down) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        }else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup dropDownPopup = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            dropDownPopup.setOutsideTouchable(true);
            dropDownPopup.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), dropDownPopup);
            dropDownPopup.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        adp_release_drop_down.notifyDataSetChanged();
        // The click listener is set again on each call. For the area picker, the same position
        // picks the id from mServiceAreas, which works because setList builds mAreas from
        // mServiceAreas in the same order.
        adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (textView.getId() == mCSBegRentAreaTv.getId()) {
                    mServiceAreaId = mServiceAreas.get(position).getId() + "";
                }
                textView.setText((String)adp_release_drop_down.getItem(position));
                // Closes every cached popup, not only the one that was tapped.
                for (int i = 0; i < mPopupWindows.size(); i++) {
                    mPopupWindows.valueAt(i).dismiss();
                }
            }
        });
    }

    @Override
    public void onSuccess(String msg) {
        // The success message gets a note that the post is under review, and the result code lets
        // the caller know the post went through before this screen closes.
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<CommonConditionBean> result) {
        // Uses only the first element of the result; an empty list throws here.
        CommonConditionBean bean = result.getList().get(0);
        setList(bean);
    }

    /**
     * Fills the name lists in server order, so a list position matches the same position in
     * mServiceAreas. Calling it again would add the names twice. Edit-mode loading starts only
     * after this, so the prefill can resolve the area name.
     */
    private void setList(CommonConditionBean bean) {
        List<CommonConditionBean> types = bean.getTypeDetail();
        mServiceAreas = bean.getServiceArea();
        for (int i = 0; i < mServiceAreas.size(); i++) {
            mAreas.add(mServiceAreas.get(i).getValue());
        }
        for (int i = 0; i < types.size(); i++) {
            mTypes.add(types.get(i).getValue());
        }
        checkIsEditMode();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    public void back(View v) {
        // The back button shows the release dialog instead of closing the screen at once.
        buildReleaseDialog();
    }
}
