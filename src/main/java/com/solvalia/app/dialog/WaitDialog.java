/*
 * Builds a spinner progress dialog with no title bar, a custom drawable and a fixed "please wait"
 * message, and touching outside it does not close it.
 */
package com.solvalia.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.solvalia.app.R;

public class WaitDialog extends ProgressDialog {


    public WaitDialog(Context context) {
        super(context);
        // requestWindowFeature must run before the content is set. ProgressDialog sets its content
        // when it is first shown, so calling it here in the constructor is early enough.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminateDrawable(ContextCompat.getDrawable(context,
                R.drawable.progress_small));
        setMessage("正在请求，请稍候…");
    }
}
