/*
 * Single-method factory interface; createDataSource yields a SourceHandle.
 */
package app.core;

public interface DataSourceFactory {
    SourceHandle createDataSource();
}
