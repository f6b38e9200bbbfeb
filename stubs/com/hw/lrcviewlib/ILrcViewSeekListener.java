// Stand-in for the com.hw.lrcviewlib lyric view library.
package com.hw.lrcviewlib;

/** Told the row the user tapped in an LrcView, with that row's time in milliseconds. */
public interface ILrcViewSeekListener {
    void onSeek(LrcRow currentLrcRow, long currentSelectedRowTime);
}
