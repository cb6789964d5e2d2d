/*
 * Holds three independent UI toggle flags with plain getters and setters. Visible and enabled
 * start true and selected starts false, and no setter checks one flag against another.
 */
package app.reward.data;

public class ToggleSettings {
    /**
     * The defaults give a visible, enabled and unselected state to anyone who never calls a
     * setter.
     */
    private boolean visible = true;
    private boolean enabled = true;
    private boolean selected = false;

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
