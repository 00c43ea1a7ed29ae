/*
 * Keeps only the language, test set, version and publishing steps, in call order. In execute it
 * turns them into Gradle Groovy DSL text in a single pass and writes the result over any existing
 * build.gradle. The sections always come in this order: plugins, versions, repositories, extra
 * source sets, dependencies, test tasks and publishing.
 */
package uk.q3c.build.creator.gradle

import org.apache.commons.io.FileUtils
import uk.q3c.build.creator.BaseVersion
import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.Language
import uk.q3c.build.creator.MavenPublishing
import uk.q3c.build.creator.ProjectBuilder
import uk.q3c.build.creator.SourceLanguage
import uk.q3c.build.creator.TestFramework
import uk.q3c.build.creator.TestSet
import java.io.File

/**
 * Writes build.gradle (Groovy DSL) in the project folder from the steps.
 */
class GradleGroovyBuilder : Builder {
    lateinit private var projectBuilder: ProjectBuilder
    private val steps = mutableListOf<ConfigStep>()

    override fun projectCreator(projectBuilder: ProjectBuilder) {
        this.projectBuilder = projectBuilder
    }

    override fun configParam(configStep: ConfigStep) {
        // Other steps, such as templates, are ignored by this builder.
        if (configStep is SourceLanguage || configStep is TestSet || configStep is BaseVersion || configStep is MavenPublishing) {
            steps.add(configStep)
        }
    }

    override fun execute() {
        val languages = steps.filterIsInstance<SourceLanguage>()
        val testSets = steps.filterIsInstance<TestSet>()
        // 'test' exists already; any other set needs its own source set and Test task
        val ownSets = testSets.filter { it.setName != "test" }
        // Publishing is on if any MavenPublishing step has useIt true, whatever steps come after
        // it.
        val publish = steps.any { it is MavenPublishing && it.useIt }
        val text = buildString {
            append("plugins {\n")
            // Each SourceLanguage adds one plugin line: Kotlin with its version and Java without
            // one, so KOTLIN 1.9.22 gives id 'org.jetbrains.kotlin.jvm' version '1.9.22'.
            languages.forEach { append(if (it.language == Language.KOTLIN) "    id 'org.jetbrains.kotlin.jvm' version '${it.version}'\n" else "    id 'java'\n") }
            // One groovy plugin line, however many Spock sets there are.
            if (testSets.any { it.testFramework == TestFramework.SPOCK }) append("    id 'groovy'\n")
            if (publish) append("    id 'maven-publish'\n")
            append("}\n\n")
            // Only Java steps set sourceCompatibility; a Kotlin version goes only into the plugin
            // line.
            languages.filter { it.language == Language.JAVA }.forEach { append("sourceCompatibility = '${it.version}'\n") }
            // Each BaseVersion step writes its own line, so with duplicates the last assignment
            // wins when Gradle runs the script.
            steps.filterIsInstance<BaseVersion>().forEach { append("version = '${it.baseVersion}'\n") }
            append("\nrepositories {\n    mavenCentral()\n}\n")
            if (ownSets.isNotEmpty()) {
                append("\nsourceSets {\n")
                // Extra sets get main's compiled output on both classpaths, so their tests can use
                // main code.
                ownSets.forEach { append("    ${it.setName} {\n        compileClasspath += sourceSets.main.output\n        runtimeClasspath += sourceSets.main.output\n    }\n") }
                append("}\n")
            }
            append("\ndependencies {\n")
            testSets.forEach {
                val library = if (it.testFramework == TestFramework.SPOCK) "org.spockframework:spock-core" else "junit:junit"
                // The configuration is setName plus Implementation, so a Spock integrationTest set
                // at 1.3-groovy-2.5 gives integrationTestImplementation
                // 'org.spockframework:spock-core:1.3-groovy-2.5'.
                append("    ${it.setName}Implementation '$library:${it.version}'\n")
            }
            append("}\n")
            // Gradle only runs an extra set's tests through a registered Test task, which points
            // at that set's classes and runtime classpath.
            ownSets.forEach { append("\ntasks.register('${it.setName}', Test) {\n    testClassesDirs = sourceSets.${it.setName}.output.classesDirs\n    classpath = sourceSets.${it.setName}.runtimeClasspath\n}\n") }
            if (publish) append("\npublishing {\n    publications {\n        maven(MavenPublication) {\n            from components.java\n        }\n    }\n}\n")
        }
        FileUtils.writeStringToFile(File(projectBuilder.configuration.gitLocal.projectDir(), "build.gradle"), text, Charsets.UTF_8)
    }
}
