/*
 * Builds a confirm dialog from a custom layout with a title, a message and two buttons. The
 * Builder only records texts and listeners. create() inflates dlg_custom, fills the two text
 * views, wires both buttons through bindButton and sets the view as the dialog's content. Setters
 * must therefore be called before create() to take effect.
 */
package com.solvalia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;

/**
 * 通用确认对话框：标题、内容、确定和取消两个按钮，由 Builder 构建。
 * Builder 可以保留下来，每次 create() 都得到一个新的对话框。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // R.style.MyDialogStyle is applied here. A dialog made directly through the public
            // constructor gets whatever theme is passed and no content view.
            final CustomDialog dialog = new CustomDialog(mContext, R.style.MyDialogStyle);
            // The layout is inflated with a null parent, so layout_width and layout_height on its
            // root are not turned into layout parameters by the inflater.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_custom, null);
            ((TextView) view.findViewById(R.id.dlg_custom_title_tv)).setText(mTitle);
            ((TextView) view.findViewById(R.id.dlg_custom_message_tv)).setText(mMessage);
            // The same bindButton serves both buttons. A button that was never configured still
            // gets a click handler, which just dismisses the dialog.
            bindButton((TextView) view.findViewById(R.id.dlg_custom_positive_tv), mPositiveText,
                    mPositiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            bindButton((TextView) view.findViewById(R.id.dlg_custom_negative_tv), mNegativeText,
                    mNegativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * 按钮点击交给调用方的监听（由它关闭对话框）；没有监听时直接关闭
         */
        private void bindButton(TextView button, String text, final DialogInterface.OnClickListener listener,
                                final CustomDialog dialog, final int which) {
            // With null text the button keeps the label from the layout, so passing null text
            // together with a listener still gives a working button.
            if (text != null) {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives BUTTON_POSITIVE or BUTTON_NEGATIVE, and the dialog
                    // stays open unless that listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
