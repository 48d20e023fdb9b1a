/*
 * Shows the screen after a promotion is added, with two text buttons that both ask the host,
 * through an injected Handler, to close the activity. setHandler must be called before either
 * button is tapped, because the click listeners send straight to that handler.
 */
package com.tordaVia.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.ui.activity.Aty_Extend;

public class Frg_Extend_Success extends Fragment{

    TextView mExtendEndTv;
    TextView mExtendKeepTv;
    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_success,null);

        mExtendEndTv = (TextView)rootView.findViewById(R.id.extend_end_tv);
        mExtendKeepTv = (TextView)rootView.findViewById(R.id.extend_keep_tv);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initClicks();
    }

    private void initClicks(){
        // Both views post the same FINISH_ACTIVITY message, so either tap ends the flow the same
        // way; the receiving Handler decides what that means.
        mExtendEndTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(Aty_Extend.FINISH_ACTIVITY);
            }
        });

        mExtendKeepTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(Aty_Extend.FINISH_ACTIVITY);
            }
        });
    }


    /**
     * Supplies the handler that receives FINISH_ACTIVITY; nothing else in this fragment reads it.
     */
    public void setHandler(Handler handler){
        this.mHandler = handler;
    }

}
