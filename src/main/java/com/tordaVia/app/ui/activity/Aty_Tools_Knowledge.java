/*
 * Lists knowledge entries for one of two industries, chosen by the "menu_type" intent extra, in a
 * vertical RecyclerView with dividers. The adapter is built over a fixed in-memory list instead of
 * loaded data.
 */
package com.tordaVia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Tools_Knowledge;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.ItemDecorationDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房产知识  汽车知识
 */

public class Aty_Tools_Knowledge extends SimpleBaseAcitivity {
    private int mIndustryCategory; //行业分类code
    private RecyclerView mListRv;
    private Adp_Tools_Knowledge mAdpKnowledge;
    /**
     * The adapter receives this list of six entries.
     */
    private List<String> mDatas = new ArrayList<String>(Arrays.asList("", "", "", "", "", ""));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_tools_knowledge;
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is missing. Any value other than the two category constants
        // leaves the title unset.
        mIndustryCategory = getIntent().getIntExtra("menu_type", 0);
        if (mIndustryCategory == Constants.ESTATE_ENPERPRISE) {
            setTopTitleBar("房产知识");
        } else if (mIndustryCategory == Constants.CAR_ENPERPRISE) {
            setTopTitleBar("汽车知识");
        }
        showBack();
        setToolbarYellowBackground();

        mListRv = (RecyclerView) findViewById(R.id.knowledge_list_rv);
        mAdpKnowledge = new Adp_Tools_Knowledge(this, mDatas);
        // The divider decoration draws the bg_d0d1d2_divider drawable between rows and is added
        // before the layout manager and the adapter.
        mListRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_d0d1d2_divider, 1));
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mAdpKnowledge);
    }

    @Override
    protected void initClicks() {
        mAdpKnowledge.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        });
    }
}
