/*
 * Binds a list of SongBean to item_home rows in a RecyclerView, showing singer and song names, a
 * play-state image chosen from getIsStart and an icon chosen from getIcon. Taps on iv_bf and iv_gd
 * are passed on, with the row position, to two optional listeners set through setters. setNewData
 * and resetData replace the list, refresh every row, and then show or hide the optional empty view
 * from setEmptyView depending on whether the new list is empty.
 */
package com.lantaza.mingmfchangkge.fragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

public class RingtonesDataAdapter extends RecyclerView.Adapter<RingtonesDataAdapter.ViewHolder> {
    /**
     * The constructor and setNewData never leave this null, but resetData stores its argument
     * unchanged. getData returns this same reference, so changes made from outside show only after
     * a notify call.
     */
    private List<SongBean> songBeanList;
    private Context context;
    private OnButtonClickListener listener;
    private OnIvClickListener ivListener;
    /**
     * Null until setEmptyView runs, and every visibility update checks it first, so the empty-view
     * logic does nothing before then.
     */
    private View emptyView;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(OnIvClickListener listener) {
        this.ivListener = listener;
    }

    public RingtonesDataAdapter(Context context, List<SongBean> songBeanList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.songBeanList = songBeanList == null ? new ArrayList<>() : songBeanList;
    }

    public List<SongBean> getData() {
        return songBeanList;
    }

    public void setNewData(List<SongBean> beanList) {
        // 设置新数据
        if (beanList != null) {
            this.songBeanList = beanList;
        } else {
            this.songBeanList = new ArrayList<>();  // 如果传入 null，则设置为空列表
        }
        notifyDataSetChanged(); // 刷新 RecyclerView

        // 根据新数据判断是否需要显示空视图
        if (songBeanList.isEmpty() && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateDataAndEmptyView() {
        // notifyDataSetChanged is final in RecyclerView.Adapter, so this reaches the same method
        // as the unprefixed call in setNewData.
        super.notifyDataSetChanged(); // 刷新 RecyclerView
        if (songBeanList.isEmpty() && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null list: nothing replaces null here, and updateDataAndEmptyView calls
     * isEmpty on it straight away.
     */
    public void resetData(List<SongBean> data) {
        this.songBeanList = data;
        // 重新设置 data 后更新空视图
        updateDataAndEmptyView();
    }

    public void setEmptyView(int layout) {
        // Inflated without a parent, so the layout's root params are not applied, and this adapter
        // attaches it nowhere; only its visibility is managed here.
        emptyView = LayoutInflater.from(context).inflate(layout, null);
        if (songBeanList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE); // 显示空视图
        } else {
            emptyView.setVisibility(View.GONE); // 隐藏空视图
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SongBean songBean = songBeanList.get(position);
        holder.tv_sing_name.setText(songBean.getSingName());
        holder.tv_song_name.setText(songBean.getSongName());
        // 0 shows img_home_stop, and any other value shows img_home_start.
        if (songBeanList.get(position).getIsStart() == 0) {
            holder.iv_bf.setImageResource(R.mipmap.img_home_stop);
        } else {
            holder.iv_bf.setImageResource(R.mipmap.img_home_start);
        }
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // The position is the one captured when the row was bound; for example, a row bound at 3
        // reports 3.
        holder.iv_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onButtonClick(position, holder.iv_bf); // 调用监听器方法
                }
            }
        });
        holder.iv_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivListener != null) {
                    ivListener.onIvClick(position, holder.iv_gd); // 调用监听器方法
                }
            }
        });
        // Values 1 to 10 pick song1 to song10, and anything else, including 0 or negatives, falls
        // to song11. For example, 7 gives song7 and 12 gives song11.
        if (songBean.getIcon() == 1) {
            holder.iv_icon.setImageResource(R.mipmap.song1);
        } else if (songBean.getIcon() == 2) {
            holder.iv_icon.setImageResource(R.mipmap.song2);
        } else if (songBean.getIcon() == 3) {
            holder.iv_icon.setImageResource(R.mipmap.song3);
        } else if (songBean.getIcon() == 4) {
            holder.iv_icon.setImageResource(R.mipmap.song4);
        } else if (songBean.getIcon() == 5) {
            holder.iv_icon.setImageResource(R.mipmap.song5);
        } else if (songBean.getIcon() == 6) {
            holder.iv_icon.setImageResource(R.mipmap.song6);
        } else if (songBean.getIcon() == 7) {
            holder.iv_icon.setImageResource(R.mipmap.song7);
        } else if (songBean.getIcon() == 8) {
            holder.iv_icon.setImageResource(R.mipmap.song8);
        } else if (songBean.getIcon() == 9) {
            holder.iv_icon.setImageResource(R.mipmap.song9);
        } else if (songBean.getIcon() == 10) {
            holder.iv_icon.setImageResource(R.mipmap.song10);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.song11);
        }
    }

    @Override
    public int getItemCount() {
        // The empty view adds no row here, so an empty list gives 0 rows.
        return songBeanList.size();
    }

    /**
     * Also receives iv_bf itself, so the caller can change its image without looking it up.
     */
    public interface OnButtonClickListener {
        void onButtonClick(int position, ImageView iv);
    }

    public interface OnIvClickListener {
        void onIvClick(int position, ImageView iv);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_song_name;
        TextView tv_sing_name;
        ImageView iv_icon;
        ImageView iv_bf;
        ImageView iv_gd;

        public ViewHolder(View view) {
            super(view);
            tv_song_name = view.findViewById(R.id.tv_song_name);
            tv_sing_name = view.findViewById(R.id.tv_sing_name);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_bf = view.findViewById(R.id.iv_bf);
            iv_gd = view.findViewById(R.id.iv_gd);
        }
    }
}
