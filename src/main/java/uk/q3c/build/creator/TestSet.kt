package uk.q3c.build.creator

/**
 * Step adding a test set, such as 'test' or 'integrationTest', run with [testFramework].
 */
data class TestSet(val setName: String, val testFramework: TestFramework, val version: String) : ConfigStep {
}
