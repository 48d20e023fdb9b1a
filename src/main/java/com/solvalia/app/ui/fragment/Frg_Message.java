/*
 * Shows the conversation list from EaseConversationListFragment and adds a panel with a login row
 * that opens Aty_Login. initView inflates the panel into the inherited errorItemContainer and
 * keeps the login row in mLoginLlt. setUpView then attaches the click handler, so it depends on
 * initView having run first. setMenuVisibility hides the whole fragment view while menu visibility
 * is false.
 */
package com.solvalia.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.solvalia.app.R;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.swipemenulistview.SwipeMenu;
import com.solvalia.app.swipemenulistview.SwipeMenuCreator;
import com.solvalia.app.swipemenulistview.SwipeMenuItem;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.utils.CommonsToolsHelper;

/**
 * 消息列表fragment
 */
public class Frg_Message extends EaseConversationListFragment {

    // 登录按钮
    private LinearLayout mLoginLlt;


    @Override
    protected void initView() {
        super.initView();

        // Inflated with a null parent, so the panel joins the hierarchy only through the addView
        // call that follows.
        View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);

        //设置未登录界面
        errorItemContainer.addView(errorView);
        // Kept in a field because setUpView attaches its click listener to it; if setUpView ran
        // before this line, that call would throw a NullPointerException.
        mLoginLlt = (LinearLayout) errorView.findViewById(R.id.chat_login_llt);
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView() is null before the view is created and after it is destroyed, so the
        // visibility change is skipped then. GONE also gives up the space the view takes in its
        // parent.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        //跳转登录界面
        mLoginLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Aty_Login.class);
                // Uses request code Constants.LOGIN, the same code Frg_Personal checks in
                // onActivityResult before refreshing after a successful login.
                startActivityForResult(intent, Constants.LOGIN);
            }
        });
    }

    /**
     * Only forwards to the superclass and adds no work of its own when the connection comes up.
     */
    @Override
    protected void onConnectionConnected() {
        super.onConnectionConnected();
    }

    /**
     * Builds a SwipeMenuCreator whose create call adds two 61dip-wide items, a pin-to-top item and
     * then a delete item. Each item has its own fixed background color, and both share the same
     * title size and title color.
     */
    private void creatOptViews() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The width goes through dip2px, so 61 dip scales with screen density. The sp_15
            // dimension is read in pixels by getDimension and converted back with px2dip before
            // setTitleSize gets it.
            @Override
            public void create(SwipeMenu menu) {
                // create "置顶" item
                SwipeMenuItem topItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                topItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xBF,
                        0x00)));
                // set item width
                topItem.setWidth(CommonsToolsHelper.dip2px(getActivity(), 61));
                // set item title
                topItem.setTitle("置顶");
                // set item title fontsize
                topItem.setTitleSize(CommonsToolsHelper.px2dip(getActivity(), getActivity().getResources().getDimension(R.dimen.sp_15)));
                // set item title font color
                topItem.setTitleColor(getActivity().getResources().getColor(R.color.color_333333));
                // add to menu
                menu.addMenuItem(topItem);

                // create "删除" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xd2, 0xd2,
                        0xd2)));
                // set item width
                deleteItem.setWidth(CommonsToolsHelper.dip2px(getActivity(), 61));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(CommonsToolsHelper.px2dip(getActivity(), getActivity().getResources().getDimension(R.dimen.sp_15)));
                // set item title font color
                deleteItem.setTitleColor(getActivity().getResources().getColor(R.color.color_333333));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }
}
