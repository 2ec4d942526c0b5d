/*
 * Holds two parallel lists, stored as JSON by LayoutEffects: the lock state at index i belongs to
 * the filter name at index i. The getters return the stored lists themselves, so changes made
 * through them change this object.
 */
package com.AldaRen.ColorSplashEffects.ui.components.effect;

import java.util.List;

public class ListLock {
    private List<LayoutEffects.UnLock> locks;
    private List<String> listFilterName;

    public ListLock(List<LayoutEffects.UnLock> locks, List<String> listFilterName) {
        this.locks = locks;
        this.listFilterName = listFilterName;
    }

    public List<LayoutEffects.UnLock> getLocks() {
        return locks;
    }

    public List<String> getListFilterName() {
        return listFilterName;
    }
}
