/*
 * Shows a vertical RecyclerView list of ten empty strings through Adp_Tools_Ask_Question and
 * reuses the layout and list id of the newest-questions fragment. newInstance builds the fragment
 * with an empty argument Bundle. onCreateView inflates the layout, finds the RecyclerView, gives
 * it a LinearLayoutManager and then the adapter.
 */
package com.tordaVia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Tools_Ask_Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 未解决
 */
public class Frg_NotResolve_Accounting_Enterprise extends Fragment {

    /**
     * Mutable ArrayList copy of ten empty strings, created with each fragment instance and passed
     * to the adapter in onCreateView.
     */
    private List<String> mList = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "", ""));


    private RecyclerView mRecyclerView;
    private View mContentView;

    private Adp_Tools_Ask_Question mAdapter;

    /**
     * Logs at error level under the tag "tag" on each call; the Bundle carries no entries.
     */
    public static Frg_NotResolve_Accounting_Enterprise newInstance() {
        Log.e("tag", "Frg_NotResolve_Accounting_Enterprise");
        Bundle args = new Bundle();

        Frg_NotResolve_Accounting_Enterprise fragment = new Frg_NotResolve_Accounting_Enterprise();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag", "Frg_NotResolve_Accounting_Enterprise-onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("tag", "Frg_NotResolve_Accounting_Enterprise-onCreateView");
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);

        // The list id must exist in frg_newest_ask_question_enterise; otherwise findViewById
        // returns null and the setLayoutManager call below fails.
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.accouting_ask_question_rv);

        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 设置适配器
        mAdapter = new Adp_Tools_Ask_Question(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        return mContentView;
    }

}
