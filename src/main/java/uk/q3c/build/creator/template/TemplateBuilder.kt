/*
 * Renders Velocity templates into files. projectCreator must be called first: it keeps the
 * ProjectBuilder and points the engine's file loader at its template cache directory. configParam
 * collects Template steps into templates. execute then merges each template with a context holding
 * its data and an escape tool, and writes the result to the template's target file.
 */
package uk.q3c.build.creator.template

import org.apache.commons.io.FileUtils
import org.apache.velocity.VelocityContext
import org.apache.velocity.app.VelocityEngine
import org.apache.velocity.tools.generic.EscapeTool
import org.slf4j.LoggerFactory
import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.ProjectBuilder
import java.io.File
import java.io.StringWriter
import java.time.LocalDateTime
import java.util.ArrayList
import java.util.Properties

class TemplateBuilder : Builder {
    private val log = LoggerFactory.getLogger(this.javaClass.name)
    var templates: List<Template> = ArrayList()
    /**
     * Calling execute before projectCreator throws UninitializedPropertyAccessException, because
     * this is still unset.
     */
    lateinit private var projectBuilder: ProjectBuilder

    val velocityEngine = VelocityEngine()

    override fun projectCreator(projectBuilder: ProjectBuilder) {
        this.projectBuilder = projectBuilder
        val properties = Properties()
        properties.setProperty("file.resource.loader.path", projectBuilder.templateCacheDirectory.absolutePath)
        log.debug("Velocity template path set to ${projectBuilder.templateCacheDirectory.absolutePath}")
        velocityEngine.init(properties)
    }

    override fun execute() {
        templates.forEach {
            val context = VelocityContext()
            context.put("data", it.templateData)
            // Templates can reach this as $esc to escape values they output.
            context.put("esc", EscapeTool())
            val sw = StringWriter()
            val templateFileName = it.sourcePath + '/' + it.sourceFileName
            log.debug("Loading Velocity template $templateFileName")

            /*
            verify the previously retrieved file exists.  Wait five seconds for it to appear if it doesn't.
            if it still doesn't, throw exception
             */
            val templateFile = File(projectBuilder.templateCacheDirectory, templateFileName)
            val timeout = LocalDateTime.now().plusSeconds(5)
            while (!templateFile.exists() && LocalDateTime.now().isBefore(timeout)) {
                log.debug("waiting for file to exist: $templateFile")
                Thread.sleep(100)
            }

            if (!templateFile.exists()) {
                throw TemplateException("Unable to find template file at ${templateFile.absolutePath}")
            }

            // The name is relative, so the engine resolves it against the cache directory set in
            // projectCreator, which is the same file checked above.
            velocityEngine.mergeTemplate(templateFileName, "UTF-8", context, sw)
            // Missing parent directories of the target are created.
            FileUtils.writeStringToFile(File(it.targetDir, it.targetFileName), sw.toString())
        }
    }

    override fun configParam(configStep: ConfigStep) {
        // Steps of any other type are ignored.
        if (configStep is Template) {
            (templates as MutableList<Template>).add(configStep)
        }
    }
}
