package uk.q3c.build.creator

import uk.q3c.build.creator.template.TemplateData

/**
 * Default data for template() when the template reads no values.
 */
class EmptyTemplateData : TemplateData {
    // no data needed
}
