/*
 * Abstract base type that is both a PipelineSink and a PipelineSource.
 */
package app.core;

public abstract class AbstractPipeline implements PipelineSink, PipelineSource {
}
