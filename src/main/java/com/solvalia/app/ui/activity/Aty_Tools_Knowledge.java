/*
 * Knowledge list screen: a vertical RecyclerView with a divider decoration shows mDatas through
 * Adp_Tools_Knowledge. The title comes from the "menu_type" extra for the estate or car category;
 * any other value leaves it unset here. initClicks registers an item listener on the adapter
 * created in initViews.
 */
package com.solvalia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Tools_Knowledge;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.ItemDecorationDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Aty_Tools_Knowledge extends SimpleBaseAcitivity {
    private RecyclerView mListRv;
    /**
     * Six entries; the adapter is given this same list instance, so the item count follows its
     * size.
     */
    private List<String> mDatas = new ArrayList<>(Arrays.asList("", "", "", "", "", ""));
    private Adp_Tools_Knowledge mAdpKnowledge;

    private int mIndustryCategory;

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
        // Defaults to 0 when the extra is missing, which matches neither category constant, so no
        // title is set.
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
        // The divider is drawn between rows by ItemDecorationDivider using the given drawable.
        mListRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_d0d1d2_divider, 1));
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mAdpKnowledge);
    }

    @Override
    protected void initClicks() {
        // Needs mAdpKnowledge, which exists only after initViews has run.
        mAdpKnowledge.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        });
    }
}
