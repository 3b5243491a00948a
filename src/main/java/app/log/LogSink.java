/*
 * Receives ErrorReporter's forwarded calls. Each method gets an int code, and three of them also
 * take a byte payload.
 */
package app.log;

public interface LogSink {

  void onPacketFlagged(int code, byte[] data, int tag);

  void onReceive(int code, byte[] data);

  void onPacket(int code, byte[] data);

  void onReset();

  void onClose(int code);
}
