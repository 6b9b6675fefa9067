/*
 * Holds the filter-option response, whose budget and distance options arrive as JSON object text
 * and whose house-type and style options arrive as string lists. The getBudgetDicList and
 * getDistanceDicList methods parse that text lazily on first call. Each one fills two parallel
 * lists: display labels, and key/value pairs that keep the keys. Both begin with a leading "全部"
 * entry that has the key "". Call order matters: each KV getter returns an empty list until the
 * matching list getter has run.
 */
package com.dalvilia.owner.project.Bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选条件：全部 地址
 */
public class ProjectWhere {

    /**
     * Message : {"BudgetDic":"{\"\":\"全部\",\"0\":\"待定\",\"1\":\"1~10万\",\"2\":\"10~50万\",\"3\":\"50~100万\",\"4\":\"100~300万\",\"5\":\"300~500万\",\"6\":\"500~800万\",\"7\":\"800~1000万\"}","DistanceDic":"{\"\":\"全部\",\"2\":\"500米内\",\"3\":\"1公里内\",\"4\":\"2公里内\",\"5\":\"5公里内\",\"6\":\"20公里内\",\"7\":\"50公里内\"}","HouseTypeData":["",""],"StyleData":["",""]}
     * OK : true
     */

    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {
        /**
         * BudgetDic : {"":"全部","0":"待定","1":"1~10万","2":"10~50万","3":"50~100万","4":"100~300万","5":"300~500万","6":"500~800万","7":"800~1000万"}
         * DistanceDic : {"":"全部","2":"500米内","3":"1公里内","4":"2公里内","5":"5公里内","6":"20公里内","7":"50公里内"}
         * HouseTypeData : ["",""]
         * StyleData : ["",""]
         */

        private String BudgetDic;
        /**
         * BudgetDic and DistanceDic stay raw JSON text; only the lazy getters turn them into
         * lists.
         */
        private String DistanceDic;
        private List<String> HouseTypeData;
        private List<String> StyleData;
        /**
         * The label lists and KV lists are filled together, so index i in a label list matches
         * index i in its KV list.
         */
        private List<String> BudgetDicList=new ArrayList<>();
        private List<String> DistanceDicList=new ArrayList<>();
        private List<KeyValue> BudgetDicKV=new ArrayList<>();
        private List<KeyValue> DistanceDicKV=new ArrayList<>();

        /**
         * Returns the list as it stands, which is empty until getBudgetDicList has populated it.
         */
        public List<KeyValue> getBudgetDicKV() {
            return BudgetDicKV;
        }

        /**
         * Returns the list as it stands, which is empty until getDistanceDicList has populated it.
         */
        public List<KeyValue> getDistanceDicKV() {
            return DistanceDicKV;
        }

        /**
         * Parses only while the list is empty: it adds the "" entry, then each key of DistanceDic
         * in the order JSONObject.keys() yields them. For example, {"2":"A"} gives labels
         * ["全部","A"] and pairs [("","全部"),("2","A")]. If the dictionary has its own "" key, as the
         * sample does, a second all-entry follows the first.
         */
        public List<String> getDistanceDicList() {
            if(DistanceDicList==null|| DistanceDicList.isEmpty()){
                DistanceDicKV.add(new KeyValue("","全部"));
                DistanceDicList.add("全部");
                try {
                    JSONObject json_object=new JSONObject(DistanceDic);
                    Iterator<String> json_object_key=json_object.keys();
                    while(json_object_key.hasNext()){
                        String key=json_object_key.next();
                        DistanceDicKV.add(new KeyValue(key,json_object.getString(key)));
                        DistanceDicList.add(json_object.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return DistanceDicList;
        }

        /**
         * Follows the same lazy pattern as getDistanceDicList, but reads BudgetDic and fills
         * BudgetDicList and BudgetDicKV.
         */
        public List<String> getBudgetDicList() {
            if(BudgetDicList==null || BudgetDicList.isEmpty()){
                BudgetDicKV.add(new KeyValue("","全部"));
                BudgetDicList.add("全部");
                try {
                    JSONObject json_object=new JSONObject(BudgetDic);
                    Iterator<String> json_object_key=json_object.keys();
                    while(json_object_key.hasNext()){
                        String key=json_object_key.next();
                        BudgetDicKV.add(new KeyValue(key,json_object.getString(key)));
                        BudgetDicList.add(json_object.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return BudgetDicList;
        }

        public String getBudgetDic() {
            return BudgetDic;
        }

        public void setBudgetDic(String BudgetDic) {
            this.BudgetDic = BudgetDic;
        }

        public String getDistanceDic() {
            return DistanceDic;
        }

        public void setDistanceDic(String DistanceDic) {
            this.DistanceDic = DistanceDic;
        }

        public List<String> getHouseTypeData() {
            return HouseTypeData;
        }

        public void setHouseTypeData(List<String> HouseTypeData) {
            this.HouseTypeData = HouseTypeData;
        }

        public List<String> getStyleData() {
            return StyleData;
        }

        public void setStyleData(List<String> StyleData) {
            this.StyleData = StyleData;
        }
    }

    /**
     * The fields are public and mutable; the key "" marks the all-entry added first by both list
     * getters.
     */
    public static class KeyValue {
        public String key = "";
        public String value = "";

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
