package uk.q3c.build.creator.template

/**
 * Values a template reads as $data.
 */
interface TemplateData
