package com.lib.with.util;

/**
 * 기준 값에 대한 실제 값의 비율로 표본 크기(sample size)를 계산하는 클래스입니다.
 *
 * <p>이 클래스의 생성자는 private이며, {@link SampleSizeFactory#getCalculator()}를 통해 계산기 인스턴스를 얻을 수 있습니다.
 * {@link SampleSizeCalculator#configure(int, int)}를 사용하여 최대 표본 크기와 기준 값을 설정한 후 {@link SampleSizeCalculator#computeSampleSize(double)} 메소드를 호출하여 표본 크기를 계산합니다.</p>
 *
 * <p><b>동작 방식:</b></p>
 * <ol>
 *     <li>실제 값을 설정된 기준 값으로 나누어 비율을 계산합니다.</li>
 *     <li>이 비율에 최대 표본 크기를 곱한 값을 {@link NumberFormatter}로 소수 자릿수 0으로 처리하고 정수로 바꾼 뒤 1을 더합니다.</li>
 *     <li>계산된 값이 최소 표본 크기보다 작으면 최소 표본 크기로 설정합니다.</li>
 *     <li>계산된 값이 최대 표본 크기보다 크면 최대 표본 크기로 설정합니다.</li>
 * </ol>
 *
 * <p><b>사용 예시:</b></p>
 * <pre>{@code
 * // 최대 표본 크기 10, 기준 값 100으로 설정
 * SampleSizeCalculator calculator = SampleSizeFactory.getCalculator().configure(10, 100);
 *
 * // 실제 값 50에 대한 표본 크기 계산
 * int sampleSize = calculator.computeSampleSize(50);
 * }</pre>
 */
public class SampleSizeFactory {

    /**
     * 표본 크기를 실제로 계산하는 클래스입니다.
     */
    public class SampleSizeCalculator {
        
        /**
         * 최소 표본 크기 ({@link #configure(int, int)}에서 1로 설정).
         */
        private double minSize;
        /**
         * 최대 표본 크기 (설정 필요).
         */
        private double maxSize;
        /**
         * 배율 ({@link #configure(int, int)}에서 1.0으로 설정, 계산에는 쓰이지 않음).
         */
        private double scale;
        /**
         * 비율 계산에 사용될 기준 값 (설정 필요).
         */
        private double baseValue;
        private double spare;

        /**
         * 생성자.
         */
        private SampleSizeCalculator() {}

        /**
         * 최대 표본 크기와 기준 값을 설정하고, 최소 표본 크기를 1, 배율을 1.0으로 초기화합니다.
         *
         * @param maxSize 계산에 사용할 최대 표본 크기
         * @param baseValue 비율 계산의 기준 값
         * @return 현재 SampleSizeCalculator 인스턴스
         */
        public SampleSizeCalculator configure(int maxSize, int baseValue) {
            // configure must run before computeSampleSize. It sets the lower bound back to 1 on
            // every call.
            this.minSize = 1;
            this.maxSize = maxSize;
            this.scale = 1.0;
            this.baseValue = baseValue;
            return this;
        }

        /**
         * 주어진 실제 값에 대한 적절한 표본 크기를 계산합니다.
         *
         * @param actualSize 표본 크기를 계산할 대상의 실제 크기
         * @return 계산된 표본 크기
         */
        public int computeSampleSize(double actualSize) {
            // Example with configure(10, 100) and actualSize 50: 50 / 100 * 10 = 5.0, scaled to 0
            // decimals gives 5, and the +1 gives 6. A ratio of 0 therefore still yields 1.
            int sampleSize = (int) NumberFormatter.of(actualSize / baseValue * maxSize).toScale(0) + 1;

            if(sampleSize < minSize)
                sampleSize = (int) minSize;

            // The upper clamp runs last, so a maxSize below 1 wins over the minimum of 1. Example:
            // actualSize 200 with the settings above gives 21, which is clamped to 10.
            if(sampleSize > maxSize)
                sampleSize = (int) maxSize;

            return sampleSize;
        }
    }

    /**
     * 이 클래스의 유일한 인스턴스를 저장하는 변수입니다.
     *
     * <p>{@link SampleSizeFactory#getCalculator()} 메소드를 처음 호출할 때
     * 이 변수가 {@code null}이면 새로운 {@code SampleSizeFactory} 인스턴스를 생성하여 할당합니다.
     * 이후에는 이 인스턴스를 재사용하여 표본 크기 계산기(SampleSizeCalculator)를 생성합니다.</p>
     */
    private static SampleSizeFactory instance;

    private SampleSizeFactory() {}

    /**
     * {@link SampleSizeCalculator} 인스턴스를 생성합니다.
     *
     * @return 새로 생성된 {@code SampleSizeCalculator} 인스턴스입니다.
     */
    private SampleSizeCalculator createCalculator() {
        return new SampleSizeCalculator();
    }

    /**
     * 새 {@code SampleSizeCalculator} 인스턴스를 반환합니다.
     *
     * <ol>
     * <li>{@code instance}가 {@code null}인 경우, 새로운 {@code SampleSizeFactory} 인스턴스를 생성하여 할당합니다.</li>
     * <li>{@code instance.createCalculator()}를 호출하여 {@code SampleSizeCalculator} 객체를 생성하고 반환합니다.</li>
     * </ol>
     *
     * @return 새로 생성된 {@code SampleSizeCalculator} 인스턴스입니다.
     */
    public static SampleSizeCalculator getCalculator() {
        // The factory is created once and kept. Every call returns a new, unconfigured calculator,
        // so settings are never shared between callers.
        if(instance == null)
            instance = new SampleSizeFactory();

        return instance.createCalculator();
    }
}
