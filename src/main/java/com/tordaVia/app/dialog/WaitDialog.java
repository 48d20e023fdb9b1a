/*
 * Shows a fixed indeterminate spinner with a waiting message, no title, and no dismissal by
 * touching outside.
 */
package com.tordaVia.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.tordaVia.app.R;

public class WaitDialog extends ProgressDialog {


    public WaitDialog(Context context) {
        super(context);

        // This runs in the constructor because window features must be requested before the
        // dialog's content is created.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this. setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_small));
        this. setMessage("正在请求，请稍候…");

    }

}
