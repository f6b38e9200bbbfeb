/*
 * Shows the fragment_wode layout for the fourth bottom tab. The view, data and click hooks are
 * empty, so nothing is loaded or wired.
 */
package com.lantaza.mingmfchangkge.fragment.wode;

import com.hfd.common.base.BaseFragment;
import com.lantaza.mingmfchangkge.R;

/**
 * 第四个底部标签“我的”：只显示 fragment_wode 布局。
 */
public class WoDeFragment extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_wode;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initClick() {
    }
}
