/*
 * Shows a fixed two-entry list of promotion methods and tells the host activity which one was
 * tapped, through an injected Handler. onActivityCreated builds the list after onCreateView has
 * created the RecyclerView. setHandler must be called before any tap, because the click listener
 * sends straight to that handler.
 */
package com.tordaVia.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Frg_Extend_Way_List;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.ui.activity.Aty_Extend_Manage;
import com.tordaVia.app.widget.FullyLinearLayoutManager;
import com.tordaVia.app.widget.ItemDecorationDivider;

import java.util.ArrayList;
import java.util.List;

public class Frg_Extend_Way extends Fragment{

    RecyclerView mRecyclerView;
    List<String> mExtendWayList;
    Adp_Frg_Extend_Way_List mAdpExtendWay;
    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(),R.layout.frg_extend_way,null);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.frg_extend_way_list_rv);
        // Uses the project's FullyLinearLayoutManager and draws a drawable divider between rows.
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


    private void initClicks(){
        mAdpExtendWay.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

                // obtainMessage binds the message to mHandler, so sendToTarget delivers it there.
                // arg1 carries the tapped index: 0 for the first entry and 1 for the second, since
                // initDatas fixes the order.
                Message msg = mHandler.obtainMessage();
                msg.what = Aty_Extend_Manage.ENTER_EXTEND_LIST_FRG;
                msg.arg1 = position;
                msg.sendToTarget();
            }
        });
    }

    private void initDatas(){
        // The order of these two adds defines the positions that the click handler reports in
        // arg1.
        mExtendWayList = new ArrayList<String>();
        mExtendWayList.add("环球精准推广");
        mExtendWayList.add("环球智能推广");
        mAdpExtendWay = new Adp_Frg_Extend_Way_List(getActivity(),mExtendWayList);
        mRecyclerView.setAdapter(mAdpExtendWay);
    }

    public void setHandler(Handler handler){
        this.mHandler = handler;
    }

}
