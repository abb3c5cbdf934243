package androidx.media3.extractor.text.webvtt;

import java.util.Comparator;

final public class b implements Comparator {

  final public int a;

  public b(int i) {
    this.a = i;
  }

  @Override
  final public int compare(Object obj, Object obj2) {
    // Kind 0 orders cue parser elements and any other kind orders cue infos. Passing the wrong
    // type throws ClassCastException.
    switch (this.a) {
      case 0:
        return WebvttCueParser.Element.a((WebvttCueParser.Element) obj, (WebvttCueParser.Element) obj2);
      default:
        return WebvttSubtitle.a((WebvttCueInfo) obj, (WebvttCueInfo) obj2);
    }
  }
}
