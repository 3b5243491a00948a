// Stand-in for AndroidPicker's AddressPicker (com.github.gzuliyujiang.wheelpicker): a LinkagePicker
// over provinces, cities and counties. The real library reads a national address file from the
// app's assets; the app ships none, so the stand-in reads "china_address.json" from the assets when
// present ([{code,name,city:[{code,name,area:[{code,name}]}]}]) and otherwise offers a short
// built-in list of municipalities and provincial capitals.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressPicker extends LinkagePicker {
    /** Address modes: province, city and county; province and city; city and county. */
    public static final int PROVINCE_CITY_COUNTY = 0, PROVINCE_CITY = 1, CITY_COUNTY = 2;
    private static final String BUILT_IN = "[{\"code\":\"110000\",\"name\":\"北京市\",\"city\":[{\"code\":\"110100\",\"name\":\"北京市\",\"area\":["
            + "{\"code\":\"110101\",\"name\":\"东城区\"},{\"code\":\"110102\",\"name\":\"西城区\"},{\"code\":\"110105\",\"name\":\"朝阳区\"},{\"code\":\"110108\",\"name\":\"海淀区\"}]}]},"
            + "{\"code\":\"310000\",\"name\":\"上海市\",\"city\":[{\"code\":\"310100\",\"name\":\"上海市\",\"area\":["
            + "{\"code\":\"310101\",\"name\":\"黄浦区\"},{\"code\":\"310104\",\"name\":\"徐汇区\"},{\"code\":\"310115\",\"name\":\"浦东新区\"}]}]},"
            + "{\"code\":\"440000\",\"name\":\"广东省\",\"city\":[{\"code\":\"440100\",\"name\":\"广州市\",\"area\":["
            + "{\"code\":\"440103\",\"name\":\"荔湾区\"},{\"code\":\"440104\",\"name\":\"越秀区\"},{\"code\":\"440106\",\"name\":\"天河区\"}]},"
            + "{\"code\":\"440300\",\"name\":\"深圳市\",\"area\":[{\"code\":\"440303\",\"name\":\"罗湖区\"},{\"code\":\"440304\",\"name\":\"福田区\"},{\"code\":\"440305\",\"name\":\"南山区\"}]}]},"
            + "{\"code\":\"330000\",\"name\":\"浙江省\",\"city\":[{\"code\":\"330100\",\"name\":\"杭州市\",\"area\":["
            + "{\"code\":\"330102\",\"name\":\"上城区\"},{\"code\":\"330106\",\"name\":\"西湖区\"},{\"code\":\"330108\",\"name\":\"滨江区\"}]}]}]";
    private int addressMode = PROVINCE_CITY_COUNTY;
    private List<ProvinceEntity> provinces;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    @Override
    protected void initData() {
        super.initData();
        provinces = load();
        setData(new LinkageProvider() {
            @Override
            public boolean firstLevelVisible() {
                return addressMode != CITY_COUNTY;
            }

            @Override
            public int countLevel() {
                return addressMode == PROVINCE_CITY ? 2 : 3;
            }

            @Override
            public List<?> provideFirstData() {
                return provinces;
            }

            @Override
            public List<?> linkageSecondData(int firstIndex) {
                return firstIndex < provinces.size() ? provinces.get(firstIndex).getCityList() : Collections.emptyList();
            }

            @Override
            public List<?> linkageThirdData(int firstIndex, int secondIndex) {
                List<?> cities = linkageSecondData(firstIndex);
                return secondIndex < cities.size() ? ((CityEntity) cities.get(secondIndex)).getCountyList() : Collections.emptyList();
            }

            @Override
            public int findFirstIndex(Object firstValue) {
                return Math.max(0, provinces.indexOf(firstValue));
            }

            @Override
            public int findSecondIndex(int firstIndex, Object secondValue) {
                return Math.max(0, linkageSecondData(firstIndex).indexOf(secondValue));
            }

            @Override
            public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
                return Math.max(0, linkageThirdData(firstIndex, secondIndex).indexOf(thirdValue));
            }
        });
    }

    private List<ProvinceEntity> load() {
        String json = BUILT_IN;
        try (InputStream in = activity.getAssets().open("china_address.json")) {
            json = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            // no address file in the assets: the built-in list stands
        }
        List<ProvinceEntity> list = new ArrayList<>();
        try {
            JSONArray ps = new JSONArray(json);
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(p.optString("code"), p.optString("name"));
                JSONArray cs = p.optJSONArray("city");
                for (int j = 0; cs != null && j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    CityEntity city = new CityEntity(c.optString("code"), c.optString("name"));
                    JSONArray as = c.optJSONArray("area");
                    for (int k = 0; as != null && k < as.length(); k++) {
                        JSONObject a = as.getJSONObject(k);
                        city.getCountyList().add(new CountyEntity(a.optString("code"), a.optString("name")));
                    }
                    province.getCityList().add(city);
                }
                list.add(province);
            }
        } catch (Exception e) {
            throw new IllegalStateException("unreadable address data", e);
        }
        return list;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        setOnLinkagePickedListener((first, second, third) -> {
            ProvinceEntity province = (ProvinceEntity) first;
            CityEntity city = (CityEntity) second;
            CountyEntity county = third instanceof CountyEntity ? (CountyEntity) third : null;
            listener.onAddressPicked(province, city, county);
        });
    }
}
