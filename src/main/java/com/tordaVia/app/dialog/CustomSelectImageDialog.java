/*
 * Builds an image-source chooser from the uc_select_image_popu layout with album, camera and
 * cancel choices. The album and camera choices each dismiss the dialog and then call a callback
 * registered through onSelectAlbum or onSelectCamera. Cancel and the img_conter view only dismiss.
 * Callers must register both callbacks before showing the dialog.
 */
package com.tordaVia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;

public class CustomSelectImageDialog extends Dialog {

    private View mConvertView;

    public interface OnSelectAlbum {
        void setOnSelectAlbum();
    }

    public interface OnSelectCamera {
        void setOnSelectCamera();
    }

    private OnSelectAlbum mOnSelectAlbum;
    private OnSelectCamera mOnSelectCamera;
    private TextView mSelectAlbumTv;
    private TextView mSelectCameraTv;
    private TextView mCancelSelectTv;

    public CustomSelectImageDialog(Context context, int themeResId) {
        super(context, themeResId);
        mConvertView = LayoutInflater.from(context).inflate(R.layout.uc_select_image_popu, null);
        mSelectAlbumTv = mConvertView.findViewById(R.id.select_album_tv);
        mSelectAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees a closed
                // dialog. The callback is not null-checked, so tapping album before onSelectAlbum
                // is called throws NullPointerException; the camera handler below works the same
                // way.
                CustomSelectImageDialog.this.dismiss();
                mOnSelectAlbum.setOnSelectAlbum();
            }
        });
        mSelectCameraTv = mConvertView.findViewById(R.id.select_camera_tv);
        mSelectCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
                mOnSelectCamera.setOnSelectCamera();
            }
        });
        mCancelSelectTv = mConvertView.findViewById(R.id.cancel_select_tv);
        mCancelSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
            }
        });
        setContentView(mConvertView);
        // A tap on img_conter closes the dialog without calling either callback, the same as
        // cancel.
        mConvertView.findViewById(R.id.img_conter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
            }
        });
    }

    public void onSelectAlbum(OnSelectAlbum onSelectAlbum) {
        mOnSelectAlbum = onSelectAlbum;
    }

    public void onSelectCamera(OnSelectCamera onSelectCamera) {
        mOnSelectCamera = onSelectCamera;
    }

}
