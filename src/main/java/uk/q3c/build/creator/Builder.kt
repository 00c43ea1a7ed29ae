package uk.q3c.build.creator

/**
 * Builds one part of the new project; [ProjectBuilder] creates it from builderClasses.
 */
interface Builder {
    fun projectCreator(projectBuilder: ProjectBuilder)
    fun configParam(configStep: ConfigStep)
    fun execute()
}
