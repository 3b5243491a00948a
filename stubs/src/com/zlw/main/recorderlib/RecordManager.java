// Stand-in for RecordManager of ZlwAudioRecorder (com.zlw.main.recorderlib): records the
// microphone through Android's AudioRecord (16 kHz, mono, 16-bit PCM) into a WAV file in the
// temporary directory, and hands the file to the RecordResultListener on the main thread once
// stop() ends the recording.
package com.zlw.main.recorderlib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import audio.wav.WavUtils;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int RATE = 16000;
    private static final RecordManager INSTANCE = new RecordManager();

    private volatile RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private RecordResultListener resultListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    /** Needs the RECORD_AUDIO permission; without it nothing is recorded and an error is logged. */
    public void start() {
        if (state == RecordHelper.RecordState.RECORDING) {
            return;
        }
        final int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        final File file;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // Unlike the library, which writes to its configured record directory after init, this
            // stub needs no init or RecordConfig and puts each recording in a new temporary file.
            file = File.createTempFile("record_", ".wav");
        } catch (RuntimeException | IOException e) {
            // Unlike the library, which reports failures to its RecordStateListener, this stub
            // only logs them, and the result listener is not called.
            Logger.e(e, TAG, "start failed: %s", e.getMessage());
            return;
        }
        state = RecordHelper.RecordState.RECORDING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                write(record, file, size);
            }
        }, TAG).start();
    }

    public void stop() {
        state = RecordHelper.RecordState.IDLE;
    }

    private void write(AudioRecord record, final File file, int size) {
        byte[] buffer = new byte[size];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(new byte[44]);
            long begin = System.nanoTime(), written = 0;
            while (state == RecordHelper.RecordState.RECORDING) {
                int n = record.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                }
                // a microphone gives 2 * RATE bytes a second; a source that never blocks is paced to it
                long ahead = written * 500 / RATE - (System.nanoTime() - begin) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
            out.seek(0);
            out.write(WavUtils.createHeader((int) out.length(), RATE, 1, 16));
        } catch (IOException | InterruptedException e) {
            Logger.e(e, TAG, "write failed: %s", e.getMessage());
        } finally {
            record.stop();
            record.release();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            }
        });
    }
}
