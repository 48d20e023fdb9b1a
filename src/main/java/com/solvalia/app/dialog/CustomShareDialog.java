/*
 * Shows three share targets, Weibo, QQ and WeChat, and reports the chosen one to a single listener
 * as an Umeng SHARE_MEDIA value. Tapping a target does not close the dialog; whether it closes is
 * left to the listener. A tap on the root view outside the targets dismisses it.
 */
package com.solvalia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvalia.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomShareDialog extends Dialog {

    private OnShareClickListenter mOnShareClickListenter;

    public CustomShareDialog(Context context, int theme) {
        super(context, theme);

        View shareRootView = LayoutInflater.from(context).inflate(R.layout.dlg_common_share, null);

        // 微博
        LinearLayout shareSinaLlt = (LinearLayout) shareRootView.findViewById(R.id.share_sina_llt);
        shareSinaLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means taps made before a listener is set do nothing instead of
                // throwing.
                if (mOnShareClickListenter != null) {
                    mOnShareClickListenter.onShareClickListernter(SHARE_MEDIA.SINA);
                }
            }
        });

        // QQ
        LinearLayout shareQQLlt = (LinearLayout) shareRootView.findViewById(R.id.share_qq_llt);
        shareQQLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareClickListenter != null) {
                    mOnShareClickListenter.onShareClickListernter(SHARE_MEDIA.QQ);
                }
            }
        });

        // 微信
        LinearLayout shareWechatLlt = (LinearLayout) shareRootView.findViewById(R.id.share_wechat_llt);
        shareWechatLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareClickListenter != null) {
                    mOnShareClickListenter.onShareClickListernter(SHARE_MEDIA.WEIXIN);
                }
            }
        });

        // The target views consume their own clicks, so this fires only for taps on the background
        // around them.
        shareRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomShareDialog.this.dismiss();
            }
        });

        setContentView(shareRootView);
    }


    public interface OnShareClickListenter{
        void onShareClickListernter(SHARE_MEDIA mMedia);
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setOnShareClickListenter(OnShareClickListenter onShareClickListenter) {
        mOnShareClickListenter = onShareClickListenter;
    }
}
