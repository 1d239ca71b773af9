/*
 * Abstract subclass of fG that adds no members of its own.
 */
package app.core;

import app.core.fG;

public abstract class AbstractUiBase extends fG {
}
