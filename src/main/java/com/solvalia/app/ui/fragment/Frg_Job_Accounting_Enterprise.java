/*
 * Shows a RecyclerView whose adapter is given a list of ten empty strings, filled when the field
 * is initialized. newInstance attaches an empty arguments Bundle, and the creation steps log under
 * the tag "tag".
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

public class Frg_Job_Accounting_Enterprise extends Fragment {

    private RecyclerView mRecyclerView;
    private Adp_Tools_Ask_Question mAdapter;
    /**
     * The list size sets how many entries the adapter receives, which is ten here.
     */
    private List<String> mList = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "", ""));
    private View mContentView;

    /**
     * An empty Bundle is set, so getArguments returns a non-null value in this fragment.
     */
    public static Frg_Job_Accounting_Enterprise newInstance() {
        Log.e("tag", "Frg_Job_Accounting_Enterprise");
        Bundle args = new Bundle();
        Frg_Job_Accounting_Enterprise fragment = new Frg_Job_Accounting_Enterprise();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag", "Frg_Job_Accounting_Enterprise-onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("tag", "Frg_Job_Accounting_Enterprise-onCreateView");
        // Inflating with a null parent drops the root's layout params from the XML, and the
        // returned view is attached by the fragment host.
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise, null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.accouting_ask_question_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Adp_Tools_Ask_Question(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);

        return mContentView;
    }

}
