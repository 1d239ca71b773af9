/*
 * Holds a nullable error flag and a data payload, with equality, hashing and a text form that all
 * use both fields.
 */
package app.core;

import java.util.Objects;

public final class SingleResponse {
  private Boolean error;
  private ResponseData data;

  public final Boolean getError() {
    return this.error;
  }

  public final ResponseData getData() {
    return this.data;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof SingleResponse)) {
        return false;
      } else {
        SingleResponse response = (SingleResponse) other;
        // Two responses are equal when both the error flags and the data are equal, with two nulls
        // counting as equal.
        return !Objects.equals(this.error, response.error) ? false :
                Objects.equals(this.data, response.data);
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    Boolean error = this.error;
    // Hash is 31 times the error hash plus the data hash, with a null field counting as 0.
    int result = (error != null ? error.hashCode() : 0) * 31;
    ResponseData data = this.data;
    return result + (data != null ? data.hashCode() : 0);
  }

  public String toString() {
    Boolean error = this.error;
    ResponseData data = this.data;
    return "LaMovieSingleResponse(error=" + error + ", data=" + data + ")";
  }
}
