package app.emsg;

import meta.MetadataBuffer;
import meta.BufferMetadataDecoder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import parsing.ByteReader;
import parsing.Checks;

/**
 * A simple metadata decoder for event messages (emsg).
 */
public final class EmsgDecoder extends BufferMetadataDecoder {

  @Override
  public Metadata decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
    // Reads from index 0 up to limit, ignoring position. The buffer must be array-backed.
    ByteReader emsgData = new ByteReader(buffer.array(), buffer.limit());
    return new Metadata(parseEventMessage(emsgData));
  }

  /**
   * Layout is a null-terminated scheme id, then a null-terminated value, then unsigned 32-bit
   * duration and id, then message bytes. EmsgEncoder writes the same layout.
   */
  public EventMessage parseEventMessage(ByteReader emsgData) {
    String schemeIdUri = Checks.checkNotNull(emsgData.readNullTerminatedString());
    String value = Checks.checkNotNull(emsgData.readNullTerminatedString());
    long durationMs = emsgData.readUnsignedInt();
    long id = emsgData.readUnsignedInt();
    // Copies the remaining bytes so the event does not share the input array.
    byte[] messageData =
        Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
  }
}
