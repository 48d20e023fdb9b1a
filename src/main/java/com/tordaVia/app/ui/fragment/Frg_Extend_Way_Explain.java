/*
 * Shows a text explaining a promotion method. A non-empty explanation from the caller wins;
 * otherwise a default string resource is chosen from the title. Both setters must run before
 * onActivityCreated to change what is displayed.
 */
package com.tordaVia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;

public class Frg_Extend_Way_Explain extends Fragment {

    TextView mExtendWayExplainTv;
    /**
     * Both fields start as empty strings rather than null, so the isEmpty check and the equals
     * comparisons work even when no setter was called.
     */
    String mExtendWayTitle ="";
    String mExtendWayExplain = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_way_explain,null);
        mExtendWayExplainTv = (TextView)rootView.findViewById(R.id.extend_way_explain_tv);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置默认推广说明
        if(TextUtils.isEmpty(mExtendWayExplain)){
            setDefaultExplainText();
        }else{
            // An explicit explanation is shown as given, and the title is then ignored.
            mExtendWayExplainTv.setText(mExtendWayExplain);
        }
    }

    public void setExtendWayTitle(String extendTitle){
        this.mExtendWayTitle = extendTitle;
    }

    public void setExtendExplain(String explainString){
        this.mExtendWayExplain = explainString;
    }

    public void setDefaultExplainText(){
        String explainString ;

        // The title is compared with three fixed labels, each mapped to its own string resource;
        // any other title, including the empty default, falls back to the first label's text.
        if("精确推广".equals(this.mExtendWayTitle)){
            explainString = getString(R.string.extend_accurate_explain_content);
        }else if("置顶推广".equals(this.mExtendWayTitle)){
            explainString = getString(R.string.extend_top_explain_content);
        }else if("刷新推广".equals(this.mExtendWayTitle)){
            explainString = getString(R.string.extend_refresh_explain_content);
        }else{
            explainString = getString(R.string.extend_accurate_explain_content);
        }
        mExtendWayExplainTv.setText(explainString);
    }


}
