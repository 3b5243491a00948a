// Stand-in for RecordHelper of ZlwAudioRecorder: here only its recording states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        /**
         * The library also has PAUSE, STOP and FINISH states, and this stub has only these two.
         */
        IDLE, RECORDING
    }
}
