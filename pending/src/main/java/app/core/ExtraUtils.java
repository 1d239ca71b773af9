/*
 * Abstract class that declares no members and only inherits from AppUtils.
 */
package app.core;

public abstract class ExtraUtils extends AppUtils {}
