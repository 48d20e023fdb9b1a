/*
 * Displays a user's profile, with avatar, names, registration time, certification badges and
 * published items. initViews reads user_id from the intent, creates the list and calls initDatas,
 * which builds a POST request with the user id and page index and starts the fetch through the
 * presenter. setData fills the list and the header. Item taps go to mActivityJumpUtil, and the
 * chat button opens a chat with the same user id. Errors only show a toast.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_My_Home_Page_Rls_List;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.PersonalHomePageBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.activity.Aty_Chat;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.FullyLinearLayoutManager;
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */

public class Aty_My_Home_Page extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<PersonalHomePageBean>> {
    private ImageView mAvatarIv;
    private TextView mUserNameTv, mRegisterTimeTv, mRealNameAuthTv, mIndustryAuthTv, mPhoneAuthTv;
    private ICommonGetDatasPresenter mPresenter;
    private Request<String> mRequest;

    RecyclerView mRecyclerView;
    List<PersonalHomePageBean> mRlsList;
    Adp_My_Home_Page_Rls_List mAdpRls;
    TextView mChatTv;
    private String mUserId;
    /**
     * Page number sent with the request, starting at 1; setData compares it with mTotalPage to
     * decide whether to add a trailing placeholder.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count taken from the last response.
     */
    private int mTotalPage;
    private PersonalHomePageBean mBean;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_home_page;
    }

    @Override
    protected void initViews() {
        setRightInVisible();
        showBack();
        setToolbarYellowBackground();
        // Read before initDatas because the request carries it.
        mUserId = getIntent().getStringExtra("user_id");
        mRlsList = new ArrayList<>();
        // The fetch starts before the views below are bound, and setData uses those views and
        // mAdpRls.
        initDatas();
        mAvatarIv = (ImageView) findViewById(R.id.my_home_page_head_iv);
        mUserNameTv = (TextView) findViewById(R.id.my_home_page_name_tv);
        mRegisterTimeTv = (TextView) findViewById(R.id.my_home_page_reg_time_tv);
        mRealNameAuthTv = (TextView) findViewById(R.id.my_home_page_name_auth_tv);
        mIndustryAuthTv = (TextView) findViewById(R.id.my_home_page_ind_auth_tv);
        mPhoneAuthTv = (TextView) findViewById(R.id.my_home_page_phone_auth_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_home_page_rls_list_rv);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ItemDecorationDivider(context, R.drawable.bg_d0d1d2_divider, 1));
        mAdpRls = new Adp_My_Home_Page_Rls_List(context, mRlsList);
        // setData appends to mRlsList and then calls notifyDataSetChanged on this adapter.
        mRecyclerView.setAdapter(mAdpRls);
        mChatTv = (TextView) findViewById(R.id.my_home_page_chat_tv);
    }

    @Override
    protected void initClicks() {
        mChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Chat.class);
                // The owner's id goes out under the key "userId", while this screen reads it as
                // "user_id".
                intent.putExtra("userId", mUserId);
                startActivity(intent);
            }
        });
        mAdpRls.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Takes the row at the adapter position from mRlsList and passes three of its
                // fields to mActivityJumpUtil.
                mActivityJumpUtil.myRleaseJumpToDetalPage(Aty_My_Home_Page.this, mRlsList.get(position).getIntyId(),
                        mRlsList.get(position).getDetailId(), mRlsList.get(position).getSupplyDemand());
            }
        });
    }

    private void initDatas() {
        // The request and presenter are created only once, so a repeat call reuses them and adds
        // the parameters again.
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_HOME_PAGE, RequestMethod.POST);
        }
        mRequest.add("userId", mUserId);
        mRequest.add("currentIndex", mCurrentIndex);
        if (mPresenter == null) {
            mPresenter = new CommonGetDatasPresenter(Aty_My_Home_Page.this, this, mRequest, PersonalHomePageBean.class, false);
        }
        // The result arrives through setData, onErr or onNoDatas.
        mPresenter.getDatas();
    }

    @Override
    public void setData(ResultAPI<PersonalHomePageBean> result) {

        mBean = new PersonalHomePageBean();
        // For example, with pageCount 3 and index 1 a null is appended below; with pageCount 1
        // none is.
        mTotalPage = result.getPageCount();

        // Requires a non-empty list; only the first element is used.
        mBean = result.getList().get(0);
        mRlsList.addAll(mBean.getUserPublishList());
        // 还有下一页时以 null 占位
        if (mCurrentIndex < mTotalPage) {
            mRlsList.add(null);
        }
        mAdpRls.notifyDataSetChanged();

        // Each badge is shown only when its field equals "2" and is never hidden here. The fields
        // must be non-null, since equals is called on them.
        if (mBean.getRealNameCer().equals("2")) {
            mRealNameAuthTv.setVisibility(View.VISIBLE);
        }
        if (mBean.getIndustryCer().equals("2")) {
            mIndustryAuthTv.setVisibility(View.VISIBLE);
        }
        if (mBean.getPhoneCer().equals("2")) {
            mPhoneAuthTv.setVisibility(View.VISIBLE);
        }
        Glide.with(this)
                .load(mBean.getPhoto())
                .placeholder(R.mipmap.gl_default_avatar)
                .into(mAvatarIv);
        mUserNameTv.setText(mBean.getRealName());
        // The title uses the nickname, while the name view shows the real name.
        setTopTitleBar(mBean.getNickname() + "的个人主页");
        mRegisterTimeTv.setText(mBean.getRegtime() + "注册");
    }

    @Override
    public void onErr(String msg) {
        // There is no fallback, so the header and list keep what they already show.
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
    }
}
