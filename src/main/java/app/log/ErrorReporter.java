/*
 * A static forwarder that passes each call to the installed LogSink and does nothing while none is
 * set. setLogger ignores null, so a sink can be replaced but never removed. The field is volatile,
 * so a sink set on one thread is visible to others.
 */
package app.log;

public class ErrorReporter {
  public static volatile LogSink logger;

  public static void close(int code) {
    if (logger != null) {
      logger.onClose(code);
    }
  }

  public static void setLogger(LogSink l) {
    if (l != null) {
      logger = l;
    }
  }

  public static void write(int code, byte[] data) {
    if (logger != null) {
      logger.onPacket(code, data);
    }
  }

  public static void writeAlt(int code, byte[] data) {
    if (logger != null) {
      logger.onReceive(code, data);
    }
  }

  public static void writeFlag(int code, byte[] data, int tag) {
    if (logger != null) {
      logger.onPacketFlagged(code, data, tag);
    }
  }

  public static void flush() {
    if (logger != null) {
      logger.onReset();
    }
  }
}
