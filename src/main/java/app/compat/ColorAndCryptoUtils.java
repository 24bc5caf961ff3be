/*
 * Groups unrelated static helpers: colour math on packed ARGB ints, theme-attribute lookups, a
 * status-code-to-name table, a lenient %s formatter, mappings from key-format enums to curve,
 * point-format and HMAC names, C-style byte escaping and an EC key-parameter check. The only state
 * they touch is a per-thread scratch array in isLightColor, plus the key registry's lock and map
 * in validateEcdsaKey. validateEcdsaKey calls toEllipticCurve and toHmacAlgorithm, so their
 * exceptions also surface from it.
 */
package app.compat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import app.util2.MessageFormat;

import com.google.android.gms.internal.ads.d8_2;
import com.google.android.gms.internal.ads.e8_2;
import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.h6_2;
import com.google.android.gms.internal.ads.m3_2;
import com.google.android.gms.internal.ads.m6_2;
import com.google.android.gms.internal.ads.t3_2;
import com.google.android.gms.internal.ads.u6_2;
import com.google.android.gms.internal.ads.v6_2;

import i6.w3_2;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.ads.bridge.qj0;
import app.ads.bridge.wm0;

public class ColorAndCryptoUtils {
  public static int withScaledAlpha(int color, int factor) {
    // The new alpha is the colour's alpha times factor over 255, using integer division; for
    // example, alpha 255 with factor 128 gives 255*128/255 = 128.
    return g0.a_2.c(color, Color.alpha(color) * factor / 255);
  }

  public static int resolveAttrData(Context context, int attr, int defaultValue) {
    // Returns the resolved value's data field, or defaultValue when the lookup yields null.
    TypedValue typedValue = o7.b_2.a(context, attr);
    if (typedValue != null) {
      return typedValue.data;
    }
    return defaultValue;
  }

  public static int resolveViewAttr(View view, int attr) {
    return o7.b_2.c(view.getContext(), attr, view.getClass().getCanonicalName());
  }

  /**
   * Maps a numeric status to its constant name; codes with no case, such as 1, 9, 11 or 12,
   * produce an "unknown status code" message that contains the number.
   */
  public static String statusCodeToString(int statusCode) {
    switch (statusCode) {
      case -1:
        return "SUCCESS_CACHE";
      case 0:
        return "SUCCESS";
      case 2:
        return "SERVICE_VERSION_UPDATE_REQUIRED";
      case 3:
        return "SERVICE_DISABLED";
      case 4:
        return "SIGN_IN_REQUIRED";
      case 5:
        return "INVALID_ACCOUNT";
      case 6:
        return "RESOLUTION_REQUIRED";
      case 7:
        return "NETWORK_ERROR";
      case 8:
        return "INTERNAL_ERROR";
      case 10:
        return "DEVELOPER_ERROR";
      case 13:
        return "ERROR";
      case 14:
        return "INTERRUPTED";
      case 15:
        return "TIMEOUT";
      case 16:
        return "CANCELED";
      case 17:
        return "API_NOT_CONNECTED";
      case 18:
        return "DEAD_CLIENT";
      case 19:
        return "REMOTE_EXCEPTION";
      case 20:
        return "CONNECTION_SUSPENDED_DURING_CALL";
      default:
        return MessageFormat.format(32, "unknown status code: ", statusCode);
    }
  }

  public static boolean isLightColor(int color) {
    // Light when the relative luminance (Y of CIE XYZ) is above 0.5
    if (color != Color.TRANSPARENT) {
      // One three-element scratch array is kept per thread and created on first use, so repeated
      // calls on a thread allocate nothing.
      ThreadLocal<double[]> tempXyz = g0.a_2.a;
      double[] outXyz = tempXyz.get();
      if (outXyz == null) {
        outXyz = new double[3];
        tempXyz.set(outXyz);
      }

      final int red = Color.red(color);
      final int green = Color.green(color);
      final int blue = Color.blue(color);
      // sRGB to CIE XYZ
      if (outXyz.length != 3) {
        throw new IllegalArgumentException("outXyz must have a length of 3.");
      }
      double sr = red / 255.0;
      // Undoes the sRGB gamma: channel values below 0.04045 are linear and divided by 12.92, the
      // rest go through the 2.4 power curve, so 255 becomes 1.0.
      sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
      double sg = green / 255.0;
      sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
      double sb = blue / 255.0;
      sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
      outXyz[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
      outXyz[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
      outXyz[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);

      // Only the Y row decides the result: white gives Y 100, a ratio of 1.0 and so light, while
      // grey 128,128,128 gives about 0.216 and is not light.
      return (outXyz[1] / 100) > 0.5;
    }
    // Reached only for colour 0 (fully transparent black), which is reported as not light.
    return false;
  }

  public static int withAlphaFactor(int background, int color, float factor) {
    // The alpha is scaled by factor with rounding; for example, alpha 200 with factor 0.5 gives
    // 100, and that colour is then passed to the helper together with background.
    int appliedColor = g0.a_2.c(color, Math.round(Color.alpha(color) * factor));
    return g0.a_2.a(appliedColor, background);
  }

  /**
   * Returns the string created by substituting the given {@code args} as placeholders into the
   * given {@code template}, without throwing any exceptions.
   */
  public static String lenientFormat(String template, Object... args) {
    // A null template becomes the text "null", so the indexOf calls below cannot fail.
    template = String.valueOf(template);

    // turn every argument into a string, replacing any whose toString() throws
    for (int argIndex = 0; argIndex < args.length; argIndex++) {
      Object arg = args[argIndex];
      try {
        arg = String.valueOf(arg);
      } catch (Exception e) {
        // Built from the class name and the identity hash, not from toString, because toString is
        // the call that just threw.
        String objectToString = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
        Logger.getLogger("com.google.common.base.Strings")
            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
        arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
      }
      // Writes the string back into args, so a caller who passed an array sees its elements
      // replaced.
      args[argIndex] = arg;
    }

    // start substituting the arguments into the '%s' placeholders
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;
    int i = 0;
    // Each pass copies the text before the next %s and then the next argument; ("%s-%s", 1) stops
    // after one pass and copies the rest, giving "1-%s".
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      // Arguments left over after the placeholders run out are listed in brackets: ("a%s", 1, 2,
      // 3) gives "a1 [2, 3]".
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * Only the three NIST curves map to a result; any other value throws GeneralSecurityException.
   */
  public static d8_2 toEllipticCurve(u6_2 curve) throws GeneralSecurityException {
    switch (curve) {
      case NIST_P256:
        return d8_2.NIST_P256;
      case NIST_P384:
        return d8_2.NIST_P384;
      case NIST_P521:
        return d8_2.NIST_P521;
      default:
        throw new GeneralSecurityException("unknown curve type: " + curve);
    }
  }

  /**
   * Unlisted values, including UNKNOWN_FORMAT if the enum has it, reach the default branch and
   * throw.
   */
  public static e8_2 toPointFormat(h6_2 pointFormat)
      throws GeneralSecurityException {
    switch (pointFormat) {
      case UNCOMPRESSED:
        return e8_2.UNCOMPRESSED;
      case DO_NOT_USE_CRUNCHY_UNCOMPRESSED:
        return e8_2.DO_NOT_USE_CRUNCHY_UNCOMPRESSED;
      case COMPRESSED:
        return e8_2.COMPRESSED;
      default:
        throw new GeneralSecurityException("unknown point format: " + pointFormat);
    }
  }

  /**
   * @throws NoSuchAlgorithmException if {@code hash} doesn't name a HMAC-compatible hash function
   */
  public static String toHmacAlgorithm(v6_2 hash) throws NoSuchAlgorithmException {
    // Only SHA1, SHA256 and SHA512 get a name; any other hash throws.
    switch (hash) {
      case SHA1:
        return "HmacSha1";
      case SHA256:
        return "HmacSha256";
      case SHA512:
        return "HmacSha512";
      default:
        throw new NoSuchAlgorithmException("hash unsupported for HMAC: " + hash);
    }
  }

  /**
   * Keeps printable ASCII from 0x20 to 0x7e as is, writes named escapes for the listed control,
   * quote and backslash characters, and turns every other byte into a three-digit octal escape.
   */
  public static String escapeCString(final w3_2 bs) {
    StringBuilder sb = new StringBuilder(bs.g());
    for (int i = 0; i < bs.g(); i++) {
      byte b = bs.d(i);
      switch (b) {
        case '\n':
          sb.append("\\n");
          break;
        case '\r':
          sb.append("\\r");
          break;
        case '\t':
          sb.append("\\t");
          break;
        case 0x0B:
          sb.append("\\v");
          break;
        case '\f':
          sb.append("\\f");
          break;
        case '\007':
          sb.append("\\a");
          break;
        case '\b':
          sb.append("\\b");
          break;
        case '\"':
          sb.append("\\\"");
          break;
        case '\'':
          sb.append("\\'");
          break;
        case '\\':
          sb.append("\\\\");
          break;
        default:
          if (b >= 0x20 && b <= 0x7e) {
            sb.append((char) b);
          } else {
            sb.append('\\');
            // b is a signed byte, so it widens to a negative int; masking the top digit with 3
            // keeps it between 0 and 3, so byte 0xFF becomes \377.
            sb.append((char) ('0' + ((b >>> 6) & 3)));
            sb.append((char) ('0' + ((b >>> 3) & 7)));
            sb.append((char) ('0' + (b & 7)));
          }
          break;
      }
    }
    return sb.toString();
  }

  /**
   * Checks, in order, the curve, the hash, the point format and finally the key-creation
   * permission; the first failing check throws and stops the rest.
   */
  public static void validateEcdsaKey(m6_2 key) throws GeneralSecurityException {
    r.b_2.i(toEllipticCurve(key.x().x()));
    toHmacAlgorithm(key.x().y());
    if (key.z() == h6_2.UNKNOWN_FORMAT) {
      throw new GeneralSecurityException("unknown EC point format");
    }
    f7_2 keyData = key.y().x();
    // the key type must allow creating new keys; checked and created under the registry lock
    synchronized (t3_2.class) {
      qj0 keyManager = t3_2.j(keyData.x()).c();
      ConcurrentMap<String, Boolean> newKeyAllowed = t3_2.d;
      // The Boolean from the map is unboxed here, so a key type with no entry throws
      // NullPointerException rather than GeneralSecurityException.
      if (!newKeyAllowed.get(keyData.x())) {
        throw new GeneralSecurityException("newKey-operation not permitted for key type " + keyData.x());
      }
      wm0 keyValue = keyData.y();
      ((m3_2) keyManager).c(keyValue);
    }
  }
}
