package app.core;

/** The outcome of loading a server's video; FailedVideoLoad is its failure (written from it). */
public abstract class SubtitleResult {
}
