/*
 * Shows the signed-in user's saved favorites as a paged list with pull-to-refresh, paging on
 * scroll, opening an item's detail screen, sharing and deletion. List loads reuse one request and
 * presenter. Replies arrive through setData, onNoDatas, onErr or showMsg, which share
 * mCurrentIndex, mTotalPageCount and mIsRefresh with onRefresh and onLoadMore. A trailing null in
 * mDatas marks that another page exists and is removed before the next page is fetched. Deletion
 * builds a separate request, keeps the chosen item in mDeleteItem and removes it from the list
 * when onSuccess is called.
 */
package com.tordaVia.app.ui.personal_center;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_My_Collection;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CollectionBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomShareDialog;
import com.tordaVia.app.presenter.CollectionPresenter;
import com.tordaVia.app.presenter.ICollectionPresenter;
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
import com.tordaVia.app.view.ICollectionView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心_我的收藏
 */

public class Aty_My_Collection extends SimpleBaseAcitivity implements ICollectionView, SwipeRefreshLayout.OnRefreshListener {

    private ImageView mScrollToTopIv;
    private RecyclerView mMyCollectionRv;
    private List<CollectionBean> mDatas;
    private Adp_My_Collection mAdp_my_collection;
    private ICollectionPresenter mPresenter;
    private Request<String> mRequest;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * One-based page index sent as currentIndex; every reset path sets it back to 1.
     */
    private int mCurrentIndex = 1;
    private int mTotalPageCount;
    private boolean mIsRefresh = true;
    /**
     * Built on the first delete click and reused; each click sets the title, message and both
     * buttons again before create().show().
     */
    private CustomDialog.Builder mDeleteDialog;
    /**
     * Item awaiting a delete reply; onSuccess removes this item from mDatas.
     */
    private CollectionBean mDeleteItem;
    /**
     * Created on the first share click and reused afterwards.
     */
    private CustomShareDialog mShareDialog;



    /**
     * Callbacks from the share library: a result closes the share dialog, an error only logs the
     * throwable's message, and a cancel leaves the dialog open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            mShareDialog.dismiss();
            //分享成功后的操作
            Log.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的操作
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的操作
        }
    };

    @Override
    protected void initViews() {
        mDatas = new ArrayList<>();
        //设置 toolbar 标题
        setTopTitleBar("我的收藏");
        //设置 toolbar 背景色
        setToolbarYellowBackground();
        //设置 toolbar 右侧 textview 不可见
        setRightInVisible();
        //显示 toolbar 返回按钮
        showBack();

        //初始化数据
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_COLLECTION_LIST, RequestMethod.POST);
        // This one request object and its presenter are used for every list load. initDatas replaces
        // its parameters each time.
        mPresenter = new CollectionPresenter(mRequest, this);
        initDatas();

        //初始化刷新控件
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.collection_list_refreshlayout);
        // The spinner shows during the first load; onLoadMore does nothing while it is showing.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);


        //置顶
        mScrollToTopIv = (ImageView) findViewById(R.id.scroll_to_top_iv);

        //初始化列表
        mMyCollectionRv = (RecyclerView) findViewById(R.id.my_collection_rv);
        mMyCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        mAdp_my_collection = new Adp_My_Collection(this, mDatas);
        mMyCollectionRv.setAdapter(mAdp_my_collection);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_collection;
    }

    @Override
    protected void initClicks() {

        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyCollectionRv.scrollToPosition(0);
            }
        });

        mMyCollectionRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // For indexes 1 to 4 the button keeps its current visibility: it appears past the
                // fifth item and hides only at the very top.
                if (firstVisibleItem > 4) {
                    mScrollToTopIv.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem == 0) {
                    mScrollToTopIv.setVisibility(View.GONE);
                }
            }
        });

        mAdp_my_collection.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                //点击这条信息详情
                String id = mDatas.get(position).getDetailId();
                // Stays null only on the default branch, which returns before any putExtra, so
                // every later use has an intent.
                Intent intent = null;

                // intyId selects the detail screen by category code; the bean holds it as a
                // string, and parseInt needs a decimal integer there.
                int intyId = Integer.parseInt(mDatas.get(position).getIntyId());
                switch (intyId) {
                    case 4:
                        intent = new Intent(Aty_My_Collection.this, Aty_Second_House_Detail_Enterprise.class);
                        break;
                    case 6:
                        intent = new Intent(Aty_My_Collection.this, Aty_New_House_Detail_Enterprise.class);
                        break;
                    case 8:
                        intent = new Intent(Aty_My_Collection.this, Aty_Lease_House_Detail_Enterprise.class);
                        break;
                    // For codes 46, 47 and 48 the supplydemand text picks between two personal
                    // screens; 46 and 47 also pass that text on as queryName.
                    case 46:
                        if (mDatas.get(position).getSupplydemand().equals("出售")) {
                            intent = new Intent(Aty_My_Collection.this, Aty_Estate_Second_House_Details_Personal.class);
                        } else {
                            intent = new Intent(Aty_My_Collection.this, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                        }
                        intent.putExtra("queryName", mDatas.get(position).getSupplydemand());
                        break;
                    case 47:
                        if (mDatas.get(position).getSupplydemand().equals("出租")) {
                            intent = new Intent(Aty_My_Collection.this, Aty_Estate_Lease_House_Details_Personal.class);
                        } else {
                            intent = new Intent(Aty_My_Collection.this, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                        }
                        intent.putExtra("queryName", mDatas.get(position).getSupplydemand());
                        break;
                    case 48:
                        if (mDatas.get(position).getSupplydemand().equals("出售")) {
                            intent = new Intent(Aty_My_Collection.this, Aty_Car_Second_Car_Detail_Personal.class);
                        } else {
                            intent = new Intent(Aty_My_Collection.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                        }
                        break;
                    case 42:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_NewCar_Detail_Enterprise.class);
                        break;
                    // Code 13 always opens the same screen and picks its mode with menu_type: 0
                    // when supplydemand is 出租 or 出售, 2 for any other value.
                    case 13:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                        if (mDatas.get(position).getSupplydemand().equals("出租") || mDatas.get(position).getSupplydemand().equals("出售")) {
                            intent.putExtra("menu_type",0);
                        } else {
                            intent.putExtra("menu_type",2);
                        }
                        break;
                    case 43:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_SecondCar_Detail_Enterprise.class);
                        break;
                    case 45:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_Lease_Service_Detail_Enterprise.class);
                        break;
                    default:
                        return;
                }
                // Every screen reached gets the item's detail id under the same extra key.
                intent.putExtra("detail_id_string", id);
                startActivity(intent);

            }
        });

        mAdp_my_collection.setOnItemChildOptClickListener(new Adp_My_Collection.OnItemChildOptClickListener() {
            @Override
            public void onItemChildOptClickListener(int tag, final int position) {
                if (tag == Adp_My_Collection.SHARE) {
                    //点击分享

                    if (mShareDialog == null) {
                        mShareDialog = new CustomShareDialog(context, R.style.MyDialogStyleBottom);
                    }
                    mShareDialog.show();
                    // The listener is set on every share click; each platform pick builds a share
                    // with a fixed text, target link and the app logo image, reporting to
                    // umShareListener.
                    mShareDialog.setOnShareClickListenter(new CustomShareDialog.OnShareClickListenter() {
                        @Override
                        public void onShareClickListernter(SHARE_MEDIA shareMedia) {
                            UMImage image = new UMImage(context, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_login_logo));
                            new ShareAction((Activity) context).setPlatform(shareMedia)
                                    .setCallback(umShareListener)
                                    .withText("环球生活")
                                    .withTargetUrl("http://www.baidu.com")
                                    .withMedia(image)
                                    .share();
                        }
                    });

                } else {
                    //点击删除
                    if(mDeleteDialog == null){
                        mDeleteDialog = new CustomDialog.Builder(Aty_My_Collection.this);
                    }

                    final CollectionBean deleteItem = mDatas.get(position);
                    // The reused builder gets a new positive listener each time, so confirming
                    // always deletes the item captured by the latest click.
                    mDeleteDialog.setTitle("提示")
                            .setMessage("确定要删除该条收藏么")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The item captured when the delete icon was clicked is
                                    // deleted, even if the list has changed since.
                                    doDelete(deleteItem);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    mDeleteDialog.create().show();
                }
            }
        });

        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyCollectionRv.scrollToPosition(0);
            }
        });

    }


    /**
     * 点击删除
     * @param item
     */
    private void doDelete(CollectionBean item) {
        // Only one pending delete is tracked. onSuccess removes this item, so a second
        // delete started before the first reply changes which row is removed.
        mDeleteItem = item;
        // The delete uses its own request and presenter, so the shared list request and its page
        // parameters are left as they were.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.DELETE_MY_COLLECTION, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // The server identifies the favorite by favoriteId, not by the detail id used for
        // navigation.
        request.add("favoriteId", item.getFavoriteId());
        ICollectionPresenter presenter = new CollectionPresenter(request, this);
        presenter.deleteMyCollection();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Clearing first means the shared request carries only the values added below, including
        // the current page index.
        mRequest.removeAll();
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getMyCollectionList();
    }

    @Override
    public void onRefresh() {
        // Page 1 together with mIsRefresh makes the reply replace the whole list, footer included.
        mCurrentIndex = 1;
        mIsRefresh = true;
        initDatas();

    }

    /**
     * This runs on every scroll-triggered load request, but it only fetches when more pages
     * remain and no refresh is running.
     */
    private void onLoadMore() {
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        // Example: with a page count of 3 and index 1, the index becomes 2 and page 2 is fetched;
        // once the index reaches 3, the check fails and scrolling fetches nothing.
        if (mCurrentIndex < mTotalPageCount) {
            Log.e("tag", "onLoadMore: ");
            mCurrentIndex++;
            //加载进度
            mDatas.remove(mDatas.size() - 1);
            mAdp_my_collection.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }

    @Override
    public void onSuccess(String msg) {
        //删除成功
        mDatas.remove(mDeleteItem);
        Toast.showShort(msg);
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        // Resets to an empty first page; later scrolls will not page, since 1 < 0 is false, until
        // a refresh succeeds.
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mDatas.clear();
        mAdp_my_collection.notifyDataSetChanged();
    }


    @Override
    public void setData(ResultAPI<CollectionBean> resultApi) {
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // Each reply supplies the total page count, so the footer check below uses the newest
        // value.
        mTotalPageCount = resultApi.getPageCount();
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(resultApi.getList());
        // Example: with a page count of 3, a null footer follows pages 1 and 2 but not page 3, so
        // onLoadMore stops after page 3.
        if (mCurrentIndex < mTotalPageCount) {
            mDatas.add(null);
        }
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        // Paging is reset and the list emptied, so a refresh is needed before any further page can
        // load.
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mDatas.clear();
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        // The same reset as onErr, leaving an empty list on page 1.
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mDatas.clear();
        mAdp_my_collection.notifyDataSetChanged();
    }

}
