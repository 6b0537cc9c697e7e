/*
 * Builds navigation requests for leaving the search list screen: each static factory returns a
 * NavDirections object that pairs a fixed action ID from R.id with the arguments its destination
 * reads. Four factories delegate to NavGraphDirections for graph-wide actions, and the rest build
 * one of the nested classes here. Each nested class keeps its values in a private raw HashMap
 * keyed by argument name, filled by the constructor and the chainable setters. getArguments copies
 * that map into a fresh Bundle under the same keys. equals, hashCode and toString read the same
 * map through the getters, so two requests match only when action ID, key presence and values all
 * agree.
 */
package com.taltato.searcher.features.search.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData;
import com.taltato.searcher.features.clusterList.service.dto.ClusterData;
import com.taltato.searcher.features.searchSaving.SavedSearchObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories; the private constructor below keeps it from being instantiated.
 */
public class SearchListFragmentCDirections {
  private SearchListFragmentCDirections() {
  }

  /**
   * Returns an action with no arguments stored; needLocations and allowBack enter the map only
   * through the setters on the returned object.
   */
  @NonNull
  public static ActionNavigateToNavPartners actionNavigateToNavPartners() {
    return new ActionNavigateToNavPartners();
  }

  /**
   * Delegates to the graph-wide action, so the returned type and action ID come from
   * NavGraphDirections; actionNavigateToAdDetail takes the same argument but builds
   * ActionNavigateToAdDetail with this screen's own action ID.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  /**
   * bpId is stored as a boxed long; a null from makes the nested constructor throw
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavigateToPartnerDetail actionNavigateToPartnerDetail(long bpId,
      @NonNull String from) {
    return new ActionNavigateToPartnerDetail(bpId, from);
  }

  /**
   * Only requestCode is checked for null; from and authExplanationData may be null and are stored
   * anyway, so their keys are always present.
   */
  @NonNull
  public static ActionSearchListToLogin actionSearchListToLogin(@Nullable String from,
      @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
    return new ActionSearchListToLogin(from, authExplanationData, requestCode);
  }

  /**
   * A null clusterData throws IllegalArgumentException here, at build time, rather than when the
   * arguments are read.
   */
  @NonNull
  public static ActionSearchListToClusterList actionSearchListToClusterList(
      @NonNull ClusterData clusterData) {
    return new ActionSearchListToClusterList(clusterData);
  }

  /**
   * adId is a primitive, so there is no null check and any long is accepted, including zero and
   * negatives.
   */
  @NonNull
  public static ActionSearchListToAdReport actionSearchListToAdReport(long adId) {
    return new ActionSearchListToAdReport(adId);
  }

  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @NonNull String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  /**
   * A null savedSearchObject throws IllegalArgumentException as soon as the action is built.
   */
  @NonNull
  public static ActionNavigateToSearchSaving actionNavigateToSearchSaving(
      @NonNull SavedSearchObject savedSearchObject) {
    return new ActionNavigateToSearchSaving(savedSearchObject);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  /**
   * Has two optional boolean flags and no constructor arguments; a flag that was never set reads
   * as false in the getters and in the bundle.
   */
  public static class ActionNavigateToNavPartners implements NavDirections {
    /**
     * Raw map keyed by argument name holding boxed Booleans; a key is present only after its
     * setter has run.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigateToNavPartners() {
    }

    @NonNull
    public ActionNavigateToNavPartners setNeedLocations(boolean needLocations) {
      // Storing even false marks the key as present, which equals below treats differently from
      // never setting it.
      this.arguments.put("needLocations", needLocations);
      // Returns this so calls chain; the object is changed in place, and hashCode changes with it.
      return this;
    }

    @NonNull
    public ActionNavigateToNavPartners setAllowBack(boolean allowBack) {
      this.arguments.put("allowBack", allowBack);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_nav_partners;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Writes both keys every time, using false for any flag never set, so the receiver always
      // finds both. Example: after only setAllowBack(true), the bundle holds needLocations=false
      // and allowBack=true.
      Bundle __result = new Bundle();
      if (arguments.containsKey("needLocations")) {
        boolean needLocations = (boolean) arguments.get("needLocations");
        __result.putBoolean("needLocations", needLocations);
      } else {
        __result.putBoolean("needLocations", false);
      }
      if (arguments.containsKey("allowBack")) {
        boolean allowBack = (boolean) arguments.get("allowBack");
        __result.putBoolean("allowBack", allowBack);
      } else {
        __result.putBoolean("allowBack", false);
      }
      return __result;
    }

    /**
     * Like getArguments, this defaults to false without setNeedLocations.
     */
    @SuppressWarnings("unchecked")
    public boolean getNeedLocations() {
      return arguments.containsKey("needLocations") ? (boolean) arguments.get("needLocations") : false;
    }

    /**
     * Like getArguments, this defaults to false without setAllowBack.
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
      // Key presence is compared before the value, so an action given setNeedLocations(false) is
      // not equal to a fresh one, even though both getters return false and both bundles match.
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
      // Folds each flag in as 1 or 0 with the 31 multiplier and ignores key presence, so the two
      // unequal cases above share a hash. Example: needLocations true and allowBack false give
      // 31+1=32, then 32*31+0=992, then 992*31 plus the action ID, i.e. 30752 plus that ID.
      result = 31 * result + (getNeedLocations() ? 1 : 0);
      result = 31 * result + (getAllowBack() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints getter values, so an unset flag shows as false, the same as one set to false.
      return "ActionNavigateToNavPartners(actionId=" + getActionId() + "){"
          + "needLocations=" + getNeedLocations()
          + ", allowBack=" + getAllowBack()
          + "}";
    }
  }

  /**
   * Carries a nullable caller tag, nullable explanation data and a required request code to the
   * login destination.
   */
  public static class ActionSearchListToLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * from and authExplanationData are put before requestCode is checked; when the check throws,
     * the object is never returned, so the partly filled map is never seen.
     */
    private ActionSearchListToLogin(@Nullable String from,
        @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
      this.arguments.put("from", from);
      this.arguments.put("authExplanationData", authExplanationData);
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
    }

    @NonNull
    public ActionSearchListToLogin setFrom(@Nullable String from) {
      // Passing null keeps the key present with a null value; getArguments then writes a null
      // string under "from".
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionSearchListToLogin setAuthExplanationData(
        @Nullable AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    @NonNull
    public ActionSearchListToLogin setRequestCode(@NonNull String requestCode) {
      // Same check as the constructor, so the map never holds a null requestCode and
      // getRequestCode can be marked non-null.
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_search_list_to_login;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Written whenever the key exists, even with a null value; the constructor always stores it,
      // so the bundle always carries "from".
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // The test runs on the declared class, not the value. A Parcelable type or a null value
        // goes through putParcelable, since Class.cast passes null through; a Serializable-only
        // type goes through putSerializable; any other type throws UnsupportedOperationException
        // when getArguments is called, not when the action is built.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __result.putParcelable("authExplanationData", Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __result.putSerializable("authExplanationData", Serializable.class.cast(authExplanationData));
        } else {
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Always present after construction, so requestCode always reaches the bundle.
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __result.putString("requestCode", requestCode);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AuthExplanationData getAuthExplanationData() {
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
      ActionSearchListToLogin that = (ActionSearchListToLogin) object;
      // Each argument is compared by key presence and then by value, with null equal only to null;
      // the action ID is compared last.
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("authExplanationData") != that.arguments.containsKey("authExplanationData")) {
        return false;
      }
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
      // A null argument adds 0, in step with equals treating two nulls as equal, so equal actions
      // get equal hashes.
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
      result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchListToLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", authExplanationData=" + getAuthExplanationData()
          + ", requestCode=" + getRequestCode()
          + "}";
    }
  }

  /**
   * Carries a single required ClusterData to the cluster list destination.
   */
  public static class ActionSearchListToClusterList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSearchListToClusterList(@NonNull ClusterData clusterData) {
      // Checked here and in the setter, so once built getClusterData does not return null, though
      // equals and hashCode still guard for it.
      if (clusterData == null) {
        throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clusterData", clusterData);
    }

    @NonNull
    public ActionSearchListToClusterList setClusterData(@NonNull ClusterData clusterData) {
      if (clusterData == null) {
        throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clusterData", clusterData);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_search_list_to_cluster_list;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("clusterData")) {
        ClusterData clusterData = (ClusterData) arguments.get("clusterData");
        // Chooses putParcelable or putSerializable from ClusterData's declared class, as in the
        // login action; a class that is neither makes this call throw.
        if (Parcelable.class.isAssignableFrom(ClusterData.class) || clusterData == null) {
          __result.putParcelable("clusterData", Parcelable.class.cast(clusterData));
        } else if (Serializable.class.isAssignableFrom(ClusterData.class)) {
          __result.putSerializable("clusterData", Serializable.class.cast(clusterData));
        } else {
          throw new UnsupportedOperationException(ClusterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClusterData getClusterData() {
      return (ClusterData) arguments.get("clusterData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchListToClusterList that = (ActionSearchListToClusterList) object;
      if (arguments.containsKey("clusterData") != that.arguments.containsKey("clusterData")) {
        return false;
      }
      // Delegates to ClusterData.equals, so what counts as the same cluster is decided by that
      // class.
      if (getClusterData() != null ? !getClusterData().equals(that.getClusterData()) : that.getClusterData() != null) {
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
      result = 31 * result + (getClusterData() != null ? getClusterData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchListToClusterList(actionId=" + getActionId() + "){"
          + "clusterData=" + getClusterData()
          + "}";
    }
  }

  /**
   * Carries one long ad ID to the report destination.
   */
  public static class ActionSearchListToAdReport implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * adId is autoboxed to a Long; the constructor always stores it, so the key exists for the
     * object's whole life.
     */
    private ActionSearchListToAdReport(long adId) {
      this.arguments.put("adId", adId);
    }

    @NonNull
    public ActionSearchListToAdReport setAdId(long adId) {
      this.arguments.put("adId", adId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_search_list_to_ad_report;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("adId")) {
        // The cast unboxes the stored Long; the key is always present, so no default branch is
        // needed here.
        long adId = (long) arguments.get("adId");
        __result.putLong("adId", adId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getAdId() {
      // Unboxing would throw NullPointerException if the key were absent, which the constructor
      // rules out.
      return (long) arguments.get("adId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchListToAdReport that = (ActionSearchListToAdReport) object;
      if (arguments.containsKey("adId") != that.arguments.containsKey("adId")) {
        return false;
      }
      if (getAdId() != that.getAdId()) {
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
      // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the value
      // Long.hashCode gives. Example: adId 4294967297 (2^32+1) has both halves equal to 1, so it
      // folds to 0 and the hash becomes 31*31 plus the action ID.
      result = 31 * result + (int) (getAdId() ^ (getAdId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchListToAdReport(actionId=" + getActionId() + "){"
          + "adId=" + getAdId()
          + "}";
    }
  }

  /**
   * Same AdDetailArgs payload as the global ad detail action, but this class and its action ID
   * differ, so equals never matches the two.
   */
  public static class ActionNavigateToAdDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
      // Checked here and in the setter, so the stored args are never null.
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
    }

    @NonNull
    public ActionNavigateToAdDetail setAdDetailArgs(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_ad_detail;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
        // Chooses putParcelable or putSerializable from AdDetailArgs' declared class; a class that
        // is neither makes this call throw.
        if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
          __result.putParcelable("adDetailArgs", Parcelable.class.cast(adDetailArgs));
        } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
          __result.putSerializable("adDetailArgs", Serializable.class.cast(adDetailArgs));
        } else {
          throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AdDetailArgs getAdDetailArgs() {
      return (AdDetailArgs) arguments.get("adDetailArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToAdDetail that = (ActionNavigateToAdDetail) object;
      if (arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
        return false;
      }
      // Compares through AdDetailArgs.equals, so equality depends on that class.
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
      int result = 1;
      result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToAdDetail(actionId=" + getActionId() + "){"
          + "adDetailArgs=" + getAdDetailArgs()
          + "}";
    }
  }

  /**
   * Carries a long bpId and a required from string to the partner detail destination.
   */
  public static class ActionNavigateToPartnerDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * bpId is stored before from is checked; after a successful construction both keys are
     * present.
     */
    private ActionNavigateToPartnerDetail(long bpId, @NonNull String from) {
      this.arguments.put("bpId", bpId);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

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
    public int getActionId() {
      return R.id.action_navigate_to_partner_detail;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys exist after construction, so the bundle always holds bpId as a long and from as
      // a string.
      if (arguments.containsKey("bpId")) {
        long bpId = (long) arguments.get("bpId");
        __result.putLong("bpId", bpId);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getBpId() {
      // Unboxes the stored Long; the constructor always stores it, so this does not meet a missing
      // key.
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
      if (arguments.containsKey("bpId") != that.arguments.containsKey("bpId")) {
        return false;
      }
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
      // Same high-XOR-low folding of the long as in the ad report action, then from's hash, then
      // the action ID.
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
  }

  /**
   * Carries one required SavedSearchObject to the search saving destination.
   */
  public static class ActionNavigateToSearchSaving implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToSearchSaving(@NonNull SavedSearchObject savedSearchObject) {
      // Checked here and in the setter, so the map never holds a null savedSearchObject.
      if (savedSearchObject == null) {
        throw new IllegalArgumentException("Argument \"savedSearchObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedSearchObject", savedSearchObject);
    }

    @NonNull
    public ActionNavigateToSearchSaving setSavedSearchObject(
        @NonNull SavedSearchObject savedSearchObject) {
      if (savedSearchObject == null) {
        throw new IllegalArgumentException("Argument \"savedSearchObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedSearchObject", savedSearchObject);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_search_saving;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("savedSearchObject")) {
        SavedSearchObject savedSearchObject = (SavedSearchObject) arguments.get("savedSearchObject");
        // Chooses putParcelable or putSerializable from SavedSearchObject's declared class; a
        // class that is neither makes this call throw.
        if (Parcelable.class.isAssignableFrom(SavedSearchObject.class) || savedSearchObject == null) {
          __result.putParcelable("savedSearchObject", Parcelable.class.cast(savedSearchObject));
        } else if (Serializable.class.isAssignableFrom(SavedSearchObject.class)) {
          __result.putSerializable("savedSearchObject", Serializable.class.cast(savedSearchObject));
        } else {
          throw new UnsupportedOperationException(SavedSearchObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedSearchObject getSavedSearchObject() {
      return (SavedSearchObject) arguments.get("savedSearchObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToSearchSaving that = (ActionNavigateToSearchSaving) object;
      if (arguments.containsKey("savedSearchObject") != that.arguments.containsKey("savedSearchObject")) {
        return false;
      }
      // Delegates to SavedSearchObject.equals, so two actions match only if that class says the
      // payloads match.
      if (getSavedSearchObject() != null ? !getSavedSearchObject().equals(that.getSavedSearchObject()) : that.getSavedSearchObject() != null) {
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
      // Uses the payload's hashCode, which must agree with its equals for equal actions to hash
      // alike.
      result = 31 * result + (getSavedSearchObject() != null ? getSavedSearchObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToSearchSaving(actionId=" + getActionId() + "){"
          + "savedSearchObject=" + getSavedSearchObject()
          + "}";
    }
  }
}
