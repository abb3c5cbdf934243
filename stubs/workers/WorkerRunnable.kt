// Stand-in for an IronSource SDK internal runnable (renamed): kind 10 releases the latch a caller
// waits on.
package workers

import java.util.concurrent.CountDownLatch

class WorkerRunnable(val latch: CountDownLatch, val kind: Int) : Runnable {
    override fun run() {
        latch.countDown()
    }
}
