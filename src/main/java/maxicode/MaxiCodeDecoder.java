package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import common.BitMatrix;
import common.DecoderResult;
import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonDecoder;

/**
 * Decodes a MaxiCode symbol: the primary message is corrected first because its first codeword
 * holds the mode that picks the secondary layout.
 */
public final class MaxiCodeDecoder {

    public final ReedSolomonDecoder reedSolomon = new ReedSolomonDecoder(GaloisField.MAXICODE_FIELD);

    /**
     * Mode 0 corrects every codeword in the range; mode 1 takes only even offsets and mode 2 only
     * odd ones, so each interleaved half is its own Reed-Solomon block.
     */
    public final void correctErrors(byte[] codewordBytes, int start, int dataCodewords,
                                    int ecCodewords, int mode) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;

        // in EEC+ modes, only half of data bytes are used
        int divisor = mode == 0 ? 1 : 2;

        // First read into an array of ints
        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            if ((mode == 0) || (i % 2 == (mode - 1))) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            // Throws ChecksumException if the block has more errors than the EC count can repair.
            reedSolomon.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            throw ChecksumException.getChecksumInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codeword bytes
        for (int i = 0; i < dataCodewords; i++) {
            if ((mode == 0) || (i % 2 == (mode - 1))) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints)
            throws FormatException, ChecksumException {

        BitMatrixParser parser = new BitMatrixParser(bits);

        byte[] codewords = parser.readCodewords();

        // the primary message (first 20 codewords) is corrected before the mode is read
        correctErrors(codewords, 0, 10, 10, 0);

        // The low four bits of the corrected first codeword give the mode; unsupported modes are
        // rejected below.
        int mode = codewords[0] & 0x0F;

        byte[] resultCodewords;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                // Modes 2 to 4 call this twice, once per interleave, over the same 124 codewords
                // from offset 20.
                correctErrors(codewords, 20, 84, 40, 1);
                correctErrors(codewords, 20, 84, 40, 2);
                // 10 primary data codewords plus 84 secondary data codewords gives 94.
                resultCodewords = new byte[94];
                break;
            case 5:
                correctErrors(codewords, 20, 68, 56, 1);
                correctErrors(codewords, 20, 68, 56, 2);
                // 10 primary plus 68 secondary gives 78.
                resultCodewords = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        // The 10 primary EC codewords at offsets 10 to 19 are left out, so secondary data follows
        // directly after primary data.
        System.arraycopy(codewords, 0, resultCodewords, 0, 10);
        System.arraycopy(codewords, 20, resultCodewords, 10, resultCodewords.length - 10);

        return DecodedBitStreamParser.decode(resultCodewords, mode);
    }
}
