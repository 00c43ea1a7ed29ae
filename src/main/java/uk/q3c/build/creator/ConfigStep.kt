package uk.q3c.build.creator

/**
 * One step of a [ProjectConfiguration]; every step is handed to every [Builder].
 */
interface ConfigStep
