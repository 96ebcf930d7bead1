/*
 * Hands out new Score objects from a single factory built on first use; each Score maps a delay
 * onto a fixed 0 to 100 scale and keeps the last result.
 */
package com.lib.with.ctil;

public class ScoreFactory {

private static ScoreFactory instance; 
    
    private ScoreFactory(){
    	
    }
    
    private Score newScore(){
    	return new Score();
    }
    
    public static Score getScore(){
        if(instance == null)
        	instance = new ScoreFactory();
    	
        return instance.newScore();
    }
	
    public class Score{
    private int score;

    private Score(){}

    /**
     * Takes the first tier the delay reaches and stores it for getScore, e.g. 130 gives 86 and 45
     * gives 1; below 40, negatives included, gives 0.
     */
    public int rateFor(int delay){

        if(delay>=600){
            score = 100;
        }else if(delay >= 400){
            score = 99;
        }else if(delay >= 300){
            score = 98;
        }else if(delay >= 200){
            score = 96;
        }else if(delay >= 150){
            score = 92;
        }else if(delay >= 125){
        	score = 86;
        }else if(delay >= 100){
            score = 75;
        }else if(delay >= 80){
        	score = 50;
        }else if(delay >= 60){
            score = 25;
 		}else if (delay >= 40) {
            score = 1;
        }else{
            score = 0;
        }

        return score;
    }

    public int getScore(){return score;}
    }
}
