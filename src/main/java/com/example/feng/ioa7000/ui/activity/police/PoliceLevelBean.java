package com.example.feng.ioa7000.ui.activity.police;

/**
 * One row of a choice sheet: the code of the entry (alarm level, handle state, bayonet type ...),
 * its text, and whether it is the current choice.
 */
public class PoliceLevelBean {

    private int level;
    private String levelText;
    private boolean selected;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
