package uk.q3c.build.creator.git

import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.ProjectBuilder
import java.io.File

/**
 * Puts an empty .gitkeep into every folder of the project that is still empty, so that git keeps it.
 */
class GitKeepBuilder : Builder {
    lateinit private var projectBuilder: ProjectBuilder

    override fun projectCreator(projectBuilder: ProjectBuilder) {
        this.projectBuilder = projectBuilder
    }

    override fun configParam(configStep: ConfigStep) {
        // needs no steps
    }

    override fun execute() {
        projectBuilder.configuration.gitLocal.projectDir().walk()
                .onEnter { it.name != ".git" }
                .filter { it.isDirectory && it.list()!!.isEmpty() }
                .toList()
                .forEach { File(it, ".gitkeep").createNewFile() }
    }
}
