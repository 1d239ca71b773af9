/*
 * Abstract response base that adds no members to its superclass ci.
 */
package app.core;

import app.core.ci;

public abstract class BaseResponse extends ci {
}
