package common

/**
 * Tracing and each group's flag are switched on from outside the app, by system properties set
 * to "true".
 */
object TraceSwitch {

    fun isEnabled(): Boolean {
        return java.lang.Boolean.getBoolean("crosshair.trace")
    }
}

class TraceFlag(val property: String) {

    fun get(): Any {
        // This is false when the property is unset or is anything but "true", with case ignored.
        // The Boolean is returned boxed as Any.
        return java.lang.Boolean.getBoolean(property)
    }
}

object TraceFlags {
    val lateTypes = TraceFlag("crosshair.trace.lateTypes")
    val primaryTypes = TraceFlag("crosshair.trace.primaryTypes")
    val secondaryTypes = TraceFlag("crosshair.trace.secondaryTypes")
    val singleType = TraceFlag("crosshair.trace.singleType")
}
