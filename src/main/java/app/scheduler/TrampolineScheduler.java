/*
 * Runs RxJava work on the calling thread instead of a thread pool. Direct scheduling runs the task
 * at once, or after blocking the caller for the delay. Each worker keeps a priority queue of
 * TimedRunnable, ordered by time and then by an insertion counter. The first caller to enqueue
 * drains the queue while later callers only add to it. Delayed work is wrapped in
 * SleepingRunnable, which sleeps until its time, and disposing a worker stops the draining.
 */
package app.scheduler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class TrampolineScheduler extends Scheduler {

    /**
     * Shared singleton returned by getInstance. Each createWorker call still returns a fresh
     * worker with its own queue.
     */
    private static final TrampolineScheduler instance = new TrampolineScheduler();

    /**
     * Trampoline的构造函数
     */
    TrampolineScheduler() {
    }

    public static TrampolineScheduler getInstance() {
        return instance;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Runs synchronously on the caller's thread after RxJavaPlugins.onSchedule may wrap the
        // task. Nothing is left to cancel, so the method returns the empty disposable.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the full delay. An interrupt restores the interrupt
            // flag, reports to RxJavaPlugins.onError and skips the task.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * 包装指定的Runnable在指定的执行时间之后运行
     */
    static final class SleepingRunnable implements Runnable {
        private final Runnable delegate;
        private final TrampolineWorker trampoliner;
        private final long execTime;

        /**
         * 创建睡眠运行
         * @param delegate 委托运行
         * @param trampolineWorker Trampoline工作
         * @param execTime 执行时间
         */
        SleepingRunnable(Runnable delegate, TrampolineWorker trampolineWorker, long execTime) {
            this.delegate = delegate;
            this.trampoliner = trampolineWorker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Disposal is checked before and after the sleep, so disposing the worker during the
            // wait still stops the delegate from running.
            if (!trampoliner.disposed) {

                // 如果当前时间落后于期望的执行时间，则进行延迟
                long now = trampoliner.now(TimeUnit.MILLISECONDS);
                if (execTime > now) {
                    try {
                        Thread.sleep(execTime - now);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }

                // 如果调用者没有取消该任务，则运行它的真实Runnable
                if (!trampoliner.disposed) {
                    delegate.run();
                }
            }
        }
    }

    /**
     * 一个带有计数器的运行项，用于在它们的定时相等时（或在0时-0延迟/周期情况）对它们进行FIFO排序
     */
    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable run;
        final long time;
        final int count;
        volatile boolean disposed; // Schedulers可以单独取消个别任务

        /**
         * 创建定时任务
         * @param run run
         * @param time 时间
         * @param count count
         */
        TimedRunnable(Runnable run, Long time, int count) {
            this.run = run;
            this.time = time;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // Earlier time runs first, and equal times fall back to count. Two tasks both due at
            // 1000 with counts 3 and 4 run in that order.
            int result = ObjectHelper.compare(time, that.time);
            if (result == 0) {
                return ObjectHelper.compare(count, that.count);
            }
            return result;
        }
    }

    static final class TrampolineWorker extends Scheduler.Worker {

        final PriorityBlockingQueue<TimedRunnable> queue;
        private final AtomicInteger wip;
        final AtomicInteger counter;
        volatile boolean disposed;

        /**
         * 创建TrampolineWorker
         */
        TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<>();
            this.wip = new AtomicInteger();
            this.counter = new AtomicInteger();
        }

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay,
                                          TimeUnit unit) {
            // The deadline is fixed in milliseconds: with now at 1000 and a 2-second delay it is
            // 3000. This value both orders the queue and tells SleepingRunnable how long to sleep.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the call that moves wip from 0 becomes the drainer. Nested or concurrent calls
            // just add to the queue and return a QueueRemover.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;

                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // When the queue looks empty, subtract the counts already seen. A nonzero
                        // result means more tasks arrived meanwhile, so the loop polls again
                        // instead of leaving them unrun.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.run.run();
                    }
                }
            }

            // 队列正由另一个调用执行时，返回一个可将该任务从队列中移除的对象
            return Disposables.fromRunnable(new QueueRemover(timedRunnable));
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class QueueRemover implements Runnable {
            final TimedRunnable timed;

            /**
             * 创建QueueRemover
             * @param timedRunnable 计时可运行对象
             */
            QueueRemover(TimedRunnable timedRunnable) {
                this.timed = timedRunnable;
            }

            @Override
            public void run() {
                // The entry is flagged before it is removed. A task already polled but not yet
                // checked is then skipped by the drain loop.
                timed.disposed = true;
                queue.remove(timed);
            }
        }
    }
}
