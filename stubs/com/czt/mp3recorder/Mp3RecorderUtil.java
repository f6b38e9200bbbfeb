// Stand-in for the com.czt.mp3recorder library: records the microphone to an MP3 file.
package com.czt.mp3recorder;

import android.content.Context;

/**
 * Global set-up of the recorder library: remembers the application context and whether the
 * recorder logs its progress.
 */
public class Mp3RecorderUtil {
    private static Context sContext;
    private static boolean sLogEnabled;

    public static void init(Context context, boolean logEnabled) {
        sContext = context.getApplicationContext();
        sLogEnabled = logEnabled;
    }

    static boolean isLogEnabled() {
        return sLogEnabled;
    }
}
