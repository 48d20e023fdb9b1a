/*
 * Shows a chooser of up to three publishing options whose labels, toolbar colour and title depend
 * on the "menu_type" int extra read in initViews. The click listeners set up in initClicks branch
 * on that same stored value to open the matching publishing screen. The enterprise new-car type
 * shows three options and checks the user's stored industry id before each jump. The four personal
 * types show two options and hand off to jumpShopsPersonal with a target screen, the menu type, a
 * 2 or 1 and a category constant.
 */
package com.solvalia.app.ui.aty_release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;

public class Aty_Release_Select extends SimpleBaseAcitivity {

    private TextView         mOneReleaseTv;
    private TextView         mTwoReleaseTv;
    private TextView         mThirdReleaseTv;
    /**
     * Set once from the launching intent in initViews and read again on every click, so labels and
     * click targets always agree.
     */
    private int              mMenuType;
    private View             mThirdLine;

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
        // With no extra this is -1, which matches none of the branches below: the labels keep
        // their layout text, the third option stays visible and no click does anything.
        mMenuType = getIntent().getIntExtra("menu_type", -1);
        mOneReleaseTv = (TextView) findViewById(R.id.one_release_tv);
        mTwoReleaseTv = (TextView) findViewById(R.id.two_release_tv);
        mThirdReleaseTv = (TextView) findViewById(R.id.third_release_tv);
        mThirdLine = findViewById(R.id.third_line);
        // Only this type keeps the third option and its divider visible; the yellow toolbar is
        // already set above, so this branch does not change the colour.
        if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
            setToolbarYellowBackground();
            setTopTitleBar("精品区汽车发布");
            mOneReleaseTv.setText("新车");
            mTwoReleaseTv.setText("二手车");
            mThirdReleaseTv.setText("汽车租赁");
        } else if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
            // Each personal type switches to the blue toolbar and hides both the third option and
            // its divider line, leaving two choices.
            setToolbarBlueBackground();
            setTopTitleBar("个人区二手房发布");
            mOneReleaseTv.setText("出售");
            mTwoReleaseTv.setText("求购");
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
        // Each listener repeats the same chain of menu-type checks as initViews, so adding a type
        // means adding a branch in all of these places.
        mOneReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
                    // The industry id is read from PreferenceManager at click time, not cached, so
                    // a change to the stored id applies on the next tap; on mismatch only a toast
                    // is shown and nothing is launched.
                    if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != Constants.CAR_ENPERPRISE) {
                        Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                    } else {
                        Intent intent = new Intent(Aty_Release_Select.this, Aty_Release_New_Car_Enterprise.class);
                        startActivity(intent);
                    }

                } else if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
                    // The first option passes 2 and the second option passes 1 for the same menu
                    // type; house types pass ESTATE_PERSONAL and car types pass CAR_PERSONAL.
                    jumpShopsPersonal(Aty_Release_Second_House_Sell_Personal.class, Constants.PERSONAL_SECOND_HOUSE, 2,Constants.ESTATE_PERSONAL);
                } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Lease_House_Personal.class, Constants.PERSONAL_LEASE_HOUSE, 2,Constants.ESTATE_PERSONAL);
                } else if (mMenuType == Constants.PERSONAL_SECOND_CAR) {
                    jumpShopsPersonal(Aty_Release_Second_Car_Sell_Personal.class, Constants.PERSONAL_SECOND_CAR, 2,Constants.CAR_PERSONAL);
                } else if (mMenuType == Constants.PERSONAL_CAR_SERVICE) {
                    jumpShopsPersonal(Aty_Release_Car_Service_Rent_Out_Personal.class, Constants.PERSONAL_CAR_SERVICE, 2,Constants.CAR_PERSONAL);
                }
            }
        });

        mTwoReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
                    if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != Constants.CAR_ENPERPRISE) {
                        Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                    } else {
                        Intent intent = new Intent(Aty_Release_Select.this, Aty_Release_Second_Car_Enterprise.class);
                        startActivity(intent);
                    }
                } else if (mMenuType == Constants.PERSONAL_SECOND_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Second_House_Buy_Personal.class, Constants.PERSONAL_SECOND_HOUSE, 1,Constants.ESTATE_PERSONAL);
                } else if (mMenuType == Constants.PERSONAL_LEASE_HOUSE) {
                    jumpShopsPersonal(Aty_Release_Rent_House_Personal.class, Constants.PERSONAL_LEASE_HOUSE, 1,Constants.ESTATE_PERSONAL);
                } else if (mMenuType == Constants.PERSONAL_SECOND_CAR) {
                    jumpShopsPersonal(Aty_Release_Second_Car_Buy_Personal.class, Constants.PERSONAL_SECOND_CAR, 1,Constants.CAR_PERSONAL);
                } else if (mMenuType == Constants.PERSONAL_CAR_SERVICE) {
                    jumpShopsPersonal(Aty_Release_Car_Service_Bag_Rent_Personal.class, Constants.PERSONAL_CAR_SERVICE, 1,Constants.CAR_PERSONAL);
                }
            }
        });

        // Only the enterprise new-car type reacts here, since the personal types hide this view.
        mThirdReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuType == Constants.ENTERPRISE_NEW_CAR) {
                    if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != Constants.CAR_ENPERPRISE) {
                        Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                    } else {
                        Intent intent = new Intent(Aty_Release_Select.this, Aty_Release_Lease_Car_Enterprise.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
