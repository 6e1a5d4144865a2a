/*
 * Turns any value into a text/plain UTF-8 request body through String.valueOf, so a null value is
 * sent as the text "null".
 */
package app.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class StringConverter<T> implements Converter {
    public static final StringConverter<Object> INSTANCE = new StringConverter<>();
    public static final MediaType PLAIN_TEXT = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public final Object convert(Object value) {
        return RequestBody.create(String.valueOf(value), PLAIN_TEXT);
    }
}
