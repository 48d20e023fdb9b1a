/*
 * Builds an update prompt from the uc_download_dialog layout: a title, a body text, an update-now
 * button that forwards to a registered callback, and a later button that dismisses the dialog.
 * Callers set the title and content, call isMustUpdate to decide whether the later button appears,
 * then call showDialog, which shows the dialog and then resizes its window. The back key is
 * consumed, so the user leaves only through the buttons the code provides.
 */
package com.tordaVia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.utils.CommonsToolsHelper;

public class CustomDownLoadDialog extends Dialog {

    private Context mContext;
    private TextView mUpdateTitleTv;
    private TextView mUpdateContentTv;
    private TextView mUpdateNowTv;
    private TextView mUpdateLaterTv;

    public interface OnUpdateNowListener {
        void onUpdateNowListenter();
    }

    public OnUpdateNowListener mOnUpdateNowListener;

    public void setOnUpdateNowListener(OnUpdateNowListener onUpdateNowListener) {
        mOnUpdateNowListener = onUpdateNowListener;
    }

    public CustomDownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View downLoadView = LayoutInflater.from(context).inflate(R.layout.uc_download_dialog, null);
        mUpdateTitleTv = downLoadView.findViewById(R.id.update_title_tv);
        mUpdateContentTv = downLoadView.findViewById(R.id.update_content_tv);
        mUpdateNowTv = downLoadView.findViewById(R.id.update_now_tv);
        mUpdateNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnUpdateNowListener has to be
                // called before the user can tap this button. Tapping it does not dismiss the
                // dialog.
                mOnUpdateNowListener.onUpdateNowListenter();
            }
        });
        mUpdateLaterTv = downLoadView.findViewById(R.id.update_later_tv);
        mUpdateLaterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDownLoadDialog.this.dismiss();
            }
        });
        setContentView(downLoadView);
        // 屏蔽返回键关闭对话框
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events whose repeat count is zero, which stops
                // the dialog from being cancelled by back. Every other key goes to the normal
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
    }

    public void setUpdateContent(String content) {
        mUpdateContentTv.setText(content);
    }

    public void setUpdateTitle(String title) {
        mUpdateTitleTv.setText(title);
    }

    public void showDialog(){
        show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window attributes are changed after show(). On a 1920 by 1080 window, the height
        // becomes 1536 and the width 972; the int cast drops any fraction.
        p.height = (int) (CommonsToolsHelper.getWindowHeight(mContext)*0.8);
        p.width = (int) (CommonsToolsHelper.getWindowWidth(mContext)*0.9);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    public void isMustUpdate(String m){
        // Only the exact string "1" hides the later button; any other value shows it, and a null
        // argument throws NullPointerException.
        if (m.equals("1")){
            mUpdateLaterTv.setVisibility(View.GONE);
        }else{
            mUpdateLaterTv.setVisibility(View.VISIBLE);
        }
    }

}
