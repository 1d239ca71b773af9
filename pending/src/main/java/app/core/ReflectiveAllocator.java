/*
 * Before invoking the factory method, the allocator rejects any type that ConstructorChecks
 * reports as not instantiable. Otherwise it calls the stored static method with the requested
 * class and Object.class.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Crea instancias invocando por reflexión un método estático de fábrica.
 */
public final class ReflectiveAllocator extends UnsafeAllocator {
  public final Method newInstance;

  public ReflectiveAllocator(Method newInstance) {
    this.newInstance = newInstance;
  }

  @Override public final Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
    // A non-null result is the reason the type cannot be instantiated. That reason goes into an
    // AssertionError rather than an exception callers would usually catch.
    String typeString = ConstructorChecks.checkInstantiable(type);
    if (typeString != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: "
              + typeString);
    }
    // The receiver is null because the method is static. Reflection failures propagate as the
    // declared IllegalAccessException or InvocationTargetException.
    return newInstance.invoke(null, type, Object.class);
  }
}
