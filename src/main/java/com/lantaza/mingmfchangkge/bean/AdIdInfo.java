/*
 * Holds a single Data block of int values, each named after an ad placement, plus an adOpen value,
 * in a class that extends PublicData. The outer class only wraps that one Data reference. Every
 * value lives in Data's package-private int fields and is reached through plain getters and
 * setters that neither check nor convert what they store. Every field is a primitive int with no
 * initializer, so a slot that is never assigned reads as 0, not null. Callers therefore cannot
 * tell an unset slot from one set to 0.
 */
package com.lantaza.mingmfchangkge.bean;

import com.hfd.common.model.PublicData;

public class AdIdInfo extends PublicData {
    /**
     * Stays null until setData is called, so a caller of getData must handle a missing block
     * before it reads any slot.
     */
    Data data;

    /**
     * Returns the held reference itself, so changes made through its setters are seen by every
     * holder of this AdIdInfo.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so an instance can only be created against an enclosing
     * AdIdInfo, for example outer.new Data().
     */
    public class Data{


       /**
        * Has no initializer, like every field in Data, so it reads 0 until setAdOpen stores
        * something else.
        */
       int adOpen;

        /**
         * The two splash values are separate fields with their own accessors, and nothing here
         * links one to the other or picks between them.
         */
        int splash_frist1_Ad;
        int splash_frist2_Ad;

        /**
         * The four tab fields run from tab1 to tab4, each with its own getter and setter. A fifth
         * tab would need a new field and both accessors written by hand.
         */
        int interstitial_tab1_Ad;
        int interstitial_tab2_Ad;
        int interstitial_tab3_Ad;
        int interstitial_tab4_Ad;

        /**
         * Nothing in this class groups the banner, navite and rewardVideo fields below; they are
         * only related by their names.
         */
        int banner_wode_Ad;
        int navite_home_Ad;
        int navite_second_Ad;
        int navite_tool_Ad;
        int rewardVideo_info_Ad;

        int navite_works_Ad;
        int navite_wode_Ad;
        int navite_ringtones_Ad;


        int interstitial_xg_Ad;
        int interstitial_search_Ad;


        int interstitial_sing_Ad;
        /**
         * These accessors sit above the fields they read. Java resolves fields across the whole
         * class body, so the order of declarations inside Data does not affect them.
         */
        public int getInterstitial_click_reRecord_sing_Ad() {
            return interstitial_click_reRecord_sing_Ad;
        }

        public void setInterstitial_click_reRecord_sing_Ad(int interstitial_click_reRecord_sing_Ad) {
            this.interstitial_click_reRecord_sing_Ad = interstitial_click_reRecord_sing_Ad;
        }

        public int getInterstitial_click_end_sings_Ad() {
            return interstitial_click_end_sings_Ad;
        }

        public void setInterstitial_click_end_sings_Ad(int interstitial_click_end_sings_Ad) {
            this.interstitial_click_end_sings_Ad = interstitial_click_end_sings_Ad;
        }

        /**
         * The reRecord and end_sings fields declared here have their accessors above, not next to
         * the other click accessors.
         */
        int interstitial_click_tuning_sing_Ad;
        int interstitial_click_sing_Ad;
        int interstitial_click_reRecord_sing_Ad;
        int interstitial_click_end_sings_Ad;
        int interstitial_details_works_Ad;




        /**
         * These two save fields are separate from rewardVideo_info_Ad, which is declared with the
         * earlier group.
         */
        int rewardVideo_sing_save_Ad;
        int rewardVideo_ringtones_save_Ad;



        public int getNavite_works_Ad() {
            return navite_works_Ad;
        }

        public void setNavite_works_Ad(int navite_works_Ad) {
            this.navite_works_Ad = navite_works_Ad;
        }

        public int getNavite_wode_Ad() {
            return navite_wode_Ad;
        }

        public void setNavite_wode_Ad(int navite_wode_Ad) {
            this.navite_wode_Ad = navite_wode_Ad;
        }

        public int getNavite_ringtones_Ad() {
            return navite_ringtones_Ad;
        }

        public void setNavite_ringtones_Ad(int navite_ringtones_Ad) {
            this.navite_ringtones_Ad = navite_ringtones_Ad;
        }


        public int getInterstitial_xg_Ad() {
            return interstitial_xg_Ad;
        }

        public void setInterstitial_xg_Ad(int interstitial_xg_Ad) {
            this.interstitial_xg_Ad = interstitial_xg_Ad;
        }

        public int getInterstitial_search_Ad() {
            return interstitial_search_Ad;
        }

        public void setInterstitial_search_Ad(int interstitial_search_Ad) {
            this.interstitial_search_Ad = interstitial_search_Ad;
        }

        public int getInterstitial_sing_Ad() {
            return interstitial_sing_Ad;
        }

        public void setInterstitial_sing_Ad(int interstitial_sing_Ad) {
            this.interstitial_sing_Ad = interstitial_sing_Ad;
        }

        public int getInterstitial_click_tuning_sing_Ad() {
            return interstitial_click_tuning_sing_Ad;
        }

        public void setInterstitial_click_tuning_sing_Ad(int interstitial_click_tuning_sing_Ad) {
            this.interstitial_click_tuning_sing_Ad = interstitial_click_tuning_sing_Ad;
        }

        public int getInterstitial_click_sing_Ad() {
            return interstitial_click_sing_Ad;
        }

        public void setInterstitial_click_sing_Ad(int interstitial_click_sing_Ad) {
            this.interstitial_click_sing_Ad = interstitial_click_sing_Ad;
        }

        public int getInterstitial_details_works_Ad() {
            return interstitial_details_works_Ad;
        }

        public void setInterstitial_details_works_Ad(int interstitial_details_works_Ad) {
            this.interstitial_details_works_Ad = interstitial_details_works_Ad;
        }

        public int getRewardVideo_sing_save_Ad() {
            return rewardVideo_sing_save_Ad;
        }

        public void setRewardVideo_sing_save_Ad(int rewardVideo_sing_save_Ad) {
            this.rewardVideo_sing_save_Ad = rewardVideo_sing_save_Ad;
        }

        public int getRewardVideo_ringtones_save_Ad() {
            return rewardVideo_ringtones_save_Ad;
        }

        public void setRewardVideo_ringtones_save_Ad(int rewardVideo_ringtones_save_Ad) {
            this.rewardVideo_ringtones_save_Ad = rewardVideo_ringtones_save_Ad;
        }

        public int getAdOpen() {
            return adOpen;
        }

        /**
         * Stores any int as given, including negatives. No range is enforced here or in any other
         * setter.
         */
        public void setAdOpen(int adOpen) {
            this.adOpen = adOpen;
        }

        public int getSplash_frist1_Ad() {
            return splash_frist1_Ad;
        }

        public void setSplash_frist1_Ad(int splash_frist1_Ad) {
            this.splash_frist1_Ad = splash_frist1_Ad;
        }

        public int getSplash_frist2_Ad() {
            return splash_frist2_Ad;
        }

        public void setSplash_frist2_Ad(int splash_frist2_Ad) {
            this.splash_frist2_Ad = splash_frist2_Ad;
        }

        public int getInterstitial_tab1_Ad() {
            return interstitial_tab1_Ad;
        }

        public void setInterstitial_tab1_Ad(int interstitial_tab1_Ad) {
            this.interstitial_tab1_Ad = interstitial_tab1_Ad;
        }

        public int getInterstitial_tab2_Ad() {
            return interstitial_tab2_Ad;
        }

        public void setInterstitial_tab2_Ad(int interstitial_tab2_Ad) {
            this.interstitial_tab2_Ad = interstitial_tab2_Ad;
        }

        public int getInterstitial_tab3_Ad() {
            return interstitial_tab3_Ad;
        }

        public void setInterstitial_tab3_Ad(int interstitial_tab3_Ad) {
            this.interstitial_tab3_Ad = interstitial_tab3_Ad;
        }

        public int getInterstitial_tab4_Ad() {
            return interstitial_tab4_Ad;
        }

        public void setInterstitial_tab4_Ad(int interstitial_tab4_Ad) {
            this.interstitial_tab4_Ad = interstitial_tab4_Ad;
        }

        public int getBanner_wode_Ad() {
            return banner_wode_Ad;
        }

        public void setBanner_wode_Ad(int banner_wode_Ad) {
            this.banner_wode_Ad = banner_wode_Ad;
        }

        public int getNavite_home_Ad() {
            return navite_home_Ad;
        }

        public void setNavite_home_Ad(int navite_home_Ad) {
            this.navite_home_Ad = navite_home_Ad;
        }

        public int getNavite_second_Ad() {
            return navite_second_Ad;
        }

        public void setNavite_second_Ad(int navite_second_Ad) {
            this.navite_second_Ad = navite_second_Ad;
        }

        public int getNavite_tool_Ad() {
            return navite_tool_Ad;
        }

        public void setNavite_tool_Ad(int navite_tool_Ad) {
            this.navite_tool_Ad = navite_tool_Ad;
        }

        public int getRewardVideo_info_Ad() {
            return rewardVideo_info_Ad;
        }

        public void setRewardVideo_info_Ad(int rewardVideo_info_Ad) {
            // Every setter overwrites the previous value, so setting the same slot twice keeps
            // only the last value.
            this.rewardVideo_info_Ad = rewardVideo_info_Ad;
        }
    }
}
