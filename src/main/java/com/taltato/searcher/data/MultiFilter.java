/*
 * One dependency rule of a filter: conditions map another filter's id to its allowed values. When
 * all conditions match the current parameters, the rule's flags and lists apply, such as hiding or
 * showing the filter, narrowing its values or choosing its postfix.
 */
package com.taltato.searcher.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

class MultiFilter {

    @Expose @SerializedName("conditions") private Map<String, List<String>> conditions;

    @Expose @SerializedName("depHide") private boolean depHide;
    @Expose @SerializedName("depShow") private boolean depShow;
    @SerializedName("depVal") private List<String> depVal;
    @Expose @SerializedName("depPost") private String depPost;

    /**
     * Conditions are joined by AND, and a single failure returns null. A missing parameter or one
     * of another type fails. For a String[] every element must be allowed, so conditions {k:[a,b]}
     * with k=["a","c"] fail, while an empty array passes. Returns this on a match.
     */
    MultiFilter checkIfConditionMatched(Map<String, Object> params) {
        for (Map.Entry<String, List<String>> entry: conditions.entrySet()) {
            Object p = params.get(entry.getKey());
            if (p instanceof String) {
                if (!entry.getValue().contains(p)) return null;
            } else if (p instanceof String[]) {
                for (String s : (String[]) p) {
                    if (!entry.getValue().contains(s)) return null;
                }
            }
            else return null;
        }
        return this;
    }

    String getDepPost() {
        return depPost;
    }

    List<String> getDepVal() {
        return depVal;
    }

    boolean isDepHide() {
        return depHide;
    }

    public boolean isDepShow() {
        return depShow;
    }

    Map<String, List<String>> getConditions() {
        return conditions;
    }
}
