/*
 * Shows a paged list of promotion items and lets the user open, pause, restart or delete each one.
 * A list presenter loads each page by POST and calls back setData, onErr or onNoDatas. A null
 * entry at the end of mExtendList means another page exists, and loadMore swaps it for the next
 * page's rows. Pause, start and delete change the local list at once and send their request
 * through their own presenter, whose reply only shows a toast. setExtendType must be called before
 * onActivityCreated, because initDatas reads mExtendType once to pick the endpoints.
 */
package com.tordaVia.app.ui.fragment;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Frg_Extend_Item_List;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.ui.personal_center.Aty_Extend_Item_Detail;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/****************************************************************
 * 推广的列表Fragment:
 * 参数extendType-》0：项目推广；
 * 1：智能平台；
 ****************************************************************
 */
public class Frg_Extend_List extends Fragment implements ICommonView,ICommonGetDatasView< ResultAPI<ExtendBean> >, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    Adp_Frg_Extend_Item_List mAdpExtendList;
    List<ExtendBean> mExtendList;
    Dialog mExtendOperationDl,mStartDl;//暂停、删除推广；开启推广
    TextView mExtendOperationHintMsgTv,mExtendOperationNoTv,mExtendOperationYesTv;//显示提示信息；取消,确定
    /**
     * Views of the start dialog: item title, click price, Cancel and Confirm; mLimitEt holds the
     * budget that is sent as limit.
     */
    TextView mStartTitleTv,mExtendPriceTv,mStartNoTv,mStartYesTv;
    EditText mLimitEt;

    int mExtendType = 0;//项目推广
    /**
     * Set by a widget click and read by the Yes button of mExtendOperationDl; only
     * EXTEND_PAUSE_OPERATION and EXTEND_DELETE_OPERATION are acted on.
     */
    int mOperation_Type = 0;//操作类型
    /**
     * Index into mExtendList of the item a dialog acts on; it is set again on every widget click,
     * before the dialog can be confirmed.
     */
    int mOperation_Position = 0;//操作的位置
    static final int EXTEND_PAUSE_OPERATION = 0;//暂停推广
    static final int EXTEND_DELETE_OPERATION = 1;//删除推广

    /**
     * Each request is built once in initDatas and reused for every call of its kind.
     */
    Request<String> mGetListRequest, mPauseRequest, mStartRequest, mDeleteRequest;
    ICommonGetDatasPresenter mGetListPresenter;
    ICommonPresenter mPausePresenter,mDeletePresenter,mStartPresenter;

    /**
     * Page count from the last successful response; it stays 0 until the first page arrives, so
     * loadMore does nothing before then.
     */
    private int mTotalPage;//总的页面数
    private int mCurrentIndex = 1;//当前的页数，默认为1
    private boolean mIsRefresh = true;//是否为刷新动作
    private boolean mIsLoadingMore = false;//是否正在加载更多
    private boolean mIsRefreshWaiting = false;//加载更多时下拉的刷新，等这一页返回后再做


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

        // initDatas must run before initClicks because it creates mAdpExtendList, which initClicks
        // sets listeners on; initUI builds the dialogs that those listeners show.
        initUI();

        initDatas();

        initClicks();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化UI
     */
    private void initUI() {

        //第一次进入先显示刷新状态
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // Turns the spinner on for the first load that initDatas starts; setData or
        // showExceptionMsg turns it off.
        mRefreshLayout.setRefreshing(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //获取最后一个可见的ItemPosition，向下滑动到底部时加载更多
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The last row is either the final item or the null placeholder, and dy > 0 limits
                // this to downward scrolls. Example: 10 items plus a placeholder give size 11, so
                // reaching position 10 while scrolling down asks for the next page.
                if (manager.findLastVisibleItemPosition() == mExtendList.size() - 1 && dy > 0) {
                    loadMore();
                }
            }
        });

        initDialog();
    }

    private void initClicks(){

        mAdpExtendList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClickListener(View view, int position) {
                if(mExtendList.size()>0){
                    ExtendBean bean = mExtendList.get(position);
                    Intent intent = new Intent(getActivity(),Aty_Extend_Item_Detail.class);
                    // The whole bean goes to the detail screen under the key extend_detail.
                    intent.putExtra("extend_detail",bean);
                    getActivity().startActivity(intent);
                }
            }
        });

        mAdpExtendList.setItemViewWidgetClickListener(new Adp_Frg_Extend_Item_List.OnItemViewWidgetClickListener() {
            @Override
            public void onItemViewWidgetClick(View view, final int position) {

                // Delete always asks for confirmation. The pause/start button depends on
                // getExtendUseable: "1" (running) offers pause, "2" (paused) offers start, and any
                // other value does nothing.
                int view_id = view.getId();
                if(view_id == R.id.extend_item_delete_tv){//删除
                    mExtendOperationDl.show();
                    mExtendOperationHintMsgTv.setText(R.string.extend_operation_delete_content);
                    mOperation_Type = EXTEND_DELETE_OPERATION;
                    mOperation_Position = position;
                }else if(view_id == R.id.extend_item_pause_or_start_tv){//暂停或开启

                    if("1".equals(mExtendList.get(position).getExtendUseable())){//启用状态，暂停操作

                        mOperation_Position = position;
                        mExtendOperationDl.show();
                        mExtendOperationHintMsgTv.setText(R.string.extend_operation_pause_content);
                        mOperation_Type = EXTEND_PAUSE_OPERATION;
                    }else if("2".equals(mExtendList.get(position).getExtendUseable())){//暂停状态，开启操作

                        mOperation_Position = position;
                        mStartDl.show();
                        // Title and price are filled from the chosen item each time the dialog
                        // opens; mLimitEt is never cleared, so earlier text stays.
                        mStartTitleTv.setText(mExtendList.get(mOperation_Position).getTitle());
                        mExtendPriceTv.setText("单价：" + mExtendList.get(mOperation_Position).getClickPrice() + "（元/点击）");
                    }

                }

            }
        });
    }

    private void initDialog() {

        // A bottom-styled confirm dialog shared by pause and delete; its message and
        // mOperation_Type are set when it is shown.
        mExtendOperationDl = new Dialog(getActivity(),R.style.MyDialogStyleBottom);
        View dialogRootView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_extend_operation,null);
        // Tapping the root view outside the buttons closes the dialog without acting.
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

                if(mOperation_Type == EXTEND_PAUSE_OPERATION){//暂停

                    // The row shows as paused at once; the server reply only produces a toast and
                    // does not change the row again.
                    mExtendList.get(mOperation_Position).setExtendUseable("2");
                    mAdpExtendList.notifyDataSetChanged();

                    mPauseRequest.add("intyId",mExtendList.get(mOperation_Position).getIntyId());
                    mPauseRequest.add("extendId",mExtendList.get(mOperation_Position).getExtendId());
                    mPausePresenter.getResult();

                }else if(mOperation_Type == EXTEND_DELETE_OPERATION){//删除

                    // The ids are read before the item at mOperation_Position is removed;
                    // reversing the order would send the ids of the row that slides into that
                    // index.
                    mDeleteRequest.add("intyId",mExtendList.get(mOperation_Position).getIntyId());
                    mDeleteRequest.add("extendId",mExtendList.get(mOperation_Position).getExtendId());
                    mDeleteRequest.add("keyOrDetailId",mExtendList.get(mOperation_Position).getKeyOrDetailId());
                    mDeletePresenter.getResult();

                    // Removing shifts later rows down one index. This causes no problem because
                    // mOperation_Position is set again on the next widget click.
                    mExtendList.remove(mOperation_Position);
                    mAdpExtendList.notifyDataSetChanged();
                }
            }
        });


        // The start dialog collects a budget before a paused item is restarted.
        mStartDl = new Dialog(getActivity(),R.style.MyDialogStyle);
        View startDlView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_extend_start,null);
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

                // An empty budget keeps the dialog open and shows a hint; any non-empty text is
                // sent as limit, as typed.
                if(TextUtils.isEmpty(mLimitEt.getText().toString())){
                    Toast.showShort("请输入预算金额！");
                }else{

                    mStartRequest.add("limit",mLimitEt.getText().toString());
                    mStartRequest.add("intyId",mExtendList.get(mOperation_Position).getIntyId());
                    mStartRequest.add("extendId",mExtendList.get(mOperation_Position).getExtendId());

                    mStartPresenter.getResult();

                    // As with pause, the row flips to running ("1") locally right after the
                    // request is sent.
                    mExtendList.get(mOperation_Position).setExtendUseable("1");
                    mAdpExtendList.notifyDataSetChanged();

                    mStartDl.dismiss();
                }
            }
        });
    }

    private void initDatas() {
        // mExtendList is created here and never reassigned; every later change is made to this
        // same list in place.
        mExtendList = new ArrayList<>();
        mAdpExtendList = new Adp_Frg_Extend_Item_List(getContext(),mExtendList);
        mRecyclerView.setAdapter(mAdpExtendList);

        // Type 0 selects the project promotion endpoints; any other value, which setExtendType
        // limits to 1, selects the intelligent platform endpoints.
        if(mExtendType == 0){//项目推广
            mGetListRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_EXTRACT_LIST, RequestMethod.POST);
            mPauseRequest = NoHttp.createStringRequest(ConstantUrl.PAUSE_EXTEND_EXTRACT, RequestMethod.POST);
            mStartRequest = NoHttp.createStringRequest(ConstantUrl.START_EXTEND_EXTRACT, RequestMethod.POST);
            mDeleteRequest = NoHttp.createStringRequest(ConstantUrl.DELETE_EXTEND_EXTRACT, RequestMethod.POST);
        }else{//智能平台推广
            mGetListRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_INTELLIGENT_LIST, RequestMethod.POST);
            mPauseRequest = NoHttp.createStringRequest(ConstantUrl.PAUSE_EXTEND_INTELLIGENT, RequestMethod.POST);
            mStartRequest = NoHttp.createStringRequest(ConstantUrl.START_EXTEND_INTELLIGENT, RequestMethod.POST);
            mDeleteRequest = NoHttp.createStringRequest(ConstantUrl.DELETE_EXTEND_INTELLIGENT, RequestMethod.POST);
        }

        // The list presenter reports to setData, onErr and onNoDatas; the three action presenters
        // all report to onSuccess and onFailure.
        mGetListPresenter = new CommonGetDatasPresenter(getActivity(),this,mGetListRequest, ExtendBean.class,true);
        mPausePresenter = new CommonPresenter(this, getActivity(), mPauseRequest, Request.class,false);
        mStartPresenter = new CommonPresenter(this, getActivity(), mStartRequest, Request.class,false);
        mDeletePresenter = new CommonPresenter(this, getActivity(), mDeleteRequest, Request.class,false);

        // userId and loginKey are read from PreferenceManager only here, so every later call sends
        // the values held at setup.
        addUserIdAndLoginKey(mGetListRequest);
        addUserIdAndLoginKey(mPauseRequest);
        addUserIdAndLoginKey(mStartRequest);
        addUserIdAndLoginKey(mDeleteRequest);

        // The first load runs with mIsRefresh true and mCurrentIndex 1.
        getDatas();
    }


    private void addUserIdAndLoginKey(Request<String> request){
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
    }

    //必须设置推广类型
    public void setExtendType(int extendType){

        // Values other than 0 and 1 are ignored, and the earlier type is kept.
        if(extendType >=0 && extendType<=1){
            mExtendType = extendType;
        }
    }


    //获取推广列表
    private void getDatas() {
        // The current page number is added as a string just before each send.
        mGetListRequest.add("currentIndex",""+mCurrentIndex);
        mGetListPresenter.getDatas();
    }

    @Override
    public void onSuccess(String msg) {
        // Shared by the pause, start and delete presenters; it only shows the server message.
        Toast.showShort(msg);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI< ExtendBean> result) {
        mRefreshLayout.setRefreshing(false);

        mTotalPage = result.getPageCount();
        if(mIsRefresh) mExtendList.clear();//如果是刷新动作，则需要先把数据清空

        // New rows follow the rows already shown, because loadMore has removed the placeholder.
        // Example: with pageCount 3, pages 1 and 2 end with a null and page 3 does not, so
        // loadMore then stops.
        mExtendList.addAll(result.getList());
        //还有下一页时，在末尾加一个空项作为加载更多的占位
        if (mCurrentIndex < mTotalPage) {
            mExtendList.add(null);
        }
        mAdpExtendList.notifyDataSetChanged();
        // endLoadMore runs last, so a refresh held back during this page starts only after the
        // page's rows are in.
        endLoadMore();
    }

    @Override
    public void onErr(String msg) {
        showExceptionMsg(msg);
    }

    @Override
    public void onNoDatas( String msg) {
        showExceptionMsg(msg);
    }

    /**
     * Handles both an error and an empty result, and passes the message to the adapter as well as
     * the toast.
     */
    private void showExceptionMsg(String msg){
        mRefreshLayout.setRefreshing(false);
        Toast.showShort(msg);
        mAdpExtendList.setmEmtyMsg(msg);
        // On a refresh, clearing the list lets the adapter show the error or empty message in
        // place of stale rows. A failed later page keeps the loaded rows and its placeholder.
        if (mIsRefresh) {
            mExtendList.clear();//显示提示信息的时候，需要清空数据
        } else {
            // Example: page 2 fails, mCurrentIndex goes from 2 back to 1 and the placeholder
            // returns, so the next scroll to the bottom asks for page 2 again.
            mCurrentIndex--;
            mExtendList.add(null);
        }
        mAdpExtendList.notifyDataSetChanged();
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


    @Override
    public void onRefresh() {

        // The spinner stays on while the refresh waits for the pending page.
        if (mIsLoadingMore) {
            mIsRefreshWaiting = true;
            return;
        }
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    //加载更多操作
    private void loadMore() {
        // This is set even when no page is left; only the next response reads it, and onRefresh
        // sets it back to true.
        mIsRefresh = false;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Drops the trailing null placeholder, which setData adds whenever mCurrentIndex <
            // mTotalPage.
            mExtendList.remove(mExtendList.size() - 1);
            // After the removal, the new size equals the index the placeholder had.
            mAdpExtendList.notifyItemRemoved(mExtendList.size());

            mIsLoadingMore = true;
            getDatas();
        }
    }
}
