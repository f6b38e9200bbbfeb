package com.hfd.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of every tab page. onCreateView inflates setLayout() and then calls initView(), initData()
 * and initClick() in that order; fvbi looks in the inflated view, so it already works in initView,
 * before onCreateView has returned it.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View mView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(setLayout(), container, false);
        initView();
        initData();
        initClick();
        return mView;
    }

    /**
     * 布局资源 id
     */
    protected abstract int setLayout();

    /**
     * 查找控件
     */
    protected abstract void initView();

    /**
     * 填充数据，在 initView 之后调用
     */
    protected abstract void initData();

    /**
     * 设置点击事件，最后调用
     */
    protected abstract void initClick();

    /**
     * findViewById on this fragment's own layout, typed by the caller's target.
     */
    protected <T extends View> T fvbi(int id) {
        return mView.findViewById(id);
    }

    protected void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    /**
     * Starts cls with the bundle's entries as intent extras; a null bundle adds none.
     */
    protected void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
