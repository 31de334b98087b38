// Part of the QuickTracking A/B test SDK (priravex copy): one experiment with its typed variables.
package com.priravex.sdk.android.abtest.entity;

import org.json.JSONObject;

import java.util.List;

public class Experiment {
    public String expid;
    public String gid;
    public String type;
    public List<Variable> variables;

    public static class Variable {
        public String type;
        public String name;
        public String value;
    }

    public Variable getVariable(String name) {
        if (variables == null || name == null) return null;
        for (Variable v : variables) {
            if (name.equals(v.name)) return v;
        }
        return null;
    }

    /** Whether the variable's declared type fits the type of the caller's default value. */
    public boolean checkType(String name, Object defaultValue) {
        Variable v = getVariable(name);
        if (v == null) return false;
        if (defaultValue == null) return true;
        String t = v.type == null ? "" : v.type.toLowerCase();
        if (defaultValue instanceof String) return t.equals("string");
        if (defaultValue instanceof Boolean) return t.equals("boolean") || t.equals("bool");
        if (defaultValue instanceof Integer || defaultValue instanceof Long) return t.equals("integer") || t.equals("int") || t.equals("number");
        if (defaultValue instanceof Double || defaultValue instanceof Float) return t.equals("number") || t.equals("double") || t.equals("float");
        if (defaultValue instanceof JSONObject) return t.equals("json") || t.equals("object");
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String name, T defaultValue) {
        Variable v = getVariable(name);
        if (v == null || v.value == null) return null;
        try {
            if (defaultValue == null || defaultValue instanceof String) return (T) v.value;
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(v.value);
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(v.value.trim());
            if (defaultValue instanceof Long) return (T) Long.valueOf(v.value.trim());
            if (defaultValue instanceof Double) return (T) Double.valueOf(v.value.trim());
            if (defaultValue instanceof Float) return (T) Float.valueOf(v.value.trim());
            if (defaultValue instanceof JSONObject) return (T) new JSONObject(v.value);
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
