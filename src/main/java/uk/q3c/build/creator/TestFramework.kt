/*
 * Frameworks a TestSet runs with; SPOCK brings groovy folders and plugin.
 */
package uk.q3c.build.creator

enum class TestFramework {
    JUNIT,
    SPOCK
}
