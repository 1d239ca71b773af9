/*
 * Rejects an unsupported DNS type number; the message includes that number.
 */
package app.core;

public class InvalidDnsTypeException extends IllegalArgumentException {
  public InvalidDnsTypeException(int type) {
    super(HashUtil.concat(type, "Invalid DNS type: "));
  }
}
