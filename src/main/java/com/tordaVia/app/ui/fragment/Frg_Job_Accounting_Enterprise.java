/*
 * Shows a RecyclerView of question rows backed by a fixed list of ten empty strings, and loads no
 * data of its own. newInstance creates the fragment with an empty argument Bundle. Each lifecycle
 * method logs its stage under the tag "tag".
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

public class Frg_Job_Accounting_Enterprise extends Fragment {

    private View mContentView;
    private RecyclerView mRecyclerView;
    private Adp_Tools_Ask_Question mAdapter;

    /**
     * Ten placeholder entries give the adapter ten rows; wrapping Arrays.asList in an ArrayList
     * makes the list resizable.
     */
    private List<String> mList = new ArrayList<String>(Arrays.asList("","","","","","","","","",""));

    public static Frg_Job_Accounting_Enterprise newInstance() {
        Log.e("tag","Frg_Job_Accounting_Enterprise");
        Bundle args = new Bundle();
        Frg_Job_Accounting_Enterprise fragment = new Frg_Job_Accounting_Enterprise();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tag","Frg_Job_Accounting_Enterprise-onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("tag","Frg_Job_Accounting_Enterprise-onCreateView");
        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise,null);

        mContentView = inflater.inflate(R.layout.frg_newest_ask_question_enterise,null);
        mRecyclerView = (RecyclerView)mContentView.findViewById(R.id.accouting_ask_question_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this same list instance, so later changes to mList show once the
        // adapter is notified.
        mAdapter = new Adp_Tools_Ask_Question(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);

        return mContentView;
    }
}
