/*
 * Shows the description of one promotion mode. An explain text set before the view exists is shown
 * as given; otherwise a string resource is chosen by the mode title. Both setters only store their
 * values, so they must be called before onActivityCreated to take effect.
 */
package com.solvalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;

/**
 * Description:推广方式的说明Fragment
 */
public class Frg_Extend_Way_Explain extends Fragment {

    TextView mExtendWayExplainTv;
    String mExtendWayTitle = "";
    String mExtendWayExplain = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_way_explain, null);
        mExtendWayExplainTv = (TextView) rootView.findViewById(R.id.extend_way_explain_tv);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // TextUtils.isEmpty treats null and an empty string alike, so a null explain text also
        // falls back to the default.
        if (TextUtils.isEmpty(mExtendWayExplain)) {
            setDefaultExplainText();
        } else {
            mExtendWayExplainTv.setText(mExtendWayExplain);
        }
    }

    public void setExtendWayTitle(String title) {
        this.mExtendWayTitle = title;
    }

    public void setExtendExplain(String explainString) {
        this.mExtendWayExplain = explainString;
    }

    /*设置默认的推广方式的说明文字*/
    public void setDefaultExplainText() {
        // This method writes straight to the text view, so it needs the view created in
        // onCreateView.
        String explainString;
        // Titles are matched exactly, and an unknown or empty title gets the same text as 精确推广.
        if ("精确推广".equals(mExtendWayTitle)) {
            explainString = getString(R.string.extend_accurate_explain_content);
        } else if ("置顶推广".equals(mExtendWayTitle)) {
            explainString = getString(R.string.extend_top_explain_content);
        } else if ("刷新推广".equals(mExtendWayTitle)) {
            explainString = getString(R.string.extend_refresh_explain_content);
        } else {
            explainString = getString(R.string.extend_accurate_explain_content);
        }
        mExtendWayExplainTv.setText(explainString);
    }
}
