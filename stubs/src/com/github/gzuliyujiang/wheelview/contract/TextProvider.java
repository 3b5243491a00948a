// Stand-in for AndroidPicker's TextProvider (com.github.gzuliyujiang.wheelview.contract): an item that gives its own text.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
