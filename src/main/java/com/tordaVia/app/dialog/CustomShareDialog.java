/*
 * Builds a share picker from the dlg_common_share layout with three targets, Sina, QQ and WeChat.
 * Each target passes the matching SHARE_MEDIA value to a single optional listener. A click on the
 * root view dismisses the dialog. The share targets themselves leave the dialog open, so the
 * listener decides whether to close it.
 */
package com.tordaVia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tordaVia.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomShareDialog extends Dialog {


    private OnShareClickListenter mOnShareClickListenter;

    public interface OnShareClickListenter{
        void onShareClickListernter(SHARE_MEDIA share_media);
    }

    public void setOnShareClickListenter(OnShareClickListenter onShareClickListenter) {
        mOnShareClickListenter = onShareClickListenter;
    }

    public CustomShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        View shareRootView = LayoutInflater.from(context).inflate(R.layout.dlg_common_share, null);
        LinearLayout shareSinaLlt = shareRootView.findViewById(R.id.share_sina_llt);
        shareSinaLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes the listener optional. With none set, a tap on a target
                // does nothing and the dialog stays open.
                if (null != mOnShareClickListenter){
                    mOnShareClickListenter.onShareClickListernter(SHARE_MEDIA.SINA);
                }
            }
        });
        LinearLayout shareQQLlt = shareRootView.findViewById(R.id.share_qq_llt);
        shareQQLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnShareClickListenter){
                    mOnShareClickListenter.onShareClickListernter(SHARE_MEDIA.QQ);
                }
            }
        });
        LinearLayout shareWechatLlt = shareRootView.findViewById(R.id.share_wechat_llt);
        shareWechatLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnShareClickListenter){
                    mOnShareClickListenter.onShareClickListernter(SHARE_MEDIA.WEIXIN);
                }
            }
        });
        // The share targets handle their own clicks, so this dismiss fires only for taps on
        // root-view areas outside them.
        shareRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomShareDialog.this.dismiss();
            }
        });
        setContentView(shareRootView);
    }
}
