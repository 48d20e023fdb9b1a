/*
 * Starts detail, profile and image-viewer activities from string codes, putting the ids each
 * target reads into the Intent extras. appHomeJumpUtil and myRleaseJumpToDetalPage each use their
 * own code table and start activities through the Context they are given, while jumpShowBigImg and
 * buildDialog use the Context held since construction. Some targets receive the id as a String
 * under "detail_id_string" and others as an int under "detail_id_ints", so callers must pass a
 * numeric detailId for the latter. buildDialog keeps its last dialog builder in instance fields,
 * so repeated calls with the same message and target reuse it.
 */
package com.solvalia.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.ui.activity.Aty_Show_Images;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;

import java.util.ArrayList;

public class ActivityJumpUtil {

    /**
     * Context from the constructor; used only by jumpShowBigImg and buildDialog.
     */
    private Context mContext;
    /**
     * Last builder made by buildDialog, together with the message and target class it was built
     * for, held in the two fields below.
     */
    private CustomDialog.Builder mDialog;
    private String mDialogMsg;
    private Class mDialogClass;

    public ActivityJumpUtil(Context context) {
        mContext = context;
    }

    /**
     * 查看大图
     *
     * @param title             title
     * @param position          位置
     * @param mImgUrlList       图片地址列表
     */
    public void jumpShowBigImg(String title, int position, ArrayList<String> mImgUrlList) {
        // The viewer gets the whole URL list plus the index to open first; for example, position 2
        // of a five-URL list starts on the third image.
        Intent intent = new Intent(mContext, Aty_Show_Images.class);
        intent.putStringArrayListExtra("img_views", mImgUrlList);
        intent.putExtra("title", title);
        intent.putExtra("current_index", position);
        mContext.startActivity(intent);
    }

    /**
     * 应用访问的各模块跳转
     *
     */
    public void appHomeJumpUtil(String jumpType, Context context, String detailId , String userId) {

        // jumpType is compared with equals on the receiver, so a null code throws
        // NullPointerException, and a code outside "1" to "12" starts nothing. Codes "2" and "3"
        // lead to the same page with the same extra.
        if (jumpType.equals("1")) {//企业主页
            Intent intent = new Intent(context, Aty_Enterprise_Home_Page.class);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        } else if (jumpType.equals("2")) {//个人主页
            Intent intent = new Intent(context, Aty_My_Home_Page.class);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        } else if (jumpType.equals("3")) {
            Intent intent = new Intent(context, Aty_My_Home_Page.class);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        } else if (jumpType.equals("4")) {//楼盘

            // Codes "4" to "8" pass detailId unchanged as a String under "detail_id_string".
            Intent intent = new Intent(context, Aty_New_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);

        } else if (jumpType.equals("5")) {//二手房  detailId
            Intent intent = new Intent(context, Aty_Second_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (jumpType.equals("6")) {//租房  detailId
            Intent intent = new Intent(context, Aty_Lease_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (jumpType.equals("7")) {//新车
            Intent intent = new Intent(context, Aty_Car_NewCar_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (jumpType.equals("8")) {//二手车  detailid
            Intent intent = new Intent(context, Aty_Car_SecondCar_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (jumpType.equals("9")) {//租车  detailid
            Intent intent = new Intent(context, Aty_Car_Lease_Service_Detail_Enterprise.class);
            // Codes "9" to "12" convert detailId to int first; a non-numeric id such as "A1" makes
            // Integer.parseInt throw NumberFormatException before any activity starts.
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            context.startActivity(intent);
        } else if (jumpType.equals("10")) {//二手房 个人  detailid

            Intent intent = new Intent(context, Aty_Estate_Second_House_Details_Personal.class);

            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            context.startActivity(intent);

        } else if (jumpType.equals("11")) {//出租房 个人  detailid

            Intent intent = new Intent(context, Aty_Estate_Lease_House_Details_Personal.class);
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            context.startActivity(intent);
        } else if (jumpType.equals("12")) {//车辆服务 个人  detailid
            Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            // The shared target page is opened with menu_type 0 here; myRleaseJumpToDetalPage
            // opens the same page with 0, 1 or 2 depending on the business code and supplyDemand.
            intent.putExtra("menu_type", 0);
            context.startActivity(intent);

        } else if (jumpType.equals("13")) {

        }

    }

    /**
     * 我的页面已发布跳转  以及 车辆服务跳转
     *
     * @param context       Context
     * @param intyId        业务id
     * @param detailId      详情id
     * @param supplyDemand  供需
     */
    public void myRleaseJumpToDetalPage(Context context, String intyId, String detailId, String supplyDemand) {

        // The codes here form a different table from appHomeJumpUtil: "4" opens the second-house
        // detail here but the new-house detail there, and "6" opens the new-house detail here but
        // the lease detail there. Codes outside the listed ones start nothing.
        if (intyId.equals("4")) {

            Intent intent = new Intent(context, Aty_Second_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);

        } else if (intyId.equals("6")) {

            Intent intent = new Intent(context, Aty_New_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (intyId.equals("8")) {

            Intent intent = new Intent(context, Aty_Lease_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (intyId.equals("42")) {

            Intent intent = new Intent(context, Aty_Car_NewCar_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (intyId.equals("43")) {

            Intent intent = new Intent(context, Aty_Car_SecondCar_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", detailId);
            context.startActivity(intent);
        } else if (intyId.equals("45")) {

            Intent intent = new Intent(context, Aty_Car_Lease_Service_Detail_Enterprise.class);
            // From "45" on, detailId is sent as an int, so it must be numeric or Integer.parseInt
            // throws.
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            context.startActivity(intent);
        } else if (intyId.equals("46")) {

            Intent intent;

            // supplyDemand is only read from code "46" on, where a null value throws
            // NullPointerException. Here "供" picks the personal second-house page and any other
            // value picks the want-to-buy page, and each branch sets its own fixed queryName
            // extra.
            if (supplyDemand.equals("供")) {
                intent = new Intent(context, Aty_Estate_Second_House_Details_Personal.class);
                intent.putExtra("queryName", "出售");
            } else {
                intent = new Intent(context, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                intent.putExtra("queryName", "求购");
            }
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            context.startActivity(intent);
        } else if (intyId.equals("47")) {

            Intent intent;
            if (supplyDemand.equals("出租")) {
                intent = new Intent(context, Aty_Estate_Lease_House_Details_Personal.class);
            } else {
                intent = new Intent(context, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
            }
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
            // Unlike "46", the queryName extra here is supplyDemand itself, so the value that
            // chose the page (for example "出租") is also what the page receives.
            intent.putExtra("queryName", supplyDemand);
            context.startActivity(intent);
        } else if (intyId.equals("48")) {

            // Only "出售" opens the personal second-car page, which gets no menu_type; every other
            // value opens the shared page with menu_type 1.
            if (supplyDemand.equals("出售")) {

                Intent intent = new Intent(context, Aty_Car_Second_Car_Detail_Personal.class);
                intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
                context.startActivity(intent);
            } else {

                Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                intent.putExtra("detail_id_ints", Integer.parseInt(detailId));
                intent.putExtra("menu_type", 1);
                context.startActivity(intent);
            }
        } else if (intyId.equals("13")) {//车辆服务

            Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
            intent.putExtra("detail_id_ints", Integer.parseInt(detailId));

            // For "13" the page is always the shared one; supplyDemand only sets menu_type, which
            // is 0 for "出租" and 2 for anything else.
            if (supplyDemand.equals("出租")) {
                intent.putExtra("menu_type", 0);
            } else {
                intent.putExtra("menu_type", 2);
            }
            context.startActivity(intent);

        }
    }

    /**
     * 弹出提示框，确定后跳转到指定页面
     *
     * @param msg 提示内容
     * @param cla 跳转的activity
     */
    public void buildDialog(String msg,  final Class cla) {

        //为了避免多次点击生成多个dialog，仅仅创建一个
        if (mDialog == null || !TextUtils.equals(msg, mDialogMsg) || cla != mDialogClass) {
            // The builder is kept and reused until a different msg or cla is given.
            mDialogMsg = msg;
            mDialogClass = cla;
            // cla is compared by reference and msg with TextUtils.equals, which treats two nulls
            // as equal. The confirm listener captures this cla, which always matches mDialogClass
            // because any other class forces a rebuild.
            mDialog = new CustomDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming starts cla through the stored Context and then dismisses;
                            // cancelling only dismisses.
                            Intent intent = new Intent(mContext , cla);
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        // create() runs on every call, so each call shows a new dialog even when the builder was
        // reused.
        mDialog.create().show();
    }
}
