package remote;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the JSON reader of the Play services internals (obfuscated, not public API), under
 * the name the decompiled app/util2/CommonUtil.java calls: String reads a JSON string (or the raw
 * text), a JsonResponse class is built from the JSON object through its JSONObject constructor.
 */
public final class JsonParser {
    private JsonParser() {
    }

    public static Object parse(String body, Type type) throws JSONException, JsonConversionException {
        Object value = new JSONTokener(body).nextValue();
        if (type == String.class) {
            return value instanceof String ? value : body;
        }
        if (!(type instanceof Class) || !(value instanceof JSONObject)) {
            throw new JsonConversionException("Cannot read " + type + " from " + body, null);
        }
        try {
            return ((Class<?>) type).getConstructor(JSONObject.class).newInstance(value);
        } catch (ReflectiveOperationException e) {
            throw new JsonConversionException("Cannot build " + type, e);
        }
    }
}
