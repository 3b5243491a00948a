/*
 * Decodes an event message body laid out as two null-terminated strings (scheme URI, then value),
 * two unsigned 32-bit ints (duration, then id), and the remaining bytes as message data. The
 * result is returned as a Metadata holding that single EventMessage. This is the layout
 * EmsgEncoder writes.
 */
package app.emsg;

import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;

/**
 * A simple metadata decoder for event messages (emsg).
 */
public final class EmsgDecoder extends SimpleMetadataDecoder {

  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    // Wraps the backing array from index 0 up to limit, whatever the ByteBuffer's position is.
    ParsableByteArray emsgData = new ParsableByteArray(buffer.array(), buffer.limit());
    return new Metadata(parseEventMessage(emsgData));
  }

  public EventMessage parseEventMessage(ParsableByteArray emsgData) {
    // checkNotNull throws when the read yields null, as it does when no bytes remain.
    String schemeIdUri = Assertions.checkNotNull(emsgData.readNullTerminatedString());
    String value = Assertions.checkNotNull(emsgData.readNullTerminatedString());
    long durationMs = emsgData.readUnsignedInt();
    long id = emsgData.readUnsignedInt();
    // Copies from the current position to the limit. If nothing follows the id, the array is
    // empty.
    byte[] messageData =
        Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
  }
}
