/*
 * Lists the game's phases. Each one holds a lookup name, a display label, the typing timing that
 * TypingController passes to TextTyping (start delay in seconds, loop count and end delay) and a
 * blocking flag of 0 or 1, which StageController.setState turns into a boolean. UserChes and
 * GameSleep show the GameAnim label, and only UserInput and UserChes are blocking.
 */
package com.solvetro.alpha;

public enum GameState {
    Create("Create","Create",0,1,0,0),
    Start("Start","Start",0,1,0,0),
    UserInput("UserInput","UserInput",0,1,0,1),
    UserChes("UserChes","GameAnim",0,1,0,1),
    GameAnim("GameAnim","GameAnim",0,1,0,0),
    GameSleep("GameSleep","GameAnim",0,1,0,0),
    EndTime("EndTime","EndTime",0,1,0,0),
    EndFail("EndFail","EndFail",0,1,0,0),
    EndClear("EndClear","EndClear",0,1,0,0),
    Close("Close","Close",0,1,0,0);

    private String name;
    private double startDelay;
    private double endDelay;
    private int loops;
    private String label;
    private int blocking;

    GameState(String name,String label, double startDelay, int loops,double endDelay,int blocking){
        this.name = name;
        this.label = label;
        this.startDelay = startDelay;
        this.loops = loops;
        this.endDelay = endDelay;
        this.blocking = blocking;
    }

    /**
     * Scans the constants in declaration order and compares the name field; a name that matches
     * none, null included, gives null.
     */
    public static GameState fromName(String eventName) {
        GameState[] events = GameState.values();
        for(GameState event : events) {
            if(event.name.equals(eventName)) {
                return event;
            }
        }
        return null;
    }

    public String getName(){
        return name;
    }
    public int getLoops(){
        return loops;
    }

    public double getStartDelay() {
        return startDelay;
    }
    public double getEndDelay(){
        return endDelay;
    }
    public int isBlocking() {
        return blocking;
    }

    public String getLabel(){
        return this.label;
    }
}
