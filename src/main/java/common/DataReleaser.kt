package common

interface DataReleaser {

    /**
     * data may be null, as its type allows.
     */
    fun release(data: Any?)
}

/**
 * ConfigSource, TaskRunner and InfoProvider are only taken by ArrayUtils' secondary constructor.
 */
interface ConfigSource

interface TaskRunner

interface InfoProvider
