/*
 * Describes one search-filter control read from JSON with Gson: its widget type, labels, bounds,
 * default value and a runtime current value that is never serialized. Its multifilter rules make
 * visibility, postfix text and the allowed value keys depend on the current values of other
 * filters, passed as a map keyed by filter id. Each rule-driven query walks the rules in list
 * order and lets the first matching rule decide, so rule order in the JSON is significant. It also
 * serves as a list item whose view type is the filter type, whose identity is the id, and whose
 * contents always count as changed.
 */
package com.taltato.searcher.data;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltato.searcher.base.list.BaseListItem;
import com.taltato.searcher.base.list.ListItem;
import com.taltato.searcher.features.filter.ParamHandler;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterItem implements ListItem<FilterItem> {

    /**
     * Widget kinds returned by viewType; the numbers are not contiguous, so they cannot be used as
     * array indexes.
     */
    public static final int TYPE_RADIO_BUTTON = 1;
    public static final int TYPE_CHECKBOX = 6;
    public static final int TYPE_SEGMENTED = 10;
    public static final int TYPE_MULTI_SELECT = 11;
    public static final int TYPE_SPINNER = 8;
    public static final int TYPE_RANGE = 12;
    public static final int TYPE_RANGE_SINGLE = 13;
    public static final int TYPE_TEXT_FIELD = 9;
    public static final int TYPE_SINGLE_SELECT = 7;
    public static final int TYPE_LOCATION = 5;
    public static final int TYPE_MORE = 98;

    /**
     * Values compared against searchType in needShowBySearchType.
     */
    public static final int SEARCH_TYPE_SIMPLE = 1;
    public static final int SEARCH_TYPE_ADVANCED = 2;

    /**
     * Defaults to 0 when the JSON omits it; 0 is shown only in simple search, SEARCH_TYPE_SIMPLE
     * in both modes, SEARCH_TYPE_ADVANCED only in advanced.
     */
    @SerializedName("searchType") private int searchType = 0;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Expose
    @SerializedName("id") private String id;
    @Expose
    @SerializedName("type") private int type;
    @Expose
    @SerializedName("label") private String label;
    @Expose
    @SerializedName("description") private String description;
    @Expose
    @SerializedName("preFix") private String preFix;
    @Expose
    @SerializedName("postFix") private String postFix;
    @Expose
    @SerializedName("postFixMin") private String postFixMin;
    @Expose
    @SerializedName("postFixMax") private String postFixMax;
    /**
     * Maps a postfix key, as chosen by getDepPost, to the label text shown after the control.
     */
    @Expose
    @SerializedName("labelPost") private Map<String, String> labelPost;
    @SerializedName("placeholder") private String hint;
    @SerializedName("min") private int min;
    @SerializedName("max") private int max;
    @SerializedName("hasAny") private boolean hasAny;
    @SerializedName("url") private String url;
    @SerializedName("subsection") private String subsection;
    @Expose
    @SerializedName("values") private String values;
    @SerializedName("othersDependOnIt") private boolean othersDependOnIt;

    @SerializedName("multifilter") private List<MultiFilter> multifilter;

    /**
     * Its runtime class depends on the JSON value, so callers convert it with castDefault.
     */
    @SerializedName("defVal") private Object defVal;

    /**
     * Transient keeps the user's current choice out of Gson serialization.
     */
    private transient Object curVal;

    public FilterItem(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public FilterItem() {
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getPreFix() {
        return preFix;
    }

    public String getPostFix() {
        return postFix;
    }

    public String getPostFixMin() {
        return postFixMin;
    }

    public String getPostFixMax() {
        return postFixMax;
    }

    public String getSubsection() {
        return subsection;
    }

    public String getHint() {
        return hint;
    }

    public String getValues() {
        return values;
    }

    /**
     * The key is the postfix of the first matching rule, falling back to postFix; returns null
     * when labelPost is absent or has no entry for that key.
     */
    public String getPostLabel(Map<String, Object> params) {
        return labelPost == null ? null : labelPost.get(getDepPost(params));
    }

    public boolean hasAny() {
        return hasAny;
    }

    public boolean isOthersDependOnIt() {
        return othersDependOnIt;
    }

    public void setOthersDependOnIt(boolean othersDependOnIt) {
        this.othersDependOnIt = othersDependOnIt;
    }

    public void setCurVal(Object curVal) {
        this.curVal = curVal;
    }

    public Object getCurVal() {
        return curVal;
    }

    public Object getDefVal() {
        return defVal;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getUrl() {
        return url;
    }

    public List<MultiFilter> getMultifilter() {
        return multifilter;
    }

    /**
     * Rules without a value list are skipped; null means the allowed values are not restricted.
     */
    public List<String> getDepVals(Map<String, Object> params) {
        if (multifilter != null) {
            for (MultiFilter f : multifilter) {
                if (f.getDepVal() != null && f.checkIfConditionMatched(params) != null) {
                    return f.getDepVal();
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "FilterItem{" + "id='" + id + '\'' + '}';
    }

    /**
     * Falls back to the static postFix when no rule with a postfix matches.
     */
    public String getDepPost(Map<String, Object> params) {
        if (multifilter != null) {
            for (MultiFilter f : multifilter) {
                if (f.getDepPost() != null && f.checkIfConditionMatched(params) != null) {
                    return f.getDepPost();
                }
            }
        }
        return postFix;
    }

    /**
     * A matching show rule returns true at once, and a non-matching one leaves the result false
     * unless a later show rule matches. A matching hide rule returns false only if reached before
     * that. For rules [show if A=1, hide if B=2] with A=1 and B=2 the result is true, because the
     * show rule is checked first.
     */
    public boolean needShow(Map<String, Object> params) {
        boolean show = true;
        if (multifilter != null) {
            for (MultiFilter f : multifilter) {
                if (f.isDepShow()) {
                    if (f.checkIfConditionMatched(params) != null) {
                        return true;
                    }
                    show = false;
                } else if (f.isDepHide()) {
                    if (f.checkIfConditionMatched(params) != null) {
                        return false;
                    }
                }
            }
        }
        return show;
    }

    /**
     * Counts rules of every kind, including pure show/hide rules.
     */
    public boolean isAnyDependFromId(String id) {
        if (multifilter != null) {
            for (MultiFilter f : multifilter) {
                if (f.getConditions().containsKey(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only rules that restrict the value list count here, unlike isAnyDependFromId.
     */
    public boolean domainsDependFromId(CharSequence id) {
        if (multifilter != null) {
            for (MultiFilter f : multifilter) {
                if (f.getDepVal() != null && f.getConditions().containsKey(id.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps domainSet's order, not the order of the allowed keys: domain {a,b,c} with allowed
     * [c,a] gives {a,c}. Without a restriction the same map instance is returned.
     */
    public LinkedHashMap<String, String> getFilteredDomain(LinkedHashMap<String, String> domainSet,
            ParamHandler params) {
        List<String> keys = getDepVals(params.getParams());
        if (keys != null) {
            LinkedHashMap<String, String> newSet = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : domainSet.entrySet()) {
                if (keys.contains(entry.getKey())) {
                    newSet.put(entry.getKey(), entry.getValue());
                }
            }
            return newSet;
        }
        return domainSet;
    }

    /**
     * Same filtering as getFilteredDomain, taking the params map directly instead of through
     * ParamHandler.
     */
    public LinkedHashMap<String, String> getFilteredValueSet(LinkedHashMap<String, String> valueSet,
            Map<String, Object> params) {
        List<String> keys = getDepVals(params);
        if (keys != null) {
            LinkedHashMap<String, String> newSet = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : valueSet.entrySet()) {
                if (keys.contains(entry.getKey())) {
                    newSet.put(entry.getKey(), entry.getValue());
                }
            }
            return newSet;
        }
        return valueSet;
    }

    /**
     * An object already of the requested class is returned as is; anything else goes through a
     * JSON round trip, which throws if the JSON cannot be read as that class.
     */
    public static <T> T castDefault(Object o, Class<T> classType) {
        if (!classType.isInstance(o)) {
            String jsonString = new Gson().toJson(o);
            o = new Gson().fromJson(jsonString, classType);
        }
        return (T) o;
    }

    /**
     * Always round trips, which allows generic targets such as a parameterized list that a Class
     * cannot express.
     */
    public static <T> T castDefault(Object o, Type classType) {
        String jsonString = new Gson().toJson(o);
        return new Gson().fromJson(jsonString, classType);
    }

    /**
     * The reset check compares references, so it reports a change whenever curVal is not the very
     * object held in defVal.
     */
    public boolean needRefreshAdapter(CharSequence changedId) {
        if (changedId != null && "reset".contentEquals(changedId)) {
            if (defVal != curVal) {
                return true;
            }
        }
        // With no current value set, dependency changes never force a refresh.
        if (curVal != null) {
            if (multifilter != null) {
                for (MultiFilter f : multifilter) {
                    if (f.getConditions().containsKey(changedId)) {
                        if (f.getDepPost() != null || f.getDepVal() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Equality and hashing stay identity-based; list diffing relies on areItemsTheSame instead.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int viewType() {
        return type;
    }

    @Override
    public boolean areItemsTheSame(FilterItem newItem) {
        // Throws NullPointerException if this item has no id.
        return id.equals(newItem.id);
    }

    public boolean needShowBySearchType(boolean isAdvanced) {
        if (isAdvanced) {
            return searchType != 0;
        } else {
            return searchType != SEARCH_TYPE_ADVANCED;
        }
    }
    @Override
    public boolean baseAreItemsTheSame(BaseListItem oldItem2) {
        // Items of any other list-item class never count as the same item.
        return oldItem2 instanceof FilterItem && areItemsTheSame((FilterItem) oldItem2);
    }

    @Override
    public boolean baseAreContentsTheSame(BaseListItem newItem2) {
        return newItem2 instanceof FilterItem && areContentsTheSame((FilterItem) newItem2);
    }

    /**
     * Always false, so every item that keeps its id is rebound on each list update.
     */
    @Override
    public boolean areContentsTheSame(FilterItem newItem) {
        return false;
    }
}
