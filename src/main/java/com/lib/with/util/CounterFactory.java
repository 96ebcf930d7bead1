package com.lib.with.util;

import android.content.Context;

import com.lib.with.vtil.DensityUtils;

/**
 * 두 개의 정수 값을 관리하고 연산하는 카운터 유틸리티 클래스입니다.
 * Singleton 패턴을 사용하여 {@link PairCounter} 인스턴스를 생성하고 반환합니다.
 * 이 클래스는 사용자가 직접 인스턴스화하는 대신 정적 팩토리 메소드를 통해 {@link PairCounter} 객체를 생성하도록 유도합니다.
 *
 */
public class CounterFactory {
    /**
     * Created lazily by the first get method and then kept. Every PairCounter is built through it,
     * because PairCounter is an inner class and needs an enclosing instance.
     */
    private static CounterFactory instance; // Singleton 인스턴스

    private CounterFactory(){}

    /**
     * 빈 {@link PairCounter} 객체를 생성합니다.
     *
     * @return 새로 생성된 빈 {@link PairCounter} 객체
     */
    private PairCounter createEmpty() {
        return new PairCounter();
    }

    /**
     * 두 정수(first, second) 값을 사용하여 새로운 {@link PairCounter} 객체를 생성합니다.
     *
     * @param first 첫 번째 정수 값
     * @param second 두 번째 정수 값
     * @return 새로 생성된 {@link PairCounter} 객체
     */
    private PairCounter createPair(int first, int second) {
        return new PairCounter(first, second);
    }

    /**
     * 주어진 {@link Context}, 첫 번째 값(first), 두 번째 값(second)를 사용하여 새로운 {@link PairCounter} 객체를 생성합니다.
     * first와 second 값은 {@link DensityUtils}로 픽셀 단위로 변환됩니다.
     *
     * @param context 현재 애플리케이션의 Context
     * @param first 첫 번째 정수 값
     * @param second 두 번째 정수 값
     * @return 새로 생성된 {@link PairCounter} 객체
     */
    private PairCounter createFromDp(Context context, int first, int second) {
        return new PairCounter(context, first, second);
    }

    /**
     * 빈 {@link PairCounter} 객체를 생성하여 반환합니다.
     * 이 메소드를 호출하면 내부적으로 Singleton 인스턴스를 통해 새로운 {@link PairCounter}를 생성합니다.
     *
     * @return 새로 생성된 빈 {@link PairCounter} 객체
     */
    public static PairCounter getEmpty() {
        if(instance == null)
            instance = new CounterFactory();
        return instance.createEmpty();
    }

    /**
     * 두 정수(first, second) 값을 사용하여 새로운 {@link PairCounter} 객체를 생성하여 반환합니다.
     * 이 메소드를 호출하면 내부적으로 Singleton 인스턴스를 통해 새로운 {@link PairCounter}를 생성합니다.
     *
     * @param first 첫 번째 정수 값
     * @param second 두 번째 정수 값
     * @return 새로 생성된 {@link PairCounter} 객체
     */
    public static PairCounter getPair(int first, int second) {
        if(instance == null)
            instance = new CounterFactory();
        return instance.createPair(first, second);
    }

    /**
     * 주어진 {@link Context}, 첫 번째 값(first), 두 번째 값(second)를 사용하여 새로운 {@link PairCounter} 객체를 생성하여 반환합니다.
     * first와 second 값은 {@link DensityUtils}로 픽셀 단위로 변환됩니다.
     * 이 메소드를 호출하면 내부적으로 Singleton 인스턴스를 통해 새로운 {@link PairCounter}를 생성합니다.
     *
     * @param context 현재 애플리케이션의 Context
     * @param first 첫 번째 정수 값
     * @param second 두 번째 정수 값
     * @return 새로 생성된 {@link PairCounter} 객체
     */
    public static PairCounter getFromDp(Context context, int first, int second) {
        if(instance == null)
            instance = new CounterFactory();
        return instance.createFromDp(context, first, second);
    }

    /**
     * {@link IntPair}를 내부적으로 포함하고, 두 정수를 추가, 감소, 설정하는 기능을 제공하는 내부 클래스입니다.
     */
    public class PairCounter {
        private IntPair values;

        private PairCounter() {
            // IntPair fields default to 0, so an empty counter starts at (0, 0).
            values = new IntPair();
        }

        public PairCounter(int first, int second) {
            // These constructors are public, but they still need an enclosing CounterFactory,
            // whose constructor is private. Outside code therefore obtains counters through
            // getPair and the other static methods.
            values = new IntPair(first, second);
        }

        public PairCounter(Context context, int first, int second) {
            // Both values go through dpToPx, so later arithmetic and comparisons work in pixels,
            // not in the dp values passed in.
            values = new IntPair(
                    DensityUtils.with(context).dpToPx(first),
                    DensityUtils.with(context).dpToPx(second)
            );
        }

        public void addToFirst(int plus) {
            // This is plain int addition: past Integer.MAX_VALUE the value wraps to a negative
            // number, and a negative plus lowers it.
            values.setFirst(values.getFirst() + plus);
        }

        public void decrementFirst() {
            values.setFirst(values.getFirst() - 1);
        }

        public void incrementFirst() {
            values.setFirst(values.getFirst() + 1);
        }

        public void addToSecond(int plus) {
            values.setSecond(values.getSecond() + plus);
        }

        public void decrementSecond() {
            values.setSecond(values.getSecond() - 1);
        }

        public void incrementSecond() {
            values.setSecond(values.getSecond() + 1);
        }

        // getter
        public int getFirst() {
            return values.getFirst();
        }

        public IntPair getValues() {
            // Returns the held IntPair itself, so changes made through it change this counter.
            return values;
        }

        public int getSecond() {
            return values.getSecond();
        }

        // 검증
        public boolean matches(int width, int height) {
            // Exact match on both values, with first compared to width and second compared to
            // height.
            return values.getFirst() == width && values.getSecond() == height;
        }

        public boolean fitsWithin(int width, int height) {
            // Inclusive on both axes: (100, 50) fits within (100, 50) but not within (99, 50).
            return values.getFirst() <= width && values.getSecond() <= height;
        }

        // setter
        public void setFirst(int first) {
            values.setFirst(first);
        }

        public void setBoth(int first, int second) {
            values.setFirst(first);
            values.setSecond(second);
        }

        public void setSecond(int second) {
            values.setSecond(second);
        }
    }

    // 두 정수 값을 담는 작은 클래스입니다.
    public static class IntPair {
        private int first;
        private int second;

        public IntPair(){}

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }
}
