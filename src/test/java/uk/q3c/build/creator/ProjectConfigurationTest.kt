/*
 * Checks ProjectConfiguration without building anything. It tests that getSteps returns a snapshot
 * in call order, that template targets resolve from gitLocal, basePackage and TargetPathRoot, and
 * what json writes out.
 */
package uk.q3c.build.creator

import org.junit.jupiter.api.Test
import uk.q3c.build.creator.template.Template
import uk.q3c.build.gitplus.local.GitLocalConfiguration
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ProjectConfigurationTest {
    /**
     * The repeated baseVersion call is kept, so steps are not deduplicated.
     */
    private val configuration = ProjectConfiguration("demo").baseVersion("1.0").mavenPublishing(false).baseVersion("1.0")

    @Test
    fun stepsKeepCallOrderAndAreCopied() {
        // Taken before source is called, so this list must not gain the step added next.
        val steps = configuration.getSteps()
        configuration.source(Language.JAVA, "17")
        assertEquals(listOf(BaseVersion("1.0"), MavenPublishing(false), BaseVersion("1.0")), steps)
        assertEquals(4, configuration.getSteps().size)
    }

    @Test
    fun templateResolvesTargetFile() {
        configuration.gitLocal = GitLocalConfiguration(File("/p"))
        // KOTLIN_TEST_BASE_PACKAGE with sub gives src/test/kotlin/com/example/sub and drops .vm;
        // targetPath "." with targetFileName puts c.txt at the root.
        configuration.basePackage("com.example").template("t", "A.kt.vm", TargetPathRoot.KOTLIN_TEST_BASE_PACKAGE, "sub")
                .template("t", "b.txt", targetPath = ".", targetFileName = "c.txt").template("t", "d.vm", TargetPathRoot.JAVA_SOURCE)
        val targets = configuration.getSteps().filterIsInstance<Template>().map { File(it.targetDir, it.targetFileName).path }
        assertEquals(listOf("/p/src/test/kotlin/com/example/sub/A.kt", "/p/c.txt", "/p/src/main/java/d"), targets)
    }

    @Test
    fun jsonHoldsNameBuildersAndStepsOnly() {
        configuration.basePackage("com.example").gitLocal = GitLocalConfiguration(File("/p"))
        val json = configuration.json()
        assertTrue(json.contains("\"projectName\":\"demo\"") && json.contains("GitKeepBuilder") && json.contains("\"useIt\":false"))
        // basePackage, gitLocal and packageRoot are left out, while the project name, builder
        // classes and steps are written.
        assertFalse(json.contains("com.example") || json.contains("gitLocal") || json.contains("packageRoot"))
    }
}
