/*
 * Holds one chart point: an int step count paired with a long addtime, with getters and setters
 * and no checks.
 */
package com.zd.yuyi.repository.entity.health.step;

public class StepChartEntity {


    /**
     * steps : 10856
     * addtime : 1502553600
     */

    private int steps;
    private long addtime;

    public int getSteps() {
        return steps;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
