/*
 * Lists two fixed promotion modes and forwards the position of a tapped row to the host's handler
 * as ENTER_EXTEND_LIST_FRG, with the position in arg1. onCreateView sets up the RecyclerView.
 * onActivityCreated then fills the adapter before attaching the listener, and this order is needed
 * because the listener is set on the adapter that initDatas creates. setHandler has to be called
 * before the first tap.
 */
package com.solvalia.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Frg_Extend_Way_List;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.ui.activity.Aty_Extend_Manage;
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.solvalia.app.widget.ItemDecorationDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:推广的推广方式列表的Fragment
 */
public class Frg_Extend_Way extends Fragment {

    RecyclerView mRecyclerView;
    Adp_Frg_Extend_Way_List mAdpExtendWay;
    List<String> mExtendWayList;
    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_way, null);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.frg_extend_way_list_rv);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new ItemDecorationDivider(getActivity(), R.drawable.bg_d0d1d2_divider, 1));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
        initClicks();
    }

    /*初始化点击事件*/
    private void initClicks() {
        mAdpExtendWay.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // obtainMessage ties the message to mHandler, so sendToTarget delivers it there.
                // arg1 is 0 for the first entry and 1 for the second.
                Message msg = mHandler.obtainMessage();
                msg.what = Aty_Extend_Manage.ENTER_EXTEND_LIST_FRG;
                msg.arg1 = position;
                msg.sendToTarget();
            }
        });
    }

    /*初始化数据*/
    private void initDatas() {
        mExtendWayList = new ArrayList<>();
        // The order of these two entries fixes the positions the host receives for each mode.
        mExtendWayList.add("环球精准推广");
        mExtendWayList.add("环球智能推广");
        mAdpExtendWay = new Adp_Frg_Extend_Way_List(getActivity(), mExtendWayList);
        mRecyclerView.setAdapter(mAdpExtendWay);
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

}
