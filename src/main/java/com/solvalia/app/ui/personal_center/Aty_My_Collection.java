/*
 * Lists the user's saved collections page by page, opens the matching detail screen when a row is
 * tapped, and offers share and delete on each row. One request object, mRequest, is kept by
 * mPresenter and refilled by initDatas with the user id, login key and mCurrentIndex for every
 * page. Replies come back through setData, onErr, onNoDatas or showMsg. mIsRefresh chooses between
 * replacing and appending, and a trailing null in mDatas marks that more pages exist. Each delete
 * uses its own request and presenter, and mDeleteItem carries the tapped collection through to
 * onSuccess.
 */
package com.solvalia.app.ui.personal_center;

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

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_My_Collection;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CollectionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomShareDialog;
import com.solvalia.app.presenter.CollectionPresenter;
import com.solvalia.app.presenter.ICollectionPresenter;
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
import com.solvalia.app.view.ICollectionView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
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
 * 个人中心    我的收藏
 */
public class Aty_My_Collection extends SimpleBaseAcitivity implements ICollectionView, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mMyCollectionRv;
    private Adp_My_Collection mAdp_my_collection;
    /**
     * Backing list shared with Adp_My_Collection; besides the loaded collections it ends with a
     * null while mCurrentIndex is below mTotalPageCount.
     */
    private List<CollectionBean> mDatas;
    /**
     * Created on the first delete tap and kept afterwards.
     */
    private CustomDialog.Builder mDeleteDialog;
    private SwipeRefreshLayout mRefreshLayout;
    private int mTotalPageCount;//总页数
    private int mCurrentIndex = 1;//当前页码
    /**
     * True for the first load and for pull-to-refresh so setData replaces mDatas; onLoadMore sets
     * it false so the next page is appended.
     */
    private boolean mIsRefresh = true;
    private ICollectionPresenter mPresenter;
    /**
     * Created on the first share tap and reused; its share listener is replaced on every tap.
     */
    private CustomShareDialog mShareDialog;
    /**
     * The collection whose delete is in flight, removed by onSuccess. Stays null until a delete
     * starts.
     */
    private CollectionBean mDeleteItem;
    private ImageView mScrollToTopIv;

    private Request<String> mRequest;

    @Override
    protected void initViews() {
        mDatas = new ArrayList<>();
        setTopTitleBar("我的收藏");
        setToolbarYellowBackground();
        setRightInVisible();
        showBack();
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_COLLECTION_LIST, RequestMethod.POST);
        // The presenter keeps this request, so later page loads only change its parameters instead
        // of building a new one.
        mPresenter = new CollectionPresenter(mRequest, this);
        initDatas();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.collection_list_refreshlayout);
        // The spinner stays on until the first reply; onLoadMore checks isRefreshing, so no paging
        // happens before then.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mScrollToTopIv = (ImageView) findViewById(R.id.scroll_to_top_iv);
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
                // The button shows once the first visible row is past the fifth and hides only at
                // the top; rows 1 to 4 leave it as it was.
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
                // getIntyId must be an integer string, since Integer.parseInt throws
                // NumberFormatException otherwise; its value chooses the detail screen.
                String id = mDatas.get(position).getDetailId();
                int intyId = Integer.parseInt(mDatas.get(position).getIntyId());
                Intent intent = null;
                // Enterprise types 4, 6, 8, 42, 43 and 45 map to one screen each. Personal types
                // 13, 46, 47 and 48 also read getSupplydemand() to choose a screen or a menu_type.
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
                    case 13:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                        // For type 13, a supply post (出租 or 出售) opens with menu_type 0, and any
                        // other value opens with menu_type 2.
                        if (mDatas.get(position).getSupplydemand().equals("出租") || mDatas.get(position).getSupplydemand().equals("出售")){
                            intent.putExtra("menu_type",0);
                        }else {
                            intent.putExtra("menu_type",2);
                        }
                        break;
                    case 42:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_NewCar_Detail_Enterprise.class);
                        break;
                    case 43:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_SecondCar_Detail_Enterprise.class);
                        break;
                    case 45:
                        intent = new Intent(Aty_My_Collection.this, Aty_Car_Lease_Service_Detail_Enterprise.class);
                        // Type 45 gets detail_id_ints here because the later check adds it only
                        // for 13 and for types above 45; like every type it also gets
                        // detail_id_string.
                        intent.putExtra("detail_id_ints", Integer.parseInt(id));
                        break;
                    case 46://个人二手房
                        if (mDatas.get(position).getSupplydemand().equals("出售")){//出售
                            intent = new Intent(Aty_My_Collection.this, Aty_Estate_Second_House_Details_Personal.class);
                        }else {
                            intent = new Intent(Aty_My_Collection.this, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                        }
                        // Whichever screen is chosen also receives the supply/demand text as
                        // queryName.
                        intent.putExtra("queryName",mDatas.get(position).getSupplydemand());
                        break;
                    case 47://个人租房
                        if (mDatas.get(position).getSupplydemand().equals("出租")){//出租
                            intent = new Intent(Aty_My_Collection.this, Aty_Estate_Lease_House_Details_Personal.class);
                        }else {
                            intent = new Intent(Aty_My_Collection.this, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                        }
                        intent.putExtra("queryName",mDatas.get(position).getSupplydemand());
                        break;
                    case 48://个人二手车
                        if (mDatas.get(position).getSupplydemand().equals("出售")){//出售
                            intent = new Intent(Aty_My_Collection.this, Aty_Car_Second_Car_Detail_Personal.class);
                        }else {
                            intent = new Intent(Aty_My_Collection.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                            // Type 48 demand posts reuse the type 13 screen with menu_type 1,
                            // apart from the 0 and 2 that type 13 itself uses.
                            intent.putExtra("menu_type", 1);
                        }
                        break;
                    default:
                        break;
                }
                // unknown type: no detail page to open
                if (intent == null) {
                    return;
                }
                // The enterprise details read the id as detail_id_string; the personal ones (13, 46,
                // 47, 48) read it as the int detail_id_ints, as 我的发布 sends it.
                if (intyId == 13 || intyId > 45) {
                    intent.putExtra("detail_id_ints", Integer.parseInt(id));
                }
                intent.putExtra("detail_id_string", id);
                startActivity(intent);
            }
        });

        mAdp_my_collection.setOnItemChildOptClickListener(new Adp_My_Collection.OnItemChildOptClickListener() {
            @Override
            public void onItemChildOptClickListener(int tag, final int position) {
                // tag tells the two row buttons apart; any value other than SHARE is handled as
                // delete.
                if (tag == Adp_My_Collection.SHARE) {//分享
                    if( mShareDialog==null){
                        mShareDialog = new CustomShareDialog(context, R.style.MyDialogStyleBottom);
                    }
                    mShareDialog.show();
                    // The listener is set after show() and replaced on each tap; every share uses
                    // the app logo, fixed text and a fixed link.
                    mShareDialog.setOnShareClickListenter(new CustomShareDialog.OnShareClickListenter() {
                        @Override
                        public void onShareClickListernter(SHARE_MEDIA shareMedia) {
                            UMImage image = new UMImage(context, BitmapFactory.decodeResource(getResources(),R.mipmap.ic_login_logo));
                            // context is cast to Activity for ShareAction; results go to
                            // umShareListener, which dismisses mShareDialog only on success.
                            new ShareAction((Activity) context).setPlatform(shareMedia).setCallback(umShareListener)
                                    .withText("环球生活")
                                    .withTargetUrl("http://www.baidu.com")
                                    .withMedia(image)
                                    .share();
                        }
                    });
                } else {//删除
                    // The builder is reused, but its buttons are set again on each open. The
                    // positive button therefore deletes the collection tapped this time, which is
                    // captured here, even if the list changes before the user confirms.
                    if (mDeleteDialog == null) {
                        mDeleteDialog = new CustomDialog.Builder(Aty_My_Collection.this);
                    }
                    final CollectionBean deleteItem = mDatas.get(position);
                    mDeleteDialog.setTitle("提示").setMessage("确定要删除该条收藏么").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doDelete(deleteItem);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mDeleteDialog.create().show();
                }
            }
        });
        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {//点击回到顶部
            @Override
            public void onClick(View v) {
                mMyCollectionRv.scrollToPosition(0);
            }
        });
    }

    /**
     * Only one pending delete is tracked. Starting a second one before the reply overwrites the
     * remembered collection.
     */
    private void doDelete(CollectionBean item) {
        mDeleteItem=item;
        // Each delete builds its own request and presenter, so it leaves mRequest's paging
        // parameters untouched.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.DELETE_MY_COLLECTION, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // favoriteId names the collection record to delete on the server.
        request.add("favoriteId",item.getFavoriteId());

        ICollectionPresenter presenter=new CollectionPresenter(request,this);
        presenter.deleteMyCollection();
    }

    private void initDatas() {
        // Clears the previous page's parameters so the shared request carries only the values
        // added below.
        mRequest.removeAll();
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getMyCollectionList();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with mIsRefresh set makes setData replace the whole list.
        mCurrentIndex = 1;
        mIsRefresh = true;
        initDatas();
    }

    private void onLoadMore() {
        // Does nothing while a refresh runs.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        if (mCurrentIndex < mTotalPageCount) {
            Log.e("tag", "onLoadMore: ");
            mCurrentIndex++;
            // Removes the trailing null that setData added; its old position equals the new size
            // passed to notifyItemRemoved.
            mDatas.remove(mDatas.size() - 1);
            mAdp_my_collection.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }

    /**
     * Callback for every share started from the share dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a successful share closes the dialog; errors are just logged and a cancel does
            // nothing.
            mShareDialog.dismiss();
            Log.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onSuccess(String msg) {
        // Removes the collection remembered in doDelete, wherever the list now holds it.
        mDatas.remove(mDeleteItem);
        // remove(Object) removes the first entry equal to mDeleteItem; if none matches, the list
        // stays as it was, but the message still shows and the adapter still refreshes.
        Toast.showShort(msg);
        // A full refresh is used because the removed position is not tracked.
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        // Handled like an error: paging resets and the list empties, and msg itself is not
        // displayed.
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mDatas.clear();
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void setData(ResultAPI<CollectionBean> data) {
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // The page count comes from every reply, so a refresh can raise or lower how far load-more
        // may go.
        mTotalPageCount = data.getPageCount();
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data.getList());
        // Example: on page 1 of 3, the reply's rows plus a null are added; on page 3 of 3 no null
        // follows, so onLoadMore stops.
        if (mCurrentIndex < mTotalPageCount) {
            mDatas.add(null);
        }
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        // Resets paging to page 1 with zero known pages, so load-more stays idle until a refresh
        // brings data.
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mDatas.clear();
        mAdp_my_collection.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.collection_loading_view).setVisibility(View.GONE);
        // Same reset as onErr; the message is not used here.
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mDatas.clear();
        mAdp_my_collection.notifyDataSetChanged();
    }
}
