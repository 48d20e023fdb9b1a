/*
 * Shows the signed-in user's promotion items as a paged list with pull-to-refresh and load-more on
 * scroll, and lets each item be opened, paused, restarted with a budget, or deleted. Four reusable
 * POST requests are built once from one of two endpoint sets, chosen by mExtendType. Each action
 * swaps its per-item parameters on the shared request and then fires that request's presenter.
 * Paging is tracked by mCurrentIndex and mTotalPage, with a null entry at the end of the list
 * marking that another page exists. A refresh pulled during a page load is held back through
 * mIsLoadingMore and mIsRefreshWaiting until that load ends.
 */
package com.solvalia.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Frg_Extend_Item_List;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.ui.personal_center.Aty_Extend_Item_Detail;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广项操作：更改推广状态、删除推广项
 */
public class Frg_Extend_List extends Fragment implements
        ICommonView,
        ICommonGetDatasView<ResultAPI<ExtendBean>>,
        SwipeRefreshLayout.OnRefreshListener {
    //获得推广列表
    ICommonGetDatasPresenter mGetListPresenter;
    /**
     * Reused for every page: only currentIndex is swapped on each call, while userId and loginKey
     * stay from initDatas.
     */
    Request<String> mGetListRequest;
    //暂停推广
    ICommonPresenter mPausePresenter;
    /**
     * The pause, start and delete requests are each reused for every item, and each item key is
     * removed before it is added again so a repeated action does not carry two values for one key.
     */
    Request<String> mPauseRequest;
    //开启推广
    ICommonPresenter mStartPresenter;
    Request<String> mStartRequest;
    //删除推广
    ICommonPresenter mDeletePresenter;
    Request<String> mDeleteRequest;

    //推广类型：0、提取推广；1、智能推广
    int mExtendType = 0;
    //推广状态和删除状态指令标识
    static final int EXTEND_PAUSE_OPERATION = 0;
    static final int EXTEND_DELETE_OPERATION = 1;
    /**
     * Chooses which branch the Yes button of mExtendOperationDl runs; it and mOperation_Position
     * are set when the dialog opens and read when it is confirmed.
     */
    int mOperation_Type = 0;//0、暂停；1、删除
    //当前操作的状态或删除项下标//
    int mOperation_Position = 0;

    //UI//
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    //UI//

    //Datas for RecyclerView
    List<ExtendBean> mExtendList;
    Adp_Frg_Extend_Item_List mAdpExtendList;

    //推广状态和删除状态操作对话框
    Dialog mExtendOperationDl;
    TextView mExtendOperationHintMsgTv;
    TextView mExtendOperationNoTv;
    TextView mExtendOperationYesTv;

    //开始推广操作对话框
    Dialog mStartDl;
    TextView mStartTitleTv;
    TextView mExtendPriceTv;
    EditText mLimitEt;
    TextView mStartNoTv;
    TextView mStartYesTv;

    /**
     * Page count from the last list response; it stays zero until the first response, so loadMore
     * fetches nothing before then.
     */
    private int mTotalPage;
    /**
     * 1-based page to request next; loadMore raises it before the request and showExceptionMsg
     * lowers it again when that page fails.
     */
    private int mCurrentIndex = 1;
    /**
     * True when the pending list response should replace the list (page 1) rather than be appended
     * to it.
     */
    private boolean mIsRefresh = true;
    /**
     * Set while a later page is on its way; endLoadMore clears it after every list response.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Set by onRefresh when the pull arrives during a page load.
     */
    private boolean mIsRefreshWaiting = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.frg_extend_list, null);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.extend_item_refreshlayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.extend_item_list_xrv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new ItemDecorationDivider(getActivity(), R.drawable.bg_d0d1d2_divider, 1));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initUI installs the scroll listener and the dialogs, initDatas creates
        // mExtendList, the adapter and the requests and starts the first load, and initClicks
        // needs the adapter that initDatas creates.
        initUI();
        initDatas();
        initClicks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUI() {
        //初始化RecyclerView
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // Shows the spinner for the first page load that initDatas starts; setData or
        // showExceptionMsg hides it.
        mRefreshLayout.setRefreshing(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires on a downward scroll once the last row is visible, which is the null
                // placeholder when more pages exist; after loadMore removes the placeholder,
                // further scroll events fetch nothing until the next response.
                if (manager.findLastVisibleItemPosition() == mExtendList.size() - 1 && dy > 0) {
                    loadMore();
                }
            }
        });

        initDialog();
    }

    private void initClicks() {
        //推广项查看详情项
        mAdpExtendList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the detail screen with the tapped bean passed under the extra key
                // "extend_detail".
                if (mExtendList.size() > 0) {
                    ExtendBean bean = mExtendList.get(position);
                    Intent intent = new Intent(getActivity(), Aty_Extend_Item_Detail.class);
                    intent.putExtra("extend_detail", bean);
                    getActivity().startActivity(intent);
                }
            }
        });
        //推广项操作：Pause/Start、delete
        mAdpExtendList.setItemViewWidgetClickListener(new Adp_Frg_Extend_Item_List.OnItemViewWidgetClickListener() {
            @Override
            public void onItemViewWidgetClick(View view, int position) {
                int view_id = view.getId();
                // The delete and pause paths only open the confirmation dialog and remember the
                // type and position; the request is sent from its Yes button.
                if (view_id == R.id.extend_item_delete_tv) {
                    //删除某推广项
                    mExtendOperationDl.show();
                    mExtendOperationHintMsgTv.setText(R.string.extend_operation_delete_content);
                    mOperation_Type = EXTEND_DELETE_OPERATION;
                    mOperation_Position = position;
                } else if (view_id == R.id.extend_item_pause_or_start_tv) {
                    // Status "1" leads to the pause confirmation and "2" to the start dialog; any
                    // other value is ignored.
                    if ("1".equals(mExtendList.get(position).getExtendUseable())) {
                        //如果是开启状态，更改为暂停
                        mOperation_Position = position;
                        mExtendOperationDl.show();
                        mExtendOperationHintMsgTv.setText(R.string.extend_operation_pause_content);
                        mOperation_Type = EXTEND_PAUSE_OPERATION;
                    } else if ("2".equals(mExtendList.get(position).getExtendUseable())) {
                        //如果是暂停状态，更改为开启
                        mOperation_Position = position;
                        mStartDl.show();
                        mStartTitleTv.setText(mExtendList.get(mOperation_Position).getTitle());
                        // Fills the start dialog with the item's title and per-click price before
                        // the user enters a budget.
                        mExtendPriceTv.setText("单价：" + mExtendList.get(mOperation_Position).getClickPrice() + "（元/点击）");
                    }
                }
            }
        });
    }

    private void initDialog() {
        mExtendOperationDl = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        View dialogRootView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_extend_operation, null);
        // A tap on the dialog's root view dismisses it, as does the No button.
        dialogRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtendOperationDl.dismiss();
            }
        });
        mExtendOperationDl.setContentView(dialogRootView);

        mExtendOperationHintMsgTv = (TextView) dialogRootView.findViewById(R.id.extend_operation_hint_msg_tv);
        mExtendOperationNoTv = (TextView) dialogRootView.findViewById(R.id.extend_operation_no_tv);
        mExtendOperationYesTv = (TextView) dialogRootView.findViewById(R.id.extend_operation_yes_tv);
        mExtendOperationNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtendOperationDl.dismiss();
            }
        });
        mExtendOperationYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtendOperationDl.dismiss();
                // Dismisses first, then acts on the type and position that were stored when the
                // dialog was opened.
                if (mOperation_Type == EXTEND_PAUSE_OPERATION) {
                    //暂停操作
                    mExtendList.get(mOperation_Position).setExtendUseable("2");
                    mAdpExtendList.notifyDataSetChanged();
                    //数据请求
                    mPauseRequest.remove("intyId");
                    mPauseRequest.remove("extendId");
                    mPauseRequest.add("intyId", mExtendList.get(mOperation_Position).getIntyId());
                    mPauseRequest.add("extendId", mExtendList.get(mOperation_Position).getExtendId());
                    mPausePresenter.getResult();
                } else if (mOperation_Type == EXTEND_DELETE_OPERATION) {
                    //删除操作
                    //数据请求
                    mDeleteRequest.remove("intyId");
                    mDeleteRequest.remove("extendId");
                    mDeleteRequest.remove("keyOrDetailId");
                    mDeleteRequest.add("intyId", mExtendList.get(mOperation_Position).getIntyId());
                    mDeleteRequest.add("extendId", mExtendList.get(mOperation_Position).getExtendId());
                    mDeleteRequest.add("keyOrDetailId", mExtendList.get(mOperation_Position).getKeyOrDetailId());
                    mDeletePresenter.getResult();

                    // The item is removed only after its ids have been read into the request;
                    // removing it first would shift mOperation_Position onto the next item.
                    mExtendList.remove(mOperation_Position);
                    mAdpExtendList.notifyDataSetChanged();
                }
            }
        });

        mStartDl = new Dialog(getActivity(), R.style.MyDialogStyle);
        View startDlView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_extend_start, null);
        startDlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartDl.dismiss();
            }
        });
        mStartDl.setContentView(startDlView);

        mStartTitleTv = (TextView) startDlView.findViewById(R.id.extend_item_title_tv);
        mExtendPriceTv = (TextView) startDlView.findViewById(R.id.extend_item_prize_tv);
        mLimitEt = (EditText) startDlView.findViewById(R.id.extend_money_et);
        mStartNoTv = (TextView) startDlView.findViewById(R.id.extend_start_no_tv);
        mStartYesTv = (TextView) startDlView.findViewById(R.id.extend_start_yes_tv);

        mStartNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartDl.dismiss();
            }
        });
        mStartYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty budget keeps the dialog open with a hint; otherwise the entered text is
                // sent as-is as the limit.
                if (TextUtils.isEmpty(mLimitEt.getText().toString())) {
                    Toast.showShort("请输入预算金额！");
                } else {
                    mStartRequest.remove("limit");
                    mStartRequest.remove("intyId");
                    mStartRequest.remove("extendId");
                    mStartRequest.add("limit", mLimitEt.getText().toString());
                    mStartRequest.add("intyId", mExtendList.get(mOperation_Position).getIntyId());
                    mStartRequest.add("extendId", mExtendList.get(mOperation_Position).getExtendId());
                    mStartPresenter.getResult();
                    // Marks the item as running in the list once the request has been sent.
                    mExtendList.get(mOperation_Position).setExtendUseable("1");
                    mAdpExtendList.notifyDataSetChanged();
                    mStartDl.dismiss();
                }
            }
        });
    }

    private void initDatas() {
        mExtendList = new ArrayList<>();
        mAdpExtendList = new Adp_Frg_Extend_Item_List(getContext(), mExtendList);
        mRecyclerView.setAdapter(mAdpExtendList);

        // Type 0 uses the extract endpoints and any other stored value the intelligent ones;
        // setExtendType must be called before onActivityCreated for its value to take effect here.
        if (mExtendType == 0) {
            mGetListRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_EXTRACT_LIST, RequestMethod.POST);
            mPauseRequest = NoHttp.createStringRequest(ConstantUrl.PAUSE_EXTEND_EXTRACT, RequestMethod.POST);
            mStartRequest = NoHttp.createStringRequest(ConstantUrl.START_EXTEND_EXTRACT, RequestMethod.POST);
            mDeleteRequest = NoHttp.createStringRequest(ConstantUrl.DELETE_EXTEND_EXTRACT, RequestMethod.POST);
        } else {
            mGetListRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_INTELLIGENT_LIST, RequestMethod.POST);
            mPauseRequest = NoHttp.createStringRequest(ConstantUrl.PAUSE_EXTEND_INTELLIGENT, RequestMethod.POST);
            mStartRequest = NoHttp.createStringRequest(ConstantUrl.START_EXTEND_INTELLIGENT, RequestMethod.POST);
            mDeleteRequest = NoHttp.createStringRequest(ConstantUrl.DELETE_EXTEND_INTELLIGENT, RequestMethod.POST);
        }
        // The list presenter reports back through setData, onErr and onNoDatas, and the action
        // presenters through onSuccess and onFailure.
        mGetListPresenter = new CommonGetDatasPresenter(getActivity(), this, mGetListRequest, ExtendBean.class, true);
        mPausePresenter = new CommonPresenter(this, getActivity(), mPauseRequest, Request.class, false);
        mStartPresenter = new CommonPresenter(this, getActivity(), mStartRequest, Request.class, false);
        mDeletePresenter = new CommonPresenter(this, getActivity(), mDeleteRequest, Request.class, false);

        // userId and loginKey are added once and never removed, so they stay on every later send
        // of these requests.
        addUserIdAndLoginKey(mGetListRequest);
        addUserIdAndLoginKey(mPauseRequest);
        addUserIdAndLoginKey(mStartRequest);
        addUserIdAndLoginKey(mDeleteRequest);

        getDatas();
    }

    private void addUserIdAndLoginKey(Request<String> request) {
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
    }

    public void setExtendType(int type) {
        // Values other than 0 and 1 are ignored, leaving the previous type in place.
        if (type >= 0 && type <= 1) {
            mExtendType = type;
        }
    }

    private void getDatas() {
        // Replaces the page parameter; for example, after two successful loadMore calls it sends
        // currentIndex "3".
        mGetListRequest.remove("currentIndex");
        mGetListRequest.add("currentIndex", "" + mCurrentIndex);
        mGetListPresenter.getDatas();
    }

    @Override
    public void onSuccess(String msg) {
        // Shows the message from the pause, start or delete request; the list was already updated
        // when that request was sent.
        Toast.showShort(msg);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        mRefreshLayout.setRefreshing(false);//刷新、加载更多完成

        mTotalPage = result.getPageCount();
        // A refresh or first load replaces the list, while a later page is appended to it.
        if (mIsRefresh) {
            mExtendList.clear();
        }
        mExtendList.addAll(result.getList());
        //还有下一页时在末尾加一个空项，加载更多时移除
        if (mCurrentIndex < mTotalPage) {
            mExtendList.add(null);
        }
        mAdpExtendList.notifyDataSetChanged();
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
        // Cleared before the held-back refresh runs, so onRefresh does not hold itself back again.
        mIsLoadingMore = false;
        if (mIsRefreshWaiting) {
            mIsRefreshWaiting = false;
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * On a first-page or refresh failure, errors and empty results clear the whole list. A later
     * page failure keeps the loaded entries.
     */
    private void showExceptionMsg(String msg) {
        mRefreshLayout.setRefreshing(false);
        Toast.showShort(msg);
        // For a failed later page, the index goes back and the null placeholder is restored, so
        // scrolling to the end again retries that same page; a failed page 3, for example, leaves
        // mCurrentIndex at 2.
        if (!mIsRefresh) {
            mCurrentIndex--;
            mExtendList.add(null);
            mAdpExtendList.notifyDataSetChanged();
            return;
        }
        // The message is stored on the adapter before the list is emptied.
        mAdpExtendList.setmEmtyMsg(msg);
        mExtendList.clear();
        mAdpExtendList.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if (mIsLoadingMore) {
            mIsRefreshWaiting = true;
            return;
        }
        // Resets to page 1, so setData clears the list before adding the new entries.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private void loadMore() {
        mIsRefresh = false;
        // Fetches only while pages remain and the placeholder is still at the end, which keeps
        // page loads to one at a time.
        if (mCurrentIndex < mTotalPage && !mExtendList.isEmpty()
                && mExtendList.get(mExtendList.size() - 1) == null) {
            mCurrentIndex++;
            mExtendList.remove(mExtendList.size() - 1);
            // After the removal the list size equals the placeholder's old index, so this notifies
            // exactly that row.
            mAdpExtendList.notifyItemRemoved(mExtendList.size());
            mIsLoadingMore = true;
            getDatas();
        }
    }
}
