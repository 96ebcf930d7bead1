package com.lib.with.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 입력 스트림으로부터 텍스트를 읽어오는 클래스입니다.
 *
 * <p>전달받은 입력 스트림을 처리하여 라인 단위로 텍스트를 읽을 수 있습니다.</p>
 * <p>이 클래스는 외부에서 직접 인스턴스화할 수 없으며, {@link #getReader(InputStream)} 메소드를 통해 {@link LineReader} 객체를 얻을 수 있습니다.</p>
 *
 * <p>주요 기능:</p>
 * <ul>
 *     <li>전달받은 입력 스트림에서 텍스트 라인을 읽어들임</li>
 *     <li>읽어들인 라인들을 문자열 리스트로 반환</li>
 *     <li>읽어들인 여러 라인을 개행 문자를 포함하여 결합한 단일 문자열로 반환</li>
 *     <li>스트림을 간단하게 연결한 단일 문자열로 반환 (줄바꿈 구분자 없음)</li>
 * </ul>
 */
public class TextReader {

    /**
     * 전달받은 {@linkplain #stream}의 데이터를 텍스트로 추출하는 클래스입니다.
     * 라인 단위 읽기, 개행 문자 포함 여부 등 다양한 방식으로 읽을 수 있습니다.
     */
    public class LineReader {
        /**
         * Each LineReader owns this stream, and every read method closes it before returning. One
         * LineReader therefore serves exactly one read.
         */
        private InputStream stream; // 입력 스트림
        
        private LineReader(InputStream stream) {
            this.stream = stream;
        }

        /**
         * 입력 스트림의 모든 라인을 읽어 리스트로 반환합니다.
         * 각 라인은 리스트의 개별 요소가 됩니다.
         * 오류 발생 시 스택 트레이스를 출력하고 그때까지 읽은 라인의 리스트를 반환합니다.
         * @return 스트림의 각 라인이 요소인 문자열 리스트
         */
        public ArrayList<String> readLines() {
            ArrayList<String> lines = new ArrayList<>();
            InputStreamReader isr = null;
            BufferedReader br = null;

            try {
                // No charset is passed, so bytes are decoded with the platform default charset.
                isr = new InputStreamReader(stream);
                br = new BufferedReader(isr);
                String line;
                // readLine strips "\n", "\r" or "\r\n", so "a\r\nb" gives the two elements "a" and
                // "b". An empty stream gives an empty list.
                while((line = br.readLine()) != null) {
                    lines.add(line);
                }
            } catch (Exception e) {
                // A read failure is only logged and the lines gathered so far are still returned.
                // A partial list looks the same as a shorter input.
                e.printStackTrace();
            } finally {
                try {
                    // If one close throws, the closes after it in this block are skipped. The
                    // error is logged and the collected result is still returned.
                    if(isr != null)
                        isr.close();
                    if(stream != null)
                        stream.close();
                    if(br != null)
                        br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return lines;
        }

        /**
         * 입력 스트림의 모든 라인을 읽어 개행 문자 없이 하나의 문자열로 반환합니다.
         * 각 라인 사이에는 공백 등 구분자가 추가되지 않습니다.
         * 오류 발생 시 그때까지 읽은 내용을 반환합니다.
         * @return 스트림의 모든 라인을 이어 붙인 문자열
         */
        public String readText() {
            StringBuilder text = new StringBuilder();
            InputStreamReader isr = null;
            BufferedReader br = null;

            try {
                isr = new InputStreamReader(stream);
                br = new BufferedReader(isr);
                String line;
                // Terminators are dropped and nothing is put between lines, so "ab\ncd" becomes
                // "abcd".
                while((line = br.readLine()) != null) {
                    text.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(isr != null)
                        isr.close();
                    if(stream != null)
                        stream.close();
                    if(br != null)
                        br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return text.toString();
        }

        /**
         * 입력 스트림의 모든 라인을 읽어 각 라인 끝에 개행 문자를 추가하여 하나의 문자열로 반환합니다.
         * 오류 발생 시 그때까지 읽은 내용을 반환합니다.
         * @return 각 라인이 개행 문자로 구분된 하나의 문자열
         */
        public String readTextWithNewlines() {
            StringBuilder text = new StringBuilder();
            InputStreamReader isr = null;
            BufferedReader br = null;

            try {
                isr = new InputStreamReader(stream);
                br = new BufferedReader(isr);
                String line;
                while((line = br.readLine()) != null) {
                    // Every line, including the last, gets "\n", so "a\r\nb" becomes "a\nb\n"
                    // whether or not the input ended with a terminator.
                    text.append(line + "\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(isr != null)
                        isr.close();
                    if(stream != null)
                        stream.close();
                    if(br != null)
                        br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return text.toString();
        }
    }

    private static TextReader instance; // LineReader를 생성하기 위한 팩토리

    // private 생성자
    private TextReader() {
    }

    /**
     * 새로운 {@link LineReader} 객체를 생성하여 반환합니다.
     * @param inputStream 읽을 입력 스트림
     * @return 생성된 {@link LineReader} 객체
     */
    private LineReader createReader(InputStream inputStream) {
        return new LineReader(inputStream);
    }

    /**
     * 입력 스트림으로부터 텍스트를 읽기 위한 {@link LineReader}를 가져옵니다.
     * 주어진 {@link InputStream}으로 처리될 {@link LineReader} 인스턴스를 생성하고 반환합니다.
     *
     * @param inputStream 데이터를 읽어들일 입력 스트림
     * @return 입력 스트림으로부터 텍스트를 읽기 위한 {@link LineReader} 객체
     */
    public static LineReader getReader(InputStream inputStream) {
        // The TextReader is created lazily on first use and then shared. Each call still returns a
        // new LineReader bound to the given stream.
        if(instance == null)
            instance = new TextReader();

        return instance.createReader(inputStream);
    }
}
