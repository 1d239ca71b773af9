/*
 * Type adapter factory that answers for exactly one class and declines every other type token.
 */
package app.core;

final class ExactTypeFactory implements TypeAdapterFactory {
  public final TypeAdapter adapter;
  public final Class type;

  public ExactTypeFactory(Class cls, TypeAdapter typeAdapter) {
    this.type = cls;
    this.adapter = typeAdapter;
  }

  @Override // app.core.TypeAdapterFactory
  public final TypeAdapter create(HttpClient client, TypeToken typeToken) {
    // This compares Class objects by identity. A token for a subclass, or for any raw type that
    // differs, gets null; for example, type Number.class with a token whose raw type is
    // Integer.class gives null.
    return typeToken.rawType == this.type ? this.adapter : null;
  }

  @Override
  public final String toString() {
    return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
  }
}
