/*
 * Builds and launches the upload half of a sync round. startSync hands a SyncTask to TaskRunner,
 * and that task calls buildSyncPayload to turn temperature and period records into one JSON
 * string. notifyHandler then reports a successful round to the caller's Handler. The static fields
 * are shared with SyncTask, which fills and resets them while it merges server data, and which
 * reads retryCount to bound its retries.
 */
package com.garberia.util.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.util.TaskRunner;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.config.Config;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 代码释义：同步工具类
 */
public final class SyncHelper {

    // 服务器返回的经期删除标记
    static int deletedFlag;
    // 同步失败的重试次数
    public static AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Set by SyncTask while merging server periods; when true after the merge, the queued records
     * are uploaded in a follow-up round.
     */
    static boolean mensesUpdateNeeded = false;
    /**
     * Holds records SyncTask marked deleted during the merge. It is passed as the period list of
     * the follow-up startSync and then replaced with a fresh list, so the running task keeps the
     * old list object.
     */
    static List mensesToUpdate = new ArrayList();
    /**
     * Passed as the temperature list of the follow-up round; when empty it is set to null there,
     * so buildSyncPayload queries the database instead.
     */
    static List tempsToUpdate = new ArrayList();
    static boolean tempUpdateNeeded = false;

    /**
     * 功能描述：同步数据
     *
     * @param handler 同步消息监听器
     * @param context 上下文
     * @param config 配置数据
     * @param mensesList 经期数据列表
     * @param tempList 体温数据列表
     */
    public static void startSync(final Handler handler, final Context context, final Config config, final List mensesList, final List tempList) {
        // The work runs on TaskRunner rather than on the caller's thread; a null list tells
        // buildSyncPayload to load that kind of record itself.
        TaskRunner.execute(new SyncTask(config, context, mensesList, tempList, handler));
    }

    /**
     * 功能描述：创建同步的json字符串
     *
     * @param config 配置数据
     * @param context 上下文
     * @param mensesList 经期数据列表
     * @param tempList 经体温数据列表
     * @return String 同步数据
     */
    public static String buildSyncPayload(final Config config, final Context context, List mensesList, List tempList) {
        TempDao tempDao = new TempDao(context);
        // A null list means no records were handed in, so the member channel's temperatures since
        // the stored local sync time are read from the database.
        if (tempList == null) {
            tempList = tempDao.listTempsByMember(config.getChannel(), AppPrefs.getLocalTime(context));// 获取最后一次同步的时间
        }

        // 构建同步数据，JSON
        JSONArray tempArgs = new JSONArray();
        for (final TempDTO temp : (List<TempDTO>) tempList) {
            final Map params = new HashMap();

            params.put("temp_id", temp.getTempID());
            params.put("temp", temp.getTemp());
            params.put("event", temp.getEvent());
            params.put("remark", temp.getRemark());
            params.put("tong_fang", temp.getTong_fang());
            params.put("ovulation_test", temp.getOvulation_test());
            params.put("under_the_weather", temp.getUnder_the_weather());
            // A measure date stored as the text "null" falls back to the creation date, so the
            // entry still carries a date.
            params.put("measure_date", temp.getMeasureDate().equals("null") ? temp.getCreatedDate() : temp.getMeasureDate());
            params.put("created_date", temp.getCreatedDate());
            params.put("updated_date", temp.getUpdatedDate());
            // Deleted temperatures are sent like deleted periods, so the deletion reaches the server.
            params.put("is_deleted", temp.getIsDeleted() == 1);
            Log.e("看看上传的温度的值",""+temp.toString());
            tempArgs.put(new JSONObject(params));
        }
        MemsesDao mensesDao = null;
        // Same fallback as for temperatures, using the period DAO with the channel and the local
        // sync time.
        if (mensesList == null) {
            mensesDao = new MemsesDao(context);
            mensesList = mensesDao.findMemsesListDeleted(config.getChannel(), AppPrefs.getLocalTime(context));
        }

        JSONArray mensesArgs = new JSONArray();
        for (final Iterator i = mensesList.iterator(); i.hasNext();) {
            final MemsesDTO menses = (MemsesDTO) i.next();

            final Map params = new HashMap();
            params.put("menses_id", menses.getMemsesID());
            params.put("start_date", menses.getStartDate());
            params.put("menstrual_days", menses.getMenstrualDays());
            params.put("created_date", menses.getCreatedDate());
            params.put("updated_date", menses.getUpdatedDate());
            // An int flag of 1 becomes JSON true; any other value becomes false.
            params.put("is_deleted", menses.getIsDeleted() == 1);
            mensesArgs.put(new JSONObject(params));
        }
        final Map syncData = new HashMap();
        final SharedPreferences preferences = context.getSharedPreferences("garberia", Context.MODE_PRIVATE);
        // The "timestamp" comes from the "time" key of the "garberia" preferences, or "0" if never
        // stored, not from the local "local_time" (AppPrefs.getLocalTime) that bounds the query.
        syncData.put("timestamp", preferences.getString("time", "0"));
        syncData.put("bbt_temp", tempArgs);
        syncData.put("bbt_menses", mensesArgs);
        // Result shape: {"timestamp": "...", "bbt_temp": [...], "bbt_menses": [...]}, with one
        // object per record in each array.
        return new JSONObject(syncData).toString();
    }

    /**
     * 功能描述：通知Handler,响应消息
     *
     * @param handler 消息响应
     */
    public static void notifyHandler(final Handler handler) {
        final Message m = new Message();
        // A what value of 0 marks a successful round; SyncTask sends 4001 when a round fails.
        m.what = 0;

        // With a null handler, the notice is simply skipped.
        if (handler != null) {
            handler.sendMessage(m);
        }
    }

}
