package com.hfd.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. onCreate sets mContext, inflates setLayout() and then calls setView(),
 * setData() and setClick() in that order, so setData can use the views setView found.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        setView();
        setData();
        setClick();
    }

    /**
     * 布局资源 id
     */
    protected abstract int setLayout();

    /**
     * 查找控件
     */
    protected abstract void setView();

    /**
     * 填充数据，在 setView 之后调用
     */
    protected abstract void setData();

    /**
     * 设置点击事件，最后调用
     */
    protected abstract void setClick();

    /**
     * findViewById, typed by the caller's target.
     */
    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    protected void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    /**
     * Starts cls with the bundle's entries as intent extras; a null bundle adds none.
     */
    protected void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
