package com.lib.with.util;

public class PercentCalculator {
    private static PercentCalculator instance;

    private PercentCalculator() {}

    private PercentOps newPercentOps() {
        return new PercentOps();
    }

    public static PercentOps getInstance() {
        if (instance == null) {
            instance = new PercentCalculator();
        }
        return instance.newPercentOps();
    }

    /**
     * Percentages here run from 0 to 100, not 0 to 1. Example: total 200 and current 50 give 25.
     */
    public class PercentOps {

        private PercentOps() {
        }

        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1 (i.e 1 ==> 100%)
         * @param total total number
         * @param current current number
         * @return percentage as a double
         */
        public double getPercentOf(double total, double current) {
            double total100 = 100;
            return (current * total100) / total;
        }

        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1, i.e 1 ==> 100%
         * @param total total number
         * @param current current number
         * @return percentage as an integer
         */
        public int getPercentIntOf(int total, int current) {
            double total100 = 100;
            // Multiplying by a double keeps current * 100 from overflowing an int. The cast
            // truncates toward zero, so total 3 and current 1 give 33. A total of 0 gives 0 when
            // current is 0, and Integer.MAX_VALUE or MIN_VALUE otherwise.
            return (int)((current * total100) / total);
        }
        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1, i.e 1 ==> 100%
         * @param total total number
         * @param current current number
         * @return percentage as a double
         */
        public double getPercentDouble(int total, int current) {
            // With a total of 0 the double methods return Infinity, or NaN when current is also 0.
            return (current * 100D) / total;
        }
        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1, i.e 1 ==> 100%
         * @param total total number
         * @param current current number
         * @return percentage as a double
         */
        public double getRoundedPercent(int total, int current) {
            double percent = (current * 100D) / total;
            return NumberFormatter.of(percent).round(1);
        }
        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1, i.e 1 ==> 100%
         * @param total total number
         * @param current current number
         * @return percentage as an integer
         */
        public int getRoundedIntPercent(int total, int current){
            double percent = (current * 100D) / total;
            return (int) NumberFormatter.of(percent).round(0);
        }
        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1, i.e 1 ==> 100%
         * @param total total number
         * @param percent percent
         * @return value at percent
         */
        public double percentOf(double total, double percent) {
            // Example: total 250 at 15 percent gives 37.5.
            return (total * percent) / 100;
        }
        /**
         * Use this when percentage is provided as percent 100% ... and not considered as a fraction of 1, i.e 1 ==> 100%
         * @param total total number
         * @param percent percent
         * @return value, as an integer, and at the requested percent
         */
        public int percentOf(int total, int percent){
            // Same as percentOf(double, double) but truncated: 250 at 15 percent gives 37.
            return (int) (((double)total * percent) / 100D);
        }

        public int calculate(int total, int percent) { return percentOf(total, percent); }
        /**
         * @param current current value at percent
         * @param total total number
         * @return percent
         */
        public double getPercentOfTotal(double current, double total) {
            // Argument order here is (current, total), the reverse of getPercentOf.
            return (current * 100D) / total;
        }
        /**
         * @param current current value at percent
         * @param total total number
         * @return percent as an integer
         */
        public int getPercentIntOfTotal(int current, int total){
            return (int) ((current * 100D) / total);
        }
    }
}
