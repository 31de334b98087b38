/*
 * Holds one experiment cache entry keyed by experiment id, group id, extra parameters and timeout,
 * along with the ExperimentResult entities added to it and a fetched flag. matches compares a
 * candidate key against all four key fields and uses paramsMatch for the parameter maps.
 */
package com.priravex.sdk.android.abtest.core;

import android.text.TextUtils;

import com.priravex.sdk.android.abtest.entity.ExperimentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CachedExperiment {
    public final String expid;
    public final String gid;
    public final Map<String, Object> params;
    public final int timeout;
    public final List<ExperimentResult> entities;
    /**
     * Starts false and changes only through setFetched; apart from the entity list it is the only
     * mutable state.
     */
    public boolean fetched;

    public CachedExperiment(String expid, String gid, Map<String, Object> extraParams, int timeout) {
        this.entities =  new ArrayList<ExperimentResult>();
        this.fetched = false;
        this.expid = expid;
        this.gid = gid;
        this.params = extraParams;
        this.timeout = timeout;
    }

    public void addEntity(ExperimentResult entity) {
        entities.add(entity);
    }

    public boolean isFetched() {
        return fetched;
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    public List<ExperimentResult> getEntities() {
        return entities;
    }


    /**
     * gid is always compared, so entries that differ only in gid never match.
     */
    public boolean matches(String expid, String gid, Map<String, Object> params, int timeout) {
        return TextUtils.equals(expid, this.expid) &&
                TextUtils.equals(gid, this.gid) &&
                this.paramsMatch(params) &&
                timeout == this.timeout;
    }

    /**
     * Two null maps match; one null map, or maps of different sizes, do not. Sizes must be equal
     * and every own key must appear in target with an equal value, so matching maps have identical
     * key sets. For example, {a=1} matches {a=1} but not {a=2} or {b=1}. Values are compared with
     * the stored value's equals.
     */
    public final boolean paramsMatch(Map<String, Object> target) {
        if (target == null && params == null) {
            return true;
        }
        if (target == null || params == null || target.size() != params.size()) {
            return false;
        }
        for (Map.Entry<String, Object> entryTarget : params.entrySet()) {
            String key = entryTarget.getKey();
            Object val = entryTarget.getValue();
            if (!target.containsKey(key) || !val.equals(target.get(key))) {
                return false;
            }
        }
        return true;
    }
}
