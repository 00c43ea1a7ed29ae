/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package uk.q3c.build.creator.template

class TemplateException(message: String) : RuntimeException(message)
