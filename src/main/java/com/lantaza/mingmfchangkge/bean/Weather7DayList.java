package com.lantaza.mingmfchangkge.bean;

/**
 * Seven-day forecast; each Data is one day as WeatherAdapter shows it.
 */
public class Weather7DayList {

    public static class Data {
        /**
         * Weather text, e.g. "晴" or "多云".
         */
        String weather;
        String lowest;
        String highest;
        String week;
        /**
         * The day as "yyyy-MM-dd", which TimeUtil.getMDDay turns into "M/d".
         */
        String date;

        public String getWeather() {
            return weather;
        }

        public String getLowest() {
            return lowest;
        }

        public String getHighest() {
            return highest;
        }

        public String getWeek() {
            return week;
        }

        public String getDate() {
            return date;
        }
    }
}
