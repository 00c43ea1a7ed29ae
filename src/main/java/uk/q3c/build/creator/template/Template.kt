package uk.q3c.build.creator.template

import uk.q3c.build.creator.ConfigStep
import java.io.File

/**
 * Step rendering sourcePath/sourceFileName from the template cache into targetDir/targetFileName.
 */
data class Template(val sourcePath: String, val sourceFileName: String, val targetDir: File, val targetFileName: String, val templateData: TemplateData) : ConfigStep {
}
