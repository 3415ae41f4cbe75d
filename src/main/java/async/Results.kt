/*
 * Wraps a yes or no, whether a resource is handled, in a DecodeResult; Results.of builds one.
 */
package async

/**
 * The answer of a handles-check.
 */
class DecodeResult(val handles: Boolean)

object Results {

    fun of(handles: Boolean): DecodeResult {
        return DecodeResult(handles)
    }
}

interface ResultContinuation {

    fun handlesResource(data: Any?): DecodeResult
}
