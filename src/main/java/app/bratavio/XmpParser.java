package app.bratavio;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/** Reads the motion photo description from the XMP packet of a JPEG. */
final class XmpParser {

  /**
   * Returns the index of the items that the XMP declares, or {@code null} if the XMP is no
   * motion photo description or can't be read.
   */
  @Nullable
  static BrataVioIndex parse(String xmpString) throws IOException {
    try {
      XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(new StringReader(xmpString));
      boolean motionPhoto = false;
      long photoOffset = -1L;
      long microVideoOffset = -1L;
      List<BrataVioIndex.Entry> entries = new ArrayList<>();
      for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event != XmlPullParser.START_TAG) {
          continue;
        }
        if (parser.getName().endsWith("Description")) {
          String flag = attribute(parser, "Camera:MotionPhoto", "GCamera:MotionPhoto", "GCamera:MicroVideo");
          motionPhoto |= "1".equals(flag);
          photoOffset = Math.max(photoOffset, number(attribute(parser,
              "Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
              "GCamera:MicroVideoPresentationTimestampUs"), -1L));
          microVideoOffset = Math.max(microVideoOffset, number(attribute(parser, "GCamera:MicroVideoOffset"), -1L));
        } else if (parser.getName().endsWith("Item")) {
          String mime = attribute(parser, "Item:Mime");
          if (mime != null) {
            entries.add(new BrataVioIndex.Entry(mime, attribute(parser, "Item:Semantic"),
                number(attribute(parser, "Item:Length"), 0L), number(attribute(parser, "Item:Padding"), 0L)));
          }
        }
      }
      if (!motionPhoto) {
        return null;
      }
      if (entries.isEmpty() && microVideoOffset != -1L) {
        // Older files give only the offset of the video from the end of the file.
        entries.add(new BrataVioIndex.Entry("image/jpeg", "Primary", 0L, 0L));
        entries.add(new BrataVioIndex.Entry("video/mp4", "MotionPhoto", microVideoOffset, 0L));
      }
      return entries.isEmpty() ? null : new BrataVioIndex(photoOffset, entries);
    } catch (XmlPullParserException | NumberFormatException e) {
      return null;
    }
  }

  @Nullable
  private static String attribute(XmlPullParser parser, String... names) {
    for (int i = 0; i < parser.getAttributeCount(); i++) {
      for (String name : names) {
        if (name.equals(parser.getAttributeName(i))) {
          return parser.getAttributeValue(i);
        }
      }
    }
    return null;
  }

  private static long number(@Nullable String value, long fallback) {
    return value == null ? fallback : Long.parseLong(value);
  }
}
