// Stand-in for FileUtils of ZlwAudioRecorder.
package com.zlw.main.recorderlib.utils;

import java.io.File;

public class FileUtils {
    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }
}
