/*
 * Config step holding the base version given to ProjectConfiguration.baseVersion.
 */
package uk.q3c.build.creator

data class BaseVersion(val baseVersion: String) : ConfigStep {
}
