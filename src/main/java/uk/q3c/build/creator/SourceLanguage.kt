package uk.q3c.build.creator

/**
 * Step adding a source language at the given version.
 */
data class SourceLanguage(val language: Language, val version: String) : ConfigStep {
}
