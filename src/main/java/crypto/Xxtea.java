/*
 * Block-cipher helpers over little-endian 32-bit words. encrypt pads the input to whole four-byte
 * words, packs input and key with toInts, mixes the words with decrypt, and unpacks the result
 * with toBytes.
 */
package crypto;

public final class Xxtea {
    public static int blockSize = 4;

    // XXTEA rounds over the words, in place; returns the same array
    public static int[] decrypt(int[] digits, int[] key) {
        // n is the last index, so inputs of zero or one word come back untouched.
        int n = (-1 + digits.length);
        if (n <= 0) {
            return digits;
        }
        int[] tmpKey = key;
        // Keys shorter than four words are copied into a zero-padded array; only key indexes 0 to
        // 3 are ever read.
        if (key.length < 4) {
            tmpKey = new int[4];
            System.arraycopy(key, 0, tmpKey, 0, key.length);
        }
        int z = digits[n];
        // For example, 2 words give 6 + 26 = 32 rounds, and 13 words give 10.
        int rounds = 6 + 52 / (n + 1);
        int i = 0;
        while (rounds-- > 0) {
            int i2;
            i -= 1640531527;
            int e = i >>> 2 & 3;
            for (i2 = 0; i2 < n; i2++) {
                int y = digits[i2 + 1];
                z = digits[i2] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((y ^ i) + (z ^ tmpKey[i2 & 3 ^ e]));
            }

            int y = digits[0];
            // After the loop i2 equals n, so the last word is mixed using key index n & 3 combined
            // with e.
            z = digits[n] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((y ^ i) + (z ^ tmpKey[e ^ i2 & 3]));
        }
        return digits;
    }

    public static byte[] encrypt(byte[] input, byte[] key) {
        if (input.length == 0) {
            return input;
        }
        int i = input.length;
        // The pad value is 1 to 4 and is always added: 5 bytes get three bytes of 3, and 8 bytes
        // get a full extra word of 4s.
        int n = blockSize - i % blockSize;
        byte[] digits2 = new byte[(blockSize * (1 + i / blockSize))];
        System.arraycopy(input, 0, digits2, 0, input.length);
        i = input.length;
        while (i < digits2.length) {
            digits2[i] = ((byte) n);
            ++i;
        }

        return toBytes(decrypt(toInts(digits2), toInts(key)));
    }

    public static int[] toInts(byte[] bytes) {
        int[] ints = new int[(bytes.length >>> 2)];
        for (int i = 0, length = bytes.length; i < length; i++) {
            // Byte i goes to word i / 4 at bit offset 8 * (i % 4), so {1, 2, 3, 4} becomes
            // 0x04030201.
            ints[i >>> 2] |= (255 & bytes[i]) << ((i & 3) << 3);
        }

        return ints;
    }

    public static byte[] toBytes(int[] digits) {
        byte[] bytes = new byte[(digits.length << 2)];
        for (int i = 0, length = bytes.length; i < length; i++) {
            // Reverses toInts, writing the lowest byte of each word first.
            bytes[i] = ((byte) ((digits[i >>> 2] >>> ((i & 3) << 3)) & 255));
        }

        return bytes;
    }
}
