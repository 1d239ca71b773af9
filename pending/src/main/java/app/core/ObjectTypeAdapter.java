/*
 * Gson-style adapter that turns arbitrary JSON into nested ArrayList and OrderedTreeMap values and
 * writes an Object by delegating to the adapter for its runtime class. read walks nested
 * containers with an explicit stack rather than recursion. readTerminal handles every scalar
 * token, with numbers parsed by the configured ToNumberPolicy. newFactory reuses one shared
 * factory for the DOUBLE policy and builds a new one for any other strategy.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    /**
     * Shared factory for the DOUBLE number policy, returned by newFactory instead of allocating a
     * new one each time.
     */
    public static final TypeAdapterFactory OBJECT_FACTORY =
            new ObjectTypeAdapterFactory(ToNumberPolicy.DOUBLE);

    public final HttpClient gson;
    public final ToNumberPolicy numberPolicy;

    public ObjectTypeAdapter(HttpClient gson, ToNumberPolicy numberStrategy) {
        this.gson = gson;
        this.numberPolicy = numberStrategy;
    }

    public static TypeAdapterFactory newFactory(ToNumberStrategy toNumberStrategy) {
        if (toNumberStrategy == ToNumberPolicy.DOUBLE) {
            return OBJECT_FACTORY;
        }
        return new ObjectTypeAdapterFactory(toNumberStrategy);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object read(JsonReader in) {
        int token = in.peek();

        // Ordinal 0 opens an array and 2 opens an object, and the opening call is made before the
        // container is created. Any other token leaves current null.
        Object current = switch (ConnectionType.ordinal(token)) {
            case 0 -> {
                in.beginArray();
                yield new ArrayList<>();
            }
            case 2 -> {
                in.beginObject();
                yield new OrderedTreeMap<String, Object>(true);
            }
            default -> null;
        };

        // A top-level scalar needs no stack, so it is read and returned at once.
        if (current == null) {
            return readTerminal(in, token);
        }

        // Containers still open above the current one
        Deque<Object> myQueue = new ArrayDeque<>();
        while (true) {
            while (in.hasNext()) {
                String name = null;
                // Names are read only inside objects, because array elements have no key.
                if (current instanceof Map<?, ?>) {
                    name = in.nextName();
                }

                int nextToken = in.peek();

                Object next = switch (ConnectionType.ordinal(nextToken)) {
                    case 0 -> {
                        in.beginArray();
                        yield new ArrayList<>();
                    }
                    case 2 -> {
                        in.beginObject();
                        yield new OrderedTreeMap<String, Object>(true);
                    }
                    default -> null;
                };

                boolean isNested = next != null;

                if (next == null) {
                    next = readTerminal(in, nextToken);
                }

                // Put into current container
                if (current instanceof List) {
                    List<Object> list = (List<Object>) current;
                    list.add(next);
                } else {
                    Map<String, Object> map = (Map<String, Object>) current;
                    map.put(name, next);
                }

                // The child is already linked into its parent before the descent, so when the
                // child is finished nothing more needs to be attached.
                if (isNested) {
                    myQueue.addLast(current);
                    current = next;
                }
            }

            // finished this level, close it
            if (current instanceof List) {
                in.endArray();
            } else {
                in.endObject();
            }

            // An empty stack means the container just closed is the root, so it is the value
            // returned.
            if (myQueue.isEmpty()) {
                return current;
            }

            current = myQueue.removeLast();
        }
    }

    public Serializable readTerminal(JsonReader in, int token) {
        // Ordinal 5 reads a string, 6 a number through numberPolicy, 7 a boolean and 8 a consumed
        // null. Anything else, such as an end token, throws with the token's name.
        return switch (ConnectionType.ordinal(token)) {
            case 5 -> in.nextString();
            case 6 -> numberPolicy.readNumber(in);
            case 7 -> in.nextBoolean();
            case 8 -> {
                in.nextNull();
                yield null;
            }
            default ->
                throw new IllegalStateException("Unexpected token: " + ConnectionType.tokenName(token));
        };
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void write(JsonWriter out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }

        Class<?> runtimeType = value.getClass();
        HttpClient gson = this.gson;
        TypeAdapter<Object> typeAdapter = gson.getAdapter(new TypeToken(runtimeType));

        // When the runtime class resolves back to an ObjectTypeAdapter, an empty object is written
        // rather than calling back into this method for the same value.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
        } else {
            typeAdapter.write(out, value);
        }
    }
}
