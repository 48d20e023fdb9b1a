/*
 * Lets the user choose between picking an image from the album and taking one with the camera,
 * through album, camera and cancel entries. Each choice dismisses the dialog first and then calls
 * the matching callback registered through onSelectAlbum or onSelectCamera. Cancel and a tap on
 * the central img_conter view only dismiss.
 */
package com.solvalia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;

public class CustomSelectImageDialog extends Dialog {

    private View mConvertView;
    private TextView mSelectAlbumTv;
    private OnSelectAlbum mOnSelectAlbum;
    private OnSelectCamera mOnSelectCamera;

    private TextView mSelectCameraTv;

    private TextView mCancelSelectTv;


    public CustomSelectImageDialog(Context context, int theme) {
        super(context, theme);

        mConvertView = LayoutInflater.from(context).inflate(R.layout.uc_select_image_popu, null);

        mSelectAlbumTv= (TextView) mConvertView.findViewById(R.id.select_album_tv);
        mSelectAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
                // The callback is called without a null check, so onSelectAlbum must receive a
                // callback before the dialog is shown; the camera entry needs onSelectCamera in
                // the same way.
                mOnSelectAlbum.setOnSelectAlbum();
            }
        });

        mSelectCameraTv= (TextView) mConvertView.findViewById(R.id.select_camera_tv);
        mSelectCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
                mOnSelectCamera.setOnSelectCamera();
            }
        });

        mCancelSelectTv= (TextView) mConvertView.findViewById(R.id.cancel_select_tv);
        mCancelSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
            }
        });

        setContentView(mConvertView);

        // 控制中间区域点击
        mConvertView.findViewById(R.id.img_conter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSelectImageDialog.this.dismiss();
            }
        });
    }

    public interface OnSelectAlbum{
        void setOnSelectAlbum();
    }
    public interface OnSelectCamera{
        void setOnSelectCamera();
    }


    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    public void onSelectAlbum(OnSelectAlbum onSelectAlbum) {
        mOnSelectAlbum = onSelectAlbum;
    }
    public void onSelectCamera(OnSelectCamera onSelectCamera) {
        mOnSelectCamera = onSelectCamera;
    }
}
