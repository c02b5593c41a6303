/*
 * Keeps per-time duration records in a preferences map stored under "model_machine_record". Each
 * key is a time string, and each value is the JSON of a ModelMachineRecordEntity listing beans of
 * shop id, ppid and duration. saveRecord adds durations, removeRecord drops beans and
 * getAllRecords decodes every entry. Each of these reads the whole map, edits it and writes it all
 * back. A separate IMEI string is kept under its own key.
 */
package com.ch999.jiujibase.util;

import com.blankj.utilcode.util.GsonUtils;
import com.ch999.jiujibase.data.ModelMachineRecordEntity;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;

import config.AgreementPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShowPlayRecordStore {
    private final String IMEI_KEY = "key_showplay_imei";
    /**
     * Created eagerly, and with the constructor private, getInstance is the only way to reach it.
     */
    private static final ShowPlayRecordStore INSTANCE = new ShowPlayRecordStore();
    private ModelMachineRecordEntity cachedEntity;


    private ShowPlayRecordStore() {
    }

    public static ShowPlayRecordStore getInstance() {
        return INSTANCE;
    }

    /**
     * 移除一条本地记录
     */
    public void removeRecord(String ppid, String time) {
        try {
            // Any exception while reading, decoding or editing is printed, and nothing is written
            // back.
            Map<String, String> map = AgreementPreferences.getMap("model_machine_record");
            if (map != null) {
                ModelMachineRecordEntity en = GsonUtils.fromJson(map.get(time), ModelMachineRecordEntity.class);
                int index = -1;
                for (int i = 0; i < en.getRecordBeans().size(); i++) {
                    // Matches on ppid alone and removes only the first matching bean, whatever its
                    // shop id.
                    if (ppid.equals(en.getRecordBeans().get(i).getPpid())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    en.getRecordBeans().remove(index);
                    // An entry left with no beans is removed entirely rather than stored empty.
                    if (en.getRecordBeans().size() > 0) {
                        map.put(time, GsonUtils.toJson(en));
                    } else {
                        map.remove(time);
                    }
                    LogUtil.log("演示机：移除后数据"+map.toString() );
                    // Written back only when a bean was actually removed.
                    AgreementPreferences.putMap("model_machine_record", map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有存储数据
     * @return List<ModelMachineRecordEntity>
     */
    public List<ModelMachineRecordEntity> getAllRecords() {
        List<ModelMachineRecordEntity> list = new ArrayList<>();
        Map<String, String> map = AgreementPreferences.getMap("model_machine_record");
        if (map != null) {
            Set<String> keys = map.keySet();
            // Yields one entity per time key, in the map's key iteration order; an absent map
            // gives an empty list.
            for (String key : keys) {
                ModelMachineRecordEntity entity = GsonUtils.fromJson(map.get(key), ModelMachineRecordEntity.class);
                list.add(entity);
            }
        }
        return list;
    }

    public void saveImei(String imei) {
        AgreementPreferences.putString(IMEI_KEY, imei);

    }

    public String getImei() {
        return AgreementPreferences.getString(IMEI_KEY, "");
    }

    public void saveRecord(String time, String ppid, String shopId, long timeSpan) {
        Map<String, String> map = AgreementPreferences.getMap("model_machine_record");
        if (map == null) {
            map = new HashMap<>();
        }
        // An absent or empty value for this time starts a new entity holding a single bean.
        if (!StringUtil.isEmpty(map.get(time))) {
            ModelMachineRecordEntity en = GsonUtils.fromJson(map.get(time), ModelMachineRecordEntity.class);
            int index = -1;
            for (int i = 0; i < en.getRecordBeans().size(); i++) {
                ModelMachineRecordEntity.RecordBean b = en.getRecordBeans().get(i);
                // ppid and shopId must be non-null here, and a bean matches only when both are
                // equal.
                if (ppid.equals(b.getPpid()) && shopId.equals(b.getShopid())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Durations add up: an existing 30 plus a timeSpan of 15 stores 45.
                en.getRecordBeans().get(index).setDuration(en.getRecordBeans().get(index).getDuration() + timeSpan);
            } else {
                ModelMachineRecordEntity.RecordBean b = new ModelMachineRecordEntity.RecordBean(shopId, ppid, timeSpan);
                en.getRecordBeans().add(b);
            }
            map.put(time, GsonUtils.toJson(en));
        } else {
            ModelMachineRecordEntity entity = new ModelMachineRecordEntity(time);
            List<ModelMachineRecordEntity.RecordBean> list = new ArrayList<>();
            ModelMachineRecordEntity.RecordBean b = new ModelMachineRecordEntity.RecordBean(shopId, ppid, timeSpan);
            list.add(b);
            entity.setRecordBeans(list);
            map.put(time, GsonUtils.toJson(entity));
        }
        LogUtil.log("演示机：储存后记录"+map.toString() );
        AgreementPreferences.putMap("model_machine_record", map);
    }


}
