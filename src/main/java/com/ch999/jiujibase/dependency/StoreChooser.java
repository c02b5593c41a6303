package com.ch999.jiujibase.dependency;

/**
 * Something that lets the user choose a store; the product module asks the app for one.
 */
public interface StoreChooser {
}
