/*
 * Lets the user choose which kind of listing to publish, based on the menu type passed in the
 * launching Intent. initViews reads that type once and sets the title, the toolbar colour and the
 * button labels. For the four personal types it hides the third button and its divider. The click
 * listeners then branch on the same stored type to open the matching release screen. The
 * enterprise car type starts its three screens directly, while the personal types use two options
 * routed through the inherited jumpShopsPersonal helper.
 */
package com.tordaVia.app.ui.aty_release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.constant.Constants;

//汽车二手，个人二手房交易 ， 个人车辆租赁，汽车精品区，精品区租赁界面
public class Aty_Release_Select extends SimpleBaseAcitivity {

    /**
     * Three option buttons. Their labels are set in initViews, and what each button opens depends
     * on mMenuType.
     */
    private TextView mOneReleaseTv, mTwoReleaseTv, mThirdReleaseTv;
    /**
     * Menu type taken from the "menu_type" extra, or -1 when the extra is absent. -1 matches no
     * branch, so the labels stay as the layout defines them and every click does nothing.
     */
    private int mMenuType;
    private View mThirdLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_select;
    }

    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();

        // Read once here, so the label setup below and the click handlers later work from the same
        // value.
        mMenuType = getIntent().getIntExtra("menu_type", -1);
        mOneReleaseTv = (TextView) findViewById(R.id.one_release_tv);
        mTwoReleaseTv = (TextView) findViewById(R.id.two_release_tv);
        mThirdReleaseTv = (TextView) findViewById(R.id.third_release_tv);
        mThirdLine = findViewById(R.id.third_line);

        // 1002 精品区汽车, 1004 个人区二手房, 1005 个人区房屋租赁, 1022 个人区二手车, 1021 个人区汽车服务
        if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
            setToolbarYellowBackground();
            setTopTitleBar("精品区汽车发布");
            mOneReleaseTv.setText("新车");
            mTwoReleaseTv.setText("二手车");
            mThirdReleaseTv.setText("汽车租赁");
        } else if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
            // Each personal type switches the toolbar to blue, replacing the yellow background set
            // above.
            setToolbarBlueBackground();
            setTopTitleBar("个人区二手房发布");
            mOneReleaseTv.setText("出售");
            mTwoReleaseTv.setText("求购");
            // Personal types offer only two choices, so the third button and its divider are set
            // to GONE. GONE removes them from the layout instead of leaving empty space.
            mThirdReleaseTv.setVisibility(View.GONE);
            mThirdLine.setVisibility(View.GONE);
        } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {
            setToolbarBlueBackground();
            setTopTitleBar("个人区房屋租赁发布");
            mOneReleaseTv.setText("出租");
            mTwoReleaseTv.setText("求租");
            mThirdReleaseTv.setVisibility(View.GONE);
            mThirdLine.setVisibility(View.GONE);
        } else if (mMenuType == Constants.PERSONAL_SECOND_CAR) {
            setToolbarBlueBackground();
            setTopTitleBar("个人区二手车发布");
            mOneReleaseTv.setText("出售");
            mTwoReleaseTv.setText("求购");
            mThirdReleaseTv.setVisibility(View.GONE);
            mThirdLine.setVisibility(View.GONE);
        } else if (mMenuType == Constants.PERSONAL_CAR_SERVICE) {
            setToolbarBlueBackground();
            setTopTitleBar("个人区汽车服务发布");
            mOneReleaseTv.setText("出租");
            mTwoReleaseTv.setText("求租");
            mThirdReleaseTv.setVisibility(View.GONE);
            mThirdLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClicks() {
        mOneReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the enterprise type starts its screen with a plain Intent. Each personal
                // type calls jumpShopsPersonal with the target screen, its menu type and a
                // trailing 2.
                if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
                    Intent intent = new Intent(Aty_Release_Select.this, Aty_Release_New_Car_Enterprise.class);
                    startActivity(intent);
                } else if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Second_House_Sell_Personal.class, Constants.PERSONAL_SECOND_HOUSE, 2);
                } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Lease_House_Personal.class, Constants.PERSONAL_LEASE_HOUSE, 2);
                } else if(mMenuType == Constants.PERSONAL_SECOND_CAR){
                    jumpShopsPersonal(Aty_Release_Second_Car_Sell_Personal.class, Constants.PERSONAL_SECOND_CAR, 2);
                }else if( mMenuType == Constants.PERSONAL_CAR_SERVICE){
                    jumpShopsPersonal(Aty_Release_Car_Service_Rent_Out_Personal.class, Constants.PERSONAL_CAR_SERVICE, 2);
                }
            }
        });

        // The second option branches on the same types as the first, but personal types pass 1 as
        // the last argument instead of 2. For example, PERSONAL_SECOND_HOUSE opens the buy screen
        // with 1, where the first option opened the sell screen with 2.
        mTwoReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
                    Intent intent = new Intent(Aty_Release_Select.this, Aty_Release_Second_Car_Enterprise.class);
                    startActivity(intent);
                } else if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Second_House_Buy_Personal.class, Constants.PERSONAL_SECOND_HOUSE, 1);
                } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Rent_House_Personal.class, Constants.PERSONAL_LEASE_HOUSE, 1);
                } else if(mMenuType == Constants.PERSONAL_SECOND_CAR){
                    jumpShopsPersonal(Aty_Release_Second_Car_Buy_Personal.class, Constants.PERSONAL_SECOND_CAR, 1);
                }else if(mMenuType  == Constants.PERSONAL_CAR_SERVICE){
                    jumpShopsPersonal(Aty_Release_Car_Service_Bag_Rent_Personal.class, Constants.PERSONAL_CAR_SERVICE, 1);
                }

            }
        });

        // The third option reacts only to the enterprise type, the one type that leaves this
        // button visible.
        mThirdReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
                    Intent intent = new Intent(Aty_Release_Select.this, Aty_Release_Lease_Car_Enterprise.class);
                    startActivity(intent);
                }
            }
        });
    }
}
