/*
 * Shows a searchable, paged list of cars for the user's stored city. The list is filled by a POST
 * request that goes through a presenter, which calls back setData, onErr or onNoDatas. initViews
 * builds the request and adapter through initData before wiring the list, and initClicks then
 * attaches the search, cancel and item handlers. The search title and page number are written into
 * one shared request object. A pull-to-refresh or a search starts again from page 1, and scrolling
 * to the end fetches the next page. A null entry at the list's tail marks that more pages remain.
 */
package com.tordaVia.app.ui.enterprise;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_All_Car_List_Enterprise;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Search_All_Car_List_Enterprise extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<CarBean>>, SwipeRefreshLayout.OnRefreshListener{

    private EditText mToolbarSearchEt;
    private TextView mToolbarCancelTv;

    private SwipeRefreshLayout mAllCarRefreshLayout;
    private RecyclerView mAllCarListRv;

    private Adp_All_Car_List_Enterprise mAdapter;
    /**
     * Shared with the adapter, so it is changed in place and never replaced. Its last element may
     * be a null placeholder for a further page.
     */
    private List<CarBean> mDatas;
    private int mCurrentIndex=1;// 当前页码
    private int mTotalPage;// 总页数
    /**
     * Decides whether setData replaces the list or appends to it.
     */
    private boolean mIsRefresh=true;

    ICommonGetDatasPresenter mPresenter;
    /**
     * Reused for every fetch, so parameters set earlier (city, title) stay in place for later
     * pages and refreshes.
     */
    Request<String> mRequest;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_search_all_car_list_enterprise;
    }

    @Override
    protected void initViews() {
        // Must run first, because mAdapter is attached to the RecyclerView below and gets its
        // click listener in initClicks.
        initData();
        setToolbarYellowBackground();
        showBack();
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarSearchEt=(EditText)findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.VISIBLE);
        mToolbarCancelTv =(TextView)findViewById(R.id.top_toolbar_cancel_tv);
        mToolbarCancelTv.setVisibility(View.VISIBLE);

        mAllCarRefreshLayout =(SwipeRefreshLayout)findViewById(R.id.all_car_list_refreshlayout);
        mAllCarRefreshLayout.setOnRefreshListener(this);
        mAllCarRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);

        mAllCarListRv =(RecyclerView)findViewById(R.id.all_car_list_rv);
        mAllCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mAllCarListRv.setAdapter(mAdapter);
        mAllCarListRv.addItemDecoration(new ItemDecorationDivider(context,R.drawable.bg_f0f0f0_divider,1));

        mAllCarListRv.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = manager.findLastVisibleItemPosition();
                // Fires only while scrolling down with the last index visible. With 10 cars plus a
                // null placeholder, the size is 11 and position 10 triggers it. Repeated firing is
                // filtered inside loadMore.
                if (lastPosition == mDatas.size() - 1 && dy > 0) {
                    loadMore();
                }
            }
        });
        mToolbarSearchEt.requestFocus();
    }

    private void initData() {
        mDatas=new ArrayList<>();
        mAdapter=new Adp_All_Car_List_Enterprise(context,mDatas);
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_ALL_CAR_LIST_ENTERPRISE,RequestMethod.POST);
        // The city is read once, when the request is built, so later fetches reuse this value.
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mPresenter=new CommonGetDatasPresenter(context,this,mRequest,CarBean.class,true);
    }
    private void getDatas(){
        // The page number goes onto the shared request just before each fetch, so callers must set
        // mCurrentIndex first.
        mRequest.set("currentIndex",mCurrentIndex +"");
        mPresenter.getDatas();
    }

    @Override
    protected void initClicks() {
        //设置搜索
        mToolbarSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mToolbarSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handled when no key event comes with the action, or on the key event's
                // ACTION_DOWN.
                if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
                        // Searches on the keyboard's search action or on a hardware Enter key.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String title =mToolbarSearchEt.getText().toString();
                            // The title stays on the request, so later refreshes and page loads
                            // keep the same filter. Empty text is sent as an empty title.
                            mRequest.set("title",title);
                            // Goes through onRefresh so the page resets to 1 and the old results
                            // are cleared when the new ones arrive.
                            Aty_Car_Search_All_Car_List_Enterprise.this.onRefresh();
                            //关闭软键盘
                            InputMethodManager imm = (InputMethodManager)mToolbarSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ;
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                            return true;
                        }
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
                Intent intent = null;
                CarBean bean = mDatas.get(position);
                String intyId = bean.getIntyId();
                // Picks the detail screen from intyId. The lease screen takes the id as an int
                // under a different extra key, so the string id is parsed there. Any other value
                // shows a toast and opens nothing.
                if ("42".equals(intyId)) {// 新车跳转
                    intent  = new Intent(context,Aty_Car_NewCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",bean.getDetailId());
                }else if("43".equals(intyId)){//二手车
                    intent  = new Intent(context,Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",bean.getDetailId());
                }else if("45".equals(intyId)){//租赁
                    intent = new Intent(context,Aty_Car_Lease_Service_Detail_Enterprise.class);
                    int detailId = Integer.parseInt(bean.getDetailId());
                    intent.putExtra("detail_id_ints",detailId);
                }else {
                    Toast.showShort("数据异常");
                    return;
                }
                startActivity(intent);
            }
        });
    }
    @Override
    public void setData(ResultAPI<CarBean> result) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Stored for loadMore and for the placeholder check below.
        mTotalPage =result.getPageCount();
        if (mIsRefresh){
            mDatas.clear();
        }
        mDatas.addAll(result.getList());
        // Adds the placeholder only when pages remain. For example, on page 1 of 3 a null is
        // appended, but on page 3 of 3 none is, so loadMore stops.
        if (mCurrentIndex< mTotalPage) {
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mAllCarRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onErr(String msg) {
        // A page count of 0 makes the mCurrentIndex < mTotalPage check in loadMore fail, which
        // stops paging after an error.
        mTotalPage =0;
        showExceptionMsg(msg);

    }

    @Override
    public void onNoDatas(String msg) {
        mTotalPage =0;
        showExceptionMsg("没有数据");
    }
    private void showExceptionMsg(String msg) {
        // Turns the loading overlay into a message panel by hiding its progress part.
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_llt).setVisibility(View.INVISIBLE);
        TextView textView = (TextView) findViewById(R.id.loading_no_data_show_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        mAllCarRefreshLayout.setRefreshing(false);
        // Empties the list so stale rows from an earlier search are not left under the message.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mIsRefresh=true;
        // Back to the first page. Clearing happens later, in setData, once the new data arrives.
        mCurrentIndex=1;
        getDatas();
    }
    private void loadMore() {
        mIsRefresh =false;
        // Both checks are needed. The placeholder is removed before the request is sent, so
        // further scroll events do nothing until setData adds a new one. For example, on page 2 of
        // 3 with a null tail, the page becomes 3 and one request is sent.
        if (mCurrentIndex< mTotalPage && mDatas.get(mDatas.size()-1) == null) {
            mCurrentIndex++;
            mDatas.remove(mDatas.size()-1);
            // After the removal, size() equals the removed element's old index.
            mAdapter.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }

}
