package com.brinovio.BrinoVio;

/**
 * A filter entry of the location list: "All" or one server tag. A disabled entry is greyed out
 * while "All" is chosen.
 */
public class Category {
    /**
     * This is the key a server refresh uses to reuse listed entries.
     */
    private final String data;
    private boolean enabled;
    private boolean disabled;

    public Category(String data, boolean enabled, boolean disabled) {
        this.data = data;
        this.enabled = enabled;
        this.disabled = disabled;
    }

    public String getData() {
        return data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Flips only the chosen state. disabled is left to the caller.
     */
    public void toggle() {
        enabled = !enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
