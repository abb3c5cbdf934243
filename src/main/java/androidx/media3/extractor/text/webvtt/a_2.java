/*
 * Static helpers that fold repeated string building, logging and Parcel reading into single calls,
 * each taking its target builder, logger or parcel as an argument. Builder helpers append in
 * argument order, then either return the finished string or copy it into a second buffer and hand
 * back a fresh builder, so chained calls can assemble one message piece by piece. No helper keeps
 * state between calls.
 */
package androidx.media3.extractor.text.webvtt;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.q_2;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.x_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzez;
import com.google.android.gms.internal.ads.zzgvt;
import com.google.android.gms.internal.ads.zzgwv;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class a_2 {

   public static void A(int value, String prefix, String tag) {
      zzez.f(tag, (new StringBuilder(prefix)).append(value).toString());
   }

   /**
    * Codes 1 to 6 map to stage names; any other code, including 0, yields the literal text "null",
    * not a null reference.
    */
   public static String B(int stage) {
      switch(stage) {
      case 1:
         return "INITIALIZE";
      case 2:
         return "RESOURCE_CACHE";
      case 3:
         return "DATA_CACHE";
      case 4:
         return "SOURCE";
      case 5:
         return "ENCODE";
      case 6:
         return "FINISHED";
      default:
         return "null";
      }
   }

   /**
    * Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative value.
    */
   public static int a(int value, int first, int second) {
      return zzgvt.b(value) + first + second;
   }

   public static int b(long value, int offset, int multiplier) {
      // Worked example: value 5, offset 1 and multiplier 31 give Long.hashCode(5) = 5, then (5 +
      // 1) * 31 = 186.
      return (Long.hashCode(value) + offset) * multiplier;
   }

   /**
    * Logs the message and cause through zzcbn.zzh, then returns a bare RemoteException carrying
    * neither of them; it is returned, not thrown.
    */
   public static RemoteException c(String message, Throwable error) {
      zzcbn.zzh(message, error);
      return new RemoteException();
   }

   public static com.applovin.impl.sdk.c.b d(String name, long duration, TimeUnit unit) {
      // The duration is converted to milliseconds first, so 2 SECONDS arrives as 2000.
      return com.applovin.impl.sdk.c.b.d(name, unit.toMillis(duration));
   }

   public static IObjectWrapper e(Parcel parcel) {
      IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.Stub.R1(parcel.readStrongBinder());
      // The binder is read before the parcel is recycled, and the parcel must not be touched after
      // this call.
      parcel.recycle();
      return wrapper;
   }

   public static IObjectWrapper f(Parcel parcel, Parcel reply) {
      IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.Stub.R1(parcel.readStrongBinder());
      // Unlike e, this leaves the first parcel unrecycled and passes the second one to zzavi.b.
      zzavi.b(reply);
      return wrapper;
   }

   public static String g(RecyclerView view, StringBuilder builder) {
      builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
      // Returns the whole builder contents, including any text the caller appended earlier.
      return builder.toString();
   }

   public static String h(g_2 source, StringBuilder builder, String text, Bundle bundle) {
      builder.append(g_2.d(source));
      builder.append(text);
      builder.append(bundle);
      return builder.toString();
   }

   public static String i(String prefix, String suffix, long value) {
      return (new StringBuilder(prefix)).append(value).append(suffix).toString();
   }

   public static String j(String first, String second, String third, String fourth) {
      return first + second + third + fourth;
   }

   public static String k(StringBuilder builder, boolean flag, char suffix) {
      builder.append(flag);
      builder.append(suffix);
      // Example: a builder holding "ok=" with true and ')' returns "ok=true)".
      return builder.toString();
   }

   public static StringBuilder l(StringBuilder builder, int value, String text, StringBuffer buffer, String next) {
      // Builder gets value then text, and the joined result is copied into buffer; the returned
      // builder is new and seeded with next, so the old one is finished with.
      builder.append(value);
      builder.append(text);
      buffer.append(builder.toString());
      return new StringBuilder(next);
   }

   public static StringBuilder m(StringBuilder builder, String first, String second, StringBuffer buffer, String next) {
      builder.append(first);
      builder.append(second);
      buffer.append(builder.toString());
      return new StringBuilder(next);
   }

   public static StringBuilder n(StringBuilder builder, String text, StringBuilder target, String next) {
      builder.append(text);
      target.append(builder.toString());
      return new StringBuilder(next);
   }

   public static HashMap o(String key, String value) {
      HashMap map = new HashMap();
      map.put(key, value);
      return map;
   }

   public static JSONObject p(int value, String key) {
      try {
         JSONObject object = new JSONObject();
         // Any JSONException from put, such as one caused by a null key, escapes unchecked through
         // rethrow$.
         object.put(key, value);
         return object;
      } catch (Throwable error) {
         throw rethrow$(error);
      }
   }

   public static void q(int red, int green, int blue, HashMap map, String key) {
      // Color.rgb packs the components into an opaque ARGB int, so 255, 0, 0 is stored as
      // 0xFFFF0000.
      map.put(key, Color.rgb(red, green, blue));
   }

   public static void r(int value, String prefix, String tag) {
      q_2.h(tag, (new StringBuilder(prefix)).append(value).toString());
   }

   public static void s(MaxAdFormat format, StringBuilder builder, String suffix) {
      builder.append(format.getLabel());
      builder.append(suffix);
   }

   public static void t(zzgwv value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   public static void u(String prefix, String text, x_2 logger, String tag) {
      logger.f(tag, (new StringBuilder(prefix)).append(text).toString());
   }

   public static void v(String prefix, String text, String tag) {
      q_2.h(tag, (new StringBuilder(prefix)).append(text).toString());
   }

   public static void w(String prefix, String first, String second, x_2 logger, String tag) {
      logger.f(tag, (new StringBuilder(prefix)).append(first).append(second).toString());
   }

   public static void x(StringBuilder builder, MaxAdListener listener, x_2 logger, String tag) {
      builder.append(listener);
      logger.f(tag, builder.toString());
   }

   public static void y(StringBuilder builder, String text, GoogleAdManagerMediationAdapter adapter) {
      builder.append(text);
      adapter.log(builder.toString());
   }

   public static void z(StringBuilder builder, String text, GoogleMediationAdapter adapter) {
      builder.append(text);
      adapter.log(builder.toString());
   }

   // Rethrows any throwable without declaring it as checked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown unchanged; the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
