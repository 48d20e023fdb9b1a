/*
 * Search screen whose input sits in the toolbar. The caller sets the toolbar colour with the
 * search_type extra and prefills the text with search_title. It returns whatever was typed as the
 * "title" extra with RESULT_OK, either from the back button or from the search button when the
 * text is not empty. The field takes focus when the screen opens, which brings up the soft
 * keyboard.
 */
package com.solvalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.utils.Toast;

public class Aty_Search extends SimpleBaseAcitivity {

    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_search;
    }

    @Override
    protected void initViews() {
        showBack();
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);

        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.VISIBLE);

        /*
            搜索类型：
            0，黄色工具栏
            其他，蓝色工具栏
         */
        int search_type = getIntent().getIntExtra("search_type", 0);
        if(search_type==0){
            setToolbarYellowBackground();
        }else{
            setToolbarBlueBackground();
        }

        String title = getIntent().getStringExtra("search_title");
        // A missing search_title extra gives null, which a TextView treats as empty text.
        mToolbarSearchEt.setText(title);

        // The listener is registered before requestFocus below, so that first focus change already
        // raises the keyboard.
        mToolbarSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点时弹出软键盘
                    InputMethodManager inputManager = (InputMethodManager)mToolbarSearchEt.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mToolbarSearchEt, 0);
                }
            }
        });

        //自动聚焦
        mToolbarSearchEt.requestFocus();
    }

    @Override
    public void back(View view) {
        Intent intent = new Intent();
        intent.putExtra("title", mToolbarSearchEt.getText().toString());
        setResult(RESULT_OK, intent);
        super.back(view);
    }

    @Override
    protected void initClicks() {
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text sets a result; when the text is empty the toast shows, and
                // finish still runs with no result set, so the caller gets RESULT_CANCELED.
                if(!TextUtils.isEmpty(mToolbarSearchEt.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", mToolbarSearchEt.getText().toString());
                    setResult(RESULT_OK, intent);
                } else {
                    Toast.showShort("输入的内容为空");
                }
                finish();//执行结果返回
            }
        });


    }
}
