/*
 * Runs ProjectBuilder end to end into a temporary folder and checks the files it writes. The tests
 * cover build.gradle text, where .gitkeep files go, the Read the Docs output, rendering a template
 * already in the cache, and the failure on a missing template. Each test configures through
 * create, which wires a fresh configuration to the demo folder before the lambda adds steps.
 */
package uk.q3c.build.creator

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import uk.q3c.build.creator.template.TemplateData
import uk.q3c.build.creator.template.TemplateException
import uk.q3c.build.gitplus.local.GitLocalConfiguration
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ProjectBuilderTest {
    @TempDir
    lateinit var dir: File
    /**
     * Lazy, so the path is built only after JUnit has injected dir; the cache sits beside the
     * project, not inside it.
     */
    private val project by lazy { File(dir, "demo") }
    private val cache by lazy { File(dir, "cache") }

    private fun create(configure: ProjectConfiguration.() -> Unit) {
        val configuration = ProjectConfiguration("demo")
        configuration.gitLocal = GitLocalConfiguration(project)
        // gitLocal is set before the lambda runs, because template steps resolve their target
        // folders under the project folder.
        configuration.configure()
        ProjectBuilder(configuration, cache).execute()
    }

    private fun text(path: String) = File(project, path).readText()

    @Test
    fun createsKotlinProjectWithSpockSetAndPublishing() {
        // A ready-made .git/objects folder checks that the .gitkeep walk skips .git, as the last
        // assertion expects.
        File(project, ".git/objects").mkdirs()
        create { source(Language.KOTLIN, "1.9.22").testSet("test", TestFramework.JUNIT, "4.13.2").testSet("integrationTest", TestFramework.SPOCK, "1.3-groovy-2.5").baseVersion("0.1.0").mavenPublishing(true) }
        val gradle = text("build.gradle")
        listOf("plugins {\n    id 'org.jetbrains.kotlin.jvm' version '1.9.22'\n    id 'groovy'\n    id 'maven-publish'\n}", "version = '0.1.0'", "mavenCentral()",
                "sourceSets {\n    integrationTest {", "testImplementation 'junit:junit:4.13.2'", "integrationTestImplementation 'org.spockframework:spock-core:1.3-groovy-2.5'",
                "tasks.register('integrationTest', Test)", "from components.java").forEach { assertTrue(gradle.contains(it), it) }
        // Each folder DirectoryBuilder made is still empty, so it gets a .gitkeep; the project
        // root holds build.gradle and gets none.
        listOf("src/main/kotlin", "src/test/kotlin", "src/integrationTest/groovy").forEach { assertTrue(File(project, "$it/.gitkeep").exists(), it) }
        assertFalse(File(project, ".gitkeep").exists() || File(project, ".git/objects/.gitkeep").exists())
    }

    @Test
    fun createsJavaProjectWithoutPublishing() {
        create { source(Language.JAVA, "17").testSet("test", TestFramework.JUNIT, "4.13.2").mavenPublishing(false) }
        val gradle = text("build.gradle")
        assertTrue(gradle.contains("    id 'java'\n}") && gradle.contains("sourceCompatibility = '17'") && gradle.contains("testImplementation 'junit:junit:4.13.2'"))
        // With only the standard test set there must be no extra source sets and no registered
        // Test tasks.
        assertFalse(gradle.contains("publish") || gradle.contains("sourceSets") || gradle.contains("Test)"))
        // The Java main and test folders are the only empty ones, so they alone get .gitkeep.
        assertEquals(setOf("src/main/java", "src/test/java"), project.walk().filter { it.name == ".gitkeep" }.map { it.parentFile.relativeTo(project).path }.toSet())
    }

    @Test
    fun readTheDocsRendersTheFourFiles() {
        create { readTheDocs() }
        assertEquals(setOf("index.rst", "conf.py", "Makefile", "specification.rst"), File(project, "docs").list()!!.toSet())
        // Both files open with the project name underlined by four = signs, one per letter of
        // demo.
        assertTrue(text("docs/index.rst").startsWith("demo\n====\n") && text("docs/specification.rst").startsWith("demo\n====\n"))
    }

    data class Greeting(val name: String) : TemplateData

    @Test
    fun rendersCallersTemplateFromCache() {
        // Written straight into the cache so ProjectBuilder keeps it instead of copying over it;
        // $data reads templateData and $esc.hash renders as #.
        File(cache, "own/Hello.kt.vm").also { it.parentFile.mkdirs() }.writeText("// \$data.name \$esc.hash")
        create { basePackage("com.example").template("own", "Hello.kt.vm", TargetPathRoot.KOTLIN_BASE_PACKAGE, templateData = Greeting("x")) }
        // The .vm suffix is dropped and the file lands under the Kotlin base package folder
        // com/example.
        assertEquals("// x #", text("src/main/kotlin/com/example/Hello.kt"))
    }

    @Test
    fun missingTemplateThrows() {
        // No template by this name exists in the cache or among the shipped resources, so the
        // build must throw TemplateException.
        assertThrows<TemplateException> { create { template("none", "x.vm") } }
    }
}
