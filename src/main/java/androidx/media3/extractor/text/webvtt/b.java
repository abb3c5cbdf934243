/*
 * Comparator whose order depends on the kind: kind 0 sorts parsed cue elements by their start
 * tag's position, and any other kind sorts WebvttCueInfo by startTimeUs ascending.
 */
package androidx.media3.extractor.text.webvtt;

import java.lang.reflect.Field;
import java.util.Comparator;

final public class b implements Comparator {

  final public int a;

  public b(int i) {
    this.a = i;
  }

  @Override
  final public int compare(Object obj, Object obj2) {
    switch (this.a) {
      case 0:
        // Integer.compare avoids the overflow that subtraction could hit, so positions 3 and 7
        // give a negative result.
        return Integer.compare(startPosition(obj), startPosition(obj2));
      default:
        return Long.compare(((WebvttCueInfo) obj).startTimeUs, ((WebvttCueInfo) obj2).startTimeUs);
    }
  }

  // WebvttCueParser.Element and its start tag are private in media3, so the position is read reflectively.
  private static int startPosition(Object element) {
    try {
      Field startTag = element.getClass().getDeclaredField("startTag");
      startTag.setAccessible(true);
      Object tag = startTag.get(element);
      Field position = tag.getClass().getDeclaredField("position");
      position.setAccessible(true);
      return position.getInt(tag);
    } catch (ReflectiveOperationException e) {
      // A reflective failure is reported as a ClassCastException naming the element's class.
      throw new ClassCastException(element.getClass().getName());
    }
  }
}
