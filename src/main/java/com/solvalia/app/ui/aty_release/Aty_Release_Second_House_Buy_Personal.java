/*
 * Lets a personal user fill in and submit a want-to-buy listing for a second-hand house, or edit a
 * listing already posted. On start it requests condition options from the server and fills three
 * drop-down lists (house type, category, region) from the first returned entry. Only after that
 * request ends does it decide whether it is editing; in edit mode a second request fetches the
 * saved listing, and setData fills the form with it. Each label opens its own
 * CustomerDropDownPopup, cached by view id, and the label's adapter keeps the chosen entry.
 * Release runs judgeData, which copies the form into mBean, then posts mBean as JSON on mRequest;
 * preview copies the same fields into a separate bean and opens the detail screen.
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
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.Release_Second_House_Buy_PersonalPreviewBean;
import com.solvalia.app.bean.release.Release_Second_House_Buy_Personal_Bean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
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
 * Acts as the view for two presenters: ICommonView receives the submit result through onSuccess
 * and onFailure, and ICommonGetDatasView receives the stored listing in edit mode through setData,
 * onErr and onNoDatas.
 */
public class Aty_Release_Second_House_Buy_Personal extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Second_House_Buy_Personal_Bean>> {

    TextView mHouseTypeTv//户型
            , mHousingTypeTv//类别
            , mReleaseTv//发布
            , mPreviewTv, mRegionTv//区域
    ;

    EditText mTitleEt, mDescribeEt, mPriceEt, mConnectEt, mPhoneEt;

    /**
     * Option texts for the three drop-downs, filled from the condition response only while empty;
     * setData matches saved values against them by position.
     */
    List<String> mRegions, mHouseTypes, mHousingTypes;

    /**
     * Each adapter is built on the list of the same name and keeps the current choice, read
     * through getSelectString; judgeData treats an empty choice as nothing picked.
     */
    Adp_Release_Drop_Down mAdpRegions, mAdpHouseTypes, mAdpHousingTypes;

    /**
     * 保存给予每个TextView的CustomerDropDownPopup
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Raw condition response; only element 0 is read, both to fill the option lists and in
     * judgeData to turn the chosen region text back into its id.
     */
    private List<CommonConditionBean> mResultConditionList;
    ICommonPresenter mPresenter;
    /**
     * mRequest is the submit request, built once in initData and reused for every release tap, so
     * every parameter added to it (credentials, isUpdate, detailId and the ids from setData) goes
     * with each submit. mGetDataRequest is only created in edit mode.
     */
    Request<String> mRequest, mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Submit payload, overwritten field by field each time judgeData passes.
     */
    Release_Second_House_Buy_Personal_Bean mBean;
    private Drawable mUpDrawable;
    boolean mIsEditMode;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_buy_second_house_personal;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initViews() {
        // Must run first, because the lisenter, the drop-down adapters and checkIsEditMode all use
        // the lists and mRequest it creates.
        initData();
        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("发布");
        setRightInVisible();

        // Up arrow put on a label when its popup opens; the bounds are set here because
        // setCompoundDrawables draws a drawable with its own bounds.
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());

        // mScrollView is not declared in this class, so it is a field of the base activity.
        mScrollView = (ScrollView) findViewById(R.id.release_buy_second_house_sv);
        // 标题
        mTitleEt = (EditText) findViewById(R.id.release_buy_second_house_title_et);
        mDescribeEt = (EditText) findViewById(R.id.release_buy_second_house_more_et);
        // 价格
        mPriceEt = (EditText) findViewById(R.id.release_buy_second_house_price_et);
        // 户型
        mHouseTypeTv = (TextView) findViewById(R.id.release_buy_second_house_housetype_tv);
        // 类别
        mHousingTypeTv = (TextView) findViewById(R.id.release_buy_second_house_housingtype_tv);
        // 区域
        mRegionTv = (TextView) findViewById(R.id.release_buy_second_house_region_tv);
        // 联系人
        mConnectEt = (EditText) findViewById(R.id.release_buy_second_house_connect_tv);
        // 电话
        mPhoneEt = (EditText) findViewById(R.id.release_buy_second_house_phone_tv);
        // 发布
        mReleaseTv = (TextView) findViewById(R.id.release_buy_second_house_release_tv);
        // 预览
        mPreviewTv = (TextView) findViewById(R.id.release_buy_second_house_preview_tv);

        // Asynchronous. Edit-mode loading starts from its callback.
        getConditionData();
    }

    /**
     * Runs once the condition request ends, so setData can match the saved house type and
     * category against the lists it filled. "isUpdate" is always sent; "detailId" is sent only
     * when editing.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            // Edit mode also puts detailId on mRequest above, so the later submit points at the
            // same listing that is loaded here.
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // For intyId "a" and detailId "b" this sends the text {"intyId":"a","detailId":"b"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Second_House_Buy_Personal_Bean.class, true);
            mGetDataPresenter.getDatas();
        }
    }

    /**
     * The condition request carries no parameters; its result reaches lisenter, and each of its
     * three callbacks ends in checkIsEditMode, so edit loading starts whether or not options
     * arrived.
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_SECOND_HOUSE_BUY_PERSONAL, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }


    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {

        @Override
        public void onSuccess(List<CommonConditionBean> msg) {
            // The full response is kept, since judgeData reads the region ids from it later.
            mResultConditionList.clear();
            mResultConditionList.addAll(msg);
            // Filling only an empty list means a repeated callback cannot append duplicates; three
            // house types stay three instead of becoming six.
            if (mHouseTypes.size() == 0) {
                // Each option list takes the value text of one sublist of the first entry:
                // htypeDetail for house types, typeDetail for categories, serviceArea for regions.
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getHtypeDetail()) {
                    mHouseTypes.add(commonConditionBean.getValue());
                }
            }
            if (mHousingTypes.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getTypeDetail()) {
                    mHousingTypes.add(commonConditionBean.getValue());
                }
            }
            if (mRegions.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getServiceArea()) {
                    mRegions.add(commonConditionBean.getValue());
                }
            }

            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            // The lists stay as they were, empty on first load, so in edit mode setData then finds
            // no match and leaves house type and category unselected.
            Toast.showShort(err);
            checkIsEditMode();
        }

        @Override
        public void onNodata(String msg) {
            checkIsEditMode();
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        initHouseData();
        // Credentials are added once here and go with every submit; CommonPresenter reports back
        // through onSuccess and onFailure.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_SECOND_HOUSE_BUY_PERSONAL, RequestMethod.POST);
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mBean = new Release_Second_House_Buy_Personal_Bean();
    }

    private void initProvinceData() {
    }

    /**
     * Each adapter is given the same list object that the lisenter later fills, which is why
     * showPopupWindow calls notifyDataSetChanged before showing.
     */
    private void initHouseData() {
        mHouseTypes = new ArrayList<>();
        mAdpHouseTypes = new Adp_Release_Drop_Down(context, mHouseTypes);
        mHousingTypes = new ArrayList<>();
        mAdpHousingTypes = new Adp_Release_Drop_Down(context, mHousingTypes);
        mRegions = new ArrayList<>();// 所在地区
        mAdpRegions = new Adp_Release_Drop_Down(context, mRegions);

    }

    @Override
    protected void initClicks() {
        // The three labels share showPopupWindow, each acting both as the popup's anchor and as
        // the place the chosen text is written.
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
                    // The old payload is removed before the new one is added, so a repeated tap
                    // sends the current form instead of stacking values under one key.
                    mRequest.remove("buy_second_house_personal");
                    mRequest.add("buy_second_house_personal", requestData);
                    mPresenter.getResult();
                }
            }
        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    // Preview reads the labels' text instead of the adapters and keeps price as
                    // typed text; title, description, contact and phone are trimmed here, while
                    // mBean stores them as typed.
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
                    // The flag tells the detail screen it shows a preview; the bean travels under
                    // its own class name as the extra key.
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Second_House_Buy_PersonalPreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks fields in screen order and stops at the first problem, with a toast and a scroll to
     * that field. It returns true only after every check passes and mBean holds the values.
     * Emptiness means zero length, so a title of spaces passes.
     */
    private boolean judgeData() {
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
        } else if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
        } else if (TextUtils.isEmpty(mAdpRegions.getSelectString())) {
            Toast.show("请选择区域");
            scrollTo(mRegionTv);
        } else {
            mBean.setTitle(mTitleEt.getText().toString());
            // Price is parsed only after the emptiness checks: "12.5" becomes 12.5, while text
            // that is not a number shows a toast and returns false, with mBean's title already set
            // but its price unchanged.
            double price;
            try {
                price = Double.parseDouble(mPriceEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的价格");
                scrollTo(mPriceEt);
                return false;
            }
            mBean.setPrice(price);
            mBean.setType(mAdpHousingTypes.getSelectString());
            mBean.setHtype(mAdpHouseTypes.getSelectString());
            mBean.setConnect(mConnectEt.getText().toString());
            mBean.setPhone(mPhoneEt.getText().toString());
            // Region is stored as an id: the chosen text is compared with each serviceArea value
            // and the match's id is set. If several entries share the text the last one wins; if
            // none match, regi_id keeps its earlier value.
            for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getServiceArea()) {
                if (commonConditionBean.getValue().equals(mAdpRegions.getSelectString())) {
                    mBean.setRegi_id(commonConditionBean.getId());
                }
            }
            mBean.setDescribe(mDescribeEt.getText().toString());
            return true;
        }
        return false;
    }


    /**
     * Builds one popup per label on its first click and caches it under the label's view id; later
     * clicks toggle it, closing it if shown and opening it below parent otherwise. The up arrow is
     * set on every click.
     */
    private void showPopupWindow(final TextView textView, View parent, final Adp_Release_Drop_Down adp_release_drop_down) {

        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        final CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(parent, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            recyclerView.setAdapter(adp_release_drop_down);
            // Options may have arrived after the adapter was created, so the list is refreshed
            // before first display.
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The choice is stored by position, then read back as text for the label.
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    // A choice closes every cached popup, not only the one clicked.
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });

            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Cached before showing, so the next click on this label finds it and toggles it
            // rather than building another.
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(parent, 0, 0);
        }


    }

    /**
     * Submit accepted: the message notes the listing awaits review, EDIT_RELEASE_SUCCESS_CODE goes
     * back to the caller, and the screen closes.
     */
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

    /**
     * Back presses go to buildReleaseDialog rather than closing the screen directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }

    /**
     * Fills the form from the first detail of the first list item. The three ids go onto mRequest
     * so the submit refers to this listing. House type and category are selected only when the
     * saved text equals an option; the first equal one sets both the adapter's choice and the
     * label, and with no match nothing is chosen, so judgeData asks for one.
     */
    @Override
    public void setData(ResultAPI<Release_Second_House_Buy_Personal_Bean> result) {
        Release_Second_House_Buy_Personal_Bean bean = result.getList().get(0).getDetialList().get(0);

        mRequest.add("mdhId", bean.getMdhId());
        mRequest.add("msgkId", bean.getMsgkId());
        mRequest.add("mkhId", bean.getMkhId());

        mTitleEt.setText(bean.getMkhTitle());
        mDescribeEt.setText(bean.getMdhDescribe());
        mPriceEt.setText(bean.getMkhPrice());
        String houseType = bean.getMkhHouseType();
        for (int i = 0; i < mHouseTypes.size(); i++) {
            if (houseType.equals(mHouseTypes.get(i))) {
                mAdpHouseTypes.setSelectString(i);
                mHouseTypeTv.setText(houseType);
                break;
            }
        }

        String housingType = bean.getMkhType();
        for (int i = 0; i < mHousingTypes.size(); i++) {
            if (housingType.equals(mHousingTypes.get(i))) {
                mAdpHousingTypes.setSelectString(i);
                mHousingTypeTv.setText(housingType);
                break;
            }
        }

        mConnectEt.setText(bean.getMkhConnect());
        mPhoneEt.setText(bean.getMdhPhone());
    }

    /**
     * Edit data could not be loaded, so the screen closes instead of staying in edit mode with an
     * empty form.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        // Same outcome when the server returns nothing to edit.
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
