/*
 * Supplies Retrofit with converters for plain scalar values: String, the eight boxed primitive
 * wrappers and their primitive types. Request bodies for any of these types go through the one
 * shared StringConverter, which sends the value as text. Response bodies are matched type by type
 * to a separate converter held in another class. For any other type both methods return null,
 * which Retrofit takes as declining, so it asks the next registered factory.
 */
package app.converter;

import androidx.emoji2.text.i_2;

import flags.FlagConverters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import links.LinkBuilderStyleable;

import navigation.NavControllerKt;

import numbers.NumberConverters;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import text.TextConverters;

import util.ActivityUtils;
import util.BundleFactory;

import validation.ItemRequestValidator;

public final class ScalarConverterFactory extends Converter.Factory {

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // Only the type and the parameter annotations are passed on; the method annotations and
        // the Retrofit instance play no part in the choice.
        return a(type, parameterAnnotations);
    }

    /**
     * Compares the type by identity against String and each wrapper and primitive class, so both
     * Integer.class and int.class (Integer.TYPE) match, but a generic or array type such as
     * List<String> never does. The annotations are not read.
     */
    public final Converter a(
            Type type, Annotation[] annotations) {
        if (type == String.class
                || type == Boolean.class
                || type == Character.class
                || type == Byte.class
                || type == Short.class
                || type == Integer.class
                || type == Long.class
                || type == Float.class
                || type == Double.class
                || type == Boolean.TYPE
                || type == Character.TYPE
                || type == Byte.TYPE
                || type == Short.TYPE
                || type == Integer.TYPE
                || type == Long.TYPE
                || type == Float.TYPE
                || type == Double.TYPE) {
            // One stateless instance serves every matching type, since its conversion only calls
            // String.valueOf on the value.
            return StringConverter.INSTANCE;
        }

        return null;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each branch after String accepts both the boxed and the primitive form, so a method
        // returning int and one returning Integer get the same converter.
        if (type == String.class) {
            return TextConverters.STRING_CONVERTER;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return FlagConverters.BOOLEAN_CONVERTER;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return i_2.C;
        }
        if (type == Character.class || type == Character.TYPE) {
            return NavControllerKt.CHARACTER_CONVERTER;
        }
        if (type == Double.class || type == Double.TYPE) {
            return BundleFactory.DOUBLE_CONVERTER;
        }
        if (type == Float.class || type == Float.TYPE) {
            return ActivityUtils.FLOAT_CONVERTER;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return NumberConverters.INTEGER_CONVERTER;
        }
        if (type == Long.class || type == Long.TYPE) {
            return LinkBuilderStyleable.LONG_CONVERTER;
        }
        if (type == Short.class || type == Short.TYPE) {
            return ItemRequestValidator.SHORT_CONVERTER;
        }
        return null;
    }
}
