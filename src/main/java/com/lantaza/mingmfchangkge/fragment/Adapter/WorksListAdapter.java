/*
 * Binds SongBean works to item_works rows through BaseQuickAdapter, showing the singer name when
 * present, the song name, singing time, creation time and an icon. A selection marker taken from
 * each item's isSelect appears only while setShow(true) is in effect.
 */
package com.lantaza.mingmfchangkge.fragment.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.bean.SongBean;

import java.util.List;

public class WorksListAdapter extends BaseQuickAdapter<SongBean, BaseViewHolder> {
    /**
     * Selection mode; it is false by default, so iv_select starts hidden.
     */
    boolean isShow = false;

    public WorksListAdapter(List<SongBean> data) {
        super(R.layout.item_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongBean item) {
        // A null or empty name is hidden with GONE, so it takes no space. The visible branch is
        // still needed because a recycled row may have hidden the name for an earlier item.
        if (item.getSingName() != null && !item.getSingName().equals("")) {
            helper.setVisible(R.id.tv_sing_name, true);
            helper.setText(R.id.tv_sing_name, item.getSingName());
        } else {
            helper.setGone(R.id.tv_sing_name, true);
        }
        helper.setText(R.id.tv_song_name, item.getSongName());
        helper.setText(R.id.tv_song_time, "演唱时长：" + item.getSingTime());
        helper.setText(R.id.tv_creat_time, item.getCreatTime());
        // Values 1 to 10 pick song1 to song10, and any other value gives img_sing_hjcp, not song11
        // as in the other song adapters.
        if (item.getIcon() == 1) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song1);
        } else if (item.getIcon() == 2) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song2);
        } else if (item.getIcon() == 3) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song3);
        } else if (item.getIcon() == 4) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song4);
        } else if (item.getIcon() == 5) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song5);
        } else if (item.getIcon() == 6) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song6);
        } else if (item.getIcon() == 7) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song7);
        } else if (item.getIcon() == 8) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song8);
        } else if (item.getIcon() == 9) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song9);
        } else if (item.getIcon() == 10) {
            helper.setImageResource(R.id.iv_icon,R.mipmap.song10);
        } else {
            helper.setImageResource(R.id.iv_icon,R.mipmap.img_sing_hjcp);
        }

        // Both branches set iv_select, so a recycled row never keeps the marker state of an
        // earlier item.
        if (isShow) {
            helper.setVisible(R.id.iv_select,true);
            if (item.isSelect()){
                helper.setImageResource(R.id.iv_select,R.mipmap.img_works_s);
            } else {
                helper.setImageResource(R.id.iv_select,R.mipmap.img_works_u);
            }
        } else {
            helper.setGone(R.id.iv_select,true);
        }
    }

    /**
     * Only stores the flag, so rows already on screen keep their marker until they are rebound.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
