/*
 * Shows a vertical RecyclerView of questions with a divider between rows, backed by
 * Adp_Tools_Ask_Question and fed from mList, which starts with ten entries. newInstance creates
 * the fragment with empty arguments, onCreate only logs, and onCreateView inflates the layout,
 * adds the divider, sets the layout manager and adapter, and returns the root.
 */
package com.solvalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Tools_Ask_Question;
import com.solvalia.app.widget.ItemDecorationDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Frg_Newest_Ask_Question_Enterise extends Fragment {
    //提问的集合
    private List<String> mList = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "", ""));
    private View mContentView;
    private Adp_Tools_Ask_Question mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Factory that attaches an empty Bundle, so getArguments() is non-null but holds no values.
     */
    public static Frg_Newest_Ask_Question_Enterise newInstance() {

        Log.e("tag", "Frg_Newest_Ask_Question_Enterise");
        Bundle args = new Bundle();
        Frg_Newest_Ask_Question_Enterise fragment = new Frg_Newest_Ask_Question_Enterise();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag", "Frg_Newest_Ask_Question_Enterise-onCreate");

    }


    // 压缩layout布局,并被activity返回
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("tag", "Frg_Newest_Ask_Question_Enterise-onCreateView");

        // Inflated with a null parent, so the root's XML layout parameters are not applied against
        // any container. The fragment manager attaches the returned view.
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.accouting_ask_question_rv);
        // Adds a divider decoration built from the bg_d0d1d2_divider drawable with the extra
        // argument 1. Of the three question lists that share this layout, only this one draws
        // dividers.
        mRecyclerView.addItemDecoration(new ItemDecorationDivider(getActivity(), R.drawable.bg_d0d1d2_divider, 1));
        // A RecyclerView with no layout manager shows no rows, so this must be set before it can
        // display anything.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//默认的是LinearLayout
        // mList's ten entries give the adapter ten items, and so ten rows.
        mAdapter = new Adp_Tools_Ask_Question(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        return mContentView;
    }

}
