// Stand-in for the view library's signature key names.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    yuchuang
}
