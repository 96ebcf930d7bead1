package com.lib.with.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 배터리 상태 조사 도우미
 */
public class BatteryMonitor {
    public static final int NOT_CHARGING = 0;
    public static final int CHARGING = 1;
    public static final String BATTERY_TAG = "Battery";
    public static final String POWER_CONNECT = "PowerConnect";

    /**
     * 배터리 상태 모니터
     */
    public static class BatteryStatus {
        private Intent intent;
        
        /**
         * @param context context
         */
        private BatteryStatus(Context context) {
            // A null receiver returns the last sticky battery broadcast. The status is therefore a
            // snapshot taken now and never updates.
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            this.intent = context.registerReceiver(null, ifilter);
        }
        
        /**
         * 배터리 레벨 퍼센트
         * @return 배터리 레벨 퍼센트
         */
        public int getLevelPercent() {
            // 현재 잔량 가져오기
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Uses integer division: level 57 with scale 100 gives 57, and level 3 with scale 4
            // gives 75. A missing level reads as 0%.
            return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
        }
        
        /**
         * 충전중 여부
         * @return 충전중이면 1,아니면 0
         */
        public int getChargingFlag() {
            return isCharging() ? CHARGING : NOT_CHARGING;
        }
        
        /**
         * 충전중 여부
         * @return 충전중이면 true, 아니면 false
         */
        public boolean isCharging() {
            // A missing status reads as -1 and counts as not charging. A full battery counts as
            // charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // 충전중인지 나타내는 상태값이 존재하는경우만 체크하도록 한다.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            return isCharging;
        }
        
    }
    
    private BatteryMonitor() {}
    
    /**
     * 배터리 상태 모니터 객체 생성하기 
     * @param context context
     * @return BatteryStatus 객체
     */
    public static synchronized BatteryStatus get(Context context) {
        return new BatteryStatus(context);
    }
    
}
