package common

/**
 * A trace of one event, as ArrayUtils.createCompatImpl gives it.
 */
interface EventTrace

/**
 * The trace given while tracing is off: it records nothing.
 */
class NoopEventTrace : EventTrace
