/*
 * Gathers language names and test sets from the steps passed to configParam, and creates folders
 * only when execute runs. Folder names are the lowercased enum names. Folders that already exist
 * are left as they are, because mkdirs does nothing for them.
 */
package uk.q3c.build.creator.dir

import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.ProjectBuilder
import uk.q3c.build.creator.SourceLanguage
import uk.q3c.build.creator.TestFramework
import uk.q3c.build.creator.TestSet
import java.io.File

/**
 * Creates src/main/<language> for each source language, and src/<setName>/<language> for each test set
 * (groovy for Spock, each source language for JUnit).
 */
class DirectoryBuilder : Builder {
    /**
     * Set by projectCreator, which ProjectBuilder calls before any configParam; execute reads the
     * project folder through it.
     */
    lateinit private var projectBuilder: ProjectBuilder
    /**
     * Kept in step order; a language given twice is listed twice, which only repeats a mkdirs.
     */
    private val languages = mutableListOf<String>()
    private val testSets = mutableListOf<TestSet>()

    override fun projectCreator(projectBuilder: ProjectBuilder) {
        this.projectBuilder = projectBuilder
    }

    override fun configParam(configStep: ConfigStep) {
        when (configStep) {
            is SourceLanguage -> languages.add(configStep.language.name.lowercase())
            is TestSet -> testSets.add(configStep)
        }
    }

    override fun execute() {
        val projectDir = projectBuilder.configuration.gitLocal.projectDir()
        languages.forEach { File(projectDir, "src/main/$it").mkdirs() }
        testSets.forEach { set ->
            val setLanguages = if (set.testFramework == TestFramework.SPOCK) listOf("groovy") else languages
            setLanguages.forEach { File(projectDir, "src/${set.setName}/$it").mkdirs() }
        }
    }
}
