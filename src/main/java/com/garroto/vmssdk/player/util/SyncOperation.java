/*
 * Lets one thread block in waitFor until another thread calls setFinish or onStart, with an
 * optional time limit and an optional early exit on interrupt. setWaitTime raises any limit below
 * 100 ms to 100 ms. waitFor then waits in 100 ms steps, so a 350 ms limit allows at most 350/100 =
 * 3 steps, about 300 ms. waitFor returns whether finish was signalled, and setResult and getResult
 * carry a separate int that starts at -1.
 */
package com.garroto.vmssdk.player.util;

public class SyncOperation  implements OnStart{
    /**
     * Volatile so that waitFor sees the flag set by another thread; setFinish also calls notify
     * under the lock, which wakes a waiting thread before its 100 ms step ends.
     */
    private  volatile boolean bFinish = false;
    private int mWaitTime =  -1;
    private int mResult = -1;

    public boolean isCanInterrupt() {
        return mCanInterrupt;
    }

    public void setCanInterrupt(boolean mCanInterrupt) {
        this.mCanInterrupt = mCanInterrupt;
    }

    private boolean mCanInterrupt = false;

    public SyncOperation(){

    }

    public void setFinish(){
        bFinish = true;
        synchronized (this) {
            this.notify();
        }
    }

    public void setWaitTime(int time){
        mWaitTime = Math.max(time,100);
    }

    public boolean waitFor(){
        synchronized (this) {
            if (mWaitTime == -1) {
                while (!bFinish) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                        // Without mCanInterrupt an interrupt is only printed and waiting goes on;
                        // in the timed branch below, an interrupted step does not count toward i.
                        if (mCanInterrupt){
                            break;
                        }
                        e.printStackTrace();
                    }
                }
            } else {
                int i = 0;
                while (!bFinish && i < (mWaitTime/100)) {
                    try {
                        wait(100);
                        i += 1;
                    } catch (InterruptedException e) {
                        if (mCanInterrupt){
                            break;
                        }
                        e.printStackTrace();
                    }
                }
            }
        }
        return bFinish;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int mResult) {
        this.mResult = mResult;
    }

    @Override
    public void onStart(Object o) {
        setFinish();
    }
}
