/*
 * Declares one callback that is handed data to release.
 */
package callback

interface ResourceReleaser {

    fun release(data: Any?)
}
