/*
 * Starts detail and home-page screens from a string type code plus an item id, and opens an image
 * viewer. Each dispatch method compares the code against fixed literals in an if-else chain,
 * builds an Intent for the matching screen and starts it, and a code that matches no branch starts
 * nothing. Enterprise detail screens get the id as the string extra "detail_id_string", while
 * personal ones get it parsed into the int extra "detail_id_ints". The constructor's context is
 * used only by jumpShowBigImg, and the two dispatch methods use the Context passed to them.
 */
package com.tordaVia.app.utils;

import android.content.Context;
import android.content.Intent;

import com.tordaVia.app.ui.activity.Aty_Show_Images;
import com.tordaVia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.tordaVia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Enstate_Want_To_Rental_Detail_Personal;
import com.tordaVia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.tordaVia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.tordaVia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.tordaVia.app.ui.personal_center.Aty_My_Home_Page;

import java.util.ArrayList;


public class ActivityJumpUtil {

    /**
     * Read only by jumpShowBigImg. The other two methods take their own Context parameter, which
     * shadows this field.
     */
    private Context mContext;

    public ActivityJumpUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Extras are keyed by plain strings, so any screen that reads them has to use exactly
     * "img_views", "title" and "current_index".
     */
    public void jumpShowBigImg(String mTextViewsTitle, int mCurrentImgIndex, ArrayList<String> mImgViews){
        Intent mIntent = new Intent(mContext, Aty_Show_Images.class);
        mIntent.putStringArrayListExtra("img_views", mImgViews);
        mIntent.putExtra("title", mTextViewsTitle);
        mIntent.putExtra("current_index", mCurrentImgIndex);
        mContext.startActivity(mIntent);
    }

    /**
     * Codes "1" to "3" open a home page for mItemUserId and ignore mTradeId, and codes "4" to "12"
     * open a listing detail for mTradeId and ignore mItemUserId. mPageLoyout must not be null,
     * because equals is called on it. Any code other than "1" to "12" starts no screen.
     */
    public void appHomeJumpUtil(String mPageLoyout, Context mContext, String mTradeId, String mItemUserId){
        if (mPageLoyout.equals("1")){
            Intent intent = new Intent(mContext, Aty_Enterprise_Home_Page.class);
            intent.putExtra("user_id", mItemUserId);
            mContext.startActivity(intent);
        }
        else if (mPageLoyout.equals("2")){
            // "2" and "3" both open Aty_My_Home_Page with the same extra, while "1" opens the
            // enterprise home page.
            Intent intent = new Intent(mContext, Aty_My_Home_Page.class);
            intent.putExtra("user_id", mItemUserId);
            mContext.startActivity(intent);
        }
        else if (mPageLoyout.equals("3")){
            Intent intent = new Intent(mContext, Aty_My_Home_Page.class);
            intent.putExtra("user_id", mItemUserId);
            mContext.startActivity(intent);
        }
        else if (mPageLoyout.equals("4")){
            // Codes "4" to "9" pass the id through as a string, so no parsing happens and any id
            // text is accepted.
            Intent mInent = new Intent(mContext, Aty_New_House_Detail_Enterprise.class);
            mInent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("5")){
            Intent mInent = new Intent(mContext, Aty_Second_House_Detail_Enterprise.class);
            mInent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("6")){
            Intent mInent = new Intent(mContext, Aty_Lease_House_Detail_Enterprise.class);
            mInent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("7")){
            Intent mInent = new Intent(mContext, Aty_Car_NewCar_Detail_Enterprise.class);
            mInent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("8")){
            Intent mInent = new Intent(mContext, Aty_Car_SecondCar_Detail_Enterprise.class);
            mInent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("9")){
            Intent mInent = new Intent(mContext, Aty_Car_Lease_Service_Detail_Enterprise.class);
            mInent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("10")){
            // Codes "10" to "12" parse the id with Integer.parseInt. An id such as "abc" or
            // "3000000000" throws NumberFormatException before any screen opens.
            Intent mInent = new Intent(mContext, Aty_Estate_Second_House_Details_Personal.class);
            mInent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("11")){
            Intent mInent = new Intent(mContext, Aty_Estate_Lease_House_Details_Personal.class);
            mInent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("12")){
            Intent mInent = new Intent(mContext, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
            mInent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            // The shared car screen gets menu_type 0 here. myRleaseJumpToDetalPage sends it 0, 1
            // or 2 depending on the code and item text.
            mInent.putExtra("menu_type", 0);
            mContext.startActivity(mInent);
        }
        else if (mPageLoyout.equals("13")){
        }

    }


    /**
     * Uses a different code table from appHomeJumpUtil. For example, "4" opens the second-house
     * enterprise screen here but the new-house one there, and "6" opens new-house here but lease
     * there. For "46", "47", "48" and "13", the fourth argument chooses the screen or the
     * menu_type, so it must not be null.
     */
    public void myRleaseJumpToDetalPage(Context mContext, String mPageLayoutType, String mTradeId, String mItemDemand_Or_Supply){


        if (mPageLayoutType.equals("4")){
            Intent intent = new Intent(mContext, Aty_Second_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(intent);

        }else if (mPageLayoutType.equals("6")){

            Intent intent = new Intent(mContext, Aty_New_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("8")){
            Intent intent = new Intent(mContext, Aty_Lease_House_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("42")){
            Intent intent = new Intent(mContext, Aty_Car_NewCar_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("43")){
            Intent intent = new Intent(mContext, Aty_Car_SecondCar_Detail_Enterprise.class);
            intent.putExtra("detail_id_string", mTradeId);
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("45")){
            // Unlike the other enterprise branches, "45" sends the id parsed into
            // "detail_id_ints", so a non-numeric id throws here.
            Intent intent = new Intent(mContext, Aty_Car_Lease_Service_Detail_Enterprise.class);
            intent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("46")){
            Intent intent;
            // Only the exact value "供" opens the for-sale detail, and any other value opens the
            // want-to-buy screen. queryName is a fixed label for each branch rather than the
            // argument.
            if (mItemDemand_Or_Supply.equals("供")){
                intent = new Intent(mContext, Aty_Estate_Second_House_Details_Personal.class);
                intent.putExtra("queryName", "出售");
            }else{
                intent = new Intent(mContext, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                intent.putExtra("queryName", "求购");
            }
            intent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("47")){
            Intent intent;
            // Here the argument itself is forwarded as queryName: the rental screen gets "出租", and
            // the want-to-rent screen gets whatever other text was passed.
            if (mItemDemand_Or_Supply.equals("出租")){
                intent = new Intent(mContext, Aty_Estate_Lease_House_Details_Personal.class);
            }else{
                intent = new Intent(mContext, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
            }
            intent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            intent.putExtra("queryName", mItemDemand_Or_Supply);
            mContext.startActivity(intent);


        }else if (mPageLayoutType.equals("48")){
            // A "出售" item opens the personal second-hand car detail. Every other value opens the
            // shared car screen with menu_type 1.
            if (mItemDemand_Or_Supply.equals("出售")){
                Intent mIntent = new Intent(mContext, Aty_Car_Second_Car_Detail_Personal.class);
                mIntent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
                mContext.startActivity(mIntent);
            }else{
                Intent mIntent = new Intent(mContext, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                mIntent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
                mIntent.putExtra("menu_type", 1);
                mContext.startActivity(mIntent);
            }

        }else if (mPageLayoutType.equals("13")){
            Intent mIntent = new Intent(mContext, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
            mIntent.putExtra("detail_id_ints", Integer.parseInt(mTradeId));
            // "13" always opens the shared car screen and varies only menu_type: 0 for "出租",
            // otherwise 2.
            if (mItemDemand_Or_Supply.equals("出租")){
                mIntent.putExtra("menu_type", 0);
            }else{
                mIntent.putExtra("menu_type", 2);

            }
            mContext.startActivity(mIntent);

        }

    }
}
