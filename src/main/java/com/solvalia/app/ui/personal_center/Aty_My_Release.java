/*
 * Shows the signed-in user's own published listings as a paged, pull-to-refresh list and lets them
 * share, extend, edit or delete each one. A single reusable list request goes through
 * MyReleasePresenter, and its results come back through setData, onErr or onNoDatas, which rebuild
 * mReleaseList, the list the adapter displays. Tapping a row's widget stores its index in
 * mOperation_Position; the edit sheet, the delete confirmation and the delete result all read the
 * item at that index later. Edit screens are started for a result, and a success code from them
 * reloads from page one.
 */
package com.solvalia.app.ui.personal_center;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Release_Item_List;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.MyReleaseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomShareDialog;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.presenter.IMyReleasePresenter;
import com.solvalia.app.presenter.MyReleasePresenter;
import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Bag_Rent_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Rent_Out_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_House_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_New_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Rent_House_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Buy_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Sell_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Buy_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Sell_Personal;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.view.IMyReleaseView;
import com.solvalia.app.widget.ItemDecorationDivider;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_My_Release extends SimpleBaseAcitivity implements IMyReleaseView, ICommonView, SwipeRefreshLayout.OnRefreshListener {


    private IMyReleasePresenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    RecyclerView mXRecyclerView;
    Adp_Release_Item_List mAdpRelease;
    /**
     * Backing list handed to the adapter; the screen changes only by mutating this list and
     * notifying the adapter. When more pages remain, its last element is a null placeholder for
     * the load-more footer.
     */
    List<MyReleaseBean> mReleaseList;
    /**
     * Built once and reused for every page fetch; only the currentIndex parameter changes between
     * calls.
     */
    private Request<String> mRequest;
    private ImageView mScrollToTopIv;

    /**
     * One-based number of the page most recently requested; reset to 1 by refresh, error and empty
     * results.
     */
    private int mCurrentIndex = 1;
    /**
     * True makes the next setData replace the list, false makes it append to it.
     */
    private boolean mIsRefresh = true;
    /**
     * Page count from the last successful response; zero after an error or an empty result, which
     * stops load-more.
     */
    private int mTotalPageCount;

    Dialog mEditDialog, mConfirmDeleteDialog;
    TextView mDeleteOperateTv, mEditOperateTv, mCancelOperateTv;
    TextView mDeleteOperateYesTv, mDeleteOperateNoTv;
    /**
     * Index of the item whose widget was tapped last; it stays -1 until the first tap.
     */
    int mOperation_Position = -1;
    private CustomShareDialog mShareDialog;//分享弹窗


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_release;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        mReleaseList = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_RELEASE_LIST, RequestMethod.POST);
        mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        // The presenter holds this same request object, so parameter changes made in initDatas
        // apply to every later fetch.
        mPresenter = new MyReleasePresenter(this, mRequest);

        initDatas();

        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        setTopTitleBar("我的发布");

        mScrollToTopIv = (ImageView) findViewById(R.id.scroll_to_top_iv);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.release_refreshlayout);
        // Starts the spinner for the first load; while it spins, onLoadMore ignores scroll events
        // until a response handler stops it.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mXRecyclerView = (RecyclerView) findViewById(R.id.release_item_list_xrv);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mXRecyclerView.addItemDecoration(new ItemDecorationDivider(context, R.drawable.bg_f1f1f1_divider, 1));

        // Wraps the same list instance, not a copy, so the notify calls elsewhere are what refresh
        // the rows.
        mAdpRelease = new Adp_Release_Item_List(context, mReleaseList);
        initOperationDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen that returns this code causes a reload
        // from page one.
        if (resultCode == Constants.EDIT_RELEASE_SUCCESS_CODE) {
            //刷新界面
            onRefresh();
        }
    }


    private void initOperationDialog() {
        /*加载分享*/
        mShareDialog = new CustomShareDialog(this, R.style.MyDialogStyleBottom);

        mEditDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        View editRootView = LayoutInflater.from(context).inflate(R.layout.dlg_my_release_list_edit_operate, null);
        // Tapping the sheet's background, outside the three options, closes it.
        editRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditDialog.dismiss();
            }
        });
        mEditOperateTv = (TextView) editRootView.findViewById(R.id.my_release_item_edit_operate_tv);
        mDeleteOperateTv = (TextView) editRootView.findViewById(R.id.my_release_item_delete_operate_tv);
        mCancelOperateTv = (TextView) editRootView.findViewById(R.id.my_release_item_cancel_operate_tv);
        mEditOperateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditDialog.dismiss();
                Toast.showShort("你点击了编辑按钮！");
                // Uses the item saved by the widget click that opened this sheet.
                MyReleaseBean bean = mReleaseList.get(mOperation_Position);
                //按行业和供求类型进入对应的编辑页面
                String intyId = bean.getIntyId();
                String detailId = bean.getDetailId();
                Log.e("tag", "detailId:" + detailId);
                String supplyDemand = bean.getSupplyDemand();
                // The industry id picks the edit screen; for "46", "47", "48" and "13" the
                // supply/demand text also decides. For example, "47" with "求租" opens
                // Aty_Release_Rent_House_Personal. An id or text with no match opens nothing, and
                // the sheet just closes.
                switch (intyId) {
                    //**********************二手房*******************
                    case "4":
                        //二手房
                        gotoRelease(Aty_Release_Second_House_Enterprise.class, intyId, detailId);
                        break;
                    //**********************新房*******************
                    case "6":
                        //新房
                        gotoRelease(Aty_Release_New_House_Enterprise.class, intyId, detailId);
                        break;
                    //**********************租房*******************
                    case "8":
                        //租房
                        gotoRelease(Aty_Release_House_Rent_Enterprise.class, intyId, detailId);
                        break;
                    //**********************新车********************
                    case "42":
                        //新车
                        gotoRelease(Aty_Release_New_Car_Enterprise.class, intyId, detailId);
                        break;
                    //**********************二手车********************
                    case "43":
                        //二手车
                        gotoRelease(Aty_Release_Second_Car_Enterprise.class, intyId, detailId);
                        break;
                    //**********************车租******************
                    case "45":
                        //车租
                        gotoRelease(Aty_Release_Lease_Car_Enterprise.class, intyId, detailId);
                        break;
                    //**********************二手房******************
                    case "46":
                        if ("供".equals(supplyDemand)) {
                            //二手房---卖
                            gotoRelease(Aty_Release_Second_House_Sell_Personal.class, intyId, detailId);
                        } else if ("求".equals(supplyDemand)) {
                            //二手房---求购
                            gotoRelease(Aty_Release_Second_House_Buy_Personal.class, intyId, detailId);
                        }
                        break;
                    //**********************租房******************
                    case "47":
                        if ("出租".equals(supplyDemand)) {
                            //租房---出租
                            gotoRelease(Aty_Release_Lease_House_Personal.class, intyId, detailId);
                        } else if ("求租".equals(supplyDemand)) {
                            //租房---求租
                            gotoRelease(Aty_Release_Rent_House_Personal.class, intyId, detailId);
                        }
                        break;
                    //**********************二手车*****************
                    case "48":
                        if ("出售".equals(supplyDemand)) {
                            //二手车---卖
                            gotoRelease(Aty_Release_Second_Car_Sell_Personal.class, intyId, detailId);
                        } else if ("求购".equals(supplyDemand)) {
                            //二手车---求购
                            gotoRelease(Aty_Release_Second_Car_Buy_Personal.class, intyId, detailId);
                        }
                        break;
                    //***********************车包租********************
                    case "13":
                        if ("出租".equals(supplyDemand)) {
                            //车包租---出租
                            gotoRelease(Aty_Release_Car_Service_Rent_Out_Personal.class, intyId, detailId);
                        } else if ("求租".equals(supplyDemand)) {
                            //车包租---求租
                            gotoRelease(Aty_Release_Car_Service_Bag_Rent_Personal.class, intyId, detailId);
                        }
                        break;
                }

                mEditDialog.dismiss();
            }
        });
        mDeleteOperateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditDialog.dismiss();
                // Delete only goes through the confirmation dialog; the request is sent on "yes"
                // alone.
                mConfirmDeleteDialog.show();
            }
        });
        mCancelOperateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditDialog.dismiss();
            }
        });
        mEditDialog.setContentView(editRootView);

        mConfirmDeleteDialog = new Dialog(context, R.style.MyDialogStyle);
        View confirmDeleteRootView = LayoutInflater.from(context).inflate(R.layout.dlg_release_item_delete_operation_confirm, null);
        mDeleteOperateYesTv = (TextView) confirmDeleteRootView.findViewById(R.id.my_release_item_delete_operation_yes_tv);
        mDeleteOperateNoTv = (TextView) confirmDeleteRootView.findViewById(R.id.my_release_item_delete_operation_no_tv);
        mDeleteOperateYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRelease();
                mConfirmDeleteDialog.dismiss();
            }
        });
        mDeleteOperateNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmDeleteDialog.dismiss();
            }
        });
        mConfirmDeleteDialog.setContentView(confirmDeleteRootView);

    }

    /**
     * Request code for the edit screens; onActivityResult does not compare against it.
     */
    private final int FORM_PAGE_WHAT = Constants.EDIT_RELEASE_REQUEST_CODE;

    /**
     * 编辑的时候方式
     */
    private void gotoRelease(Class cla, String intyId, String detailId) {
        Intent intent;
        intent = new Intent(context, cla);
        // Flags the target as editing an existing listing, identified by the industry id and
        // detail id.
        intent.putExtra("is_edit", true);
        intent.putExtra("edit_inty_id", intyId);
        intent.putExtra("edit_detail_id", detailId);
        startActivityForResult(intent, FORM_PAGE_WHAT);
    }

    private void deleteRelease() {
        // A separate one-off request, so the shared list request keeps its parameters.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.DELETE_MY_RELEASE_, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // Both ids come from the item at mOperation_Position, which must still point at the tapped
        // listing.
        request.add("intyId", mReleaseList.get(mOperation_Position).getIntyId());
        request.add("detailId", mReleaseList.get(mOperation_Position).getDetailId());
        // Passing this activity as the view routes the outcome to onSuccess or onFailure below.
        ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class, true);
        presenter.getResult();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Removing first keeps a single currentIndex value on the reused request instead of piling
        // up one per call.
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", mCurrentIndex);
        // Results arrive through setData, onErr or onNoDatas.
        mPresenter.getReleaseList();
    }

    @Override
    protected void initClicks() {
        // initClicks uses views and the adapter created in initViews, so it depends on those being
        // set first.
        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXRecyclerView.scrollToPosition(0);
            }
        });

        mXRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {


            /**
             * 加载更多数据
             *
             * @param currentPage 当前页
             */
            @Override
            public void onLoadMoreData(int currentPage) {
                onLoadMore();
            }

            /**
             * 滚动过程中处理
             *
             * @param firstVisibleItem 第一个可见项的位置
             */
            @Override
            public void onScrolling(int firstVisibleItem) {
                // The button appears once the first visible row is past index 4 and hides only at
                // index 0. Rows 1 to 4 keep the current state, so scrolling back from row 10 to
                // row 3 leaves it visible.
                if (firstVisibleItem > 4) {
                    mScrollToTopIv.setVisibility(View.VISIBLE);
                } else {
                    if (firstVisibleItem == 0) {
                        mScrollToTopIv.setVisibility(View.GONE);
                    }
                }
            }
        });

        mAdpRelease.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                String detailId = mReleaseList.get(position).getDetailId();
                String industryId = mReleaseList.get(position).getIntyId();
                String supply = mReleaseList.get(position).getSupplyDemand();
                // The industry id, detail id and supply/demand text decide which detail page the
                // helper opens.
                mActivityJumpUtil.myRleaseJumpToDetalPage(Aty_My_Release.this, industryId, detailId, supply);
            }
        });
        mAdpRelease.setItemViewWidgetClickListener(new Adp_Release_Item_List.OnItemViewWidgetClickListener() {
            @Override
            public void onItemViewWidgetClick(View view, int position) {
                // Stored before acting because the edit and delete dialogs run later and need to
                // know which item was tapped.
                mOperation_Position = position;
                switch (view.getId()) {
                    case R.id.release_item_share_operate_tv:
                        mShareDialog.show();
                        break;
                    case R.id.release_item_extend_operate_tv:
                        // Opens the extension center without passing the tapped item.
                        Intent intent = new Intent(context, Aty_My_Extend_Center.class);
                        startActivity(intent);
                        break;
                    case R.id.release_item_edit_operate_tv:
                        mEditDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        mXRecyclerView.setAdapter(mAdpRelease);
    }

    public static final int REVIEWING = 0;//待审核
    public static final int REVIEW_FAULSE = 1;//审核未通过
    public static final int RELEASING = 2;//发布中
    public static final int EXTENDING = 3;//延期中

    /**
     * Messages passed here are not displayed.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(ResultAPI<MyReleaseBean> resultApi) {
        // The full-screen loading view is only for the first load; any response hides it.
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mTotalPageCount = resultApi.getPageCount();
        // A refresh drops the old rows, including any null footer, before the new page is added.
        if (mIsRefresh) {
            mReleaseList.clear();
        }
        mReleaseList.addAll(resultApi.getList());
        // Adds the footer placeholder while pages remain. With a page count of 3, pages 1 and 2
        // end with null, and page 3 does not, which also stops further load-more.
        if (mCurrentIndex < mTotalPageCount) {
            mReleaseList.add(null);//加载更多时添加一个空尾巴布局。
        }
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // An error empties the list and resets paging, so the next load-more does nothing until a
        // refresh succeeds.
        mReleaseList.clear();
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mReleaseList.clear();
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Sets replace mode and page 1 before fetching, so a refresh after several pages starts
        // again from the top.
        mIsRefresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    private void onLoadMore() {
        // Does nothing while a refresh runs.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        // The fetched page will be appended to the current rows.
        mIsRefresh = false;
        // Example: page 1 of 3 loaded gives 1 < 3, so page 2 is requested. Once page 3 is loaded,
        // 3 < 3 fails and scrolling fetches nothing.
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            //移除空尾巴布局
            mReleaseList.remove(mReleaseList.size() - 1);
            // After the removal, the list size equals the index the footer had.
            mAdpRelease.notifyItemRemoved(mReleaseList.size());
            initDatas();
        }
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        // Removes the deleted listing at the saved index, without reloading the list from the
        // server.
        mReleaseList.remove(mOperation_Position);
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String err) {
        // Shows the failure text; the list is left unchanged.
        Toast.showShort(err);
    }
}
