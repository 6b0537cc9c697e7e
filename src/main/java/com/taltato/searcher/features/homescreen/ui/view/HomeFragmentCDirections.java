/*
 * Builds the navigation actions that lead away from the home screen, each as a NavDirections
 * object that pairs an action id with a Bundle of arguments for the Navigation component. Static
 * factories take one of three forms: they forward to NavGraphDirections for graph-wide actions,
 * they return an ActionOnlyNavDirections when no arguments exist, or they create one of the nested
 * classes. Each nested class keeps its arguments in a private HashMap keyed by argument name, and
 * its setters fill that map and return this for chaining. getArguments copies the map into a fresh
 * Bundle when navigation happens. Optional arguments stay out of the map until they are set, and
 * their defaults are applied both in that Bundle and in the getters.
 */
package com.taltato.searcher.features.homescreen.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentCDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private HomeFragmentCDirections() {
  }

  /**
   * Forwards unchanged to NavGraphDirections, so the result is the graph-wide action type, not one
   * of the nested classes below.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  /**
   * Graph-wide search list action; model is passed through as given.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @NonNull String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  /**
   * url and title are both String, so their order must match
   * NavGraphDirections.actionGlobalWebView; swapping them would still compile.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
      @NonNull String url, @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  /**
   * Graph-wide feedback action; from is passed straight through.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
      @NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  /**
   * bpId and from are both required; the constructor rejects a null from with
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavigateToPartnerDetail actionNavigateToPartnerDetail(
      long bpId, @NonNull String from) {
    return new ActionNavigateToPartnerDetail(bpId, from);
  }

  /**
   * The rearrangement action takes no arguments, so ActionOnlyNavDirections is enough: it supplies
   * the action id and an empty Bundle.
   */
  @NonNull
  public static NavDirections actionNavigateToRearrangement() {
    return new ActionOnlyNavDirections(R.id.action_navigate_to_rearrangement);
  }

  /**
   * Unlike actionGlobalAdDetail, this uses the local action id. ActionNavigateToAdDetail.equals
   * also rejects any object of another class, so it never matches the graph-wide object, even for
   * the same AdDetailArgs.
   */
  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
  }

  /**
   * Starts with an empty map; the destination still receives needLocations and allowBack, as
   * false, unless their setters are called.
   */
  @NonNull
  public static ActionNavigateToNavPartners actionNavigateToNavPartners() {
    return new ActionNavigateToNavPartners();
  }

  /**
   * tab is required and is stored boxed as an Integer.
   */
  @NonNull
  public static ActionNavHomeToNavSaved actionNavHomeToNavSaved(int tab) {
    return new ActionNavHomeToNavSaved(tab);
  }

  /**
   * model may be null here, and a null is still stored under its key.
   */
  @NonNull
  public static ActionNavHomeToSearchList actionNavHomeToSearchList(@Nullable String model) {
    return new ActionNavHomeToSearchList(model);
  }

  /**
   * requestCode is rejected when null; authExplanationData may be null and is stored either way.
   */
  @NonNull
  public static ActionNavHomeToLogin actionNavHomeToLogin(@NonNull String from,
      @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
    return new ActionNavHomeToLogin(from, authExplanationData, requestCode);
  }

  /**
   * showFilter stays unset here and falls back to true, as it does for actionNavHomeToSearchList.
   */
  @NonNull
  public static ActionAdObserversToSearchList actionAdObserversToSearchList(
      @NonNull String model) {
    return new ActionAdObserversToSearchList(model);
  }

  /**
   * Action to ad detail carrying a single required AdDetailArgs.
   */
  public static class ActionNavigateToAdDetail implements NavDirections {
    /**
     * Raw map from argument name to value. Whether a key is present matters as well as its value,
     * because getArguments and equals both check containsKey.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
      // Failing at construction puts the error at the call site, before any navigation is
      // attempted.
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
    }

    /**
     * Applies the same null check as the constructor, then replaces the stored value and returns
     * this for chaining.
     */
    @NonNull
    public ActionNavigateToAdDetail setAdDetailArgs(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on each call, so later setter calls do not alter a Bundle already returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
        // The storage method is chosen from the class, not the instance: if AdDetailArgs
        // implements Parcelable, putParcelable is used on every call. A null value also takes this
        // branch, since casting null always succeeds. Otherwise the value goes in as Serializable,
        // and a type that is neither fails only here, when the arguments are requested.
        if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
          __outBundle.putParcelable("adDetailArgs", (Parcelable) Parcelable.class.cast(adDetailArgs));
        } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
          __outBundle.putSerializable("adDetailArgs", (Serializable) Serializable.class.cast(adDetailArgs));
        } else {
          throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AdDetailArgs getAdDetailArgs() {
      // The constructor and the setter both refuse null, so the key is always present and the
      // value is non-null.
      return (AdDetailArgs) arguments.get("adDetailArgs");
    }

    @Override
    public boolean equals(Object object) {
      // A different class, including a subclass, is rejected by the getClass comparison.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToAdDetail that = (ActionNavigateToAdDetail) object;
      // Compares key presence first, then values with a null-safe check, then the action id.
      if (arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
        return false;
      }
      if (getAdDetailArgs() != null ? !getAdDetailArgs().equals(that.getAdDetailArgs()) : that.getAdDetailArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the same fields that equals compares, using multiplier 31, so equal objects hash
      // equally. For example, a null value gives 31*(31*1+0)+id = 961+id.
      int result = 1;
      result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Readable form listing the action id and the argument, for logs and debugging.
      return "ActionNavigateToAdDetail(actionId=" + getActionId() + "){"
          + "adDetailArgs=" + getAdDetailArgs()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource id of this action in the navigation graph; it is constant for the class, so
      // it never separates two instances of it.
      return R.id.action_navigate_to_ad_detail;
    }
  }

  /**
   * Action to partner detail with two required arguments, a long bpId and a String from.
   */
  public static class ActionNavigateToPartnerDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToPartnerDetail(long bpId, @NonNull String from) {
      // bpId is stored boxed as a Long before from is checked; if from is null the constructor
      // throws and the partly filled object is never returned.
      this.arguments.put("bpId", bpId);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    /**
     * bpId is a primitive, so no null check is needed.
     */
    @NonNull
    public ActionNavigateToPartnerDetail setBpId(long bpId) {
      this.arguments.put("bpId", bpId);
      return this;
    }

    @NonNull
    public ActionNavigateToPartnerDetail setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("bpId")) {
        // The cast unboxes the stored Long; the key is always present because the constructor sets
        // it.
        long bpId = (long) arguments.get("bpId");
        __outBundle.putLong("bpId", bpId);
      }
      // from is stored by the constructor and by setFrom only after a null check, so it is never
      // null here.
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outBundle.putString("from", from);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public long getBpId() {
      // Unboxes the stored Long; it cannot be missing because the constructor always sets it.
      return (long) arguments.get("bpId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToPartnerDetail that = (ActionNavigateToPartnerDetail) object;
      // Key presence is compared before the values, as in the other actions.
      if (arguments.containsKey("bpId") != that.arguments.containsKey("bpId")) {
        return false;
      }
      // Compared as primitives, so equal values match even when they are different boxed Long
      // objects.
      if (getBpId() != that.getBpId()) {
        return false;
      }
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the long into an int by XOR of its high and low 32 bits. bpId 5 gives 5, and bpId
      // 1L<<32 gives (1L<<32) ^ 1, whose low 32 bits are 1.
      result = 31 * result + (int) (getBpId() ^ (getBpId() >>> 32));
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToPartnerDetail(actionId=" + getActionId() + "){"
          + "bpId=" + getBpId()
          + ", from=" + getFrom()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_partner_detail;
    }
  }

  /**
   * Action to the partners screen with no required arguments and two optional flags.
   */
  public static class ActionNavigateToNavPartners implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Takes no arguments and leaves the map empty.
     */
    private ActionNavigateToNavPartners() {
    }

    @NonNull
    public ActionNavigateToNavPartners setNeedLocations(boolean needLocations) {
      this.arguments.put("needLocations", needLocations);
      return this;
    }

    @NonNull
    public ActionNavigateToNavPartners setAllowBack(boolean allowBack) {
      this.arguments.put("allowBack", allowBack);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Writes false when unset, so the destination always finds both keys in the Bundle.
      if (arguments.containsKey("needLocations")) {
        boolean needLocations = (boolean) arguments.get("needLocations");
        __outBundle.putBoolean("needLocations", needLocations);
      } else {
        __outBundle.putBoolean("needLocations", false);
      }
      if (arguments.containsKey("allowBack")) {
        boolean allowBack = (boolean) arguments.get("allowBack");
        __outBundle.putBoolean("allowBack", allowBack);
      } else {
        __outBundle.putBoolean("allowBack", false);
      }
      return __outBundle;
    }

    /**
     * Without setNeedLocations this gives the default, false. equals, hashCode and toString
     * depend on this too.
     */
    @SuppressWarnings("unchecked")
    public boolean getNeedLocations() {
      return arguments.containsKey("needLocations") ? (boolean) arguments.get("needLocations") : false;
    }

    /**
     * Without setAllowBack this gives the default, false, as getNeedLocations does.
     */
    @SuppressWarnings("unchecked")
    public boolean getAllowBack() {
      return arguments.containsKey("allowBack") ? (boolean) arguments.get("allowBack") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToNavPartners that = (ActionNavigateToNavPartners) object;
      // Because key presence is compared, an object with setNeedLocations(false) is not equal to
      // one where it was never set, even though both getters return false.
      if (arguments.containsKey("needLocations") != that.arguments.containsKey("needLocations")) {
        return false;
      }
      if (getNeedLocations() != that.getNeedLocations()) {
        return false;
      }
      if (arguments.containsKey("allowBack") != that.arguments.containsKey("allowBack")) {
        return false;
      }
      if (getAllowBack() != that.getAllowBack()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Booleans hash as 1 or 0, so unset and explicitly false hash alike; equals still tells them
      // apart, which a hash is allowed to do.
      result = 31 * result + (getNeedLocations() ? 1 : 0);
      result = 31 * result + (getAllowBack() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToNavPartners(actionId=" + getActionId() + "){"
          + "needLocations=" + getNeedLocations()
          + ", allowBack=" + getAllowBack()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_nav_partners;
    }
  }

  /**
   * Action to the saved screen carrying one required int, tab.
   */
  public static class ActionNavHomeToNavSaved implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavHomeToNavSaved(int tab) {
      this.arguments.put("tab", tab);
    }

    @NonNull
    public ActionNavHomeToNavSaved setTab(int tab) {
      this.arguments.put("tab", tab);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("tab")) {
        // The cast unboxes the Integer stored by the constructor or by setTab.
        int tab = (int) arguments.get("tab");
        __outBundle.putInt("tab", tab);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public int getTab() {
      // The constructor always stores tab, so the unboxing has a value to work on.
      return (int) arguments.get("tab");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavHomeToNavSaved that = (ActionNavHomeToNavSaved) object;
      if (arguments.containsKey("tab") != that.arguments.containsKey("tab")) {
        return false;
      }
      if (getTab() != that.getTab()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // tab serves as its own hash. For example, tab 2 gives 31*(31*1+2)+id = 1023+id.
      result = 31 * result + getTab();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavHomeToNavSaved(actionId=" + getActionId() + "){"
          + "tab=" + getTab()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_home_to_nav_saved;
    }
  }

  /**
   * Action to the search list with a model that may be null at construction and an optional
   * showFilter.
   */
  public static class ActionNavHomeToSearchList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavHomeToSearchList(@Nullable String model) {
      // Storing even a null keeps the key present, so the Bundle always carries a "model" entry,
      // possibly with a null value.
      this.arguments.put("model", model);
    }

    @NonNull
    public ActionNavHomeToSearchList setModel(@NonNull String model) {
      this.arguments.put("model", model);
      return this;
    }

    /**
     * After this call the key is present, so equality with an unset object changes even if true,
     * the default, is passed.
     */
    @NonNull
    public ActionNavHomeToSearchList setShowFilter(boolean showFilter) {
      this.arguments.put("showFilter", showFilter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("model")) {
        String model = (String) arguments.get("model");
        __outBundle.putString("model", model);
      }
      // A Bundle built without setShowFilter carries true, matching getShowFilter.
      if (arguments.containsKey("showFilter")) {
        boolean showFilter = (boolean) arguments.get("showFilter");
        __outBundle.putBoolean("showFilter", showFilter);
      } else {
        __outBundle.putBoolean("showFilter", true);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getModel() {
      return (String) arguments.get("model");
    }

    /**
     * Without setShowFilter this gives the default, true, here and in equals, hashCode and
     * toString.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowFilter() {
      return arguments.containsKey("showFilter") ? (boolean) arguments.get("showFilter") : true;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavHomeToSearchList that = (ActionNavHomeToSearchList) object;
      // The constructor always stores model, so this presence check only fails against an object
      // of a different state history.
      if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
        return false;
      }
      if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
        return false;
      }
      // setShowFilter(true) and the unset default both give true, but the two objects are unequal
      // because only one has the key.
      if (arguments.containsKey("showFilter") != that.arguments.containsKey("showFilter")) {
        return false;
      }
      if (getShowFilter() != that.getShowFilter()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null model contributes 0 to the hash.
      result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
      result = 31 * result + (getShowFilter() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavHomeToSearchList(actionId=" + getActionId() + "){"
          + "model=" + getModel()
          + ", showFilter=" + getShowFilter()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_home_to_search_list;
    }
  }

  /**
   * Action to login carrying from, an optional authExplanationData and a required requestCode.
   */
  public static class ActionNavHomeToLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavHomeToLogin(@NonNull String from,
        @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
      // from and authExplanationData are stored before requestCode is checked; if requestCode is
      // null the constructor throws and the object is never returned.
      this.arguments.put("from", from);
      this.arguments.put("authExplanationData", authExplanationData);
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
    }

    @NonNull
    public ActionNavHomeToLogin setFrom(@NonNull String from) {
      this.arguments.put("from", from);
      return this;
    }

    /**
     * A null value is stored under the key, so the Bundle still gets an authExplanationData entry.
     */
    @NonNull
    public ActionNavHomeToLogin setAuthExplanationData(
        @Nullable AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    /**
     * Same null check as the constructor, then the value is replaced.
     */
    @NonNull
    public ActionNavHomeToLogin setRequestCode(@NonNull String requestCode) {
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outBundle.putString("from", from);
      }
      // The constructor always stores this key, so this branch runs for every instance, even when
      // the value is null.
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // Uses the same class-based choice as ActionNavigateToAdDetail: Parcelable first, and null
        // also goes through putParcelable, then Serializable, otherwise
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __outBundle.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __outBundle.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
        } else {
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __outBundle.putString("requestCode", requestCode);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AuthExplanationData getAuthExplanationData() {
      // May return null, since both the constructor and the setter accept null.
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRequestCode() {
      return (String) arguments.get("requestCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavHomeToLogin that = (ActionNavHomeToLogin) object;
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("authExplanationData") != that.arguments.containsKey("authExplanationData")) {
        return false;
      }
      // Relies on AuthExplanationData.equals for non-null values; a null value matches only
      // another null.
      if (getAuthExplanationData() != null ? !getAuthExplanationData().equals(that.getAuthExplanationData()) : that.getAuthExplanationData() != null) {
        return false;
      }
      if (arguments.containsKey("requestCode") != that.arguments.containsKey("requestCode")) {
        return false;
      }
      if (getRequestCode() != null ? !getRequestCode().equals(that.getRequestCode()) : that.getRequestCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      // A null authExplanationData contributes 0 to the hash.
      result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
      result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavHomeToLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", authExplanationData=" + getAuthExplanationData()
          + ", requestCode=" + getRequestCode()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_home_to_login;
    }
  }

  /**
   * Same arguments and defaults as ActionNavHomeToSearchList, but it carries a different action id
   * and is a separate class, so objects of the two classes never compare equal.
   */
  public static class ActionAdObserversToSearchList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAdObserversToSearchList(@NonNull String model) {
      // model is stored as given.
      this.arguments.put("model", model);
    }

    @NonNull
    public ActionAdObserversToSearchList setModel(@NonNull String model) {
      this.arguments.put("model", model);
      return this;
    }

    @NonNull
    public ActionAdObserversToSearchList setShowFilter(boolean showFilter) {
      this.arguments.put("showFilter", showFilter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("model")) {
        String model = (String) arguments.get("model");
        __outBundle.putString("model", model);
      }
      // As in ActionNavHomeToSearchList, an unset showFilter reaches the destination as true.
      if (arguments.containsKey("showFilter")) {
        boolean showFilter = (boolean) arguments.get("showFilter");
        __outBundle.putBoolean("showFilter", showFilter);
      } else {
        __outBundle.putBoolean("showFilter", true);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getModel() {
      return (String) arguments.get("model");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowFilter() {
      // Without setShowFilter this gives the default, true.
      return arguments.containsKey("showFilter") ? (boolean) arguments.get("showFilter") : true;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdObserversToSearchList that = (ActionAdObserversToSearchList) object;
      if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
        return false;
      }
      if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
        return false;
      }
      // Key presence is compared as well, so an explicit setShowFilter(true) differs from the
      // default.
      if (arguments.containsKey("showFilter") != that.arguments.containsKey("showFilter")) {
        return false;
      }
      if (getShowFilter() != that.getShowFilter()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
      // The hash treats unset and true alike, while equals tells them apart.
      result = 31 * result + (getShowFilter() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdObserversToSearchList(actionId=" + getActionId() + "){"
          + "model=" + getModel()
          + ", showFilter=" + getShowFilter()
          + "}";
    }

    @Override
    public int getActionId() {
      // The action id separating this class from ActionNavHomeToSearchList, whose arguments are
      // built the same way.
      return R.id.action_ad_observers_to_search_list;
    }
  }
}
