/*
 * Lists the current user's entries from GET_FOR_EXTENDING_LIST one page at a time and lets the
 * user pick one, with pull-to-refresh and scroll-to-end paging. initDatas builds a single request
 * and presenter, and getDatas re-sends that request with the current page number. The presenter
 * answers through setData, onErr or onNoDatas, and each of them ends in endLoadMore. Tapping a row
 * hands the entry to the host's Handler. Tapping a row widget opens a detail screen chosen by the
 * entry's intyId and supplyDemand. The paging state is shared by those callbacks, onRefresh and
 * loadMore.
 */
package com.solvalia.app.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Frg_Choose_Extend_Msg_Rls_List;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.MainActivity;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.activity.Aty_Extend;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择投放租售求消息
 */
public class Frg_Choose_Extend_Msg extends Fragment implements ICommonGetDatasView<ResultAPI<ExtendBean>>, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set by the host through setHandler. Row taps and the empty view's cancel button post to it,
     * so it must be set before the user can tap.
     */
    Handler mHandler;

    SwipeRefreshLayout mRefreshLayout;

    RecyclerView mRlsMsgListRv;

    Adp_Frg_Choose_Extend_Msg_Rls_List mAdpRlsMsg;

    /**
     * Shared with the adapter. A null at the end marks that more pages remain, and loadMore looks
     * for that null before asking for another page.
     */
    List<ExtendBean> mRlsMsgList;

    ICommonGetDatasPresenter mPresenter;
    /**
     * Reused for every page; only its currentIndex parameter changes between calls.
     */
    Request<String> mRequest;


    /**
     * Page count from the latest successful answer. It stays 0 until the first answer, so loadMore
     * does nothing before then.
     */
    private int mTotalPage;
    /**
     * 1-based page last requested. It goes back by one when a later page fails.
     */
    private int mCurrentIndex = 1;
    /**
     * True while the pending answer is for page 1 (first load or refresh), so setData replaces the
     * list instead of appending to it.
     */
    private boolean mIsRefresh = true;
    /**
     * True from loadMore until endLoadMore, that is, while a later page is on its way.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Records a refresh pulled during a load-more, so endLoadMore can run it afterwards.
     */
    private boolean mIsRefreshWaiting = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View rootView = View.inflate(getActivity(), R.layout.frg_choose_extend_msg, null);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rls_msg_list_refreshlayout);
        mRlsMsgListRv = (RecyclerView) rootView.findViewById(R.id.rls_msg_list_rv);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas must run before initClicks and getDatas, because it creates the adapter and
        // the presenter that they use.
        initUI();
        initDatas();
        initClicks();
        getDatas();
    }

    private void initUI() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // Shows the spinner for the first load, which getDatas starts at the end of
        // onActivityCreated.
        mRefreshLayout.setRefreshing(true);

        mRlsMsgListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlsMsgListRv.addItemDecoration(new ItemDecorationDivider(getActivity(), R.drawable.bg_d0d1d2_divider, 1));
        mRlsMsgListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When more pages remain, the last index is the trailing null. Requiring dy > 0
                // keeps upward scrolls and zero-distance calls from starting a load.
                if (manager.findLastVisibleItemPosition() == mRlsMsgList.size() - 1) {
                    if (dy > 0) {
                        loadMore();
                    }
                }
            }
        });
    }

    private void initDatas() {
        mRlsMsgList = new ArrayList<>();
        mAdpRlsMsg = new Adp_Frg_Choose_Extend_Msg_Rls_List(getActivity(), mRlsMsgList);
        mRlsMsgListRv.setAdapter(mAdpRlsMsg);

        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_FOR_EXTENDING_LIST, RequestMethod.POST);
        // Read once at setup, so every page request sends these same two values.
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonGetDatasPresenter(getActivity(), this, mRequest, ExtendBean.class, true);
    }

    private void initClicks() {
        mAdpRlsMsg.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                ExtendBean bean = mRlsMsgList.get(position);
                // The chosen bean travels as the message's obj with what set to ENTER_EXTEND_FRAG,
                // and the host's handler decides what follows.
                Message message = mHandler.obtainMessage(Aty_Extend.ENTER_EXTEND_FRAG, bean);
                message.sendToTarget();
            }
        });
        mAdpRlsMsg.setItemViewWidgetClickListener(new Adp_Frg_Choose_Extend_Msg_Rls_List.OnItemViewWidgetClickListener() {
            @Override
            public void onItemViewWidgetClick(View view, int position) {
                ExtendBean bean = mRlsMsgList.get(position);
                String intyId = bean.getIntyId();
                String detailId = bean.getDetailId();
                String supplyDemand = bean.getSupplydemand();
                Intent intent = new Intent();
                // intyId picks the detail screen. For some ids supplyDemand also selects between
                // two screens. An id or text that matches no case opens nothing.
                switch(intyId){
                    case "6": gotoDetail(intent,Aty_New_House_Detail_Enterprise.class,detailId);
                        break;
                    case "4": gotoDetail(intent,Aty_Second_House_Detail_Enterprise.class,detailId);
                        break;
                    case "8": gotoDetail(intent,Aty_Lease_House_Detail_Enterprise.class,detailId);
                        break;
                    case "42": gotoDetail(intent,Aty_Car_NewCar_Detail_Enterprise.class,detailId);
                        break;
                    case "43": gotoDetail(intent,Aty_Car_SecondCar_Detail_Enterprise.class,detailId);
                        break;
                    case "45": gotoDetail(intent,Aty_Car_Lease_Service_Detail_Enterprise.class,detailId);
                        break;
                    case "46":
                        // queryName goes into the intent here because gotoDetail only adds the
                        // component and the two id extras.
                        intent.putExtra("queryName", supplyDemand);
                        if("供".equals(supplyDemand)){
                            gotoDetail(intent,Aty_Estate_Second_House_Details_Personal.class,detailId);
                        }else if("求".equals(supplyDemand)){
                            gotoDetail(intent,Aty_Enstate_Want_To_Buy_Detail_Personal.class,detailId);
                        }
                        break;
                    case "47":
                        intent.putExtra("queryName", supplyDemand);
                        if("出租".equals(supplyDemand)){
                            gotoDetail(intent,Aty_Estate_Lease_House_Details_Personal.class,detailId);
                        }else if("求租".equals(supplyDemand)){
                            gotoDetail(intent,Aty_Enstate_Want_To_Rental_Detail_Personal.class,detailId);
                        }
                        break;
                    case "48":
                        if("出售".equals(supplyDemand)){
                            gotoDetail(intent,Aty_Car_Second_Car_Detail_Personal.class,detailId);
                        }else if("求购".equals(supplyDemand)){
                            // Case "48" and case "13" open the same activity, and menu_type tells
                            // it which variant to show: 1 here, 0 or 2 under "13".
                            intent.putExtra("menu_type",1);
                            gotoDetail(intent,Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class,detailId);
                        }
                        break;
                    case "13":
                        if("出租".equals(supplyDemand)){
                            intent.putExtra("menu_type",0);
                            gotoDetail(intent,Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class,detailId);
                        }else if("求租".equals(supplyDemand)){
                            intent.putExtra("menu_type",2);
                            gotoDetail(intent,Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class,detailId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAdpRlsMsg.setOnEmptyViewWidgetClickListener(new Adp_Frg_Choose_Extend_Msg_Rls_List.OnEmptyViewWidgetClickListener() {
            @Override
            public void onEmptyViewWidgetClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_rls_msg_tv:
                        // Asks the host to close through its handler instead of finishing the
                        // activity from the fragment.
                        mHandler.sendEmptyMessage(Aty_Extend.FINISH_ACTIVITY);
                        break;
                    case R.id.rls_msg_tv:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // Starts MainActivity with choose_frg_position set to 2.
                        intent.putExtra("choose_frg_position",2);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills the given intent with the target activity and the detail id, both as text and as an
     * int, then starts it. str must be decimal integer text: for example "105" gives 105, while
     * anything else makes Integer.parseInt throw NumberFormatException.
     */
    private void gotoDetail(Intent intent,Class cla,String str) {
        ComponentName cp = new ComponentName(getActivity() , cla);
        intent.setComponent(cp);
        intent.putExtra("detail_id_string",str);
        int i = Integer.parseInt(str);
        Log.e("tag","string id:" + str + "  int id:"+ i);
        intent.putExtra("detail_id_ints",i);
        startActivity(intent);
    }


    public void setHandler(Handler handler) {
        mHandler = handler;
    }


    private void getDatas() {
        // Because the request is reused, the previous page's currentIndex is removed before the
        // new one is added.
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getDatas();
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        mRefreshLayout.setRefreshing(false);
        // Worked case with pageCount 3: page 1 gives its entries plus a null; scrolling to the end
        // fetches page 2, which adds its entries and a null; page 3 adds none, because 3 < 3 is
        // false, so paging stops.
        mTotalPage = result.getPageCount();
        if (mIsRefresh) {
            mRlsMsgList.clear();
        }
        mRlsMsgList.addAll(result.getList());
        if (mCurrentIndex < mTotalPage) {
            mRlsMsgList.add(null);
        }
        mAdpRlsMsg.notifyDataSetChanged();
        // Called after every outcome, so a refresh deferred during a load-more always gets run.
        endLoadMore();
    }

    @Override
    public void onErr(String msg) {
        showExceptionMsg(msg);
        endLoadMore();
    }

    @Override
    public void onNoDatas(String msg) {
        showExceptionMsg(msg);
        endLoadMore();
    }

    /**
     * A refresh pulled while a later page was on its way runs once that page has answered, so the
     * page is not taken for page 1.
     */
    private void endLoadMore() {
        mIsLoadingMore = false;
        if (mIsRefreshWaiting) {
            mIsRefreshWaiting = false;
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * On a first-page or refresh failure, clearing the list lets the adapter show its empty view
     * with msg, and it also drops any placeholder. A later page failure keeps the loaded entries.
     */
    private void showExceptionMsg(String msg) {
        mRefreshLayout.setRefreshing(false);
        Toast.showShort(msg);
        if (!mIsRefresh) {
            // Undoes loadMore: the page goes back by one and the removed null is restored, so
            // scrolling to the end again retries the same page.
            mCurrentIndex -= 1;
            mRlsMsgList.add(null);
            mAdpRlsMsg.notifyDataSetChanged();
            return;
        }
        mAdpRlsMsg.setmEmtyMsg(msg);
        mRlsMsgList.clear();
        mAdpRlsMsg.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // While a later page is pending, the refresh is only recorded; starting it now would let
        // that page's answer be taken for page 1.
        if (mIsLoadingMore) {
            mIsRefreshWaiting = true;
            return;
        }
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }


    private void loadMore() {
        mIsRefresh = false;
        // The list ends in null only when setData found more pages. Once loadMore removes it,
        // further scrolls cannot start a second request until an answer restores it.
        if (mCurrentIndex < mTotalPage && !mRlsMsgList.isEmpty()
                && mRlsMsgList.get(mRlsMsgList.size() - 1) == null) {
            mCurrentIndex += 1;
            mRlsMsgList.remove(mRlsMsgList.size() - 1);
            // The removed null sat at index size(), and after the removal that equals the list's
            // new size.
            mAdpRlsMsg.notifyItemRemoved(mRlsMsgList.size());
            mIsLoadingMore = true;
            getDatas();
        }
    }
}
