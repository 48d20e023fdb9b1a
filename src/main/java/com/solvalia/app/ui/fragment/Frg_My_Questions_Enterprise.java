/*
 * Shows a vertical RecyclerView of questions through Adp_Tools_Ask_Question, fed from mList, which
 * starts with ten entries. newInstance creates the fragment with empty arguments, onCreate only
 * logs, and onCreateView inflates the layout, wires the list and returns the root view to the
 * fragment manager.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Frg_My_Questions_Enterprise extends Fragment {
    //提问的集合
    private List<String> mList = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "", ""));
    private View mContentView;
    private Adp_Tools_Ask_Question mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Factory that attaches an empty Bundle, so getArguments() returns a non-null, empty bundle.
     */
    public static Frg_My_Questions_Enterprise newInstance() {

        Log.e("tag", "Frg_My_Questions_Enterprise");
        Bundle args = new Bundle();
        Frg_My_Questions_Enterprise fragment = new Frg_My_Questions_Enterprise();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag", "Frg_My_Questions_Enterprise-onCreate");

    }


    // 压缩layout布局,并被activity返回
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("tag", "Frg_My_Questions_Enterprise-onCreateView");

        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container. Frg_Newest_Ask_Question_Enterise and
        // Frg_NotResolve_Accounting_Enterprise use the same layout and RecyclerView id.
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.accouting_ask_question_rv);
        // Without a layout manager the RecyclerView lays out no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//默认的是LinearLayout
        // mList's ten entries give the adapter ten items, and so ten rows.
        mAdapter = new Adp_Tools_Ask_Question(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        return mContentView;
    }

}
