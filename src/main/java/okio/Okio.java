/*
 * Static Java entry points of the Okio I/O library. Each method forwards unchanged to a function
 * in Okio__OkioKt or Okio__JvmOkioKt. These functions wrap streams and sockets as Source and Sink
 * objects, or put a buffer around an existing Source or Sink.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class Okio {
   public static final BufferedSink buffer(Sink sink) {
      return Okio__OkioKt.buffer(sink);
   }

   public static final BufferedSource buffer(Source source) {
      return Okio__OkioKt.buffer(source);
   }

   public static final boolean isAndroidGetsocknameError(AssertionError e) {
      return Okio__JvmOkioKt.isAndroidGetsocknameError(e);
   }

   public static final Sink sink(OutputStream out) {
      return Okio__JvmOkioKt.sink(out);
   }

   public static final Sink sink(Socket socket) throws IOException {
      return Okio__JvmOkioKt.sink(socket);
   }

   public static final Source source(InputStream in) {
      return Okio__JvmOkioKt.source(in);
   }

   public static final Source source(Socket socket) throws IOException {
      return Okio__JvmOkioKt.source(socket);
   }
}
