package com.taltato.searcher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.databinding.CardMcDefaultOfferBindingImpl;
import com.taltato.searcher.databinding.DialogRatingReviewBindingImpl;
import com.taltato.searcher.databinding.DialogRatingStarsBindingImpl;
import com.taltato.searcher.databinding.DialogRecyclerViewBindingImpl;
import com.taltato.searcher.databinding.FragmentChatRoomsBindingImpl;
import com.taltato.searcher.databinding.FragmentMessageBindingImpl;
import com.taltato.searcher.databinding.FragmentRearrangementBindingImpl;
import com.taltato.searcher.databinding.FragmentSearchSavingBindingImpl;
import com.taltato.searcher.databinding.RequestDataBindingImpl;
import com.taltato.searcher.databinding.RowChatMessageOtherBindingImpl;
import com.taltato.searcher.databinding.RowChatMessageOwnBindingImpl;
import com.taltato.searcher.databinding.RowSingleLineIconDenseBindingImpl;
import com.taltato.searcher.databinding.ToolbarBindingImpl;
import com.taltato.searcher.databinding.ViewListErrorBindingImpl;
import com.taltato.searcher.databinding.ViewProgressBarBindingImpl;
import com.taltato.searcher.databinding.FragmentChatPartnerDataBindingImpl;
import com.taltato.searcher.databinding.ViewEmptyScreenBindingImpl;
import com.taltato.searcher.databinding.ViewListNeedLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data binding layout of the app to its binding class, checked against the root's
 * layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CARDMCDEFAULTOFFER = 1;

  private static final int LAYOUT_DIALOGRATINGREVIEW = 2;

  private static final int LAYOUT_DIALOGRATINGSTARS = 3;

  private static final int LAYOUT_DIALOGRECYCLERVIEW = 4;

  private static final int LAYOUT_FRAGMENTCHATROOMS = 5;

  private static final int LAYOUT_FRAGMENTMESSAGE = 6;

  private static final int LAYOUT_FRAGMENTREARRANGEMENT = 7;

  private static final int LAYOUT_FRAGMENTSEARCHSAVING = 8;

  private static final int LAYOUT_REQUESTDATA = 9;

  private static final int LAYOUT_ROWCHATMESSAGEOTHER = 10;

  private static final int LAYOUT_ROWCHATMESSAGEOWN = 11;

  private static final int LAYOUT_ROWSINGLELINEICONDENSE = 12;

  private static final int LAYOUT_TOOLBAR = 13;

  private static final int LAYOUT_VIEWLISTERROR = 14;

  private static final int LAYOUT_VIEWPROGRESSBAR = 15;

  private static final int LAYOUT_FRAGMENTCHATPARTNERDATA = 16;

  private static final int LAYOUT_VIEWEMPTYSCREEN = 17;

  private static final int LAYOUT_VIEWLISTNEEDLOGIN = 18;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.card_mc_default_offer, LAYOUT_CARDMCDEFAULTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.dialog_rating_review, LAYOUT_DIALOGRATINGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.dialog_rating_stars, LAYOUT_DIALOGRATINGSTARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.dialog_recycler_view, LAYOUT_DIALOGRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.fragment_chat_rooms, LAYOUT_FRAGMENTCHATROOMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.fragment_rearrangement, LAYOUT_FRAGMENTREARRANGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.fragment_search_saving, LAYOUT_FRAGMENTSEARCHSAVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.request_data, LAYOUT_REQUESTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.row_chat_message_other, LAYOUT_ROWCHATMESSAGEOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.row_chat_message_own, LAYOUT_ROWCHATMESSAGEOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.row_single_line_icon_dense, LAYOUT_ROWSINGLELINEICONDENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.view_list_error, LAYOUT_VIEWLISTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.view_progress_bar, LAYOUT_VIEWPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.fragment_chat_partner_data, LAYOUT_FRAGMENTCHATPARTNERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.view_empty_screen, LAYOUT_VIEWEMPTYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltato.searcher.R.layout.view_list_need_login, LAYOUT_VIEWLISTNEEDLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDMCDEFAULTOFFER: {
          if ("layout/card_mc_default_offer_0".equals(tag)) {
            return new CardMcDefaultOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_mc_default_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATINGREVIEW: {
          if ("layout/dialog_rating_review_0".equals(tag)) {
            return new DialogRatingReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rating_review is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATINGSTARS: {
          if ("layout/dialog_rating_stars_0".equals(tag)) {
            return new DialogRatingStarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rating_stars is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECYCLERVIEW: {
          if ("layout/dialog_recycler_view_0".equals(tag)) {
            return new DialogRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATROOMS: {
          if ("layout/fragment_chat_rooms_0".equals(tag)) {
            return new FragmentChatRoomsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_rooms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREARRANGEMENT: {
          if ("layout/fragment_rearrangement_0".equals(tag)) {
            return new FragmentRearrangementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rearrangement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHSAVING: {
          if ("layout/fragment_search_saving_0".equals(tag)) {
            return new FragmentSearchSavingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_saving is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTDATA: {
          if ("layout/request_data_0".equals(tag)) {
            return new RequestDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATMESSAGEOTHER: {
          if ("layout/row_chat_message_other_0".equals(tag)) {
            return new RowChatMessageOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_message_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATMESSAGEOWN: {
          if ("layout/row_chat_message_own_0".equals(tag)) {
            return new RowChatMessageOwnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_message_own is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSINGLELINEICONDENSE: {
          if ("layout/row_single_line_icon_dense_0".equals(tag)) {
            return new RowSingleLineIconDenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_single_line_icon_dense is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTERROR: {
          if ("layout/view_list_error_0".equals(tag)) {
            return new ViewListErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSBAR: {
          if ("layout/view_progress_bar_0".equals(tag)) {
            return new ViewProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATPARTNERDATA: {
          if ("layout/fragment_chat_partner_data_0".equals(tag)) {
            return new FragmentChatPartnerDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_partner_data is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTYSCREEN: {
          if ("layout/view_empty_screen_0".equals(tag)) {
            return new ViewEmptyScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTNEEDLOGIN: {
          if ("layout/view_list_need_login_0".equals(tag)) {
            return new ViewListNeedLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_need_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root, so none binds several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "data");
      sKeys.put(3, "isLastMessage");
      sKeys.put(4, "isread");
      sKeys.put(5, "item");
      sKeys.put(6, "listener");
      sKeys.put(7, "nameError");
      sKeys.put(8, "obj");
      sKeys.put(9, "phoneError");
      sKeys.put(10, "title");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/card_mc_default_offer_0", com.taltato.searcher.R.layout.card_mc_default_offer);
      sKeys.put("layout/dialog_rating_review_0", com.taltato.searcher.R.layout.dialog_rating_review);
      sKeys.put("layout/dialog_rating_stars_0", com.taltato.searcher.R.layout.dialog_rating_stars);
      sKeys.put("layout/dialog_recycler_view_0", com.taltato.searcher.R.layout.dialog_recycler_view);
      sKeys.put("layout/fragment_chat_rooms_0", com.taltato.searcher.R.layout.fragment_chat_rooms);
      sKeys.put("layout/fragment_message_0", com.taltato.searcher.R.layout.fragment_message);
      sKeys.put("layout/fragment_rearrangement_0", com.taltato.searcher.R.layout.fragment_rearrangement);
      sKeys.put("layout/fragment_search_saving_0", com.taltato.searcher.R.layout.fragment_search_saving);
      sKeys.put("layout/request_data_0", com.taltato.searcher.R.layout.request_data);
      sKeys.put("layout/row_chat_message_other_0", com.taltato.searcher.R.layout.row_chat_message_other);
      sKeys.put("layout/row_chat_message_own_0", com.taltato.searcher.R.layout.row_chat_message_own);
      sKeys.put("layout/row_single_line_icon_dense_0", com.taltato.searcher.R.layout.row_single_line_icon_dense);
      sKeys.put("layout/toolbar_0", com.taltato.searcher.R.layout.toolbar);
      sKeys.put("layout/view_list_error_0", com.taltato.searcher.R.layout.view_list_error);
      sKeys.put("layout/view_progress_bar_0", com.taltato.searcher.R.layout.view_progress_bar);
      sKeys.put("layout/fragment_chat_partner_data_0", com.taltato.searcher.R.layout.fragment_chat_partner_data);
      sKeys.put("layout/view_empty_screen_0", com.taltato.searcher.R.layout.view_empty_screen);
      sKeys.put("layout/view_list_need_login_0", com.taltato.searcher.R.layout.view_list_need_login);
    }
  }
}
