package uk.q3c.build.creator

import org.apache.commons.io.FileUtils
import uk.q3c.build.creator.template.Template
import java.io.File

/**
 * Creates the project that [configuration] describes, running each of its builderClasses in turn.
 * Templates the library ships are retrieved into [templateCacheDirectory] unless already there.
 */
class ProjectBuilder(val configuration: ProjectConfiguration, val templateCacheDirectory: File) {

    fun execute() {
        val steps = configuration.getSteps()
        steps.filterIsInstance<Template>().forEach {
            val templateFileName = it.sourcePath + '/' + it.sourceFileName
            val cached = File(templateCacheDirectory, templateFileName)
            val shipped = javaClass.getResource("/$templateFileName")
            if (!cached.exists() && shipped != null) {
                FileUtils.copyURLToFile(shipped, cached)
            }
        }
        val builders = configuration.builderClasses.map { it.getDeclaredConstructor().newInstance() }
        builders.forEach { builder ->
            builder.projectCreator(this)
            steps.forEach { builder.configParam(it) }
        }
        builders.forEach { it.execute() }
    }
}
