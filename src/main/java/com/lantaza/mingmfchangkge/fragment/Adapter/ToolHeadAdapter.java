/*
 * Shows each ToolBean.Data group as an item_tool_head row, with its type as the title and a nested
 * two-column grid of its tools. Tapping a tool opens WebActivity with the tool's url and name as
 * the url and title extras.
 */
package com.lantaza.mingmfchangkge.fragment.Adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfd.common.activity.WebActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.bean.ToolBean;

import java.util.List;

public class ToolHeadAdapter extends BaseQuickAdapter<ToolBean.Data, BaseViewHolder> {
    public ToolHeadAdapter(List<ToolBean.Data> data) {
        super(R.layout.item_tool_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean.Data item) {
        helper.setText(R.id.tv_name, item.getType());

        RecyclerView rv = helper.findView(R.id.rv);
        // A new layout manager and ToolAdapter are set on every bind, so a recycled row never
        // keeps the previous group's grid.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ToolAdapter toolAdapter = new ToolAdapter(item.getTools());
        rv.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                // Reads from the nested adapter's data at the tapped index i, so the extras match
                // the tapped tile.
                intent.putExtra("url", toolAdapter.getData().get(i).getUrl());
                intent.putExtra("title", toolAdapter.getData().get(i).getName());
                getContext().startActivity(intent);
            }
        });
    }
}
