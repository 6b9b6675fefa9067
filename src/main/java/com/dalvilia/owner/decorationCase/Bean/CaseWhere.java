package com.dalvilia.owner.decorationCase.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter options of the case gallery (getCaseWhere), built by JsonUtil.getCaseWhere: house types and
 * styles as plain strings, areas / spaces / locals as key-value pairs, colours as parsed beans.
 * The spaces, locals and colours are handed out as raw lists because FM_Case keeps them in
 * List&lt;String&gt; locals it never reads, while JsonUtil fills them with beans.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CaseWhere {
    // Every list starts empty, so a group missing from the answer still reads as an empty list.
    private List<String> HouseTypeData = new ArrayList<>();
    private List<String> StyleData = new ArrayList<>();
    private List<ColorDataBean> ColorData = new ArrayList<>();
    private List<AreaDicBean> AreaDic = new ArrayList<>();
    private List<SpaceDataBean> SpaceData = new ArrayList<>();
    private List<LocalDataBean> LocalData = new ArrayList<>();

    public List<String> getHouseTypeData() {
        return HouseTypeData;
    }

    public void setHouseTypeData(List<String> houseTypeData) {
        HouseTypeData = houseTypeData;
    }

    public List<String> getStyleData() {
        return StyleData;
    }

    public void setStyleData(List<String> styleData) {
        StyleData = styleData;
    }

    // Raw so it fits a List<String>. The elements are still ColorDataBean, and reading one as a
    // String throws ClassCastException.
    public List getColorData() {
        return ColorData;
    }

    public void setColorData(List<ColorDataBean> colorData) {
        ColorData = colorData;
    }

    public List<AreaDicBean> getAreaDic() {
        return AreaDic;
    }

    // Raw like getColorData; the elements are SpaceDataBean.
    public List getSpaceData() {
        return SpaceData;
    }

    // Raw as well; the elements are LocalDataBean.
    public List getLocalData() {
        return LocalData;
    }

    // Shape shared by areas, spaces and locals. The subclasses add nothing but give each list its
    // own element type.
    public static class KeyValueBean {
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

    public static class AreaDicBean extends KeyValueBean {
    }

    public static class SpaceDataBean extends KeyValueBean {
    }

    public static class LocalDataBean extends KeyValueBean {
    }

    public static class ColorDataBean {
        private String Name;
        private String Color;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }
    }
}
