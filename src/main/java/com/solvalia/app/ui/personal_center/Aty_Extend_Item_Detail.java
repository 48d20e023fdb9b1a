/*
 * Shows one promotion item's details. The screen reads an ExtendBean passed in the intent and
 * posts its ids with the stored user id and login key. It then fills the image, title, price,
 * spend and count views from the first record returned. initViews runs initData before looking up
 * views, and initData may end the activity. The presenter is created only when the bean is
 * present, so getDatas checks it for null. Results arrive through the ICommonGetDatasView
 * callbacks; errors and empty results appear only as a toast.
 */
package com.solvalia.app.ui.personal_center;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_Extend_Item_Detail extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ExtendBean>> {

    Request<String> mRequest;
    ICommonGetDatasPresenter mPresenter;
    /**
     * Holds the bean passed by the caller. Its ids only feed the request; the values shown on
     * screen come from the server's record instead.
     */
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
        // The presenter is null when initData found no bean and finished the activity, so skipping
        // the call sends no request.
        if (mPresenter != null) {
            mPresenter.getDatas();
        }
    }


    private void initData() {
        //此处通过传递过来的extendbean 获取到详情id数据

        mBean = ((ExtendBean) getIntent().getSerializableExtra("extend_detail"));
        // The caller must put a serializable ExtendBean under "extend_detail". Without it a short
        // toast shows, the activity finishes, and neither the request nor the presenter is set up.
        if(mBean==null){
            Toast.showShort("参数异常");
            finish();
            return;
        }
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_ITEM_DETAIL, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("extendId", mBean.getExtendId());
        mRequest.add("keyOrDetailId",mBean.getKeyOrDetailId());
        mPresenter = new CommonGetDatasPresenter(context,this, mRequest,ExtendBean.class, true);
    }

    @Override
    protected void initClicks() {

    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // Only the first record is shown, so the returned list must hold at least one item.
        ExtendBean bean = result.getList().get(0);
        Glide.with(context).load(bean.getPhoto()).error(R.mipmap.extend_default_img).into(mDetaiImgIv);
        mDetailTitleTv.setText(bean.getTitle());
        // Each number is followed by a fixed unit: price per click, total spent in yuan, and a
        // count of times.
        mDetailPriceTv.setText(bean.getPrice()+"元/点击");
        mDetailSpendMoneyTv.setText(bean.getSpendMoney()+"元");
        mDetailExtendCountTv.setText(bean.getExtendCount()+"次");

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
