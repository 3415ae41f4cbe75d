/*
 * Carries a request's label, which may be null.
 */
package request

class RequestInfo(val label: String?)
