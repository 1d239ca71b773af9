/*
 * Adapts values to and from JSON in one of two modes chosen by the constructor, and the three
 * Object fields are reused differently in each mode. With kind 1 it maps enum constants to JSON
 * strings through three maps built once from the constant fields. With kind 0 the same fields hold
 * an HttpClient, a declared-type adapter and the declared Type, and writing chooses between that
 * adapter and the one for the value's runtime class.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.AccessController;
import java.util.HashMap;

public final class EnumTypeAdapter extends ValueAdapter {
    public final Object enumByName;
    public final Object enumByToString;
    public final int kind;
    public final Object nameByEnum;

    /**
     * Kind 1 keys each constant by its serialized name, by each alternate name and by toString;
     * e.g. a constant annotated with value "on" and alternate "yes" reads from "on", "yes" or its
     * toString, and writes as "on".
     */
    public EnumTypeAdapter(Class cls) {
        super();
        this.kind = 1;
        this.enumByName = new HashMap();
        this.enumByToString = new HashMap();
        this.nameByEnum = new HashMap();
        try {
            for (Field field : (Field[]) AccessController.doPrivileged(new GetEnumFieldsAction(cls))) {
                String[] obj;
                Enum enumR = (Enum) field.get(null);
                String name = enumR.name();
                String enumR2 = enumR.toString();
                EnumName enumName = (EnumName) field.getAnnotation(EnumName.class);
                // Without the annotation the serialized name stays name(); alternates are stored
                // before the primary name, so on a clash the primary wins.
                if (enumName != null) {
                    name = enumName.value();
                    obj = enumName.alternate();
                    int length = obj.length;
                    for (int i = 0; i < length; i++) {
                        String str = obj[i];
                        ((HashMap) this.enumByName).put(str, enumR);
                    }
                }
                ((HashMap) this.enumByName).put(name, enumR);
                ((HashMap) this.enumByToString).put(enumR2, enumR);
                ((HashMap) this.nameByEnum).put(enumR, name);
            }
            return;
        } catch (IllegalAccessException field2) {
            // A reflective access failure is treated as impossible and rethrown as an
            // AssertionError.
            throw new AssertionError(field2);
        }
    }

    @Override
    public final Object read(JsonInput jsonReader) {
        Enum enumR = null;
        switch (this.kind) {
            case 0:
                // Kind 0 reads with the declared-type adapter only; the runtime type matters just
                // for writing.
                return ((ValueAdapter) this.enumByToString).read(jsonReader);
            default:
                // A JSON null is consumed and yields null.
                if (jsonReader.peek() == 9) {
                    jsonReader.nextNull();
                } else {
                    String nextString = jsonReader.nextString();
                    Enum enumR2 = (Enum) ((HashMap) this.enumByName).get(nextString);
                    // Unknown strings fall back to the toString map, and give null when neither
                    // map matches.
                    if (enumR2 == null) {
                        enumR2 = (Enum) ((HashMap) this.enumByToString).get(nextString);
                    }
                    enumR = enumR2;
                }
                return enumR;
        }
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) {
        switch (this.kind) {
            case 0:
                // prefer the adapter for the value's runtime type unless it is only the reflective fallback
                Type type = (Type) this.nameByEnum;
                Type runtimeType;
                // Null values, and declared types that are neither a Class nor a TypeVariable,
                // keep the declared type.
                if (obj == null || (!(type instanceof Class) && !(type instanceof TypeVariable))) {
                    runtimeType = type;
                } else {
                    runtimeType = obj.getClass();
                }
                ValueAdapter typeAdapter = (ValueAdapter) this.enumByToString;
                if (runtimeType != type) {
                    TypeKey typeToken = new TypeKey(runtimeType);
                    ValueAdapter adapter = ((HttpClient) this.enumByName).getAdapter(typeToken);
                    // A runtime DelegatingAdapter is used only when the declared adapter,
                    // unwrapped until unwrap returns itself or a non-Unwrappable, is also a
                    // DelegatingAdapter; otherwise the declared adapter is kept.
                    if (adapter instanceof DelegatingAdapter) {
                        Object obj2 = typeAdapter;
                        while (obj2 instanceof Unwrappable) {
                            ValueAdapter unwrap = ((Unwrappable) obj2).unwrap();
                            if (unwrap == obj2) {
                                break;
                            }
                            obj2 = unwrap;
                        }
                        if (obj2 instanceof DelegatingAdapter) {
                            typeAdapter = adapter;
                        }
                    } else {
                        typeAdapter = adapter;
                    }
                }
                typeAdapter.write(jsonWriter, obj);
                return;
            default:
                Enum enumValue = (Enum) obj;
                String name;
                // Kind 1 writes the serialized name, or a JSON null for a null value.
                if (enumValue == null) {
                    name = null;
                } else {
                    name = (String) ((HashMap) this.nameByEnum).get(enumValue);
                }
                jsonWriter.value(name);
                return;
        }
    }

    public EnumTypeAdapter(HttpClient httpClient, ValueAdapter typeAdapter, Type type) {
        super();
        this.kind = 0;
        this.enumByName = httpClient;
        this.enumByToString = typeAdapter;
        this.nameByEnum = type;
    }
}
