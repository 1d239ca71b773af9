/*
 * Builds a fixed set of type adapters and factories once, in the static initializer that runs on
 * the class's first use. Each factory pairs a Class, a primitive-and-boxed pair, or a TypeToken
 * with an adapter. Numbered KindTypeAdapter instances supply the per-type behaviour. The class is
 * abstract and holds only static members. The newFactory overloads let callers build the same
 * kinds of factory for their own adapters.
 */
package app.core;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapters {

  public static final TypeAdapterFactory CLASS_FACTORY;
  public static final TypeAdapterFactory BIT_SET_FACTORY;
  /**
   * Some adapters are kept as bare fields with no factory here: KIND_25, KIND_9 to KIND_11,
   * NUMBER_ADAPTER and JSON_ELEMENT_ADAPTER. The others are reachable only through their
   * factories.
   */
  public static final KindTypeAdapter KIND_25_ADAPTER;
  public static final TypeAdapterFactory BOOLEAN_FACTORY;
  public static final TypeAdapterFactory BYTE_FACTORY;
  public static final TypeAdapterFactory SHORT_FACTORY;
  public static final TypeAdapterFactory INTEGER_FACTORY;
  public static final TypeAdapterFactory ATOMIC_INTEGER_FACTORY;
  public static final TypeAdapterFactory ATOMIC_BOOLEAN_FACTORY;
  public static final TypeAdapterFactory ATOMIC_INTEGER_ARRAY_FACTORY;
  public static final KindTypeAdapter NUMBER_ADAPTER;
  public static final TypeAdapterFactory CHARACTER_FACTORY;
  public static final KindTypeAdapter KIND_9_ADAPTER;
  public static final KindTypeAdapter KIND_10_ADAPTER;
  public static final KindTypeAdapter KIND_11_ADAPTER;
  public static final TypeAdapterFactory STRING_FACTORY;
  public static final TypeAdapterFactory STRING_BUILDER_FACTORY;
  public static final TypeAdapterFactory STRING_BUFFER_FACTORY;
  public static final TypeAdapterFactory URL_FACTORY;
  public static final TypeAdapterFactory URI_FACTORY;
  public static final TypeAdapterFactory INET_ADDRESS_FACTORY;
  public static final TypeAdapterFactory UUID_FACTORY;
  public static final TypeAdapterFactory CURRENCY_FACTORY;
  public static final TypeAdapterFactory CALENDAR_FACTORY;
  public static final TypeAdapterFactory LOCALE_FACTORY;
  public static final KindTypeAdapter JSON_ELEMENT_ADAPTER;
  public static final TypeAdapterFactory JSON_ELEMENT_FACTORY;
  public static final TypeAdapterFactory ENUM_FACTORY;

  static {
    CLASS_FACTORY = new SingleTypeFactory(Class.class, new WrappedTypeAdapter(new KindTypeAdapter(13), 3));
    BIT_SET_FACTORY = new SingleTypeFactory(BitSet.class, new WrappedTypeAdapter(new KindTypeAdapter(23), 3));
    // booleanAdapter stays local, so the only way to reach it is BOOLEAN_FACTORY.
    KindTypeAdapter booleanAdapter = new KindTypeAdapter(24);
    KIND_25_ADAPTER = new KindTypeAdapter(25);
    // A boxed factory receives both the primitive and the wrapper class, so one adapter serves
    // both boolean and Boolean.
    BOOLEAN_FACTORY = new BoxedTypeFactory(boolean.class, Boolean.class, booleanAdapter);
    BYTE_FACTORY = new BoxedTypeFactory(byte.class, Byte.class, new KindTypeAdapter(26));
    SHORT_FACTORY = new BoxedTypeFactory(short.class, Short.class, new KindTypeAdapter(27));
    INTEGER_FACTORY = new BoxedTypeFactory(int.class, Integer.class, new KindTypeAdapter(28));
    // The atomic types use AtomicTypeAdapter instead of a KindTypeAdapter, inside the same
    // WrappedTypeAdapter with 3 that Class, BitSet, AtomicIntegerArray and Currency use.
    ATOMIC_INTEGER_FACTORY =
            new SingleTypeFactory(AtomicInteger.class, new WrappedTypeAdapter(new AtomicTypeAdapter(1), 3));
    ATOMIC_BOOLEAN_FACTORY =
            new SingleTypeFactory(AtomicBoolean.class, new WrappedTypeAdapter(new AtomicTypeAdapter(0), 3));
    ATOMIC_INTEGER_ARRAY_FACTORY =
            new SingleTypeFactory(AtomicIntegerArray.class, new WrappedTypeAdapter(new KindTypeAdapter(3), 3));
    NUMBER_ADAPTER = new KindTypeAdapter(4);
    CHARACTER_FACTORY = new BoxedTypeFactory(char.class, Character.class, new KindTypeAdapter(7));
    // The string adapter is built before STRING_FACTORY, which is its only holder.
    KindTypeAdapter stringAdapter = new KindTypeAdapter(8);
    KIND_9_ADAPTER = new KindTypeAdapter(9);
    KIND_10_ADAPTER = new KindTypeAdapter(10);
    KIND_11_ADAPTER = new KindTypeAdapter(11);
    STRING_FACTORY = new SingleTypeFactory(String.class, stringAdapter);
    STRING_BUILDER_FACTORY = new SingleTypeFactory(StringBuilder.class, new KindTypeAdapter(12));
    STRING_BUFFER_FACTORY = new SingleTypeFactory(StringBuffer.class, new KindTypeAdapter(14));
    URL_FACTORY = new SingleTypeFactory(URL.class, new KindTypeAdapter(15));
    URI_FACTORY = new SingleTypeFactory(URI.class, new KindTypeAdapter(16));
    INET_ADDRESS_FACTORY = new HierarchyTypeFactory(InetAddress.class, new KindTypeAdapter(17));
    UUID_FACTORY = new SingleTypeFactory(UUID.class, new KindTypeAdapter(18));
    CURRENCY_FACTORY = new SingleTypeFactory(Currency.class, new WrappedTypeAdapter(new KindTypeAdapter(19), 3));
    // The calendar factory gets only an adapter and no Class argument.
    CALENDAR_FACTORY = new CalendarTypeFactory(new KindTypeAdapter(20));
    LOCALE_FACTORY = new SingleTypeFactory(Locale.class, new KindTypeAdapter(21));
    // The adapter must be assigned before the next line reads it. The field and
    // JSON_ELEMENT_FACTORY then share one instance.
    JSON_ELEMENT_ADAPTER = new KindTypeAdapter(22);
    JSON_ELEMENT_FACTORY = new HierarchyTypeFactory(JsonElement.class, JSON_ELEMENT_ADAPTER);
    // ENUM_FACTORY comes from KindTypeAdapterFactory rather than pairing a fixed class with an
    // adapter.
    ENUM_FACTORY = new KindTypeAdapterFactory(0);
  }

  /** Fábrica para un tipo primitivo y su tipo envoltorio. */
  public static TypeAdapterFactory newFactory(Class unboxed, Class boxed, TypeAdapter typeAdapter) {
    // Each call returns a new factory, and nothing is cached.
    return new BoxedTypeFactory(unboxed, boxed, typeAdapter);
  }

  /** Fábrica para la clase especificada. */
  public static TypeAdapterFactory newFactory(Class type, TypeAdapter typeAdapter) {
    return new SingleTypeFactory(type, typeAdapter);
  }

  /** Fábrica para el TypeToken especificado. */
  public static TypeAdapterFactory newFactory(TypeToken type, TypeAdapter typeAdapter) {
    return new TypeTokenFactory(type, typeAdapter);
  }
}
