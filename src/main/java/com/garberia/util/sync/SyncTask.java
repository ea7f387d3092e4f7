/*
 * Runs one sync round off the caller's thread. It posts the payload from
 * SyncHelper.buildSyncPayload to the remote "Sync" call. On err_code 0, it stores the returned
 * temperatures in one database transaction. It then merges each returned period with stored
 * periods whose date lists, from CycleCalculator.calculateMensesDates, contain the other's ID, and
 * marks the losing record deleted. Records deleted by the merge are queued in
 * SyncHelper.mensesToUpdate and sent in a follow-up round through startSync. A null reply or a
 * nonzero err_code restarts the round with the same lists until SyncHelper.retryCount reaches 5;
 * after that, or on any exception, the handler receives 4001.
 */
package com.garberia.util.sync;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.config.Config;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.net.SoapClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 代码释义：同步任务
 */
final class SyncTask implements Runnable {

    /**
     * Holds the server period being merged; it is reassigned for each entry, so after run it holds
     * only the last entry.
     */
    private MemsesDTO currentMenses;
    final Config config;
    final Context context;
    /**
     * May be null, which makes buildSyncPayload query the database; retries pass the same
     * references again.
     */
    final List mensesList;
    final List tempList;
    final Handler handler;

    SyncTask(final Config config, final Context context, final List mensesList, final List tempList, final Handler handler) {
        this.config = config;
        this.context = context;
        this.mensesList = mensesList;
        this.tempList = tempList;
        this.handler = handler;
    }


     /**
      * 功能描述：提交同步数据，并保存服务器返回的数据
      */
    @Override
    public final void run() {

        try {

            final Map params = new HashMap();// 创建Map

            // The request carries the client key, the channel as member id, and the JSON payload
            // under "data".
            params.put("clientKey", config.getClientKey());

            params.put("memberId", config.getChannel());


            final String payload = SyncHelper.buildSyncPayload(config, context, mensesList, tempList);
            params.put("data", payload);



            Log.e("SyncUtil","提交更新的数据：："+payload);
            // A null result is treated like a failed call and retried below.
            final JSONObject json = SoapClient.callForJson("Sync", params);

            if (json != null) {
                Log.e("SyncUtil","resultStr2::"+json.toString());

                // Only err_code 0 counts as success; any other code takes the retry branch.
                if (json.getInt("err_code") == 0) {
                    // 设置同步时间，处理升级合并数据
				     	
					//保存update返回来的数据
                    TempDao tempDao = new TempDao(context);
                    MemsesDao mensesDao = new MemsesDao(context);


                    final JSONObject data = json.getJSONObject("data");
                    // The server's timestamp is stored only after all records are saved, so a
                    // failure partway leaves the old time in place for the next payload.
                    final String lastSyncTime = data.getString("timestamp");
                    final JSONArray tempArray = data.getJSONArray("bbt_temp");
					Log.e("tkz", "bbt_temp::" + tempArray);
                    int tempArrayLength=tempArray.length();
                    final JSONArray mensesArray = data.getJSONArray("bbt_menses");
                     int mensesArrayLength=mensesArray.length();


                        // All temperatures are written in one transaction. A parse or save error
                        // skips setTransactionSuccessful, so endTransaction rolls the batch back,
                        // and the exception reaches the outer catch, which sends 4001 without
                        // retrying.
                        DatabaseHelper.getDatabase().beginTransaction();
                        try {
                        for (int i = 0; i < tempArrayLength; i++) {
                            TempDTO tempDTO1=new TempDTO();
                            JSONObject tempObject=tempArray.getJSONObject(i);
                            tempDTO1.setMemberID(config.getChannel());
                            tempDTO1.setTempID(tempObject.getString("temp_id"));
                            tempDTO1.setTemp((float)tempObject.getDouble("temp"));
                            tempDTO1.setEvent(tempObject.getString("event"));
                            tempDTO1.setRemark(tempObject.getString("remark"));
                            tempDTO1.setUnder_the_weather(tempObject.getString("under_the_weather"));
                            tempDTO1.setOvulation_test(tempObject.getString("ovulation_test"));
                            tempDTO1.setTong_fang(tempObject.getString("tong_fang"));
                            tempDTO1.setMeasureDate(tempObject.getString("measure_date"));
                            tempDTO1.setCreatedDate(tempObject.getString("created_date"));
                            // The local update time is stamped with the current time rather than
                            // taken from the server entry.
                            tempDTO1.setUpdatedDate(DateUtil.formatNow(null));
                           // JSON true becomes 1 and false becomes 0, matching the int flag that
                           // buildSyncPayload sends.
                           int isDelete= tempObject.getBoolean("is_deleted")==true ? 1 : 0;
                            tempDTO1.setIsDeleted(isDelete);
                            Log.e("TEMPdto的信息", "" + tempDTO1.toString());
                            tempDao.saveTemp(tempDTO1);

                        }
                        DatabaseHelper.getDatabase().setTransactionSuccessful();// 提交事务
                        } finally {
                        // Ended on every path, so a bad entry does not leave the shared handle
                        // inside an open transaction.
                        DatabaseHelper.getDatabase().endTransaction();// 结束事务
                        }
						// Cleared before the period loop so that a flag left by an earlier round
						// does not start a follow-up; the loop sets it again when a server period
						// falls inside a stored one.
						SyncHelper.mensesUpdateNeeded=false;

                        // Unlike temperatures, periods are saved one by one without a transaction,
                        // so an error leaves the earlier entries saved.
                        for (int i = 0; i < mensesArrayLength; i++) {
                            MemsesDTO currentMenses1;
                            JSONObject jsonObject = mensesArray.getJSONObject(i);
                            currentMenses=new MemsesDTO();
                            currentMenses.setMemberID(config.getChannel());
                            currentMenses.setMemsesID(jsonObject.getString("menses_id"));
                            currentMenses.setStartDate(jsonObject.getString("start_date"));
                            currentMenses.setMenstrualDays(jsonObject.getInt("menstrual_days"));
							// A negative length is replaced by 5: for example, menstrual_days -2
							// is stored as 5, while 0 stays 0.
							if(currentMenses.getMenstrualDays()<0){
								currentMenses.setMenstrualDays(5);
								}
                            currentMenses.setCreatedDate(jsonObject.getString("created_date"));
                            currentMenses.setUpdatedDate(DateUtil.formatNow(null));
                            // The server's flag is kept in the shared SyncHelper.deletedFlag and
                            // reused by every branch that lets the incoming entry keep its own
                            // state.
                            SyncHelper.deletedFlag = jsonObject.getBoolean("is_deleted") ? 1 : 0;

                            // Only live server periods are checked for conflicts; deleted ones go
                            // straight to the save at the end of the loop with the server flag.
                            if (!jsonObject.getBoolean("is_deleted")) {

                               // Two lookups use the incoming ID: earlyMenses comes from
                               // findMemsesByDate and currentMenses1 from findFirstMemses. A
                               // result whose ID is null is handled as no match, which gives the
                               // four cases below.
                               MemsesDTO earlyMenses = mensesDao.findMemsesByDate(config.getChannel(), currentMenses.getMemsesID());

                               currentMenses1 = mensesDao.findFirstMemses(config.getChannel(), currentMenses.getMemsesID());



                                if (earlyMenses.getMemsesID() == null) {

                                     // Neither lookup matched, so the entry is saved as the server
                                     // sent it.
                                     if(currentMenses1.getMemsesID() == null){// 经期未保存
                                        currentMenses.setIsDeleted(SyncHelper.deletedFlag);// 使用服务器的删除标记
                                    } else {

                                        // Only the second lookup matched: if its ID lies among the
                                        // incoming period's dates, one of the two records is
                                        // marked deleted.
                                        String[] inDate = CycleCalculator.calculateMensesDates(currentMenses.getStartDate(),
                                                currentMenses.getMenstrualDays());
                                        // Arrays.binarySearch gives a defined result only on a
                                        // sorted array; a non-negative index means the ID is one
                                        // of the dates.
                                        Arrays.sort(inDate);

                                         if (Arrays.binarySearch(inDate, currentMenses1.getMemsesID()) >= 0) {// 将要保存的生理期包含已经保存的经期
                                            // When isCreatedBefore(incoming, stored) holds, the
                                            // incoming entry is marked deleted and queued.
                                            // Otherwise the stored one is deleted, saved and
                                            // queued, while the incoming entry keeps the server
                                            // flag.
                                            if (CycleCalculator.isCreatedBefore(currentMenses.getCreatedDate(), currentMenses1.getCreatedDate())) {
                                                 currentMenses.setIsDeleted(1);
                                                 SyncHelper.mensesToUpdate.add(currentMenses);// 需要返送到服务器
                                            } else {
                                                currentMenses1.setIsDeleted(1);
                                                config.getChannel();
                                                // Saving the stored record with isDeleted 1 records
                                                // the loss locally; queueing it sends the deletion
                                                // to the server in the follow-up round.
                                                mensesDao.insertMemses(currentMenses1);
                                                currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                                SyncHelper.mensesToUpdate.add(currentMenses1);// 需要返送到服务器
                                             }
                                        } else {// 不包含
                                            currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                         }
                                   }
                                } else {// 有数据
                                     // Only the first lookup matched, so the test is reversed: it
                                     // checks whether the incoming ID lies among the stored
                                     // period's dates.
                                     if(currentMenses1.getMemsesID() == null) {
                                         String[] inDate = CycleCalculator.calculateMensesDates(earlyMenses.getStartDate(),
                                                 earlyMenses.getMenstrualDays());
                                         Arrays.sort(inDate);

                                         if (Arrays.binarySearch(inDate, currentMenses.getMemsesID()) >= 0) {// 已经保存的生理期包含将要保存的经期
                                            // Marks that a follow-up upload is needed; both
                                            // branches below queue one record.
                                            SyncHelper.mensesUpdateNeeded = true;

                                            // The incoming entry is deleted and queued unless
                                            // isCreatedBefore(stored, incoming) holds; in that
                                            // case the stored one is deleted, saved and queued
                                            // instead.
                                            if (!CycleCalculator.isCreatedBefore(earlyMenses.getCreatedDate(), currentMenses.getCreatedDate())) {
                                                currentMenses.setIsDeleted(1);
                                                SyncHelper.mensesToUpdate.add(currentMenses);// 更新服务器
                                             } else {
                                                earlyMenses.setIsDeleted(1);
                                                currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                                config.getChannel();
                                                mensesDao.insertMemses(earlyMenses);
                                                SyncHelper.mensesToUpdate.add(earlyMenses);// 更新服务器
                                            }
                                        } else {// 不包含
                                            currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                        }

                                    } else {
                                        // Both lookups matched, so the dates of the stored period
                                        // and of the incoming period are both computed to test
                                        // containment in both directions.
                                        String[] inDate = CycleCalculator.calculateMensesDates(earlyMenses.getStartDate(),
                                                earlyMenses.getMenstrualDays());
                                        Arrays.sort(inDate);
                                        String[] currentDates = CycleCalculator.calculateMensesDates(currentMenses.getStartDate(),
                                                currentMenses.getMenstrualDays());
                                        Arrays.sort(currentDates);

                                        if (Arrays.binarySearch(inDate, currentMenses.getMemsesID()) >= 0) {
                                            // The incoming ID lies in earlyMenses, but the second
                                            // stored record is outside the incoming period. Only
                                            // earlyMenses and the incoming entry compete: if
                                            // isCreatedBefore(stored, incoming) holds, the stored
                                            // one is deleted; otherwise the incoming one is.
                                            if (Arrays.binarySearch(currentDates, currentMenses1.getMemsesID()) < 0) {
                                                if (CycleCalculator.isCreatedBefore(earlyMenses.getCreatedDate(), currentMenses.getCreatedDate())) {
                                                    earlyMenses.setIsDeleted(1);
                                                    currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                                    config.getChannel();
                                                    mensesDao.insertMemses(earlyMenses);
                                                    SyncHelper.mensesToUpdate.add(earlyMenses);
                                                } else {
                                                    currentMenses.setIsDeleted(1);
                                                    SyncHelper.mensesToUpdate.add(currentMenses);
                                                }
                                            } else if (!CycleCalculator.isCreatedBefore(currentMenses1.getCreatedDate(), currentMenses.getCreatedDate())
                                                    || !CycleCalculator.isCreatedBefore(earlyMenses.getCreatedDate(), currentMenses.getCreatedDate())) {
                                                // Containment holds both ways, and isCreatedBefore
                                                // fails for at least one stored record against the
                                                // incoming entry, so the incoming entry alone is
                                                // marked deleted.
                                                currentMenses.setIsDeleted(1);
                                                SyncHelper.mensesToUpdate.add(currentMenses);
                                            } else {
                                                // Both stored records pass isCreatedBefore against
                                                // the incoming entry, so both are marked deleted,
                                                // saved and queued, and the incoming entry keeps the
                                                // server flag.
                                                earlyMenses.setIsDeleted(1);
                                                currentMenses1.setIsDeleted(1);
                                                config.getChannel();
                                                mensesDao.insertMemses(earlyMenses);
                                                config.getChannel();
                                                mensesDao.insertMemses(currentMenses1);
                                                SyncHelper.mensesToUpdate.add(earlyMenses);
                                                SyncHelper.mensesToUpdate.add(currentMenses1);
                                                currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                            }
                                        } else if (Arrays.binarySearch(currentDates, currentMenses1.getMemsesID()) >= 0) {
                                             if (CycleCalculator.isCreatedBefore(currentMenses.getCreatedDate(), currentMenses1.getCreatedDate())) {
                                                 currentMenses.setIsDeleted(1);
                                                SyncHelper.mensesToUpdate.add(currentMenses);
                                            } else {
                                                currentMenses1.setIsDeleted(1);
                                                config.getChannel();
                                                mensesDao.insertMemses(currentMenses1);
                                                currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                                SyncHelper.mensesToUpdate.add(currentMenses1);
                                            }
                                        } else {// 不包含
                                            currentMenses.setIsDeleted(SyncHelper.deletedFlag);
                                        }
                                    }

                                }

                            } else {
                                currentMenses.setIsDeleted(SyncHelper.deletedFlag);// 使用服务器的删除标记
                            }
                            Log.e("MessesDto的信息", "" + currentMenses.toString());
                            config.getChannel();
                            // Each server entry is written here, including entries the merge
                            // marked deleted, so losing entries are kept locally with isDeleted 1.
                            mensesDao.insertMemses(currentMenses);
                        }

					
 

                    // The server timestamp ("time") is sent back as the next payload's timestamp;
                    // the local time ("local_time") is the lower bound for the next record query in
                    // buildSyncPayload.
                    AppPrefs.setTime(context, lastSyncTime);// 对方的最后同步时间
                    AppPrefs.setLocalTime(context, DateUtil.formatNow(null));// 保存
                    // 同步
                    // 成功
                    // 本地
                    // 时间

                    SyncHelper.notifyHandler(handler);
                    // A successful round gives the next failures a fresh retry budget.
                    SyncHelper.retryCount.set(0);
                    // Every branch above that queues a record for upload needs the follow-up.
                    if (SyncHelper.mensesToUpdate != null && !SyncHelper.mensesToUpdate.isEmpty()) {
                        SyncHelper.mensesUpdateNeeded = true;
                    }
                    

                    if (SyncHelper.mensesUpdateNeeded | SyncHelper.tempUpdateNeeded) {
                        if (SyncHelper.mensesUpdateNeeded) {
                            // Queued records are restamped with the current time before they are
                            // uploaded.
                            for (final MemsesDTO menses : (List<MemsesDTO>) SyncHelper.mensesToUpdate) {
                                menses.setUpdatedDate(DateUtil.formatNow(null));
                            }
                        }

                        if (SyncHelper.tempUpdateNeeded) {
                            for (final TempDTO temp : (List<TempDTO>) SyncHelper.tempsToUpdate) {
                                temp.setUpdatedDate(DateUtil.formatNow(null));
                            }
                        }

                        // The follow-up round starts with a fresh retry budget.
                        SyncHelper.retryCount = new AtomicInteger(0);
                        // An empty list becomes null so that buildSyncPayload reads those records
                        // from the database; for temperatures, that query starts at the local time
                        // saved just above.
                        if (SyncHelper.mensesToUpdate.size() <= 0) {
                            SyncHelper.mensesToUpdate = null;
                        }
                        if (SyncHelper.tempsToUpdate.size() <= 0) {
                            SyncHelper.tempsToUpdate = null;
                        }
                        // The new task keeps these list objects, and reassigning the static fields
                        // below gives the next merge fresh lists without touching the ones being
                        // uploaded.
                        SyncHelper.startSync(handler, context, config, SyncHelper.mensesToUpdate, SyncHelper.tempsToUpdate);
                        
                        SyncHelper.mensesUpdateNeeded = false;
                        SyncHelper.tempUpdateNeeded = false;
                    }
                    SyncHelper.mensesToUpdate = new ArrayList();
                    SyncHelper.tempsToUpdate = new ArrayList();
                } else {
                    // 同步 失败

                    if (SyncHelper.retryCount.get() < 5) {
                        // Failed attempts are counted in the shared retryCount: a failed first
                        // attempt moves it from 0 to 1, and once it reaches 5 the next failure
                        // sends 4001, so there is one attempt plus five retries.
                        SyncHelper.retryCount.getAndIncrement();
                        SyncHelper.startSync(handler, context, config, mensesList, tempList);
                    } else {
                        handler.sendEmptyMessage(4001);
                    }
                }
            } else {
				// A null reply takes the same retry path as a nonzero err_code.
				Log.v("SyncUtil","resultStr2::返回是空的：：：");
                // ---取回数据 错误更新============================
                if (SyncHelper.retryCount.get() < 5) {
                    SyncHelper.retryCount.getAndIncrement();
                    SyncHelper.startSync(handler, context, config, mensesList, tempList);
                } else {
                    handler.sendEmptyMessage(4001);
                }
            }

        } catch (final Exception ex) {
            // Any exception, including JSON parse or database errors, ends the round with 4001 at
            // once, without retrying and without resetting retryCount.
            handler.sendEmptyMessage(4001);
        }
    }

}
