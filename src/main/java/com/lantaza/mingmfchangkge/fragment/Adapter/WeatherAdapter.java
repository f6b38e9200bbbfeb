/*
 * Binds each Weather7DayList.Data day to an item_tianqi_list row with the weather text, a
 * temperature range, an icon picked from that text, a day label and a date formatted by
 * TimeUtil.getMDDay.
 */
package com.lantaza.mingmfchangkge.fragment.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.bean.Weather7DayList;
import com.lantaza.mingmfchangkge.utils.TimeUtil;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<Weather7DayList.Data, BaseViewHolder> {
    public WeatherAdapter(List<Weather7DayList.Data> data) {
        super(R.layout.item_tianqi_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather7DayList.Data item) {
        helper.setText(R.id.tv_weather,item.getWeather());
        // The values are joined as given, with no unit; for example, lowest 12 and highest 20 give
        // 12 - 20.
        helper.setText(R.id.tv_temp,item.getLowest()+" - "+item.getHighest());
        // Only the first test checks for an exact match; the others are substring tests tried in
        // order. Text matching several gets the earliest image, and text matching none gets the
        // same image as the second case.
        if(item.getWeather().equals("晴")){
            helper.setImageResource(R.id.iv_weather,R.mipmap.img_tianqi_qingtian);
        }else if(item.getWeather().contains("多云")){
            helper.setImageResource(R.id.iv_weather,R.mipmap.img_tianqi_duoyun);
        }else if(item.getWeather().contains("雨")){
            helper.setImageResource(R.id.iv_weather,R.mipmap.img_tianqi_yu);
        }else  if(item.getWeather().contains("阴")){
            helper.setImageResource(R.id.iv_weather,R.mipmap.img_tianqi_yingtian);
        }else {
            helper.setImageResource(R.id.iv_weather,R.mipmap.img_tianqi_duoyun);
        }

        // Positions 0 to 2 get fixed labels with trailing spaces, and later days use getWeek.
        if (getItemPosition(item) == 0) {
            helper.setText(R.id.tv_week, "今天   ");
        } else if (getItemPosition(item) == 1) {
            helper.setText(R.id.tv_week, "明天   ");
        } else if (getItemPosition(item) == 2) {
            helper.setText(R.id.tv_week, "后天   ");
        }else {
            helper.setText(R.id.tv_week,item.getWeek());
        }
        helper.setText(R.id.tv_time, TimeUtil.getMDDay(item.getDate()));
    }
}
