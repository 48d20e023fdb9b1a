/*
 * Shows an app-update prompt with a title, body text, an update-now button and an update-later
 * button. The constructor inflates the layout, wires both buttons and blocks the back key, so the
 * dialog closes only through the later button or a dismiss call from the caller. The update-now
 * button forwards to the registered listener and does not dismiss. Callers set the title and
 * content, choose forced mode with isMustUpdate, register the listener, then call showDialog,
 * which sizes the window once it is shown.
 */
package com.solvalia.app.dialog;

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

import com.solvalia.app.R;
import com.solvalia.app.utils.CommonsToolsHelper;

public class CustomDownLoadDialog extends Dialog {

    /**
     * Kept only so showDialog can measure the screen.
     */
    private Context mContext;
    private TextView mUpdateTitleTv;
    private TextView mUpdateContentTv;
    private TextView mUpdateNowTv;
    private TextView mUpdateLaterTv;


    public OnUpdateNowListener mOnUpdateNowListener;

    public CustomDownLoadDialog(Context context, int theme) {
        super(context, theme);

        mContext = context;


        View downLoadView = LayoutInflater.from(context).inflate(R.layout.uc_download_dialog, null);

        // 升级标题
        mUpdateTitleTv = (TextView) downLoadView.findViewById(R.id.update_title_tv);

        // 升级内容
        mUpdateContentTv = (TextView) downLoadView.findViewById(R.id.update_content_tv);
        mUpdateNowTv= (TextView) downLoadView.findViewById(R.id.update_now_tv);

        // 立即升级
        mUpdateNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnUpdateNowListener must be called before the
                // user can tap, or this throws NullPointerException.
                mOnUpdateNowListener.onUpdateNowListenter();
            }
        });

        // 稍后升级
        mUpdateLaterTv = (TextView) downLoadView.findViewById(R.id.update_later_tv);

        mUpdateLaterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(downLoadView);

        // 屏蔽返回键
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The press and the release of back both arrive with repeat count 0, so both are
                // consumed and back never cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

    }


    // 立即更新点击回调
    public interface OnUpdateNowListener {
        void onUpdateNowListenter();
    }

    // 设置回调点击
    public void setOnUpdateNowListener(OnUpdateNowListener onUpdateNowListener) {
        mOnUpdateNowListener = onUpdateNowListener;
    }

    // 设置更新内容
    public void setUpdateContent(String updateContent) {
        mUpdateContentTv.setText(updateContent);
    }


    // 设置更新标题
    public void setUpdateTitle(String updateTitle) {
        mUpdateTitleTv.setText(updateTitle);
    }

    // 显示弹出框
    public void showDialog() {

        show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Sets the window to 80% of screen height and 90% of width, truncated to int. On a
        // 1920×1080 screen that is 1536 by 972.
        p.height = (int) (CommonsToolsHelper.getWindowHeight(mContext) * 0.8);
        p.width = (int) (CommonsToolsHelper.getWindowWidth(mContext) * 0.9);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    // 强制更新
    public void isMustUpdate(String update) {
        // update must not be null. "1" hides the later button, and since back is blocked the user
        // then has no way to close the dialog; any other string shows the button again.
        if (update.equals("1")) {
            mUpdateLaterTv.setVisibility(View.GONE);
        } else {
            mUpdateLaterTv.setVisibility(View.VISIBLE);
        }
    }

}
