/*
 * Shows the detail of one promotion item. The item passed in the launching intent under
 * "extend_detail" supplies the ids for a POST request, and the first entry of the reply fills the
 * image, title, price per click, amount spent and promotion count. initViews reads the intent and
 * builds the request before it looks up the views, then starts the fetch. The presenter is given
 * this activity as its view, and the reply comes back through setData, onErr or onNoDatas.
 */
package com.tordaVia.app.ui.personal_center;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_Extend_Item_Detail extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ExtendBean>> {

    /**
     * Stays null when the intent carries no item, and getDatas relies on that to skip the fetch.
     */
    ICommonGetDatasPresenter mPresenter;
    Request<String> mRequest;

    ExtendBean mBean;
    ImageView mDetaiImgIv;
    TextView mDetailTitleTv;
    TextView mDetailPriceTv;
    TextView mDetailSpendMoneyTv;
    TextView mDetailExtendCountTv;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_extend_item_detail;
    }

    @Override
    protected void initViews() {
        initData();
        setToolbarYellowBackground();
        showBack();
        setRightInVisible();
        setTopTitleBar("推广详情");
        mDetaiImgIv = (ImageView) findViewById(R.id.extend_item_detail_img_iv);
        mDetailTitleTv = (TextView) findViewById(R.id.extend_item_detail_title_tv);
        mDetailPriceTv = (TextView) findViewById(R.id.extend_item_detail_price_tv);
        mDetailSpendMoneyTv = (TextView) findViewById(R.id.extend_item_detail_spend_money_tv);
        mDetailExtendCountTv = (TextView) findViewById(R.id.extend_item_detail_extend_count_tv);
        getDatas();
    }

    private void getDatas() {
        if (mPresenter != null) {
            mPresenter.getDatas();
        }
    }

    private void initData() {
        // A missing extra shows a toast, finishes the activity and returns before the request or
        // presenter exist; initViews still runs on, and the null check in getDatas keeps it from
        // fetching.
        mBean = (ExtendBean) getIntent().getSerializableExtra("extend_detail");
        if (mBean == null) {
            Toast.showShort("参数异常");
            finish();
            return;
        }
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_ITEM_DETAIL, RequestMethod.POST);
        // The stored session's user id and login key go first, then the three ids of the passed
        // item.
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("extendId", mBean.getExtendId());
        mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
        mPresenter = new CommonGetDatasPresenter(context, this, mRequest, ExtendBean.class, true);
    }

    @Override
    protected void initClicks() {

    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // Only the first list entry is read, so the reply must hold at least one item; an empty
        // list throws here.
        ExtendBean bean = result.getList().get(0);
        // Falls back to the bundled default image when the photo cannot be loaded.
        Glide.with(context).load(bean.getPhoto()).error(R.mipmap.extend_default_img).into(mDetaiImgIv);
        mDetailTitleTv.setText(bean.getTitle());
        // Appends the unit to the raw value: a price of 0.5 reads "0.5元/点击", a spend of 20 reads
        // "20元" and a count of 3 reads "3次".
        mDetailPriceTv.setText(bean.getPrice() + "元/点击");
        mDetailSpendMoneyTv.setText(bean.getSpendMoney() + "元");
        mDetailExtendCountTv.setText(bean.getExtendCount() + "次");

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
