/*
 * Shows the signed-in user's published listings in a paged, pull-to-refresh list and lets each
 * item be shared, promoted, edited or deleted. initViews builds one reusable POST request with the
 * user's role id, user id, login key and industry id, then hands it to the release presenter.
 * initDatas re-sends that request with the current page index, and results come back through
 * setData, onErr or onNoDatas. The page fields decide whether a response replaces or extends
 * mReleaseList. Item buttons record mOperation_Position, which the edit dialog, the delete request
 * and onSuccess later read.
 */
package com.tordaVia.app.ui.personal_center;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Release_Item_List;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.MyReleaseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomShareDialog;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.presenter.IMyReleasePresenter;
import com.tordaVia.app.presenter.MyReleasePresenter;
import com.tordaVia.app.ui.aty_release.Aty_Release_Car_Service_Bag_Rent_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Car_Service_Rent_Out_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Lease_House_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_New_Car_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Rent_House_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_Car_Buy_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_Car_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_Car_Sell_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_House_Buy_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_House_Sell_Personal;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.view.IMyReleaseView;
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注: 我的发布
 */
public class Aty_My_Release extends SimpleBaseAcitivity implements IMyReleaseView, ICommonView, SwipeRefreshLayout.OnRefreshListener {
    public static final int REVIEWING = 0;//审核中
    public static final int REVIEW_FAULSE = 1;//审核失败
    public static final int RELEASING = 2;//发布中
    public static final int EXTENDING = 3;//推广中

    private IMyReleasePresenter mPresenter;

    /**
     * Same list instance the adapter shows. While more pages remain, setData appends one null
     * entry at the end, and onLoadMore removes it before fetching the next page.
     */
    List<MyReleaseBean> mReleaseList;
    RecyclerView mXRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mScrollToTopIv;
    private CustomShareDialog mShareDialog;

    Dialog mEditDialog;
    TextView mEditOperateTv;
    TextView mDeleteOperateTv;
    TextView mCancelOperateTv;

    Dialog mConfirmDeleteDialog;
    TextView mDeleteOperateYesTv;
    TextView mDeleteOperateNoTv;

    /**
     * Built once in initViews and reused for every page fetch; only its currentIndex parameter
     * changes between calls.
     */
    private Request<String> mRequest;
    Adp_Release_Item_List mAdpRelease;
    /**
     * Page count from the latest successful response; it is reset to 0 when a response fails or is
     * empty.
     */
    private int mTotalPageCount;
    /**
     * 1-based page number to fetch next; onRefresh and the error callbacks set it back to 1.
     */
    private int mCurrentIndex = 1;
    /**
     * True when the next response should replace the list rather than extend it; onLoadMore sets
     * it to false.
     */
    private boolean mIsRefresh = true;
    /**
     * Index of the item whose widget was tapped last; it stays -1 until a tap, and edit, delete
     * and onSuccess all read it.
     */
    int mOperation_Position = -1;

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
        // The request is built before the presenter because the presenter is constructed with it.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_RELEASE_LIST, RequestMethod.POST);
        mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", PreferenceManager.getInstance().getGlCurrentUserIndustryId());

        mPresenter = new MyReleasePresenter(this, mRequest);
        // Starts the first page load.
        initDatas();

        showBack();
        setToolbarYellowBackground();
        setRightInVisible();

        setTopTitleBar("我的发布");
        mScrollToTopIv = (ImageView) findViewById(R.id.scroll_to_top_iv);


        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.release_refreshlayout);
        // Starting in the refreshing state makes onLoadMore ignore scrolling until setData, onErr
        // or onNoDatas clears the spinner.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);

        mXRecyclerView = (RecyclerView) findViewById(R.id.release_item_list_xrv);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mXRecyclerView.addItemDecoration(new ItemDecorationDivider(context, R.drawable.bg_f1f1f1_divider, 1));
        // The adapter wraps mReleaseList itself, so later changes to the list appear after a
        // notify call.
        mAdpRelease = new Adp_Release_Item_List(context, mReleaseList);

        initOperationDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the success code from an edit screen triggers a reload, which starts again from
        // page 1.
        if (resultCode == Constants.EDIT_RELEASE_SUCCESS_CODE) {
            onRefresh();
        }
    }

    /**
     * Builds the share dialog, the bottom sheet with edit, delete and cancel, and the delete
     * confirmation dialog, each once. The sheet's delete button hands off to the confirmation
     * dialog, and its yes button calls deleteRelease.
     */
    private void initOperationDialog() {
        mShareDialog = new CustomShareDialog(this, R.style.MyDialogStyleBottom);

        mEditDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        View editRootView = LayoutInflater.from(context).inflate(R.layout.dlg_my_release_list_edit_operate, null);
        // A tap on the sheet's root view, outside the three buttons, closes it.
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

                // Reads the item chosen by the last widget click recorded in mOperation_Position.
                MyReleaseBean bean = mReleaseList.get(mOperation_Position);

                String intyId = bean.getIntyId();
                String detailId = bean.getDetailId();
                Log.e("tag", "detailId:" + detailId);

                String supplyDemand = bean.getSupplyDemand();
                // Picks the edit screen from the item's industry id. For the personal categories,
                // the supplyDemand text chooses between the offer form and the request form. For
                // example, intyId "48" with supplyDemand "求购" opens
                // Aty_Release_Second_Car_Buy_Personal. An id or text that matches no case opens
                // nothing, and the sheet is just dismissed.
                switch (intyId) {
                    case "6":
                        gotoRelease(Aty_Release_New_House_Enterprise.class, intyId, detailId);
                        break;
                    case "4":
                        gotoRelease(Aty_Release_Second_House_Enterprise.class, intyId, detailId);
                        break;
                    case "8":
                        gotoRelease(Aty_Release_House_Rent_Enterprise.class, intyId, detailId);
                        break;

                    case "42":
                        gotoRelease(Aty_Release_New_Car_Enterprise.class, intyId, detailId);
                        break;
                    case "43":
                        gotoRelease(Aty_Release_Second_Car_Enterprise.class, intyId, detailId);
                        break;
                    case "45":
                        gotoRelease(Aty_Release_Lease_Car_Enterprise.class, intyId, detailId);
                        break;

                    case "46"://二手房
                        if ("供".equals(supplyDemand)) {//供
                            gotoRelease(Aty_Release_Second_House_Sell_Personal.class, intyId, detailId);
                        } else if ("求".equals(supplyDemand)) {//求
                            gotoRelease(Aty_Release_Second_House_Buy_Personal.class, intyId, detailId);
                        }
                        break;
                    case "48"://二手车
                        if ("出售".equals(supplyDemand)) {//供
                            gotoRelease(Aty_Release_Second_Car_Sell_Personal.class, intyId, detailId);
                        } else if ("求购".equals(supplyDemand)) {//求
                            gotoRelease(Aty_Release_Second_Car_Buy_Personal.class, intyId, detailId);
                        }
                        break;
                    case "47"://租房
                        if ("出租".equals(supplyDemand)) {//供
                            gotoRelease(Aty_Release_Lease_House_Personal.class, intyId, detailId);
                        } else if ("求租".equals(supplyDemand)) {//求
                            gotoRelease(Aty_Release_Rent_House_Personal.class, intyId, detailId);
                        }
                        break;
                    case "13"://carservice
                        if ("出租".equals(supplyDemand)) {//供
                            gotoRelease(Aty_Release_Car_Service_Rent_Out_Personal.class, intyId, detailId);
                        } else if ("求租".equals(supplyDemand)) {//求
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
     * Opens an edit screen for a result, passing is_edit=true and the item's ids. onActivityResult
     * reloads the list when that screen returns EDIT_RELEASE_SUCCESS_CODE.
     */
    private void gotoRelease(Class cla, String intyId, String detailId) {
        Intent intent = new Intent(context, cla);
        intent.putExtra("is_edit", true);
        intent.putExtra("edit_inty_id", intyId);
        intent.putExtra("edit_detail_id", detailId);
        startActivityForResult(intent, Constants.EDIT_RELEASE_REQUEST_CODE);
    }

    /**
     * Posts a delete for the item at mOperation_Position. The presenter is given this activity as
     * its view, so the outcome arrives in onSuccess or onFailure below, and onSuccess removes the
     * item at that same index.
     */
    private void deleteRelease() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.DELETE_MY_RELEASE_, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        request.add("intyId", mReleaseList.get(mOperation_Position).getIntyId());
        request.add("detailId", mReleaseList.get(mOperation_Position).getDetailId());

        ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class, true);
        presenter.getResult();
    }

    private void initDatas() {
        // Clears any earlier currentIndex so the shared request carries only the page wanted now.
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getReleaseList();
    }


    @Override
    protected void initClicks() {
        /** 返回到顶部 */
        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXRecyclerView.scrollToPosition(0);
            }
        });

        // Page fetching on scroll goes through onLoadMore, so the listener's own page argument is
        // not used.
        mXRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // The button appears once the first visible row is past index 4 and hides only
                // when the list is back at row 0. For rows 1 to 4 it keeps whatever state it had.
                if (firstVisibleItem > 4) {
                    mScrollToTopIv.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem == 0) {
                    mScrollToTopIv.setVisibility(View.GONE);
                }
            }
        });

        mAdpRelease.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                String detailId = mReleaseList.get(position).getDetailId();
                String industryId = mReleaseList.get(position).getIntyId();
                String supply = mReleaseList.get(position).getSupplyDemand();
                // Opens the detail page chosen from the industry id and supply/demand text of the
                // tapped row.
                mActivityJumpUtil.myRleaseJumpToDetalPage(Aty_My_Release.this, industryId, detailId, supply);
            }
        });
        mAdpRelease.setItemViewWidgetClickListener(new Adp_Release_Item_List.OnItemViewWidgetClickListener() {
            @Override
            public void onItemViewWidgetClick(View view, int position) {
                // The position is stored before any dialog opens, because the edit and delete
                // handlers read it later.
                mOperation_Position = position;
                switch (view.getId()) {
                    case R.id.release_item_share_operate_tv:
                        mShareDialog.show();
                        break;
                    case R.id.release_item_extend_operate_tv:
                        Intent intent = new Intent(context, Aty_My_Extend_Center.class);
                        startActivity(intent);
                        break;
                    case R.id.release_item_edit_operate_tv:
                        mEditDialog.show();

                        break;
                }
            }
        });
        // The adapter is attached only after its click listeners are set.
        mXRecyclerView.setAdapter(mAdpRelease);

    }


    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(ResultAPI<MyReleaseBean> resultApi) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // Worked case with 3 pages. On a refresh, page 1 clears the list, adds its items and then
        // appends null because 1 < 3. Pages 2 and 3 come through onLoadMore, and page 3 appends no
        // null because 3 < 3 is false.
        mTotalPageCount = resultApi.getPageCount();

        if (mIsRefresh) {
            mReleaseList.clear();
        }
        mReleaseList.addAll(resultApi.getList());
        if (mCurrentIndex < mTotalPageCount) {
            mReleaseList.add(null);
        }
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        // Any failure, from a refresh or a load-more, empties the list and resets paging to page
        // 1.
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mReleaseList.clear();
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        // An empty result is handled the same way as an error: the list is cleared and paging is
        // reset.
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mReleaseList.clear();
        mCurrentIndex = 1;
        mTotalPageCount = 0;
        mAdpRelease.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The next response will replace the whole list with page 1.
        mIsRefresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    private void onLoadMore() {
        // Does nothing while a refresh runs.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        // Drops the trailing null added by setData and notifies at its old index, which equals the
        // new size, then fetches the next page. Once mCurrentIndex reaches mTotalPageCount,
        // nothing more is loaded.
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            mReleaseList.remove(mReleaseList.size() - 1);
            mAdpRelease.notifyItemRemoved(mReleaseList.size());
            initDatas();
        }
    }


    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        // Removes by the stored index, the same position the delete request was built from.
        mReleaseList.remove(mOperation_Position);
        mAdpRelease.notifyDataSetChanged();
    }


    @Override
    public void onFailure(String err) {
        // On failure the list is left unchanged; only the message is shown.
        Toast.showShort(err);
    }
}
