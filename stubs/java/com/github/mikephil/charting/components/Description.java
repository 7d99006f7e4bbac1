// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description: the chart's
// description label. No text is ever given to it in this project, so only the switch is kept.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
