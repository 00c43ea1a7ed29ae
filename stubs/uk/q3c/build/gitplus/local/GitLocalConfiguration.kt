package uk.q3c.build.gitplus.local

import java.io.File

/**
 * Stand-in for a class of another library, which is not fetched: it only holds the new project's folder.
 */
class GitLocalConfiguration(private val projectDir: File) {
    fun projectDir(): File = projectDir
}
