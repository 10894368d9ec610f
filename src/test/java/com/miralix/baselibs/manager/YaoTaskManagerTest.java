/*
 * Queues a failing task, five numbered tasks and one pool task on YaoTaskManager. exec must run
 * off the test thread, the numbered tasks must finish in the order they were queued, and every
 * onMainSuccess must run on the main looper. The failing task must not stop the tasks queued
 * behind it.
 */
package com.miralix.baselibs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.os.Looper;

import com.miralix.baselibs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YaoTaskManagerTest {

    @Test
    public void tasksRunOffTheMainThreadInOrderAndAnswerOnIt() throws Exception {
        // exec writes from worker threads, so the list is synchronized; answeredOn is written only
        // from the main looper.
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        final List<Looper> answeredOn = new ArrayList<>();
        final Thread main = Thread.currentThread();
        YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {
            @Override
            public Void exec() throws Exception {
                // The total of 11 entries (five task, five done, one pool) leaves no room for this
                // task's onMainSuccess, so a throwing exec gets no success callback.
                throw new IllegalStateException("failed job");
            }

            @Override
            public void onMainSuccess(Void result) {
                order.add("failed job answered");
            }
        });
        for (int i = 0; i < 5; i++) {
            final int n = i;
            YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Integer>() {
                @Override
                public Integer exec() throws Exception {
                    assertNotSame(main, Thread.currentThread());
                    // Earlier tasks sleep longer, from 5 ms down to 1 ms, so finishing in order
                    // shows the tasks run one after another rather than side by side.
                    Thread.sleep(5 - n);
                    order.add("task" + n);
                    return n;
                }

                @Override
                public void onMainSuccess(Integer result) {
                    answeredOn.add(Looper.myLooper());
                    order.add("done" + result);
                }
            });
        }
        // The pool task is checked only for the thread of its answer and for its entry; its
        // position in order is not asserted.
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<String>() {
            @Override
            public String exec() {
                return "pool";
            }

            @Override
            public void onMainSuccess(String result) {
                answeredOn.add(Looper.myLooper());
                order.add(result);
            }
        });
        // Six answers: the five numbered tasks plus the pool task.
        TestApp.await(() -> answeredOn.size() == 6);

        assertEquals(Collections.nCopies(6, Looper.getMainLooper()), answeredOn);
        // Only task entries are compared, because done entries and pool can fall between them.
        List<String> tasks = new ArrayList<>();
        for (String step : order) {
            if (step.startsWith("task")) {
                tasks.add(step);
            }
        }
        assertEquals(java.util.Arrays.asList("task0", "task1", "task2", "task3", "task4"), tasks);
        assertEquals(11, order.size());
    }
}
