/*
 * Adapts one type for JSON, reading through a tree handler when one is set and otherwise through a
 * delegate adapter that is looked up lazily and cached; writes always go to the delegate.
 */
package app.core;

import java.lang.reflect.Type;

public final class JsonTreeAdapter extends TypeAdapterBase {
    public final TypeAdapterFactory factory;
    public final HttpClient gson;
    public final boolean nullSafe;
    public final TypedHandler serializer;
    public volatile TypeAdapter cachedDelegate;
    public final TypeToken typeToken;

    public JsonTreeAdapter(TypedHandler typedHandler, HttpClient gson, TypeToken typeToken, TypeAdapterFactory typeAdapterFactory, boolean z) {
        this.serializer = typedHandler;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = typeAdapterFactory;
        this.nullSafe = z;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        TypedHandler typedHandler = this.serializer;
        if (typedHandler == null) {
            return getDelegate().read(jsonReader);
        }
        JsonElement parse = JsonParser.parse(jsonReader);
        // When nullSafe is set, an EmptyKey element read from the stream yields null without
        // calling the handler.
        if (this.nullSafe) {
            if (parse instanceof EmptyKey) {
                return null;
            }
        }
        Type type = this.typeToken.type;
        return typedHandler.handle(parse);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        getDelegate().write(jsonWriter, obj);
    }

    @Override
    public final TypeAdapter delegate() {
        return getDelegate();
    }

    public final TypeAdapter getDelegate() {
        // The volatile field lets other threads see a cached delegate; two threads can both miss
        // and look it up, and the last write wins.
        TypeAdapter typeAdapter = this.cachedDelegate;
        if (typeAdapter != null) {
            return typeAdapter;
        }
        TypeAdapter delegateAdapter = this.gson.getDelegateAdapter(this.factory, this.typeToken);
        this.cachedDelegate = delegateAdapter;
        return delegateAdapter;
    }

    public static TypeAdapterFactory newFactory(TypeToken typeToken, TypedHandler typedHandler) {
        boolean z = false;
        // z is true only when the token's type and raw type are the same object; the flag goes to
        // SerializerFactory.
        if (typeToken.type == typeToken.rawType) {
            z = true;
        }
        return new SerializerFactory(typedHandler, typeToken, z);
    }
}
