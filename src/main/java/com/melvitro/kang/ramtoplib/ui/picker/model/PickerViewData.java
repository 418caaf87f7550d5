/*
 * Lets any item type supply the text a picker shows for it.
 */
package com.melvitro.kang.ramtoplib.ui.picker.model;

/**
 * 选择器中显示的一项
 */
public interface PickerViewData {
    String getPickerViewText();
}
