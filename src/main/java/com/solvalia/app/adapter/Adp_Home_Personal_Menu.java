/*
 * Pairs each personal menu label with the icon at the same index in a fixed array of four icons.
 */
package com.solvalia.app.adapter;

import android.content.Context;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseCommonAdapter;
import com.solvalia.app.widget.HoldView;

import java.util.List;

/**
 * 类描述：个人版菜单列表数据适配器
 */
public class Adp_Home_Personal_Menu extends BaseCommonAdapter<String> {

    private Context mContext;
    private List<String> mEnterpriseList;
    /**
     * Entry i takes icon i, so labels must follow this order, and at most four entries fit before
     * the index runs past the array.
     */
    private int[] mPersonalIconList = {R.mipmap.icon_old_house_home_personal_menu,
            R.mipmap.icon_lease_house_home_personal_menu,
            R.mipmap.icon_old_car_home_personal_menu,
            R.mipmap.icon_auto_service_home_personal_menu};

    public Adp_Home_Personal_Menu(Context context, List<String> list) {
        super(context, list, R.layout.uc_home_personal_menu_item);
        this.mContext = context;
        this.mEnterpriseList = list;
    }


    @Override
    public void convertView(HoldView holdView, String model, int position) {
        holdView.setImage(R.id.home_menu_icon_iv, mPersonalIconList[position]);
        holdView.setText(R.id.home_menu_tv, model);
    }
}
