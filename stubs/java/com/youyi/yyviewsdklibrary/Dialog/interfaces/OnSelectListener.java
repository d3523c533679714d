// Stand-in for the view library's popup selection callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int i, String value);
}
