/*
 * Shows the current user's published messages as a paged, pull-to-refresh list and lets the user
 * pick one. Each page comes from a single reused POST request that carries userId, loginKey and
 * currentIndex, and the presenter answers through setData, onErr or onNoDatas. Those callbacks and
 * the scroll and refresh handlers share the page counters, the refresh and loading flags, and a
 * trailing null in the list that marks more pages. Tapping a row posts the bean to the host's
 * Handler, tapping a widget in a row opens a detail activity, and the empty view either finishes
 * the host or opens MainActivity.
 */
package com.tordaVia.app.ui.fragment;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Frg_Choose_Extend_Msg_Rls_List;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.MainActivity;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.activity.Aty_Extend;
import com.tordaVia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.tordaVia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.tordaVia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Frg_Choose_Extend_Msg extends Fragment implements ICommonGetDatasView<ResultAPI<ExtendBean>>,
        SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRlsMsgListRv;
    List<ExtendBean> mRlsMsgList;
    Adp_Frg_Choose_Extend_Msg_Rls_List mAdpRlsMsg;
    Request<String> mRequest;
    ICommonGetDatasPresenter mPresenter;
    /**
     * 1-based page that the next request asks for; rolled back when a page load fails.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the last successful response; it stays 0 until then, so loadMore requests
     * nothing before the first page arrives.
     */
    private int mTotalPage;
    /**
     * True when the pending response replaces the list and false when it appends a page; error
     * handling branches on it.
     */
    private boolean mIsRefresh = true;
    private boolean mIsLoadingMore = false;
    /**
     * Set when a pull-to-refresh arrives during a page load; endLoadMore runs the refresh once
     * that page has answered.
     */
    private boolean mIsRefreshWaiting = false;
    /**
     * Supplied by the host through setHandler; it must be set before any row click or empty-view
     * cancel, because both post to it.
     */
    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_choose_extend_msg, null);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rls_msg_list_refreshlayout);
        mRlsMsgListRv = (RecyclerView) rootView.findViewById(R.id.rls_msg_list_rv);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initClicks needs the adapter from initDatas, and getDatas needs
        // mRequest and mPresenter, which initDatas builds.
        initUI();
        initDatas();
        initClicks();
        getDatas();
    }

    private void initUI() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // The spinner covers the first load and is cleared in setData or showExceptionMsg.
        mRefreshLayout.setRefreshing(true);
        mRlsMsgListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlsMsgListRv.addItemDecoration(new ItemDecorationDivider(getActivity(), R.drawable.bg_d0d1d2_divider, 1));
        mRlsMsgListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This fires only on a downward scroll with the last row visible. When more pages
                // exist, that row is the null footer; for example, with 10 items plus the footer,
                // seeing position 10 calls loadMore.
                if (manager.findLastVisibleItemPosition() == mRlsMsgList.size() - 1 && dy > 0) {
                    loadMore();
                }
            }
        });
    }

    private void initDatas() {
        mRlsMsgList = new ArrayList<>();
        mAdpRlsMsg = new Adp_Frg_Choose_Extend_Msg_Rls_List(getActivity(), mRlsMsgList);
        mRlsMsgListRv.setAdapter(mAdpRlsMsg);
        // The request object is reused for every page: userId and loginKey are added once, and
        // getDatas overwrites currentIndex before each send.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_FOR_EXTENDING_LIST, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonGetDatasPresenter(getActivity(), this, mRequest, ExtendBean.class, true);
    }

    private void initClicks() {
        mAdpRlsMsg.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Adapter positions are used directly as indices into mRlsMsgList.
                ExtendBean bean = mRlsMsgList.get(position);
                // The host's Handler receives what = Aty_Extend.ENTER_EXTEND_FRAG and obj = the
                // chosen bean.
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
                // Open the detail page matching the message category and supply/demand type
                switch (intyId) {
                    // Category "13" opens the shared personal page with menu_type 0 for "出租" and
                    // menu_type 2 for "求租". Any other supplyDemand value opens nothing, and an
                    // intyId with no case does nothing.
                    case "13":
                        if ("出租".equals(supplyDemand)) {
                            intent.putExtra("menu_type", 0);
                            gotoDetail(intent, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class, detailId);
                        } else if ("求租".equals(supplyDemand)) {
                            intent.putExtra("menu_type", 2);
                            gotoDetail(intent, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class, detailId);
                        }
                        break;
                    // For "48", "出售" opens the personal second-car page without a menu_type, and
                    // "求购" opens the shared page with menu_type 1.
                    case "48":
                        if ("出售".equals(supplyDemand)) {
                            gotoDetail(intent, Aty_Car_Second_Car_Detail_Personal.class, detailId);
                        } else if ("求购".equals(supplyDemand)) {
                            intent.putExtra("menu_type", 1);
                            gotoDetail(intent, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class, detailId);
                        }
                        break;
                    // Categories 42, 45, 43, 6, 8 and 4 each open one enterprise page, whatever
                    // supplyDemand holds.
                    case "42":
                        gotoDetail(intent, Aty_Car_NewCar_Detail_Enterprise.class, detailId);
                        break;
                    case "43":
                        gotoDetail(intent, Aty_Car_SecondCar_Detail_Enterprise.class, detailId);
                        break;
                    case "45":
                        gotoDetail(intent, Aty_Car_Lease_Service_Detail_Enterprise.class, detailId);
                        break;
                    case "6":
                        gotoDetail(intent, Aty_New_House_Detail_Enterprise.class, detailId);
                        break;
                    case "8":
                        gotoDetail(intent, Aty_Lease_House_Detail_Enterprise.class, detailId);
                        break;
                    case "4":
                        gotoDetail(intent, Aty_Second_House_Detail_Enterprise.class, detailId);
                        break;
                    case "47":
                        // In categories 47 and 46, supplyDemand is passed on as queryName and also
                        // chooses between the two personal pages.
                        intent.putExtra("queryName", supplyDemand);
                        if ("出租".equals(supplyDemand)) {
                            gotoDetail(intent, Aty_Estate_Lease_House_Details_Personal.class, detailId);
                        } else if ("求租".equals(supplyDemand)) {
                            gotoDetail(intent, Aty_Enstate_Want_To_Rental_Detail_Personal.class, detailId);
                        }
                        break;
                    case "46":
                        intent.putExtra("queryName", supplyDemand);
                        if ("供".equals(supplyDemand)) {
                            gotoDetail(intent, Aty_Estate_Second_House_Details_Personal.class, detailId);
                        } else if ("求".equals(supplyDemand)) {
                            gotoDetail(intent, Aty_Enstate_Want_To_Buy_Detail_Personal.class, detailId);
                        }
                        break;
                }
            }
        });
        mAdpRlsMsg.setOnEmptyViewWidgetClickListener(new Adp_Frg_Choose_Extend_Msg_Rls_List.OnEmptyViewWidgetClickListener() {
            @Override
            public void onEmptyViewWidgetClick(View view) {
                // The cancel button tells the host to finish. The publish button opens
                // MainActivity with choose_frg_position 2.
                switch (view.getId()) {
                    case R.id.cancel_rls_msg_tv:
                        mHandler.sendEmptyMessage(Aty_Extend.FINISH_ACTIVITY);
                        break;
                    case R.id.rls_msg_tv:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("choose_frg_position", 2);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Targets the activity class through an explicit component and passes the id twice. For
     * example, "1024" becomes detail_id_string "1024" and detail_id_ints 1024. detailId must be a
     * decimal integer string, because parseInt throws NumberFormatException before startActivity
     * otherwise.
     */
    private void gotoDetail(Intent intent, Class cla, String detailId) {
        ComponentName cp = new ComponentName(getActivity(), cla);
        intent.setComponent(cp);
        intent.putExtra("detail_id_string", detailId);
        int detail = Integer.parseInt(detailId);
        Log.e("tag", "string id:" + detailId + "  int id:" + detail);
        intent.putExtra("detail_id_ints", detail);
        startActivity(intent);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Writes the page to send into the shared request just before the presenter sends it.
     */
    private void getDatas() {
        mRequest.set("currentIndex", mCurrentIndex);
        mPresenter.getDatas();
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // Worked example with pageCount 3: a refresh clears the list, adds page 1 and appends a
        // null footer because 1 < 3. After page 3 arrives, 3 < 3 is false, so no footer is added
        // and loadMore stops.
        mRefreshLayout.setRefreshing(false);
        mTotalPage = result.getPageCount();
        if (mIsRefresh)
            mRlsMsgList.clear();
        mRlsMsgList.addAll(result.getList());
        if (mCurrentIndex < mTotalPage)
            mRlsMsgList.add(null);
        mAdpRlsMsg.notifyDataSetChanged();
        // This runs after the list is rebuilt, so a deferred refresh starts from a consistent
        // list.
        endLoadMore();
    }

    @Override
    public void onErr(String msg) {
        showExceptionMsg(msg);
        endLoadMore();
    }

    @Override
    public void onNoDatas(String msg) {
        // An empty result takes the same path as an error: after a refresh it shows msg in the
        // empty view, and after a page load it rolls back.
        showExceptionMsg(msg);
        endLoadMore();
    }

    /**
     * A refresh pulled while a later page was on its way runs once that page has answered, so the
     * page is not taken for page 1.
     */
    private void endLoadMore() {
        // Cleared on every outcome (setData, onErr, onNoDatas) so that scrolling can load again.
        mIsLoadingMore = false;
        if (mIsRefreshWaiting) {
            mIsRefreshWaiting = false;
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Stops the spinner and toasts msg in either case. Only a failed refresh also empties the
     * list.
     */
    private void showExceptionMsg(String msg) {
        mRefreshLayout.setRefreshing(false);
        Toast.showShort(msg);
        if (!mIsRefresh) {
            // A failed page load keeps the pages already shown and restores the footer.
            mCurrentIndex--;
            mRlsMsgList.add(null);
            mAdpRlsMsg.notifyDataSetChanged();
            return;
        }
        mAdpRlsMsg.setmEmtyMsg(msg);
        // Clearing lets the adapter show its empty view with msg.
        mRlsMsgList.clear();
        mAdpRlsMsg.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A refresh during a page load is deferred instead of racing it. Otherwise the list
        // restarts from page 1 and is replaced when the response arrives.
        if (mIsLoadingMore) {
            mIsRefreshWaiting = true;
            return;
        }
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private void loadMore() {
        // mIsRefresh is cleared even when the guard below requests nothing.
        mIsRefresh = false;
        // Requiring the null footer prevents a second request for the same page. The footer is
        // removed before the request, so later scroll events fail this check until setData appends
        // a new footer.
        if (mCurrentIndex < mTotalPage && !mRlsMsgList.isEmpty()
                && mRlsMsgList.get(mRlsMsgList.size() - 1) == null) {
            mCurrentIndex++;
            mRlsMsgList.remove(mRlsMsgList.size() - 1);
            // The new size equals the removed footer's old index.
            mAdpRlsMsg.notifyItemRemoved(mRlsMsgList.size());
            mIsLoadingMore = true;
            getDatas();
        }
    }
}
