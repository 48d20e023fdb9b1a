/*
 * Shows a vertical RecyclerView list of a fixed set of ten empty strings through
 * Adp_Tools_Ask_Question and draws a divider between rows. newInstance makes the fragment with an
 * empty argument Bundle. onCreateView inflates the layout, adds the divider decoration, sets a
 * LinearLayoutManager and then attaches the adapter.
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
import com.tordaVia.app.widget.ItemDecorationDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 最新提问
 */
public class Frg_Newest_Ask_Question_Enterise extends Fragment{

    /**
     * Mutable ArrayList of ten empty strings, created with each fragment instance and handed to
     * the adapter when the view is built.
     */
    private List<String> mList = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "", ""));

    private RecyclerView mRecyclerView;
    private View mContentView;

    private Adp_Tools_Ask_Question mAdapter;

    public static Frg_Newest_Ask_Question_Enterise newInstance() {
        Log.e("tag", "Frg_Newest_Ask_Question_Enterise");
        Bundle args = new Bundle();

        Frg_Newest_Ask_Question_Enterise fragment = new Frg_Newest_Ask_Question_Enterise();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag", "Frg_Newest_Ask_Question_Enterise-onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("tag", "Frg_Newest_Ask_Question_Enterise-onCreateView");
        // A null parent means the root's layout_* attributes are not resolved against a container;
        // the returned view becomes the fragment's root.
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);

        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.accouting_ask_question_rv);

        // 设置布局管理器
        mRecyclerView.addItemDecoration(new ItemDecorationDivider(getActivity(), R.drawable.bg_d0d1d2_divider, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 设置适配器
        mAdapter = new Adp_Tools_Ask_Question(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        return mContentView;
    }
}
