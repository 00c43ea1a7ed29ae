/*
 * Chooses the project directory that ProjectConfiguration.template resolves a template's target
 * path against.
 */
package uk.q3c.build.creator

enum class TargetPathRoot {
    PROJECT_ROOT,
    KOTLIN_SOURCE,
    JAVA_SOURCE,
    KOTLIN_TEST_SOURCE,
    JAVA_TEST_SOURCE,
    /**
     * Appends packageRoot with dots as slashes, so com.example gives src/main/kotlin/com/example.
     */
    KOTLIN_BASE_PACKAGE,
    JAVA_BASE_PACKAGE,
    KOTLIN_TEST_BASE_PACKAGE,
    JAVA_TEST_BASE_PACKAGE


}
