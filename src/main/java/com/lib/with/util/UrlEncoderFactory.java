/*
 * Percent-encodes a string as UTF-8 with URLEncoder when the UrlEncoder is built, so getEncoded
 * and value only return the stored result.
 */
package com.lib.with.util;

import java.net.URLEncoder;

public class UrlEncoderFactory {
	private static UrlEncoderFactory instance;
	private UrlEncoderFactory(){}
	private UrlEncoder newEncoder(String unEncoded){
		return new UrlEncoder(unEncoded);
	}
	public static UrlEncoder encode(String unEncoded){
		if(instance == null)instance = new UrlEncoderFactory();
		return instance.newEncoder(unEncoded);
	}
	
	public class UrlEncoder{
		private String encoded;
		private UrlEncoder(String unEncoded){
			this.encoded = unEncoded;
			encodeValue();
		}
		
		private void encodeValue(){
			try{
				// Both branches encode; text with Hangul letters is then also rebuilt from its
				// UTF-8 bytes. Spaces become +, so "a b" gives "a+b".
				if(encoded.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*")){
					encoded = URLEncoder.encode(encoded, "utf-8");
					encoded = new String(encoded.getBytes("utf-8"));
				}
				else{
					encoded = URLEncoder.encode(encoded, "utf-8");
				}
			}
			catch(Exception e){
				// Any exception, including a NullPointerException from matches on a null input,
				// leaves the result empty.
				encoded = "";
				e.printStackTrace();
			}
		}
		
	
		public String getEncoded() { return encoded; }
		public String value() { return getEncoded(); }
		
	}
}
