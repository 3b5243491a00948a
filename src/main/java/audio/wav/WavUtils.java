/*
 * Builds a fixed-size PCM WAV header from a total file length and audio format, and can write such
 * a header over the start of an existing file. WavHeader works out the rate and size fields in its
 * constructor, and toBytes serializes every field in RIFF order through ByteUtils. createHeader
 * wraps both steps for int arguments. overwriteHeader patches the file in place without touching
 * the audio data after the header.
 */
package audio.wav;

import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.zlw.main.recorderlib.utils.ByteUtils;
import com.zlw.main.recorderlib.utils.FileUtils;

public class WavUtils {
    public static final String TAG = "a";

    /**
     * Chunk tags, the 16-byte fmt chunk size and audio format 1 (uncompressed PCM) are fixed. Only
     * the channel, rate, bit-depth and size fields vary per file.
     */
    public static class WavHeader {
        public final String riffId = "RIFF";
        public int riffSize;
        public final String waveId = "WAVE";
        public final String fmtId = "fmt ";
        public final int fmtSize = 16;
        public final short audioFormat = 1;
        public short channels;
        public int sampleRate;
        public int byteRate;
        public short blockAlign;
        public short bitsPerSample;
        public final String dataId = "data";
        public int dataSize;

        /**
         * totalAudioLen is taken to be the whole file length including the 44-byte header, so
         * dataSize = totalAudioLen - 44. riffSize is stored as totalAudioLen - 8.
         */
        public WavHeader(int totalAudioLen, int sampleRate, short channels, short bitsPerSample) {
            this.riffSize = totalAudioLen - 8;
            this.channels = channels;
            this.sampleRate = sampleRate;
            // Bytes per second. For example, 16000 Hz, 16-bit mono gives 16000 * 16 / 8 * 1 =
            // 32000.
            this.byteRate = sampleRate * bitsPerSample / 8 * channels;
            // Bytes per sample frame across all channels. For example, 2 channels of 16 bits give
            // 2 * 16 / 8 = 4.
            this.blockAlign = (short) (channels * bitsPerSample / 8);
            this.bitsPerSample = bitsPerSample;
            // For example, a 32044-byte file gives a dataSize of 32000 and a riffSize of 32036. A
            // length below 44 yields negative sizes.
            this.dataSize = totalAudioLen - 44;
        }

        /**
         * Appends the fields in WAV layout order. Each merge allocates a new array, and the byte
         * width of each field comes from the ByteUtils int, short and string encoders.
         */
        public byte[] toBytes() {
            byte[] header = ByteUtils.stringToBytes(riffId);
            header = ByteUtils.merge(header, ByteUtils.intToBytes(riffSize));
            header = ByteUtils.merge(header, ByteUtils.stringToBytes(waveId));
            header = ByteUtils.merge(header, ByteUtils.stringToBytes(fmtId));
            header = ByteUtils.merge(header, ByteUtils.intToBytes(fmtSize));
            header = ByteUtils.merge(header, ByteUtils.shortToBytes(audioFormat));
            header = ByteUtils.merge(header, ByteUtils.shortToBytes(channels));
            header = ByteUtils.merge(header, ByteUtils.intToBytes(sampleRate));
            header = ByteUtils.merge(header, ByteUtils.intToBytes(byteRate));
            header = ByteUtils.merge(header, ByteUtils.shortToBytes(blockAlign));
            header = ByteUtils.merge(header, ByteUtils.shortToBytes(bitsPerSample));
            header = ByteUtils.merge(header, ByteUtils.stringToBytes(dataId));
            header = ByteUtils.merge(header, ByteUtils.intToBytes(dataSize));
            return header;
        }
    }

    /**
     * Narrows channels and bitsPerSample to short before building. Values outside the short range
     * wrap.
     */
    public static byte[] createHeader(int totalAudioLen, int sampleRate, int channels, int bitsPerSample) {
        WavHeader wavHeader = new WavHeader(
                totalAudioLen, sampleRate, (short) channels, (short) bitsPerSample);
        return wavHeader.toBytes();
    }

    /**
     * Replaces the first header.length bytes of the file and leaves the rest as it is. A missing
     * path or a non-file returns without writing.
     */
    public static void overwriteHeader(File wavFile, byte[] header) {
        if (!FileUtils.isFile(wavFile)) {
            return;
        }
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(wavFile, "rw");
            raf.seek(0);
            raf.write(header);
            raf.close();
        } catch (Exception e) {
            // Errors are logged rather than thrown, so the caller gets no signal that the write
            // failed.
            Logger.e(e, TAG, e.getMessage());
        } finally {
            // The finally block releases the handle even when opening succeeded but the seek or
            // write threw.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Logger.e(e, TAG, e.getMessage());
                }
            }
        }
    }
}
