/*
 * Serializes an EventMessage into the layout EmsgDecoder parses: a null-terminated scheme URI and
 * value, a big-endian 32-bit duration and id, then the raw message data. The byte and data streams
 * are created once and shared across encode calls; each call resets them before writing.
 */
package app.emsg;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EmsgEncoder {

  // 复用缓冲区
  public final ByteArrayOutputStream byteStream;
  public final DataOutputStream dataStream;

  public EmsgEncoder() {
    byteStream = new ByteArrayOutputStream(512);
    dataStream = new DataOutputStream(byteStream);
  }

  public static void writeString(DataOutputStream dos, String str) throws IOException {
    // writeBytes keeps only the low byte of each char, so only single-byte characters survive
    // unchanged.
    dos.writeBytes(str);
    dos.writeByte(0);
  }

  public static void writeUInt32(DataOutputStream dos, long value) throws IOException {
    // Writes the low 32 bits, most significant byte first. For example, 1000 (0x3E8) becomes 00 00
    // 03 E8.
    dos.writeByte((int) (value >>> 24) & 0xFF);
    dos.writeByte((int) (value >>> 16) & 0xFF);
    dos.writeByte((int) (value >>> 8) & 0xFF);
    dos.writeByte((int) (value) & 0xFF);
  }

  public byte[] encode(EventMessage eventMessage) {
    byteStream.reset();
    try {
      writeString(dataStream, eventMessage.schemeIdUri);
      // A null value is written as an empty string, which is just the terminator byte.
      String v = eventMessage.value == null ? "" : eventMessage.value;
      writeString(dataStream, v);
      writeUInt32(dataStream, eventMessage.durationMs);
      writeUInt32(dataStream, eventMessage.id);

      dataStream.write(eventMessage.messageData);
      dataStream.flush();

      // toByteArray returns a new array, so the next call's reset does not alter the returned
      // bytes.
      return byteStream.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
