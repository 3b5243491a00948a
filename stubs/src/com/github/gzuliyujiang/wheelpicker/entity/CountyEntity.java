// Stand-in for AndroidPicker's CountyEntity (com.github.gzuliyujiang.wheelpicker.entity): one address level.
package com.github.gzuliyujiang.wheelpicker.entity;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;


public class CountyEntity implements TextProvider {
    private String code, name;

    public CountyEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String provideText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
