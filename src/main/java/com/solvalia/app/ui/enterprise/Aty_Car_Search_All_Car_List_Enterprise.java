/*
 * Shows a searchable, paged list of cars for the user's current city. A presenter runs a POST
 * request and reports back through setData, onNoDatas or onErr. One Request object is built once
 * and reused: its city parameter is fixed at creation, the search action sets its title, and each
 * fetch overwrites its page number. A search or pull-to-refresh resets to page 1 and replaces the
 * list, while scrolling down to the last row fetches the next page and appends it. A null entry at
 * the end of the list marks that more pages remain, and tapping a row opens one of three detail
 * screens chosen by the row's type id.
 */
package com.solvalia.app.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_All_Car_List_Enterprise;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Search_All_Car_List_Enterprise extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<CarBean>>, SwipeRefreshLayout.OnRefreshListener {
    private EditText mToolbarSearchEt;
    private TextView mToolbarCancelTv;
    private SwipeRefreshLayout mAllCarRefreshLayout;
    private RecyclerView mAllCarListRv;
    /**
     * Page to request next. It is reset to 1 on refresh and raised by one before each further
     * fetch.
     */
    private int mCurrentIndex = 1;//请求页,默认为1
    /**
     * When true, the next setData replaces the list instead of appending to it.
     */
    private boolean mIsRefresh = true;//判断是否是下拉刷新
    private List<CarBean> mDatas;
    private Adp_All_Car_List_Enterprise mAdapter;
    /**
     * Page count from the last successful response. It is set to 0 on an error or an empty result
     * so that loadMore stops asking.
     */
    private int mTotalPage;
    /**
     * Set before each fetch and cleared in each callback. loadMore returns early while it is true,
     * so repeated scroll events do not send parallel requests for the same page.
     */
    private boolean mIsLoading;//请求是否进行中
    //获取数据请求
    ICommonGetDatasPresenter mPresenter;
    /**
     * Shared by every fetch, so parameters set earlier (city, title) stay on later page requests.
     */
    Request<String> mRequest;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_search_all_car_list_enterprise;
    }

    @Override
    protected void initViews() {
        initData();
        setToolbarYellowBackground();
        showBack();
        // The loading overlay starts hidden, and showExceptionMsg reveals it again for error or
        // empty text. Nothing in this class sends a request until onRefresh runs.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.VISIBLE);
        mToolbarCancelTv = (TextView) findViewById(R.id.top_toolbar_cancel_tv);
        mToolbarCancelTv.setVisibility(View.VISIBLE);
        mAllCarRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.all_car_list_refreshlayout);
        mAllCarRefreshLayout.setOnRefreshListener(this);
        mAllCarRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mAllCarListRv = (RecyclerView) findViewById(R.id.all_car_list_rv);
        mAllCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mAllCarListRv.setAdapter(mAdapter);
        mAllCarListRv.addItemDecoration(new ItemDecorationDivider(context, R.drawable.bg_f0f0f0_divider, 1));
        mAllCarListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Fires when the final row, which is the null placeholder while more pages remain,
                // is visible and the user is scrolling down (dy > 0). Scrolling up at the end does
                // not load.
                if (lastVisibleItemPosition == mDatas.size() - 1 && dy > 0) {//上滑才加载
                    loadMore();
                }
            }
        });
        mToolbarSearchEt.requestFocus();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new Adp_All_Car_List_Enterprise(context, mDatas);
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_ALL_CAR_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The presenter gets the shared request and CarBean.class and reports back to this
        // activity through the ICommonGetDatasView callbacks.
        mPresenter = new CommonGetDatasPresenter(context, this, mRequest, CarBean.class, true);
    }

    private void getDatas() {
        // Uses set rather than add, so each call overwrites the page parameter instead of adding a
        // second one.
        mRequest.set("currentIndex", mCurrentIndex + "");
        mIsLoading = true;
        mPresenter.getDatas();
    }


    @Override
    protected void initClicks() {
        mToolbarSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);// 设置软键盘的回车键为搜索
        // 给EditText 设置监听事件
        mToolbarSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否按下搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 执行的动作
                    final String title = mToolbarSearchEt.getText().toString();
                    // The title stays on the shared request, so later page loads keep filtering by
                    // it until another search replaces it.
                    mRequest.set("title", title);
                    onRefresh();
                    // 隐藏软键盘
                    ((InputMethodManager) mToolbarSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    return true;
                }
                return false;
            }
        });
        mToolbarCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent;
                // position indexes mDatas directly, the same list the adapter was built over, so
                // each row matches its bean.
                CarBean bean = mDatas.get(position);
                String intyId = bean.getIntyId();

                //根据inty_id 给出接口的详情界面
                if ("42".equals(intyId)) {
                    intent = new Intent(context, Aty_Car_NewCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", bean.getDetailId());
                } else if ("43".equals(intyId)) {
                    intent = new Intent(context, Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", bean.getDetailId());
                } else if ("45".equals(intyId)) {
                    intent = new Intent(context, Aty_Car_Lease_Service_Detail_Enterprise.class);
                    // This screen takes the id as an int under a different extra key, so the
                    // string id is parsed here.
                    int detail_id_int = Integer.parseInt(bean.getDetailId());
                    intent.putExtra("detail_id_ints", detail_id_int);
                } else {
                    Toast.showShort("数据异常");
                    return;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void setData(ResultAPI<CarBean> resultAPI) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mIsLoading = false;
        mTotalPage = resultAPI.getPageCount();
        // Example: with mTotalPage = 3, pages 1 and 2 each end with an appended null. On page 3
        // the check 3 < 3 is false, so no placeholder is added and scrolling loads nothing more.
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(resultAPI.getList());
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mAllCarRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(String msg) {
        // Zeroing the page count makes loadMore's index check fail, so no further pages are
        // requested after a failure.
        mTotalPage = 0;
        mIsLoading = false;
        showExceptionMsg(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        mTotalPage = 0;
        mIsLoading = false;
        showExceptionMsg("没有数据");
    }

    private void showExceptionMsg(String msg) {
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_llt).setVisibility(View.INVISIBLE);

        TextView textView = (TextView) findViewById(R.id.loading_no_data_show_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        mAllCarRefreshLayout.setRefreshing(false);
        // The list is emptied so that only the message shows.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private void loadMore() {//上拉加载
        if (mIsLoading) {
            return;
        }
        mIsRefresh = false;
        // The last entry is removed only here, where mCurrentIndex < mTotalPage holds. setData
        // appended the null placeholder under that same condition, so the item removed is that
        // null. notifyItemRemoved gets the new size, which equals the old last index.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            mDatas.remove(mDatas.size() - 1);//去掉上一次的null
            mAdapter.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }
}
