/*
 * Each callback method either ignores the kind or branches on it, and no method rejects a kind:
 * every switch or if-chain ends in a fallback target, so an instance built with an unmatched kind
 * quietly takes that fallback. The methods that ignore the kind delegate straight to media3
 * defaults: the default cache key factory, the MediaParser chunk extractor factory and BitmapUtil
 * decoding. The only instance state is the final kind field, but the boolean callback writes
 * static fields of other classes.
 */
package androidx.media3.datasource.cache;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.work.impl.model.WorkSpec;

import com.applovin.exoplayer2.e.f.d;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.j.c;
import com.applovin.exoplayer2.j.i_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p;
import com.applovin.impl.sdk.l0_2;
import com.facebook.appevents.n_2;
import com.facebook.internal.o_2;
import com.facebook.internal.r_2;
import com.facebook.internal.y_2;
import com.facebook.p0;
import com.facebook.v;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import n1.e_2;

/**
 * Shared implementation of several callback interfaces; {@code a} selects which target each call is routed to.
 */
public final class a_2
    implements CacheKeyFactory, ListenerSet.IterationFinishedEvent,
        ChunkExtractor.Factory,
        Id3Decoder.FramePredicate, com.google.common.base.Function, Function, p.b, g_2.a_2, com.applovin.exoplayer2.g.e.g_2.a_2, o_2 {

  /**
   * Fixed at construction; apply, b, evaluate, fromBundle and getConstructor read it on every
   * call.
   */
  public final int a;

  public a_2(final int kind) {
    this.a = kind;
  }

  @Override
  public final void invoke(Object obj, FlagSet flagSet) {
  }

  @Override
  public final void invoke(Object obj, m_2 flags) {
    // Forwards the receiver, cast to com.applovin.exoplayer2.a.b, together with the flags.
    com.applovin.exoplayer2.a.a_2.s((com.applovin.exoplayer2.a.b) obj, flags);
  }

  @Override
  public final Object apply(final Object arg) {
    // Kind 10 yields a start time, kind 9 a bundle and kind 8 the argument itself cast to Track;
    // any other kind maps a List through WorkSpec.WORK_INFO_MAPPER.
    final int i = this.a;
    if (i != 10) {
      if (i != 9) {
        if (i != 8) {
          return WorkSpec.WORK_INFO_MAPPER.apply((List) arg);
        }
        return (Track) arg;
      } else {
        return ((Cue) arg).toSerializableBundle();
      }
    } else {
      final long startTimeUs = ((CuesWithTiming) arg).startTimeUs;
      // An unset start time becomes 0: a cue whose start is C.TIME_UNSET yields 0, while one
      // starting at 1500000 yields 1500000.
      return startTimeUs == C.TIME_UNSET ? 0 : startTimeUs;
    }
  }

  @Override
  public final void b(final boolean arg) {
    // A false argument does nothing in any kind; kinds 23 to 28 each have their own target, and
    // every other kind takes the final branch.
    final int i = this.a;
    if (i != 23) {
      if (i != 24) {
        if (i != 25) {
          if (i != 26) {
            if (i != 27) {
              if (i != 28) {
                if (arg) {
                  final f1.g_2 instance = f1.g_2.a;
                  // Each guarded branch runs only when q1.a_2.b returns false for its class, and
                  // any Throwable inside goes to q1.a_2.a with that same class instead of
                  // escaping.
                  if (!q1.a_2.b(f1.g_2.class)) {
                    try {
                      // Because a() runs before the checks, b reflects c and d as they stand
                      // afterwards: b ends false only when both are null or empty, so an empty c
                      // with a one-entry d gives true.
                      f1.g_2.a.a();
                      final HashSet set = f1.g_2.c;
                      if (set == null || set.isEmpty()) {
                        final HashMap map = f1.g_2.d;
                        if (map == null || map.isEmpty()) {
                          f1.g_2.b = false;
                          return;
                        }
                      }
                      f1.g_2.b = true;
                    } catch (Throwable exception) {
                      q1.a_2.a(f1.g_2.class, exception);
                    }
                  }
                }
              } else if (arg && !q1.a_2.b(z0.a_2.class)) {
                try {
                  try {
                    // An exception thrown by the executor call is caught and dropped here, so only
                    // other throwables reach q1.a_2.a.
                    v.c().execute(new l0_2(26));
                  } catch (Exception exception) {
                    final v instance = v.a;
                  }
                } catch (Throwable exception) {
                  q1.a_2.a(z0.a_2.class, exception);
                }
              }
            } else if (arg) {
              v.n = true;
            }
          } else if (arg) {
            v.m = true;
          }
        } else if (arg) {
          // Kinds 25, 26 and 27 each set one static flag on v to true; nothing here resets it.
          v.l = true;
        }
      } else if (arg && !q1.a_2.b(com.facebook.appevents.o_2.class)) {
        try {
          final n_2 listener = new n_2();
          // The listener is added first, so it is already in y_2.e when y_2.d() runs.
          y_2.e.add(listener);
          y_2.d();
        } catch (Throwable exception) {
          q1.a_2.a(com.facebook.appevents.o_2.class, exception);
        }
      }
    } else if (arg && p0.c()) {
      // Runs only when p0.c() is true, and registers one callback each for crash, error and ANR
      // reports through r_2.a.
      final r_2 instance = r_2.a;
      final com.facebook.internal.p crashReport = com.facebook.internal.p.CrashReport;
      r_2.a(new com.facebook.appevents.m_2(28), crashReport);
      final com.facebook.internal.p errorReport = com.facebook.internal.p.ErrorReport;
      r_2.a(new com.facebook.appevents.m_2(29), errorReport);
      final com.facebook.internal.p anrReport = com.facebook.internal.p.AnrReport;
      r_2.a(new e_2(0), anrReport);
    }
  }

  @Override
  public final String buildCacheKey(final DataSpec dataSpec) {
    return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
  }

  @Override
  public final ChunkExtractor createProgressiveMediaExtractor(final int n, final Format format, final boolean b, final List<Format> list, final TrackOutput trackOutput, final PlayerId playerId) {
    // The raw List cast only matches the delegate's signature; every argument is passed on
    // unchanged.
    return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(n, format, b, (List)list, trackOutput, playerId);
  }

  public final Bitmap decode(final byte[] array, final int n) throws ImageDecoderException {
    try {
      // Decodes with null options and C.LENGTH_UNSET as the last argument; an IOException is
      // rewrapped, so callers see only ImageDecoderException.
      return BitmapUtil.decode(array, n, null, C.LENGTH_UNSET);
    } catch (IOException exception) {
      throw new ImageDecoderException(exception);
    }
  }

  @Override
  public final boolean evaluate(final int n, final int n2, final int n3, final int n4, final int n5) {
    // Kind 14 and the default hand the test to other predicates, and kind 6 rejects through
    // NO_FRAMES_PREDICATE; only kind 7 inspects the IDs itself.
    switch (this.a) {
      default: {
        return com.applovin.exoplayer2.g.e.g_2.d(n, n2, n3, n4, n5);
      }
      case 14: {
        return d.b(n, n2, n3, n4, n5);
      }
      case 7: {
        // Accepts COMM and MLLT, and for major version 2, whose frame IDs have three characters,
        // any COM or MLL frame whatever the fourth value: version 2 with C, O, M, 0 passes, but
        // version 3 with the same IDs fails.
        return (n2 == 'C' && n3 == 'O' && n4 == 'M' && (n5 == 'M' || n == 2)) || (n2 == 'M' && n3 == 'L' && n4 == 'L' && (n5 == 'T' || n == 2));
      }
      case 6: {
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(n, n2, n3, n4, n5);
      }
    }
  }

  @Override
  public final g_2 fromBundle(final Bundle bundle) {
    // Each case picks one class's static bundle factory; kinds without a case, including
    // unexpected ones, use com.applovin.exoplayer2.m.o_2.a.
    switch (this.a) {
      default: {
        return com.applovin.exoplayer2.m.o_2.a(bundle);
      }
      case 20: {
        return com.applovin.exoplayer2.m.b.a(bundle);
      }
      case 19: {
        return i_2.a(bundle);
      }
      case 18: {
        return c.e_2.a(bundle);
      }
      case 17: {
        return c.c_2.b(bundle);
      }
      case 16: {
        return com.applovin.exoplayer2.i.a_2.a(bundle);
      }
      case 13: {
        return com.applovin.exoplayer2.b.d.a(bundle);
      }
    }
  }

  public final Constructor getConstructor() throws ReflectiveOperationException {
    // Only kind 4 gets the FLAC extension's constructor, and every other kind gets the MIDI one.
    if (this.a != 4) {
      return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
    }
    // Returns null unless isAvailable returns exactly TRUE; the FLAC constructor takes one int
    // argument, and a missing class surfaces as the ReflectiveOperationException from
    // Class.forName.
    return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))
        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class) : null;
  }
}
