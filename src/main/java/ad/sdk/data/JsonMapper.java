/*
 * Maps between JSON text and plain model objects by reflection, using only the fields that carry
 * the JsonKey annotation, including inherited ones. fromJson creates the model through its public
 * no-argument constructor, then dispatches each field on its simple type name. String and
 * primitive fields go through readTypedValue, List fields go through fromJsonList with the element
 * type taken from the generic signature, and anything else goes back into fromJson recursively.
 * toJson and toJsonArray walk the same shapes in reverse. Errors are mostly printed and swallowed,
 * so a bad field keeps its default while the others still map.
 */
package ad.sdk.data;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonMapper {

    /**
     * Prefix of the Type text of a List element type; fromJsonList strips it to get a class name.
     */
    private static final String LIST_TYPE_PREFIX = "java.util.List<";


    /**
     * Needs a public no-argument constructor. Without one, or if the constructor throws, null is
     * returned and fromJson then returns null.
     */
    private static Object createInstance(final Class<?> cls) {
        Object obj = null;
        try {
            Constructor<?> c = cls.getConstructor();
            obj = c.newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> T fromJson(final String jsonStr, final Class<T> modelClass) {
        T model = (T)createInstance(modelClass);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                List<Field> list = new ArrayList<Field>();
                Class<?> tempClass = modelClass;

                // include fields from all super classes
                while (tempClass != null) {
                    // getDeclaredFields includes private fields but only those of that one class,
                    // so the loop climbs up to Object; subclass fields come first in the list.
                    list.addAll(Arrays.asList(tempClass.getDeclaredFields()));
                    tempClass = tempClass.getSuperclass();
                }
                Field[] fields = new Field[list.size()];
                list.toArray(fields);

                // A string that isn't a JSON object throws here, the outer catch prints it, and
                // the freshly constructed model is returned with no fields set.
                JSONObject json = new JSONObject(jsonStr);

                String fieldType, fieldKey;
                for (Field field : fields) {
                    if (field.isAnnotationPresent(JsonKey.class)) {
                        fieldKey = field.getAnnotation(JsonKey.class).key();
                        // Dispatch uses only the simple name, so a boxed field such as Integer is
                        // not simple and takes the nested-object branch.
                        fieldType = field.getType().getSimpleName();
                        if (isSimpleType(fieldType)) {
                            setField(model, field, readTypedValue(json, fieldType, fieldKey));
                        } else if (List.class.getSimpleName().equals(fieldType)) {
                            try {
                                // The element type comes from the declared generic; for example,
                                // List<Item> gives Item. A raw List can't be cast to
                                // ParameterizedType, and the inner catch then skips just that
                                // field.
                                final ParameterizedType type = (ParameterizedType)field.getGenericType();
                                final Type typeClass = type.getActualTypeArguments()[0];

                                // optString turns the array back into text for fromJsonList to
                                // parse again; a missing key gives an empty string and so an empty
                                // list.
                                setField(model, field, fromJsonList(json.optString(fieldKey), typeClass));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A missing key gives an empty string, so the nested field becomes a
                            // bare new instance, not null.
                            setField(model, field, fromJson(json.optString(fieldKey), field.getType()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    private static Object readTypedValue(final JSONObject json, final String fieldType, final String fieldKey) {
        try {
            if (String.class.getSimpleName().equals(fieldType)) {
                // A missing key gives null.
                return json.optString(fieldKey, null);
            } else if (int.class.getSimpleName().equals(fieldType)) {
                // A missing key makes toString throw. After the catch below, the raw opt value,
                // null, is returned, and setField leaves the primitive field at its default.
                return Integer.valueOf(json.opt(fieldKey).toString());
            } else if (long.class.getSimpleName().equals(fieldType)) {
                // Like int, each numeric type parses the value's text, so the string "42" fills a
                // long field as well as the number 42 does; text that doesn't parse is caught
                // below.
                return Long.valueOf(json.opt(fieldKey).toString());
            } else if (double.class.getSimpleName().equals(fieldType)) {
                return Double.valueOf(json.opt(fieldKey).toString());
            } else if (float.class.getSimpleName().equals(fieldType)) {
                return Float.valueOf(json.opt(fieldKey).toString());
            } else if (char.class.getSimpleName().equals(fieldType)) {
                // A char takes the first character of the value's text.
                return json.opt(fieldKey).toString().charAt(0);
            } else if (byte.class.getSimpleName().equals(fieldType)) {
                return Byte.valueOf(json.opt(fieldKey).toString());
            } else if (short.class.getSimpleName().equals(fieldType)) {
                return Short.valueOf(json.opt(fieldKey).toString());
            } else if (boolean.class.getSimpleName().equals(fieldType)) {
                // Boolean.valueOf gives true only for the text true in any case, so any other
                // value, such as 1, becomes false.
                return Boolean.valueOf(json.opt(fieldKey).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a parse failure or for a type not listed above. setField then prints an
        // IllegalArgumentException if the raw value doesn't fit the field.
        return json.opt(fieldKey);
    }

    /**
     * typeClass is a Class for object elements, or a Type whose text names a List for nested
     * arrays. Only elements that are JSON objects or arrays are kept, so strings, numbers and
     * nulls are skipped. A failure stops the loop, and the items already mapped are still
     * returned.
     */
    public static <T> List<T> fromJsonList(final String jsonArrayStr, final Object typeClass) {
        final List<T> list = new ArrayList<T>();

        try {
            if (!TextUtils.isEmpty(jsonArrayStr)) {
                final JSONArray array = new JSONArray(jsonArrayStr);
                final int length = array.length();
                String valueString;
                for (int i = 0; i < length; i++) {
                    // Each element is printed back to text and reparsed, so its kind can be tested
                    // and fromJson can take it as a string.
                    valueString = array.opt(i).toString();
                    final Object json = new JSONTokener(valueString).nextValue();
                    if (json instanceof JSONObject) {
                        list.add(fromJson(valueString, (Class<T>) typeClass));
                    } else if (json instanceof JSONArray) {
                        // For a nested array the type text "java.util.List<a.B>" is stripped to
                        // "a.B", and each inner array becomes one element list.
                        String typeName = typeClass.toString().replace(LIST_TYPE_PREFIX, "");
                        String className = typeName.substring(0, typeName.length() - 1);
                        list.add((T) fromJsonList(valueString, Class.forName(className)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Wraps the whole parsed list as the single element of an outer list.
     */
    private static <T> List<List<T>> nestedFromJson(final String jsonArrayStr, final Object typeClass) {
        final List<List<T>> list = new ArrayList<List<T>>();

        list.add(fromJsonList(jsonArrayStr, typeClass));

        return list;
    }

    /**
     * model must be non-null, because getClass on null throws. Each field is written under its
     * JsonKey key, and its accessibility is set back after it is read.
     */
    public static JSONObject toJson(final Object model) {
        final JSONObject json = new JSONObject();

        Class<?> tempClass = model.getClass();
        // include fields from all super classes
        List<Field> list = new ArrayList<Field>();
        while (tempClass != null) {
            list.addAll(Arrays.asList(tempClass.getDeclaredFields()));
            tempClass = tempClass.getSuperclass();
        }

        Field[] fields = new Field[list.size()];
        list.toArray(fields);
        for (final Field field : fields) {
            if (field.isAnnotationPresent(JsonKey.class)) {
                String fieldKey = field.getAnnotation(JsonKey.class).key();
                String fieldType = field.getType().getSimpleName();
                try {
                    final boolean isAccessible = field.isAccessible();
                    field.setAccessible(true);
                    try {
                        final Object value = field.get(model);
                        if (isSimpleType(fieldType)) {
                            // JSONObject.put removes the key when the value is null, so a null
                            // String field is absent from the output.
                            json.put(fieldKey, value);
                        } else if (List.class.getSimpleName().equals(fieldType)) {
                            json.put(fieldKey, toJsonArray(value));
                        } else {
                            // A null nested model makes toJson throw a NullPointerException, which
                            // the catch just after prints, so that key is left out.
                            json.put(fieldKey, toJson(value));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    field.setAccessible(isAccessible);
                } catch (final IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        return json;
    }

    /**
     * Every element is converted with toJson (a nested List with toJsonArray), so elements must be
     * annotated models. A non-List input gives an empty array.
     */
    private static JSONArray toJsonArray(final Object sourceList) {
        final JSONArray arry = new JSONArray();
        if (sourceList instanceof List) {
            final List<?> temp = (List<?>) sourceList;
            final int size = temp.size();
            for (int i = 0; i < size; i++) {
                try {
                    // Putting at an explicit index keeps the output order the same as the list
                    // order.
                    arry.put(i, temp.get(i) instanceof List ? toJsonArray(temp.get(i)) : toJson(temp.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return arry;
    }

    /**
     * Accessibility is turned on only for the write and then set back. A value of the wrong type,
     * including null for a primitive, is printed and leaves the field as it was.
     */
    private static void setField(final Object model, final Field field, final Object value) {
        try {
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            field.set(model, value);
            field.setAccessible(isAccessible);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only String and the eight primitive names match; boxed types such as Integer are not in this
     * set.
     */
    private static boolean isSimpleType(final String fieldType) {
        return String.class.getSimpleName().equals(fieldType)
                || int.class.getSimpleName().equals(fieldType)
                || long.class.getSimpleName().equals(fieldType)
                || double.class.getSimpleName().equals(fieldType)
                || float.class.getSimpleName().equals(fieldType)
                || char.class.getSimpleName().equals(fieldType)
                || byte.class.getSimpleName().equals(fieldType)
                || short.class.getSimpleName().equals(fieldType)
                || boolean.class.getSimpleName().equals(fieldType);
    }


}
