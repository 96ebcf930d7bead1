/*
 * Hands out new DelayScore objects through one factory instance, created on first use because
 * DelayScore is an inner class and needs an outer instance. Each DelayScore holds a single score
 * that update overwrites from a response delay.
 */
package com.lib.with.ctil;

public class DelayScoreFactory {
	
private static DelayScoreFactory instance; 
    
    private DelayScoreFactory(){
    	
    }
    
    private DelayScore newScore(){
    	return new DelayScore();
    }
    
    public static DelayScore getScore(){
        if(instance == null)
        	instance = new DelayScoreFactory();
    	
        return instance.newScore();
    }
	
    public class DelayScore{
    private int score;

    private DelayScore(){}

    public int getScore(){return score;}

    /**
     * The delay is responseTime minus questionShowTime and takes the first tier it reaches, e.g.
     * 350 gives 86 and 1500 gives 99; anything under 10, negatives included, gives 0.
     */
    public void update(int responseTime, int questionShowTime){
        int delay = responseTime - questionShowTime;

        if(delay>=3000){
            score = 100;
        }else if(delay >= 1000){
            score = 99;
        }else if(delay >= 800){
            score = 98;
        }else if(delay >= 600){
            score = 96;
        }else if(delay >= 400){
            score = 92;
        }else if(delay >= 300){
            score = 86;
        }else if(delay >= 200){
            score = 75;
        }else if(delay >= 100){
            score = 50;
        }else if(delay >= 50){
            score = 25;
        }else if (delay >= 10) {
            score = 1;
        }else{
            score = 0;
        }
    }
}
}
