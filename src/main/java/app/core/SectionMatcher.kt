package app.core

/** The catalogue-section rule that DiagnosticsActionHandler applies to a request path (it holds the rule inline). */
object SectionMatcher
