// Stand-in for Logger of ZlwAudioRecorder: errors go to Android's log.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {
    public static void e(Throwable th, String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? String.valueOf(format) : String.format(format, args), th);
    }
}
