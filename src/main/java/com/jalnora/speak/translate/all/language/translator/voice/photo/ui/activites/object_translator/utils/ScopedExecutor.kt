package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.utils

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps another executor so that all pending work can be cancelled at once by shutdown.
 */
class ScopedExecutor(private val executor: Executor) : Executor {

    /**
     * Atomic so a shutdown on one thread is seen by tasks starting on others.
     */
    private val shutdown = AtomicBoolean()

    override fun execute(command: Runnable) {
        // Return early if this object has been shut down.
        if (shutdown.get()) {
            return
        }
        // The flag is read again on the worker thread because shutdown may happen between queueing
        // and running.
        executor.execute {
            // Check again in case it has been shut down in the mean time.
            if (shutdown.get()) {
                return@execute
            }
            command.run()
        }
    }

    /**
     * After this method is called, no runnables that have been submitted or are subsequently
     * submitted will start to execute, turning this executor into a no-op.
     *
     *
     * Runnables that have already started to execute will continue.
     */
    fun shutdown() {
        shutdown.set(true)
    }
}
