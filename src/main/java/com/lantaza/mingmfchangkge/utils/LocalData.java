/*
 * Supplies fixed lists of Chinese labels for picker-style choices and reads two saved song lists
 * from shared preferences. One lazily created instance is shared through getInstance. Each list
 * getter clears and refills its own field before returning it, so callers always get the same list
 * object with the same contents.
 */
package com.lantaza.mingmfchangkge.utils;

import com.hfd.common.net.JsonUtil;
import com.hfd.common.util.SPUtils;
import com.lantaza.mingmfchangkge.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

public class LocalData {
    private static LocalData instance;

    /**
     * Each list field is reused across calls rather than rebuilt. A caller holding a returned list
     * sees it cleared and refilled on the next call to that getter, and any changes it made are
     * lost.
     */
    List<String> ZFLXList = new ArrayList<>();//住房类型：住房，非住房
    List<String> GRSDSList = new ArrayList<>();//1到12
    List<String> ZXDKList = new ArrayList<>();//年限：1,2,3,4,5
    List<String> FWTYPEList = new ArrayList<>();//房屋业态:高层，小高层，多层
    List<String> MFTYPEList = new ArrayList<>();//买房类型:首套房，二套房，三套房及以上
    List<String> XINGZIList = new ArrayList<>();//住房性质:普通住宅，非普通住宅
    List<String> MFJTList = new ArrayList<>();//唯一住房，非唯一住房
    List<String> FCZNXList = new ArrayList<>();//房产证年限 2年以内 2年以上


    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static LocalData getInstance() {
        if (instance == null) {
            instance = new LocalData();
        }
        return instance;
    }


    public List<String> getZFLXList() {
        ZFLXList.clear();
        ZFLXList.add("住房");
        ZFLXList.add("非住房");
        return ZFLXList;
    }

    public List<String> getGRSDSList() {
        GRSDSList.clear();
        // Runs i from 1 to 12, giving the strings "1" through "12".
        for (int i = 1; i < 13; i++) {
            GRSDSList.add(String.valueOf(i));
        }
        return GRSDSList;
    }

    public List<String> getZXDKList() {
        ZXDKList.clear();
        ZXDKList.add("1年");
        ZXDKList.add("2年");
        ZXDKList.add("3年");
        ZXDKList.add("4年");
        ZXDKList.add("5年");
        return ZXDKList;
    }


    public List<String> getFWTYPEList() {
        FWTYPEList.clear();
        FWTYPEList.add("高层");
        FWTYPEList.add("小高层");
        FWTYPEList.add("多层");
        return FWTYPEList;
    }


    public List<String> getMFTYPEList() {
        MFTYPEList.clear();
        MFTYPEList.add("首套房");
        MFTYPEList.add("二套房");
        MFTYPEList.add("三套房及以上");
        return MFTYPEList;
    }


    public List<String> getXINGZIList() {
        XINGZIList.clear();
        XINGZIList.add("普通住宅");
        XINGZIList.add("非普通住宅");
        return XINGZIList;
    }

    public List<String> getMFJTList() {
        MFJTList.clear();
        MFJTList.add("唯一住房");
        MFJTList.add("非唯一住房");
        return MFJTList;
    }


    public List<String> getFCZNXList() {
        FCZNXList.clear();
        FCZNXList.add("2年以内");
        FCZNXList.add("2年以上");
        return FCZNXList;
    }

    public List<SongBean> getSongList(){
        // The stored value defaults to an empty string, so an absent key or an empty stored string
        // yields null rather than an empty list; the oratorio getter below follows the same rule.
        String json = SPUtils.getParam("mySongInfo","").toString();
        return !json.isEmpty() ? JsonUtil.jsonToList(json, SongBean.class) : null;
    }

    public List<SongBean> getOratoriList(){
        String json = SPUtils.getParam("myOratorioInfo","").toString();
        return !json.isEmpty() ? JsonUtil.jsonToList(json, SongBean.class) : null;
    }
}
