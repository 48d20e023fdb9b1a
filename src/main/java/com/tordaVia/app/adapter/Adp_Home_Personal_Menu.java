/*
 * Supplies the personal menu on the home screen, pairing each label from the list with the icon at
 * the same index in a fixed four-icon array.
 */
package com.tordaVia.app.adapter;

import android.content.Context;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseCommonAdapter;
import com.tordaVia.app.widget.HoldView;

import java.util.List;

public class Adp_Home_Personal_Menu extends BaseCommonAdapter<String>
{
    private Context mContext;
    private List<String> mEnterpriseList;
    /**
     * The order must match the labels, and a list longer than four entries would index past this
     * array in convertView.
     */
    private int[]mPersonalIconList={R.mipmap.icon_old_house_home_personal_menu,
            R.mipmap.icon_lease_house_home_personal_menu,
            R.mipmap.icon_old_car_home_personal_menu,
            R.mipmap.icon_auto_service_home_personal_menu,
    };

    public Adp_Home_Personal_Menu(Context context, List<String> list)
    {
        super(context,list, R.layout.uc_home_personal_menu_item);
        mContext = context;
        mEnterpriseList = list;
    }

    @Override
    public void convertView(HoldView holdView, String model, int position)
    {
        holdView.setImage(R.id.home_menu_icon_iv,mPersonalIconList[position]);
        holdView.setText(R.id.home_menu_tv,model);
    }
}
