// Stand-in for AndroidPicker's ProvinceEntity (com.github.gzuliyujiang.wheelpicker.entity): one address level.
package com.github.gzuliyujiang.wheelpicker.entity;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity implements TextProvider {
    private String code, name;

    private List<CityEntity> cityList = new ArrayList<>();

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public ProvinceEntity(String code, String name) {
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
