/*
 * Lists the tools of one ToolBean.Data group as item_tool rows, writing each tool's name into
 * tv_name; BaseQuickAdapter inflates the layout and recycles the rows.
 */
package com.lantaza.mingmfchangkge.fragment.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.bean.ToolBean;

import java.util.List;

public class ToolAdapter extends BaseQuickAdapter<ToolBean.Data.Tools, BaseViewHolder> {
    public ToolAdapter(List<ToolBean.Data.Tools> data) {
        super(R.layout.item_tool,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean.Data.Tools item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
