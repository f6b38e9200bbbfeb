// Stand-in for the com.hw.lrcviewlib lyric view library.
package com.hw.lrcviewlib;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads LRC lyrics into rows. */
public class LrcDataBuilder {
    private static final String TAG = "LrcDataBuilder";
    /** 行首的一个时间标签，如 [01:02.50]、[01:02] 或 [01:02.500] */
    private static final Pattern TIME_TAG = Pattern.compile("^\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    /**
     * Parses an LRC file from the app's assets. Each "[mm:ss.xx]text" line gives one row per time
     * tag at its start (so "[00:10.00][01:20.00]text" gives two rows); lines without a time tag,
     * such as [ti:] or [ar:], are skipped. The rows come back in time order; an asset that cannot
     * be read gives an empty list.
     */
    public List<LrcRow> BuiltFromAssets(Context context, String assetName) {
        List<LrcRow> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // 去掉 UTF-8 BOM 与首尾空白
                line = line.replace("\uFEFF", "").trim();
                List<Long> times = new ArrayList<>();
                Matcher matcher = TIME_TAG.matcher(line);
                while (matcher.find()) {
                    long minutes = Long.parseLong(matcher.group(1));
                    double seconds = Double.parseDouble(matcher.group(2));
                    times.add(minutes * 60000 + Math.round(seconds * 1000));
                    line = line.substring(matcher.end());
                    matcher = TIME_TAG.matcher(line);
                }
                String text = line.trim();
                for (Long time : times) {
                    rows.add(new LrcRow(text, time));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read lyrics " + assetName, e);
        }
        // 稳定排序：同一时间的行保持文件中的先后
        Collections.sort(rows, new Comparator<LrcRow>() {
            @Override
            public int compare(LrcRow a, LrcRow b) {
                return Long.compare(a.getCurrentRowTime(), b.getCurrentRowTime());
            }
        });
        return rows;
    }
}
