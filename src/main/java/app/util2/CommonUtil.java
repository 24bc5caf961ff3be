/*
 * Groups stateless static helpers: argument, state, null and index checks that throw with
 * formatted messages; tracing guarded by API level; cursor column lookup with a backquoted
 * fallback; locating a ZIP end-of-central-directory record; reading a string resource; and a
 * blocking JSON POST that reports through a callback. The index checks build their messages with
 * positionIndexMessage, and readZipEndRecord calls checkLittleEndian. The class has no fields, so
 * calls share no state.
 */
package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Pair;

import app.ads.bridge.ConnectionConfigurer;
import app.ads.bridge.SdkInfo;
import app.ads.bridge.TextFormatter;
import app.ads.bridge.UtilityMarker;

import errors.CheckFailedException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Objects;

import org.json.JSONException;

import remote.JsonConversionException;
import remote.JsonParser;
import remote.JsonRequest;
import remote.JsonResponse;
import remote.ResponseCallback;
import remote.ThrowableHelper;

import resources.ResourceLookup;

import text.MessageText;

public class CommonUtil implements UtilityMarker {

    /**
     * android.os.Trace exists only from API 18, so on older devices both trace calls do nothing.
     * Each beginTrace must be paired with an endTrace on the same thread.
     */
    public static void beginTrace(String str) {
        if (SdkInfo.sdkInt >= 18) {
            Trace.beginSection(str);
        }
    }

    /**
     * The message object goes through String.valueOf, so a null message becomes "null".
     */
    public static void checkArgument( boolean b, Object check) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(check));
        }
    }

    /**
     * Tries the plain name first, then the same name in backquotes, so "name" can also match a
     * column reported as "`name`". Returns -1 when neither exists.
     */
    public static int getColumnIndex(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndex("`" + str + "`");
    }

    /**
     * Returns the argument unchanged so the check can be used inline in an expression.
     */
    public static <T> T checkNotNull(T obj, Object check) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(check));
        }
        return obj;
    }

    /**
     * Works like getColumnIndex, but Cursor.getColumnIndexOrThrow raises IllegalArgumentException
     * when the backquoted name is also missing.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndexOrThrow("`" + str + "`");
    }

    /**
     * The message is built only on failure, so a passing check costs no formatting.
     */
    public static void checkState(boolean z, String str, Object obj) {
        if (!z) {
            throw new CheckFailedException(MessageText.format(str, obj));
        }
    }

    public static void endTrace() {
        if (SdkInfo.sdkInt >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Finds the ZIP end-of-central-directory record, 22 bytes plus a comment of up to 0xFFFF bytes
     * that the 16-bit length field allows, by scanning the file tail. Returns the record as a
     * little-endian buffer and its absolute file offset, or null when none is found.
     */
    public static Pair<ByteBuffer, Long> readZipEndRecord(RandomAccessFile zipFile, int maxCommentLength) throws IOException {
        if (maxCommentLength < 0 || maxCommentLength > 0xFFFF) {
            throw new IllegalArgumentException(
                Messages.of(
                    27,
                    "maxCommentSize: ",
                    maxCommentLength
                )
            );
        }
        // A file shorter than one empty-comment record cannot hold the record.
        long fileLength = zipFile.length();
        if (fileLength < 22L) {
            return null;
        }
        // The buffer covers the whole tail where the record could start. Example: a 100-byte file
        // with maxCommentLength 65535 gives 22 + 78 = 100 bytes, read from offset 0.
        int bufferSize = 22 + (int) Math.min((long) maxCommentLength, fileLength - 22L);
        ByteBuffer zipEndRecord = ByteBuffer.allocate(bufferSize);
        zipEndRecord.order(ByteOrder.LITTLE_ENDIAN);
        long zipEndOffset = fileLength - (long) zipEndRecord.capacity();
        zipFile.seek(zipEndOffset);
        zipFile.readFully(zipEndRecord.array(), zipEndRecord.arrayOffset(), zipEndRecord.capacity());
        checkLittleEndian(zipEndRecord);
        // A candidate position counts back from the latest possible start, where the comment is
        // empty.
        int maxPositionToSearch = bufferSize - 22;
        int zipEndPositionInEndRecord = -1;
        int loopLimitForRealComment = Math.min(maxPositionToSearch, 0xFFFF);
        for (int loopIterator = 0; loopIterator <= loopLimitForRealComment; loopIterator++) {
            int zipEndPositionCandidate = maxPositionToSearch - loopIterator;
            // A candidate is accepted only when the signature matches and the comment-length field
            // at +20 equals the bytes that follow the 22-byte record. Example: at position 73 in
            // the 100-byte case, the field must read 5.
            if (zipEndRecord.getInt(zipEndPositionCandidate) == 0x06054B50
                && (zipEndRecord.getShort(zipEndPositionCandidate + 20) & 0xFFFF) == loopIterator) {
                zipEndPositionInEndRecord = zipEndPositionCandidate;
                break;
            }
        }
        // No signature matched with a consistent length, so no record is found.
        if (zipEndPositionInEndRecord == -1) {
            return null;
        }
        ((Buffer) zipEndRecord).position(zipEndPositionInEndRecord);
        // slice() resets the byte order to big-endian, which is why the order is set again.
        ByteBuffer zipEndRecordSlice = zipEndRecord.slice();
        zipEndRecordSlice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(zipEndRecordSlice, zipEndOffset + (long) zipEndPositionInEndRecord);
    }

    /**
     * Returns the argument unchanged; the template is formatted with arg only when obj is null.
     */
    public static <T> T checkNotNull(T obj, String template, Object arg) {
        if (obj == null) {
            throw new NullPointerException(TextFormatter.format(template, arg));
        }
        return obj;
    }

    /**
     * An empty or null packageName falls back to the context's default package before the
     * google_app_id string is looked up.
     */
    public static String getGoogleAppId(Context context, String str, String packageName) {
        Objects.requireNonNull(context, "null reference");
        return ResourceLookup.getString("google_app_id", context.getResources(),
                TextUtils.isEmpty(packageName) ? ResourceLookup.getDefaultPackage(context) : packageName);
    }

    /**
     * Sends request as a JSON POST on the calling thread. It calls exactly one of onSuccess or
     * onFailure for the outcomes handled here; other unchecked exceptions propagate to the caller.
     */
    public static void postJson(String url, JsonRequest request, ResponseCallback callback, Type type,
            ConnectionConfigurer configurer) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            // The length comes from the encoded bytes, not the characters, because fixed-length
            // streaming mode needs the exact byte count that is written.
            byte[] bytes = request.toJson().getBytes(Charset.defaultCharset());
            int length = bytes.length;
            connection.setFixedLengthStreamingMode(length);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(60000);
            // The configurer runs after the defaults, so it can override them, and before
            // getOutputStream connects, while properties can still be changed.
            configurer.configure(connection);
            OutputStream out = new BufferedOutputStream(connection.getOutputStream(), length);
            // If the write fails, close is still attempted and its own error is attached as
            // suppressed, so the write error is the one rethrown.
            try {
                out.write(bytes, 0, length);
            } catch (Throwable e1) {
                try {
                    out.close();
                } catch (Throwable e2) {
                    ThrowableHelper.instance.addSuppressed(e1, e2);
                }
                throw e1;
            }
            out.close();
            // getResponseCode completes the exchange; only status codes 200 to 299 count as
            // success.
            int responseCode = connection.getResponseCode();
            boolean success = responseCode >= 200 && responseCode < 300;
            InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
            // An error reply with no body reaches the callback as the HTTP status message.
            if (in == null) {
                callback.onFailure(connection.getResponseMessage());
                return;
            }
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, so newlines in the body are dropped before
            // parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (Throwable e1) {
                try {
                    reader.close();
                } catch (Throwable e2) {
                    ThrowableHelper.instance.addSuppressed(e1, e2);
                }
                throw e1;
            }
            reader.close();
            String body = builder.toString();
            // A non-2xx body is parsed as a JSON string and passed to onFailure.
            if (!success) {
                callback.onFailure((String) JsonParser.parse(body, String.class));
                return;
            }
            // The success body is parsed into the caller's type and must be a JsonResponse, or the
            // cast fails.
            callback.onSuccess((JsonResponse) JsonParser.parse(body, type));
        } catch (SocketTimeoutException e) {
            // Both network exceptions extend IOException and are caught before it, so they get
            // fixed messages; other failures pass on their own message, which may be null.
            callback.onFailure("TIMEOUT");
        } catch (UnknownHostException e) {
            callback.onFailure("<<Network Error>>");
        } catch (IOException | JSONException | JsonConversionException e) {
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * The negative-index message comes first. A negative size only throws when the index is not
     * negative; otherwise the message reports the index as greater than size.
     */
    public static String positionIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return TextFormatter.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(Messages.of(26, "negative size: ", size));
        }
        return TextFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * Looks up key in two parallel arrays by position, matches null to null, and returns the first
     * hit. Only the shorter length is searched: keys {"a", null} with values {"1"} and a null key
     * gives null.
     */
    public static String mapValue(String key, String[] keys, String[] values) {
        int min = Math.min(keys.length, values.length);
        // Stops at the first match, so later duplicate keys are never reached.
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            if (key == null && candidate == null || key != null && key.equals(candidate)) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * readZipEndRecord relies on this check because its getInt and getShort reads assume ZIP's
     * little-endian layout.
     */
    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * Valid ranges satisfy 0 <= start <= end <= size, and end == size is allowed.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // A start outside 0..size is reported first, then an end outside 0..size, and only
            // then end < start. Example: start 2, end 1, size 5 reports end less than start.
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? TextFormatter.format("end index (%s) must not be less than start index (%s)", end, start)
                    : positionIndexMessage(end, size, "end index")
                    : positionIndexMessage(start, size, "start index"));
        }
    }

    /**
     * Accepts 0 <= index < size and returns index for inline use. Example: with size 3, index 3 is
     * rejected.
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        // A negative index is reported before the size is checked, so a negative size only throws
        // IllegalArgumentException for a non-negative index.
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(Messages.of(26, "negative size: ", size));
            }
            message = TextFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = TextFormatter.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Unlike checkElementIndex, this accepts index == size, a position just past the last element.
     * Example: with size 3, index 3 passes and 4 throws.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(positionIndexMessage(index, size, "index"));
        }
        return index;
    }
}
