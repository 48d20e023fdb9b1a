/*
 * Lets the user pick a city and returns it to the calling screen as a "cityName" extra with
 * RESULT_OK. initViews builds the screen and posts a network request. When the presenter delivers
 * data, setData fills the hot-city and full city lists and builds mLetterIndexer, which maps each
 * group letter to its first row. The right letter bar and list scrolling both use that index and
 * show a floating overlay letter, which a delayed OverlayThread hides again after one second.
 * Typing a key swaps the grouped list for a filtered result list, and tapping a location, hot,
 * listed or searched city finishes the activity with that name.
 */
package com.tordaVia.app.ui.activity;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Select_City;
import com.tordaVia.app.adapter.Adp_Select_City_Index1;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SelectCityBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.FullyGridLayoutManager;
import com.tordaVia.app.widget.LetterListView;
import com.tordaVia.app.widget.MapLocationUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市界面
 */

public class Aty_Select_City extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<SelectCityBean>>, AbsListView.OnScrollListener {
    private boolean isScroll = false;
    /**
     * Maps each group letter to the index of its first city in mCityList, not to the ListView
     * position; callers add getHeaderViewsCount() before selecting a row.
     */
    public HashMap<String, Integer> mLetterIndexer; //快速索引map
    private View mLocationView;//定位view，包括tv
    private TextView mLocationCityTv;
    private View mHotCityView;//热门城市大布局
    private RecyclerView mHotCityRv;

    private LetterListView mRightLetterLv;
    private ListView mCityLv;
    private List<SelectCityBean> mCityList;
    private List<SelectCityBean> mHotCityList;

    private Adp_Select_City mAdpHotCity;
    private Adp_Select_City_Index1 mAdapter;

    private Handler handler;
    private OverlayThread overlayThread;
    private TextView overlay;
    /**
     * Set only at the end of setData; until then onScroll does nothing. It stays false if onErr or
     * onNoDatas is called instead, since both are empty.
     */
    private boolean mReady;//数据是否准备好了

    private Request<String> mRequest;
    private ICommonGetDatasPresenter mPresenter;

    //搜索
    private EditText mKeySearchEt;
    private RecyclerView mSearchCityRv;
    private List<SelectCityBean> mSearchList;
    private Adp_Select_City mAdpSearchResult;
    private TextView mSearchNoResultTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_select_city;
    }

    @Override
    protected void initViews() {
        mCityList = new ArrayList<SelectCityBean>();
        mHotCityList = new ArrayList<SelectCityBean>();
        mLetterIndexer = new HashMap<String, Integer>();
        mSearchList = new ArrayList<>();

        setTopTitleBar("选择城市");
        showBack();
        setToolbarYellowBackground();

        // setData must not run before initViews finishes, because it notifies the hot-city and
        // city adapters that are created further down in this method.
        initCityDatas(); //网络加载
        initOverlay(); //弹出显示当前字母
        handler = new Handler();
        overlayThread = new OverlayThread();

        //右侧选择view
        mRightLetterLv = (LetterListView) findViewById(R.id.select_city_right_letter_lv);
        mRightLetterLv.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String key) {
                isScroll = false;
                // Letters with no city in the loaded data have no map entry and are ignored, so
                // touching them neither scrolls nor shows the overlay.
                if (mLetterIndexer.get(key) != null) {
                    int position = mLetterIndexer.get(key);
                    // The stored index is shifted past the two headers (location and hot cities):
                    // a letter stored at index 0 selects ListView row 2.
                    mCityLv.setSelection(position + mCityLv.getHeaderViewsCount());
                    overlay.setText(key);
                    overlay.setVisibility(View.VISIBLE);
                    // Removing the pending hide first restarts the one-second timer, so the
                    // overlay stays up while the finger keeps moving across letters.
                    handler.removeCallbacks(overlayThread);
                    // 延迟一秒后执行，让overlay为不可见
                    handler.postDelayed(overlayThread, 1000);
                }
            }
        });

        //城市关键字搜索
        mKeySearchEt = (EditText) findViewById(R.id.select_city_search_key_et);
        mSearchCityRv = (RecyclerView) findViewById(R.id.select_city_search_result_rv);
        mSearchCityRv.setLayoutManager(new LinearLayoutManager(this));

        mAdpSearchResult = new Adp_Select_City(this, mSearchList);
        mAdpSearchResult.selectViewType(Constants.SELECT_CITY_LIST);
        mSearchCityRv.setAdapter(mAdpSearchResult);
        mSearchNoResultTv = (TextView) findViewById(R.id.select_city_search_result_tv);

        //定位布局
        mLocationView = LayoutInflater.from(this).inflate(R.layout.uc_select_city_location_item, null);
        mLocationCityTv = (TextView) mLocationView.findViewById(R.id.location_city_tv);
        // Only the call's side effect is used here; the location text below comes from the city
        // saved in PreferenceManager, not from this call.
        MapLocationUtil.getInstance(this); //初始化定位
        mLocationCityTv.setText(PreferenceManager.getInstance().getGlCurrentUserCity());

        //热门城市布局
        mHotCityView = LayoutInflater.from(this).inflate(R.layout.uc_select_city_hot_item, null);
        mHotCityRv = (RecyclerView) mHotCityView.findViewById(R.id.select_city_hot_city_rv);
        // Hot cities are laid out three per row inside the hot-city header.
        mHotCityRv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mAdpHotCity = new Adp_Select_City(this, mHotCityList);
        mAdpHotCity.selectViewType(Constants.SELECT_HOT_CITY_LIST);
        mHotCityRv.setAdapter(mAdpHotCity);

        //listview
        mCityLv = (ListView) findViewById(R.id.select_city_lv);
        // Headers are added before setAdapter, as older ListView versions require. Their order
        // makes the location view row 0 and the hot-city view row 1, which onScroll relies on.
        mCityLv.addHeaderView(mLocationView);
        mCityLv.addHeaderView(mHotCityView);
        mCityLv.setOnScrollListener(this);

        mAdapter = new Adp_Select_City_Index1(this, mCityList);
        mCityLv.setAdapter(mAdapter);
    }

    //弹出显示当前字母
    private void initOverlay() {
        // The overlay is added straight to the WindowManager as its own window, not to the layout.
        // The not-focusable and not-touchable flags let touches fall through to the list beneath
        // it.
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.uc_select_city_overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void onDestroy() {
        // Because the overlay is its own window, it has to be removed here or it outlives the
        // activity. The getParent check skips removal if it was never attached.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    @Override
    protected void initClicks() {
        mAdapter.setOnItemClickListener(new Adp_Select_City_Index1.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                //1.获取位置？
                String cityName = mCityList.get(position).getCity();
                //2.接着返回result给上个界面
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
                // Runs on every edit, so each keystroke reruns the full filter over mCityList.
                searchCity(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdpSearchResult.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                //1.获取位置？
                String cityName = mSearchList.get(position).getCity();
                //2.接着返回result给上个界面
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAdpHotCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                //1.获取位置？
                String cityName = mHotCityList.get(position).getCity();
                //2.接着返回result给上个界面
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mLocationCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //2.接着返回result给上个界面
                Intent intent = new Intent();
                // Returns whatever the location view shows, which is the saved city set in
                // initViews.
                intent.putExtra("cityName", mLocationCityTv.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 加载网络数据 getdatasPresenter
     */
    private void initCityDatas() {
        // POST request carrying appType=android; NONE_CACHE_REQUEST_NETWORK skips the local cache
        // and always goes to the network.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SELECT_CITY_LIST, RequestMethod.POST);
        mRequest.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK); //不使用缓存，直接请求网络
        mRequest.add("appType", "android");
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, SelectCityBean.class, true);
        mPresenter.getDatas();
    }

    /**
     * A Runnable, not a thread: it is posted through handler, runs on the main thread and hides
     * the overlay with GONE.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索
     */
    private void searchCity(String key) {
        // For a key that is not empty, hides the letter bar and the city list and rebuilds
        // mSearchList from every city whose name or group letter contains the key,
        // case-sensitively; for example, key "B" matches every city whose getFirst() is "B". An
        // empty key restores the letter bar and the list and hides both search views.
        if (!CommonsToolsHelper.isEmty(key)) {
            findViewById(R.id.select_city_letter_llt).setVisibility(View.GONE);
            mCityLv.setVisibility(View.GONE);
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
        mHotCityList.clear();
        // Both lists come from the first element of the result list, so an empty result list would
        // throw here.
        mHotCityList.addAll(result.getList().get(0).getHotCityList());
        mCityList.clear();
        mCityList.addAll(result.getList().get(0).getCityList());
        // Records only the first index of each run of equal getFirst() values, so the list must
        // arrive grouped by letter. For letters A, A, B, B, C the map becomes A to 0, B to 2, C to
        // 4. A letter that reappears later is overwritten with the later index.
        for (int i = 0; i < mCityList.size(); i++) {
            String currentLetter = mCityList.get(i).getFirst();//分组标识
            String previewLetter = (i - 1) >= 0 ? mCityList.get(i - 1).getFirst() : "";//分组标识
            //如果现在分组的首字母和上一个分组的首字母一样则只当前一个，否则加入集合
            if (!previewLetter.equals(currentLetter)) {
                String cityName = mCityList.get(i).getFirst();
                mLetterIndexer.put(cityName, i);//存入map中，key为首字母字符串，value为首字母在listview中位置
            }
        }
        // mReady is set after both adapters are refreshed, which enables the scroll overlay from
        // the next scroll callback on.
        mAdpHotCity.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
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
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mReady) {
            int headerCount = mCityLv.getHeaderViewsCount();
            // Maps the first visible ListView row back to mCityList by subtracting the header
            // count, and rows outside the list give an empty label. With 2 headers,
            // firstVisibleItem 5 reads mCityList index 3.
            String firstLetter = firstVisibleItem >= headerCount && firstVisibleItem - headerCount < mCityList.size()
                    ? mCityList.get(firstVisibleItem - headerCount).getFirst() : ""; //当前首字母
            // Rows 0 and 1 are the two headers, so the overlay names the header section instead of
            // showing a letter.
            if (firstVisibleItem == 0) { //如果是第一个显示为“定位城市”
                overlay.setText("定位城市");
            } else if (firstVisibleItem == 1) { //如果是第二个显示为“热门城市”
                overlay.setText("热门城市");
            } else {
                overlay.setText(firstLetter);
            }
            // As with the letter bar, every scroll callback after the data is ready shows the
            // overlay and restarts the one-second hide.
            overlay.setVisibility(View.VISIBLE);
            handler.removeCallbacks(overlayThread);
            // 延迟一秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1000);
        }
    }
}
