package common

object TextChecks {

    /**
     * True for a non-null text with at least one non-blank character.
     */
    fun hasText(text: CharSequence?): Boolean {
        // Whitespace-only text such as " " counts as no text.
        return !text.isNullOrBlank()
    }
}
