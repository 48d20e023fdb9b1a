/*
 * Displays a waiting layout in a dialog with the popupTopToBottom style, centred and sized in
 * showDialog. It has no buttons or callbacks, so callers close it with dismiss.
 */
package com.solvalia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvalia.app.R;
import com.solvalia.app.utils.CommonsToolsHelper;

public class CustomWaitingDialog extends Dialog {

    private Context mContext;

    public CustomWaitingDialog(Context context) {
        super(context, R.style.popupTopToBottom);

        mContext = context;
        View waitingView = LayoutInflater.from(context).inflate(R.layout.uc_custom_waiting_dialog, null);

        setContentView(waitingView);
    }


    public void showDialog() {

        show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window takes 20% of screen height and 80% of width. On a 1920×1080 screen that is
        // 384 by 864 pixels.
        p.height = (int) (CommonsToolsHelper.getWindowHeight(mContext) * 0.2);
        p.width = (int) (CommonsToolsHelper.getWindowWidth(mContext) * 0.8);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }
}
