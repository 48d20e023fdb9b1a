/*
 * Lets the user pick a city and hands its name back to the caller as the "cityName" extra with
 * RESULT_OK, then finishes. initViews starts a POST request for the city list through
 * CommonGetDatasPresenter. It builds a ListView whose two headers hold the located city and a
 * three-column hot-city grid, and adds a floating letter overlay straight to the window. When the
 * presenter calls setData, both lists are refilled in place, mLetterIndexer is built and mReady
 * lets onScroll drive the overlay. Typing in the search box filters mCityList into mSearchList and
 * swaps the letter list for the result list.
 */
package com.solvalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Select_City;
import com.solvalia.app.adapter.Adp_Select_City_Index1;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SelectCityBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.FullyGridLayoutManager;
import com.solvalia.app.widget.LetterListView;
import com.solvalia.app.widget.MapLocationUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 */
public class Aty_Select_City extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<SelectCityBean>>, AbsListView.OnScrollListener {
    /**
     * Both lists are refilled in place by setData, so the adapters built on these same instances
     * in initViews only need notifyDataSetChanged, not a rebuild.
     */
    private List<SelectCityBean> mCityList, mHotCityList;
    private Adp_Select_City_Index1 mAdapter;
    private Adp_Select_City mAdpSearchResult, mAdpHotCity;
    private ListView mCityLv; // 显示数据的ListView
    private LetterListView mRightLetterLv; // 右边的字母表
    private TextView overlay; // 对话框首字母textview
    private OverlayThread overlayThread; // 显示首字母对话框
    /**
     * Maps a first letter to the index in mCityList of the first city with that letter; these are
     * data indexes, so ListView callers must add the header count.
     */
    public HashMap<String, Integer> mLetterIndexer; // 首字母集
    private Handler handler;
    private ICommonGetDatasPresenter mPresenter;
    private Request<String> mRequest;
    private EditText mKeySearchEt;
    private RecyclerView mSearchCityRv, mHotCityRv;
    private TextView mSearchNoResultTv, mLocationCityTv;
    private List<SelectCityBean> mSearchList;
    private boolean isScroll = false;
    /**
     * Stays false until setData has filled mCityList; onScroll checks it so it neither shows the
     * overlay nor indexes the list before data arrives.
     */
    private boolean mReady; //判断数据是否已获取到
    private View mLocationView, mHotCityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The overlay was added to the WindowManager in initOverlay rather than to the activity
        // layout, so it is removed here explicitly; the pending hide task is cancelled first.
        handler.removeCallbacks(overlayThread);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_select_city;
    }

    @Override
    protected void initViews() {
        // The collections are created first because the adapters built further down wrap these
        // exact instances.
        mCityList = new ArrayList<>();
        mHotCityList = new ArrayList<>();
        mLetterIndexer = new HashMap<String, Integer>();
        mSearchList = new ArrayList<>();
        setTopTitleBar("选择城市");
        showBack();
        setToolbarYellowBackground();
        // Starts the city-list request; setData later relies on mAdpHotCity and mAdapter, which
        // are only created further down in this method.
        initCityDatas();
        initOverlay();
        // A single OverlayThread instance is shared so removeCallbacks can cancel a pending hide
        // before a new one is posted.
        handler = new Handler();
        overlayThread = new OverlayThread();
        mRightLetterLv = (LetterListView) findViewById(R.id.select_city_right_letter_lv);
        mRightLetterLv.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                isScroll = false;
                // Letters with no city are ignored. For a found letter, say "B" mapped to index
                // 12, the list jumps to 12 + 2 headers = position 14, and the overlay shows "B"
                // with its one-second hide timer restarted.
                if (mLetterIndexer.get(s) != null) {
                    int position = mLetterIndexer.get(s);
                    mCityLv.setSelection(position + mCityLv.getHeaderViewsCount());
                    overlay.setText(s);
                    overlay.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(overlayThread);
                    handler.postDelayed(overlayThread, 1000);
                }
            }
        });
        mKeySearchEt = (EditText) findViewById(R.id.select_city_search_key_et);
        mSearchCityRv = (RecyclerView) findViewById(R.id.select_city_search_result_rv);
        mSearchCityRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpSearchResult = new Adp_Select_City(this, mSearchList);
        mAdpSearchResult.selectViewType(Constants.SELECT_CITY_LIST);
        mSearchCityRv.setAdapter(mAdpSearchResult);
        mSearchNoResultTv = (TextView) findViewById(R.id.select_city_search_result_tv);
        //定位城市
        mLocationView = LayoutInflater.from(this).inflate(R.layout.uc_select_city_location_item, null);
        mLocationCityTv = (TextView) mLocationView.findViewById(R.id.location_city_tv);
        MapLocationUtil.getInstance(this);
        // The located-city text is read once here from PreferenceManager, and it is exactly what
        // the click on mLocationCityTv returns.
        mLocationCityTv.setText(PreferenceManager.getInstance().getGlCurrentUserCity());
        //热门城市
        mHotCityView = LayoutInflater.from(this).inflate(R.layout.uc_select_city_hot_item, null);
        mHotCityRv = (RecyclerView) mHotCityView.findViewById(R.id.select_city_hot_city_rv);
        // Three spans put the hot cities three to a row inside the header view.
        mHotCityRv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mAdpHotCity = new Adp_Select_City(this, mHotCityList);
        mAdpHotCity.selectViewType(Constants.SELECT_HOT_CITY_LIST);
        mHotCityRv.setAdapter(mAdpHotCity);
        //城市列表
        mCityLv = (ListView) findViewById(R.id.select_city_lv);
        // The headers go in this order, so list position 0 is the location view and position 1 the
        // hot-city view; onScroll and the letter jump both rely on this.
        mCityLv.addHeaderView(mLocationView);
        mCityLv.addHeaderView(mHotCityView);
        mCityLv.setOnScrollListener(this);
        mAdapter = new Adp_Select_City_Index1(this, mCityList);
        mCityLv.setAdapter(mAdapter);
    }

    // 初始化汉语拼音首字母弹出提示框
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.uc_select_city_overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and key input pass through the
        // overlay to the list beneath, and TRANSLUCENT allows a transparent background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void initClicks() {
        mAdapter.setOnItemClickListener(new Adp_Select_City_Index1.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The click position is used directly as an index into mCityList, the list this
                // adapter was built on.
                String cityName = mCityList.get(position).getCity();
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mKeySearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, deletions included, so emptying the box restores the
                // letter list.
                searchCity(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdpSearchResult.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Indexes mSearchList, which holds the current filter result shown by
                // mAdpSearchResult.
                String cityName = mSearchList.get(position).getCity();
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                setResult(RESULT_OK, intent);
                Aty_Select_City.this.finish();
            }
        });
        mAdpHotCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                String cityName = mHotCityList.get(position).getCity();
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                setResult(RESULT_OK, intent);
                Aty_Select_City.this.finish();
            }
        });
        mLocationCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cityName", mLocationCityTv.getText().toString());
                setResult(RESULT_OK, intent);
                Aty_Select_City.this.finish();
            }
        });
    }

    private void initCityDatas() {
        // Only "appType" is sent, and the cache mode always goes to the network. The presenter
        // reports back through setData, onErr or onNoDatas on this activity.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SELECT_CITY_LIST, RequestMethod.POST);
        mRequest.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        mRequest.add("appType", "android");
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, SelectCityBean.class, true);
        mPresenter.getDatas();
    }

    private void searchCity(String key) {
        // A non-empty key hides the letter bar and list and keeps cities whose name or
        // first-letter string contains the key (String.contains, so case-sensitive). For example,
        // "B" matches every city whose getFirst is "B" plus any name containing "B". An empty key
        // restores the letter list and hides both search views.
        if (!CommonsToolsHelper.isEmty(key)) {
            findViewById(R.id.select_city_letter_llt).setVisibility(View.GONE);
            mCityLv.setVisibility(View.GONE);
            // Cleared in place because mAdpSearchResult wraps this same list.
            mSearchList.clear();
            for (SelectCityBean bean : mCityList) {
                if (bean.getCity().contains(key) || bean.getFirst().contains(key)) {
                    mSearchList.add(bean);
                }
            }
            if (mSearchList.size() > 0) {
                mSearchCityRv.setVisibility(View.VISIBLE);
                mSearchNoResultTv.setVisibility(View.GONE);
                mAdpSearchResult.notifyDataSetChanged();
            } else {
                mSearchNoResultTv.setVisibility(View.VISIBLE);
                mSearchCityRv.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.select_city_letter_llt).setVisibility(View.VISIBLE);
            mCityLv.setVisibility(View.VISIBLE);
            mSearchNoResultTv.setVisibility(View.GONE);
            mSearchCityRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ResultAPI<SelectCityBean> result) {
        // Only the first element of result.getList() is read; its hot-city and city lists replace
        // the current contents.
        mHotCityList.clear();
        mHotCityList.addAll(result.getList().get(0).getHotCityList());
        mCityList.clear();
        mCityList.addAll(result.getList().get(0).getCityList());
        // Records the index where each run of equal first letters starts. For firsts A, A, B: i=0
        // compares with "" and stores A→0, i=1 matches and is skipped, i=2 stores B→2. A letter
        // that reappears in a later run overwrites its earlier index.
        for (int i = 0; i < mCityList.size(); i++) {
            String currentLetter = mCityList.get(i).getFirst();
            String previewLetter = i - 1 >= 0 ? mCityList.get(i - 1).getFirst() : "";
            if (!previewLetter.equals(currentLetter)) {
                String name = mCityList.get(i).getFirst();
                mLetterIndexer.put(name, i);
            }
        }
        mAdpHotCity.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // Set only after both adapters are notified, so onScroll never reads a list the ListView
        // has not yet seen.
        mReady = true;
    }

    @Override
    public void onErr(String msg) {
    }

    @Override
    public void onNoDatas(String msg) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mReady) {
            String letter;
            // firstVisibleItem counts the headers, so 0 and 1 show section names. From 2 on, the
            // two headers are subtracted; for example, 5 maps to mCityList index 3. Reposting the
            // hide on every call makes the overlay vanish one second after the last onScroll.
            if (firstVisibleItem == 0) {
                overlay.setText("定位城市");
            } else if (firstVisibleItem == 1) {
                overlay.setText("热门城市");
            } else {
                letter = mCityList.get(firstVisibleItem - mCityLv.getHeaderViewsCount()).getFirst();
                overlay.setText(letter);
            }
            overlay.setVisibility(View.VISIBLE);
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    /**
     * A Runnable, not a thread: it is posted to handler, created on the main thread in initViews,
     * so it hides the overlay on the UI thread.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }
}
