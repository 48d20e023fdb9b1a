/*
 * Shows a user's personal home page: profile details, verification badges and a list of that
 * user's published items. The user id comes from the "user_id" intent extra and is sent with a
 * page number in a POST request through the presenter. The first entry of the result carries the
 * profile fields and the published items, which are appended to mRlsList, the same list the
 * adapter displays. Tapping an item opens its detail page with three of its ids. The chat button
 * sends the visitor to login, refuses a chat with oneself, or opens a chat with this user.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_My_Home_Page_Rls_List;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.PersonalHomePageBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.activity.Aty_Chat;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.solvalia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter calls setData on success, or onErr or onNoDatas, which only show a toast.
 */
public class Aty_My_Home_Page extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<PersonalHomePageBean>> {
    private ImageView mAvatarIv;
    private TextView mUserNameTv;
    private TextView mRegisterTimeTv;
    private TextView mRealNameAuthTv;
    private TextView mIndustryAuthTv;
    private TextView mPhoneAuthTv;
    TextView mChatTv;
    RecyclerView mRecyclerView;
    Adp_My_Home_Page_Rls_List mAdpRls;

    private ICommonGetDatasPresenter mPresenter;
    private PersonalHomePageBean mBean;
    private String mUserId;
    /**
     * A 1-based page number, sent as currentIndex and compared with mTotalPage to decide whether
     * more pages follow.
     */
    private int mCurrentIndex = 1;
    private int mTotalPage;
    /**
     * The adapter holds this same list instance, so appending to it and calling
     * notifyDataSetChanged updates the display.
     */
    List<PersonalHomePageBean> mRlsList;
    private Request<String> mRequest;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_home_page;
    }

    @Override
    protected void initViews() {
        setRightInVisible();

        showBack();

        setToolbarYellowBackground();

        // Used both as the request's userId and as the chat target.
        mUserId = getIntent().getStringExtra("user_id");

        mRlsList = new ArrayList<>();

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
        mAdpRls = new Adp_My_Home_Page_Rls_List(context,mRlsList);
        mRecyclerView.setAdapter(mAdpRls);

        mChatTv = (TextView) findViewById(R.id.my_home_page_chat_tv);
    }

    @Override
    protected void initClicks() {
        mChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intentToLogin = new Intent(context, Aty_Login.class);
                    // A visitor who is not logged in is sent to login with request code
                    // Constants.LOGIN instead of to the chat.
                    startActivityForResult(intentToLogin, Constants.LOGIN);
                } else {
                    // The target user id is compared with the stored current username to block a
                    // chat with oneself.
                    if (mUserId.equals(PreferenceManager.getInstance().getCurrentUsername())) {
                        Toast.showShort(R.string.Cant_chat_with_yourself);
                    } else {
                        Intent intentToChat = new Intent(context, Aty_Chat.class);
                        intentToChat.putExtra("userId", mUserId);
                        startActivity(intentToChat);
                    }
                }
            }
        });

        mAdpRls.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // pos indexes mRlsList directly because the adapter shows that same list.
                mActivityJumpUtil.myRleaseJumpToDetalPage(Aty_My_Home_Page.this, mRlsList.get(pos).getIntyId(), mRlsList.get(pos).getDetailId(), mRlsList.get(pos).getSupplyDemand());
            }
        });
    }

    private void initDatas() {
        // The request and presenter are created only once and reused. Each call sets the userId
        // and currentIndex parameters again.
        if (mRequest == null)
            mRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_HOME_PAGE, RequestMethod.POST);
        mRequest.set("userId", mUserId);
        mRequest.set("currentIndex", mCurrentIndex);
        if (mPresenter == null)
            mPresenter = new CommonGetDatasPresenter(this, this, mRequest, PersonalHomePageBean.class, false);

        // The result arrives later through setData, onErr or onNoDatas.
        mPresenter.getDatas();
    }

    @Override
    public void setData(ResultAPI<PersonalHomePageBean> result) {
        mBean = new PersonalHomePageBean();
        // The page count comes from the result itself, while the profile and items come from its
        // first list entry.
        mTotalPage = result.getPageCount();
        mBean = result.getList().get(0);
        // Items are appended rather than replaced, so entries from every page delivered so far
        // build up in the list.
        mRlsList.addAll(mBean.getUserPublishList());
        // When more pages remain, a null entry follows the page's items. For example, page 1 of 3
        // ends the list with null, while page 3 of 3 adds none.
        if (mCurrentIndex < mTotalPage) {
            mRlsList.add(null);
        }
        mAdpRls.notifyDataSetChanged();
        // Each badge is made visible only when its field equals "2". Nothing here hides a badge
        // again, so any other value keeps the layout's initial visibility.
        if (mBean.getRealNameCer().equals("2"))
            mRealNameAuthTv.setVisibility(View.VISIBLE);
        if (mBean.getIndustryCer().equals("2"))
            mIndustryAuthTv.setVisibility(View.VISIBLE);
        if (mBean.getPhoneCer().equals("2"))
            mPhoneAuthTv.setVisibility(View.VISIBLE);

        // The default avatar shows until the photo loads.
        Glide.with(this).load(mBean.getPhoto())
                .placeholder(R.mipmap.gl_default_avatar)
                .into(mAvatarIv);
        mUserNameTv.setText(mBean.getRealName());
        // The title bar shows the user's real name only once data has arrived.
        setTopTitleBar(mBean.getRealName() + "的个人主页");
        mRegisterTimeTv.setText(mBean.getRegtime() + "注册");

    }

    @Override
    public void onErr(String errMsg) {
        // On failure only a toast appears, and the profile views and list keep whatever they
        // already show.
        Toast.showShort(errMsg);
    }

    @Override
    public void onNoDatas(String errMsg) {
        Toast.showShort(errMsg);
    }
}
