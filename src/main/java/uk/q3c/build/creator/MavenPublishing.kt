/*
 * Config step recording whether Maven publishing is wanted, set via mavenPublishing.
 */
package uk.q3c.build.creator

data class MavenPublishing(val useIt: Boolean) : ConfigStep {
}
