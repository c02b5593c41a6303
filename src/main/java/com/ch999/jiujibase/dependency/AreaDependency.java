package com.ch999.jiujibase.dependency;

/**
 * A store chooser that follows the area: told when the chosen area changes.
 */
public interface AreaDependency extends StoreChooser {
    void onAreaIdChanged(String areaId);
}
