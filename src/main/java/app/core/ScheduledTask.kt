package app.core

// The parts of DiagnosticsActionHandler's scheduling form (kind 0), which keeps them as given; nothing
// in the first commit reads a member of either.

/** What schedules a deferred run. */
interface ScheduledHost

/** The item a deferred run is scheduled for. */
interface ScheduledItem
