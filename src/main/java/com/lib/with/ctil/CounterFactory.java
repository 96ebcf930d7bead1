/*
 * Hands out counters that track a running count against a fixed total, with the count starting at
 * zero. The static get creates the one factory object on first use and reuses it as the enclosing
 * instance that the inner Counter class needs. Each call to get still returns a new, independent
 * Counter.
 */
package com.lib.with.ctil;

public class CounterFactory {

    private static CounterFactory me;

    private CounterFactory() {}

    private Counter newCounter(int initialCount) {
        return new Counter(initialCount);
    }

    public class Counter {
        private int total;
        private int counter;

        private Counter(int initialCount) {
            this.total = initialCount;
            this.counter = 0;
        }

        public Counter increment() {
            ++this.counter;
            return this;
        }

        public Counter decrement() {
            --this.counter;
            return this;
        }

        /**
         * Increment and decrement are not bounded, so this goes negative once the count passes the
         * total. For example, total 5 after 7 increments gives -2.
         */
        public int remaining() {
            return this.total - this.counter;
        }

        public int getCounter() {
            return this.counter;
        }

        public int getTotal() {
            return this.total;
        }

        // 100 until the counter passes the total, then decreasing, never below 0
        public int percentRemaining() {
            // Example: total 10 and counter 13 give 100 - (int)(3 * 100.0 / 10) = 70. Counter 25
            // gives -50, which the check below turns into 0.
            int percent = this.total >= this.counter ? 100 : 100 - (int)((this.counter - this.total) * 100.0 / this.total);
            if (percent < 0) {
                return 0;
            }
            return percent;
        }
    }

    public static Counter get(int initialCount) {
        if (me == null) {
            me = new CounterFactory();
        }

        return me.newCounter(initialCount);
    }
}
