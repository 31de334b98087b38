/*
 * Keeps A/B-test experiments in memory, keyed by variable name. They are parsed from JSON whose
 * "experiments" array holds objects with experiment_id, experiment_group_id, experiment_type and a
 * "variables" list of type/name/value entries. The raw payload is stored under "key_experiment":
 * replaceExperiments rebuilds the map and writes the payload, while updateExperimentVariables
 * swaps in one variable's experiment and merges its variables into the stored JSON. Lookups run
 * from getExperimentVariableValue through getExperiment to checkCachedExperiment, which falls back
 * to the caller's default. Tracked experiments are kept as "expid_gid" strings and pushed to a
 * listener and the analytics agent after each change.
 */
package com.priravex.sdk.android.abtest.core;

import android.text.TextUtils;

import com.quick.qt.analytics.QtTrackAgent;
import com.priravex.sdk.android.abtest.QTABResult;
import com.priravex.sdk.android.abtest.QTABTest;
import com.priravex.sdk.android.abtest.entity.Experiment;
import com.priravex.sdk.android.abtest.log.AbTestLogger;
import com.priravex.sdk.android.abtest.store.StoreProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperimentCacheManager {

    private static final String TAG = "QTABTestCacheManager";

    /**
     * Maps each variable name to the experiment that defines it, so several keys can share one
     * Experiment object; ConcurrentHashMap rejects null keys, which is why lookups guard against a
     * null name.
     */
    public final ConcurrentHashMap<String, Experiment> experimentCache =
            new ConcurrentHashMap<>();
    /**
     * Holds "expid_gid" strings; the copy-on-write set lets syncTrackedExperiments iterate over it
     * while other threads add or remove entries.
     */
    public final Set<String> trackedExperiments = new CopyOnWriteArraySet<>();

    /**
     * The singleton is created when this holder class is first initialised, and the JVM's class
     * initialisation makes that creation happen only once even across threads.
     */
    public static class InstanceHolder {
        public static final ExperimentCacheManager INSTANCE = new ExperimentCacheManager();

        public static ExperimentCacheManager get() {
            return INSTANCE;
        }
    }

    public static ExperimentCacheManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Fills the map passed in, not the field, from a JSON array string. Elements that are not
     * objects are skipped, and an empty array returns at once with the map untouched.
     */
    public final void parseExperiments(String experimentsStr,
                                         ConcurrentHashMap<String, Experiment> experimentCache) {
        try {
            JSONArray experimentJsonArray = new JSONArray(experimentsStr);
            if(experimentJsonArray.length() <= 0) {
                return;
            }

            JSONObject experimentJson;
            for(int i = 0; i < experimentJsonArray.length(); i++) {
                experimentJson = experimentJsonArray.optJSONObject(i);
                if(experimentJson != null) {
                    Experiment experiment = new Experiment();
                    experiment.expid = experimentJson.optString("experiment_id");
                    // Returns rather than continues: with three experiments where the second lacks
                    // an id, only the first one's variables reach the map.
                    if(TextUtils.isEmpty(experiment.expid)) {
                        return;
                    }
                    experiment.gid = experimentJson.optString("experiment_group_id");
                    experiment.type = experimentJson.optString("experiment_type");
                    JSONArray variableJsonArray = experimentJson.optJSONArray("variables");
                    // An experiment without a non-empty variables array never enters the map,
                    // because entries are keyed only by variable name.
                    if(variableJsonArray != null && variableJsonArray.length() > 0) {
                        List<Experiment.Variable> variableList = new ArrayList<>();
                        for(int j = 0; j < variableJsonArray.length(); j++) {
                            JSONObject jsonObject = variableJsonArray.optJSONObject(j);
                            Experiment.Variable variable = new Experiment.Variable();
                            variable.type = jsonObject.optString("type");
                            variable.name = jsonObject.optString("name");
                            variable.value = jsonObject.optString("value");
                            variableList.add(variable);
                            // First claim wins: if two experiments both define "color", the key
                            // keeps the one parsed earlier. The experiment is stored before its
                            // variable list is assigned, but the map holds the same object, so the
                            // list is visible once the loop ends.
                            if (!experimentCache.containsKey(variable.name)) {
                                experimentCache.put(variable.name, experiment);
                            }
                        }
                        experiment.variables = variableList;
                    }
                }
            }
        } catch(Exception e) {
            // Any exception ends parsing, and entries added before it stay in the map.
            AbTestLogger.logException(e);
        }
    }

    /**
     * Removes the entry whose key equals the given string; null or empty input is ignored, which
     * also avoids the ConcurrentHashMap null-key exception.
     */
    public void removeExperiment(String expid) {
        if(!TextUtils.isEmpty(expid)) {
            experimentCache.remove(expid);
        }
    }

    /**
     * Restores the in-memory map from the last stored payload; with nothing stored, the empty
     * default makes cacheExperiments leave the map empty.
     */
    public void loadExperimentsFromDiskCache() {
        String result = StoreProvider.getStore().getString("key_experiment", "");
        AbTestLogger.logInfo(TAG, "loadExperimentsFromDiskCache | experiments:" + "\n" + result);
        cacheExperiments(result);
    }

    /**
     * Clears the live map before parsing, so an empty payload or one without "experiments" leaves
     * it empty rather than stale. Parsing goes into a fresh local map, which is copied in with
     * putAll and returned.
     */
    public ConcurrentHashMap<String, Experiment> cacheExperiments(String experimentInfo) {
        ConcurrentHashMap<String, Experiment> experimentCache = new ConcurrentHashMap<>();
        this.experimentCache.clear();
        if (TextUtils.isEmpty(experimentInfo)) {
            return experimentCache;
        }
        try {
            JSONObject jsonObject = new JSONObject(experimentInfo);
            // optString turns the array into its JSON text, which parseExperiments parses again; a
            // missing key yields an empty string and the early return.
            String experimentsStr = jsonObject.optString("experiments");
            if(TextUtils.isEmpty(experimentsStr)) {
                return experimentCache;
            }
            parseExperiments(experimentsStr, experimentCache);
        } catch (Exception e) {
            AbTestLogger.logException(e);
        }
        // Also reached after a caught exception, so a partly parsed payload still replaces the
        // cleared cache.
        this.experimentCache.putAll(experimentCache);
        return experimentCache;
    }

    /**
     * Writes the payload unchanged; an empty string is stored as is, and a later
     * loadExperimentsFromDiskCache reads it as no experiments.
     */
    public void saveExperimentsToDisk(String experimentInfo) {
        AbTestLogger.logInfo(TAG, "更新试验数据成功:" + "\n" + experimentInfo);
        StoreProvider.getStore().putString("key_experiment", experimentInfo);
    }

    /**
     * Clears both the in-memory map and the stored payload by replacing them with an empty string.
     */
    public void resetExperiments() {
        replaceExperiments("");
    }

    /**
     * Parses a payload fetched for one variable into a local map and returns that map. Only the
     * entry for paramName is copied into the live cache; other variables in the payload are not.
     * The stored JSON is merged only when something was stored before, so on an empty store memory
     * is updated but disk is not.
     */
    public ConcurrentHashMap<String, Experiment> updateExperimentVariables(String experimentInfo, String paramName) {
        ConcurrentHashMap<String, Experiment> experimentCache = new ConcurrentHashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(experimentInfo);
            String experimentsStr = jsonObject.optString("experiments");
            // With no experiments in the payload, the variable's live entry is dropped and an
            // empty map is returned.
            if(TextUtils.isEmpty(experimentsStr)) {
                this.experimentCache.remove(paramName);
                return experimentCache;
            }
            parseExperiments(experimentsStr, experimentCache);
            if(!experimentCache.isEmpty()) {
                Experiment experiment = experimentCache.get(paramName);
                if (experiment != null) {
                    // Takes the variable's experiment from the fresh parse; a paramName absent
                    // from the payload leaves the live cache untouched.
                    this.experimentCache.put(paramName, experimentCache.get(paramName));
                    String expCache = StoreProvider.getStore().getString("key_experiment", "");
                    if (!TextUtils.isEmpty(expCache)) {
                        expCache = mergeExperimentJson(paramName, expCache, experimentInfo);
                        saveExperimentsToDisk(expCache);
                    }
                }
            }
        } catch(Exception e) {
            AbTestLogger.logException(e);
        }
        return experimentCache;
    }

    /**
     * Rebuilds the live map from the payload and then stores the same text, so memory and disk
     * hold the same payload; the parsed map is returned.
     */
    public ConcurrentHashMap<String, Experiment> replaceExperiments(String experimentInfo) {
        ConcurrentHashMap<String, Experiment> experiments = cacheExperiments(experimentInfo);
        saveExperimentsToDisk(experimentInfo);
        return experiments;
    }

    /**
     * Returns oldJson with the variables of each matching experiment replaced by a merge of new
     * and old. An experiment matches when both experiment_id and experiment_group_id are equal;
     * experiments found only in newJson are not added. With no match, the original oldJson string
     * comes back unchanged. On an exception, such as a missing "experiments" array, the result
     * built so far is returned.
     */
    public final String mergeExperimentJson(String paramName, String oldJson, String newJson) {
        String result = oldJson;
        try {
            JSONObject oldJsonObject = new JSONObject(oldJson);
            JSONObject newJsonObject = new JSONObject(newJson);

            JSONArray oldExperiments = oldJsonObject.optJSONArray("experiments");
            JSONArray newExperiments = newJsonObject.optJSONArray("experiments");

            for(int i = 0; i < newExperiments.length(); i++) {
                JSONObject experiment = newExperiments.optJSONObject(i);
                String expId = experiment.optString("experiment_id");
                // A new experiment without an id stops the merge, but merges done for earlier
                // experiments are kept because result was already updated.
                if(TextUtils.isEmpty(expId)) {
                    return result;
                }
                String gId = experiment.optString("experiment_group_id");

                JSONArray variables = experiment.optJSONArray("variables");

                for(int j = 0; j < oldExperiments.length(); j++) {
                    JSONObject oldExperiment = oldExperiments.optJSONObject(j);
                    String oldExpId = oldExperiment.optString("experiment_id");
                    if(TextUtils.isEmpty(expId)) {
                        break;
                    }
                    String oldGId = oldExperiment.optString("experiment_group_id");

                    if(expId.equals(oldExpId) && gId.equals(oldGId)) {
                        JSONArray oldVariables = oldExperiment.optJSONArray("variables");
                        JSONArray mergeVariables = mergeVariables(variables, oldVariables);
                        // Edits the parsed old object in place, so each later match builds on
                        // earlier ones and toString captures all of them.
                        oldExperiment.put("variables", mergeVariables);
                        result = oldJsonObject.toString();
                    }
                }
            }
        } catch (Exception e) {
            AbTestLogger.logException(e);
        }
        return result;
    }

    /**
     * Combines two variable arrays by name, taking every entry of newArray first and then the old
     * entries whose name is not yet present. Example: new [a=5] and old [a=1, b=2] give [a=5,
     * b=2]. Duplicate names inside newArray keep only the first. A null array throws, which
     * mergeExperimentJson catches.
     */
    public JSONArray mergeVariables(JSONArray newArray, JSONArray oldArray) {
        Set<String> hashSet = new HashSet<>();
        JSONArray mergeVariables = new JSONArray();

        JSONObject jsonObject;
        String name;
        for(int i = 0; i < newArray.length(); i++) {
            jsonObject = newArray.optJSONObject(i);
            name = jsonObject.optString("name");
            if(!hashSet.contains(name)) {
                hashSet.add(name);
                mergeVariables.put(jsonObject);
            }
        }
        for(int i = 0; i < oldArray.length(); i++) {
            jsonObject = oldArray.optJSONObject(i);
            name = jsonObject.optString("name");
            if(!hashSet.contains(name)) {
                hashSet.add(name);
                mergeVariables.put(jsonObject);
            }
        }

        return mergeVariables;
    }

    /**
     * Returns null for a null name or an unknown variable; the null check is needed because
     * containsKey(null) on a ConcurrentHashMap throws.
     */
    public Experiment getExperiment(String paramName) {
        if (paramName != null && experimentCache.containsKey(paramName)) {
            return experimentCache.get(paramName);
        }
        return null;
    }

    /**
     * Returns a result object rather than null. For an empty name, or when no experiment holds the
     * variable, it carries defaultValue and empty ids. The class of defaultValue is what the type
     * check in checkCachedExperiment compares against.
     */
    public <T>QTABResult<T> getExperimentVariableValue(String name, T defaultValue) {
        QTABResult<T> result = new QTABResult<>(defaultValue, "", "");
        if(TextUtils.isEmpty(name)) {
            AbTestLogger.logInfo(TAG,
                    String.format("experiment param name：%s，试验参数名不正确，试验参数名必须为非空字符串！", name));
            return result;
        }
        if(defaultValue != null) {
            AbTestLogger.logInfo(TAG, "getExperimentVariableValue param name: " + name + " , type: " + (defaultValue).getClass());
        }
        return checkCachedExperiment(getExperiment(name), name, defaultValue);
    }

    /**
     * Starts from the caller's default and the experiment's ids. When the stored type matches, a
     * non-null stored value replaces the default. On a type mismatch with a non-null default, the
     * ids are blanked, so the result reports no experiment while keeping the default; with a null
     * default the ids stay. The final log line is reached only when there is no experiment or the
     * types do not match.
     */
    public final <T> QTABResult<T> checkCachedExperiment(Experiment experiment, String name, T result) {
        QTABResult<T> resultModel = new QTABResult<>(result, experiment != null ? experiment.expid : "", experiment != null ? experiment.gid : "");
        if(experiment != null) {
            if(experiment.checkType(name, result)) {
                T value = experiment.getValue(name, result);
                if (value != null) {
                    resultModel.value = value;
                }
                return resultModel;
            }
            if (result != null) {
                Experiment.Variable variables = experiment.getVariable(name);
                String type = variables != null ? variables.type : "";
                resultModel.expid = "";
                resultModel.gid = "";
                AbTestLogger.logCodeMessage(TAG,
                        "试验结果类型与代码期望类型不一致，试验参数名：%s，当前返回类型为：%s，代码期望类型为：%s",
                        type, result.getClass().toString());
            }
        }
        AbTestLogger.logInfo(TAG, "checkCachedExperiment return null");
        return resultModel;
    }

    /**
     * Records the pair as exp + "_" + gid, so "12" and "3" become "12_3", and pushes the whole set
     * even when it did not change.
     */
    public void addTrackedExperiment(String exp, String gid) {
        String expInfo = exp + "_" + gid;
        if (!trackedExperiments.contains(expInfo)) {
            trackedExperiments.add(expInfo);
        }
        syncTrackedExperiments();
    }

    /**
     * Removes the pair if present and pushes the set either way.
     */
    public void removeTrackedExperiment(String exp, String gid) {
        String expInfo = exp + "_" + gid;
        if (trackedExperiments.contains(expInfo)) {
            trackedExperiments.remove(expInfo);
        }
        syncTrackedExperiments();
    }

    /**
     * Empties the set and pushes an empty array to the listener and the analytics agent.
     */
    public void clearTrackedExperiments() {
        trackedExperiments.clear();
        syncTrackedExperiments();
    }

    /**
     * Rebuilds the full list of tracked pairs as a JSON array of {expid, gid} objects. It hands
     * the array first to the configured property-change listener, if any, and then to
     * QtTrackAgent.
     */
    public void syncTrackedExperiments() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (String experiment : trackedExperiments) {
                String[] ids = experiment.split("_");
                // Only strings that split into exactly two parts are sent: "12_3" becomes
                // {expid:"12", gid:"3"}, while an id containing an underscore, such as "a_b_3", is
                // left out.
                if (ids.length == 2) {
                    JSONObject item = new JSONObject();
                    item.put("gid", ids[1]);
                    item.put("expid", ids[0]);
                    jsonArray.put(item);
                }
            }

            if (QTABTest.shareInstance().getConfigOptions() != null
                    && QTABTest.shareInstance().getConfigOptions().getIQTABTestPropertyChanged() != null) {
                QTABTest.shareInstance().getConfigOptions().getIQTABTestPropertyChanged().onPropertyChanged(jsonArray);
            }
            // Called whether or not a listener is configured, so the analytics agent receives the
            // current list on every sync that reaches this line.
            QtTrackAgent.registerABTestProperty(QTABTest.shareInstance().getContext(), jsonArray);
        } catch (JSONException e) {
            AbTestLogger.logInfo(TAG, "JSONException e = " + e.getMessage());
        }
    }

}
