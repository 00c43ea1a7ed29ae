package uk.q3c.build.creator

import uk.q3c.build.creator.template.TemplateData

/**
 * Data for the Read the Docs templates, read there as $data.projectName.
 */
data class ReadTheDocsTemplateData(val projectName: String) : TemplateData {
}
