package uk.q3c.build.creator

import uk.q3c.build.gitplus.local.GitLocalConfiguration
import java.io.File
import java.nio.file.Files

/**
 * Creates a small Kotlin project, with Read the Docs files, in the folder given as the first argument.
 */
fun main(args: Array<String>) {
    val projectDir = File(args[0])
    val configuration = ProjectConfiguration(projectDir.name)
            .baseVersion("0.1.0")
            .source(Language.KOTLIN, "1.9.22")
            .testSet("test", TestFramework.JUNIT, "4.13.2")
            .mavenPublishing(true)
    configuration.gitLocal = GitLocalConfiguration(projectDir)
    configuration.readTheDocs()
    ProjectBuilder(configuration, Files.createTempDirectory("templates").toFile()).execute()
}
