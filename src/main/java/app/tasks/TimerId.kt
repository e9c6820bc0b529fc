/*
 * Three constants, one of which is passed as the first argument of TaskQueue.schedule.
 */
package app.tasks

enum class TimerId {
    INDEX_BACKFILL,
    GARBAGE_COLLECTION,
    HEALTH_CHECK_TIMEOUT,
}
