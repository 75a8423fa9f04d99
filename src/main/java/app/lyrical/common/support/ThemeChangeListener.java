/*
 * Callback that receives the index of the chosen theme.
 */
package app.lyrical.common.support;

public interface ThemeChangeListener {
    void applyThemeChoice(int theme);
}
