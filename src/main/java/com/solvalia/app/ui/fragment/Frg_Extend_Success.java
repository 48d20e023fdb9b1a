/*
 * Shows the last screen of the promotion flow. Each of its two text views, when tapped, posts
 * FINISH_ACTIVITY to the handler that was passed in through setHandler. The host must call
 * setHandler before the user can tap, because neither listener checks for a null handler.
 */
package com.solvalia.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.ui.activity.Aty_Extend;

/**
 * Description:推广成功的Fragment
 */
public class Frg_Extend_Success extends Fragment {

    TextView mExtendEndTv;
    TextView mExtendKeepTv;
    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's layout params from the XML.
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_success, null);
        mExtendEndTv = (TextView) rootView.findViewById(R.id.extend_end_tv);
        mExtendKeepTv = (TextView) rootView.findViewById(R.id.extend_keep_tv);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initClicks();
    }

    /*初始化点击方法*/
    private void initClicks() {
        // Both views send the same message, so the handler cannot tell which of the two was
        // tapped.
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

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }
}
