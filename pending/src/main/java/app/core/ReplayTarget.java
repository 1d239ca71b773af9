/*
 * Marker interface that adds no members to Ty.
 */
package app.core;

import app.core.Ty;

public interface ReplayTarget extends Ty {}
