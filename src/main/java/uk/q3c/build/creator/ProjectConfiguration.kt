package uk.q3c.build.creator

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.common.collect.ImmutableList
import com.google.inject.Inject
import uk.q3c.build.creator.dir.DirectoryBuilder
import uk.q3c.build.creator.git.GitKeepBuilder
import uk.q3c.build.creator.gradle.GradleGroovyBuilder
import uk.q3c.build.creator.template.Template
import uk.q3c.build.creator.template.TemplateBuilder
import uk.q3c.build.creator.template.TemplateData
import uk.q3c.build.gitplus.local.GitLocalConfiguration
import java.io.File

/**
 *
 * Is the root configuration for a project file. It is populated by calling methods like 'basePackage' and 'testSet', returning
 * 'this' for easier chaining.
 */
data class ProjectConfiguration @Inject constructor(val projectName: String) {
    var builderClasses: List<Class<out Builder>> = listOf(GradleGroovyBuilder::class.java, DirectoryBuilder::class.java, TemplateBuilder::class.java, GitKeepBuilder::class.java)
    var steps: MutableList<ConfigStep> = mutableListOf()


    /**
     * Kept out of json(); must be set by basePackage() before template() uses any *_BASE_PACKAGE
     * root, or access throws.
     */
    @JsonIgnore
    lateinit var packageRoot: String
    /**
     * Kept out of json(); must be set before any template() or readTheDocs() call, since every
     * root reads projectDir().
     */
    @JsonIgnore
    lateinit var gitLocal: GitLocalConfiguration

    /**
     * Output holds projectName, builderClasses and steps only, because the two lateinit fields are
     * ignored.
     */
    fun json(): String {
        return jacksonObjectMapper().writeValueAsString(this)
    }


    fun baseVersion(baseVersion: String): ProjectConfiguration {
        // Steps keep call order, and repeated calls add duplicates rather than replacing.
        steps.add(BaseVersion(baseVersion))
        return this

    }

    /**
     * Replaces any earlier value; the last call wins.
     */
    fun basePackage(basePackage: String): ProjectConfiguration {
        packageRoot = basePackage
        return this
    }

    fun testSet(setName: String, testFramework: TestFramework, version: String): ProjectConfiguration {
        steps.add(TestSet(setName, testFramework, version))
        return this
    }

    /**
     *
     * @param sourceFileName  the source file, without a path, Templates have the extension .vm, which is removed from the
     * name in the target folder. This can be overidden by setting targetFileName
     * @param targetPathRoot the root folder, relative to the project root. Typically a source property,
     * such as kotlin source set
     * @param targetPath the directories below the root. Use maven format with separator as '/' not '\'.
     * and no final '/' e.g. com/example
     * @param targetFileName the target file name without the ".vm", if different from sourceFileName
     * @param templateData values access in the template.
     */
    fun template(sourcePath: String, sourceFileName: String, targetPathRoot: TargetPathRoot = TargetPathRoot.PROJECT_ROOT, targetPath: String = "", targetFileName: String = sourceFileName.removeSuffix(".vm"), templateData: TemplateData = EmptyTemplateData()): ProjectConfiguration {
        // Dots in packageRoot become folders, e.g. "com.example" with KOTLIN_BASE_PACKAGE gives
        // projectDir/src/main/kotlin/com/example.
        val targetPathRootDir = when (targetPathRoot) {

            TargetPathRoot.PROJECT_ROOT -> gitLocal.projectDir()
            TargetPathRoot.KOTLIN_SOURCE -> File(gitLocal.projectDir(), "src/main/kotlin")
            TargetPathRoot.JAVA_SOURCE -> File(gitLocal.projectDir(), "src/main/java")
            TargetPathRoot.KOTLIN_TEST_SOURCE -> File(gitLocal.projectDir(), "src/test/kotlin")
            TargetPathRoot.JAVA_TEST_SOURCE -> File(gitLocal.projectDir(), "src/test/java")
            TargetPathRoot.KOTLIN_BASE_PACKAGE -> File(gitLocal.projectDir(), "src/main/kotlin/" + packageRoot.replace(".", "/"))
            TargetPathRoot.JAVA_BASE_PACKAGE -> File(gitLocal.projectDir(), "src/main/java/" + packageRoot.replace(".", "/"))
            TargetPathRoot.KOTLIN_TEST_BASE_PACKAGE -> File(gitLocal.projectDir(), "src/test/kotlin/" + packageRoot.replace(".", "/"))
            TargetPathRoot.JAVA_TEST_BASE_PACKAGE -> File(gitLocal.projectDir(), "src/test/java/" + packageRoot.replace(".", "/"))
        }

        // An empty or "." targetPath writes straight into the root folder.
        val targetDir = if (targetPath == "" || targetPath == ".") {
            targetPathRootDir
        } else {
            File(targetPathRootDir, targetPath)
        }
        // The default targetFileName strips one trailing ".vm", e.g. "build.gradle.vm" gives
        // "build.gradle".
        steps.add(Template(sourcePath, sourceFileName, targetDir, targetFileName, templateData))
        return this
    }

    fun mavenPublishing(value: Boolean): ProjectConfiguration {
        steps.add(MavenPublishing(value))
        return this
    }


    fun getSteps(): ImmutableList<ConfigStep> {
        // Returns a copy, so changing the result never alters this configuration.
        return ImmutableList.copyOf(steps)
    }

    fun source(language: Language, version: String): ProjectConfiguration {
        steps.add(SourceLanguage(language, version))
        return this
    }

    /**
     * Returns Unit, so it cannot be chained. It adds four template steps writing into
     * projectDir/docs.
     */
    fun readTheDocs() {
        val templateData = ReadTheDocsTemplateData(projectName)
        template("docs", "index.rst", targetPath = "docs", templateData = templateData)
        template("docs", "conf.py", targetPath = "docs")
        template("docs", "Makefile", targetPath = "docs")
        template("docs", "specification.rst", targetPath = "docs", templateData = templateData)
    }

}
