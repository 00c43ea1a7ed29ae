/*
 * Source languages for SourceLanguage steps; lowercased names become source folder names.
 */
package uk.q3c.build.creator

enum class Language {
    JAVA,
    KOTLIN
}
