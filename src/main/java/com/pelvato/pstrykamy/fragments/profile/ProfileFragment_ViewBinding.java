/*
 * Connects a ProfileFragment to the views of its inflated layout. The constructor looks up each
 * view by id in source, stores the typed views in the fragment's fields, and attaches click
 * listeners that forward to no-argument fragment methods. Every clickable view is also kept in a
 * private field here, because several of them are bound only for their click and have no field on
 * the fragment. unbind reverses all of this once: it nulls the fragment's fields and detaches
 * every listener, and a second call throws.
 */
package com.pelvato.pstrykamy.fragments.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.AutoResizeTextView;
import com.pelvato.pstrykamy.views.CircularImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. It is null after unbind, and that is how a repeat unbind is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Clickable views are held here rather than read back from the fragment, so unbind can still
   * remove their listeners after it has nulled the fragment's fields.
   */
  private View editProfileButtonClickable;

  private View profilePictureClickable;

  private View facebookLogoutClickable;

  private View instagramLogoutClickable;

  private View dropboxLogoutClickable;

  private View profilePlaceholderClickable;

  /**
   * This view is bound only for its click and has no matching fragment field, so this reference is
   * the only handle unbind has to it.
   */
  private View sendTicketClickable;

  private View logoutClickable;

  private View privacyPolicyClickable;

  private View termsConditionsClickable;

  private View giftCardClickable;

  private View changePasswordCancelClickable;

  private View changePasswordSaveClickable;

  private View myRecipientsClickable;

  /**
   * The source view must already contain every id used below. findRequiredView throws if an id is
   * missing, and castView or findRequiredViewAsType throw if the view has another class; the
   * quoted string only names the field or method in that error. target is final because each
   * anonymous listener captures it.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.profileHeader = Utils.findRequiredViewAsType(source, R.id.profile_header, "field 'profileHeader'", LinearLayout.class);
    target.profileEditHeader = Utils.findRequiredViewAsType(source, R.id.profile_edit_header, "field 'profileEditHeader'", LinearLayout.class);
    View view;
    // This view serves as both a field and a click target, so it is found once untyped, cast for
    // the field, and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.edit_profile_data_image_view, "field 'editProfileButton' and method 'editProfileData'");
    target.editProfileButton = Utils.castView(view, R.id.edit_profile_data_image_view, "field 'editProfileButton'", ImageView.class);
    editProfileButtonClickable = view;
    // DebouncingOnClickListener passes a click on to doClick only when it is not a rapid repeat.
    // The clicked view p0 is ignored, so each listener simply calls one fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileData();
      }
    });
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.profile_change_password_email, "field 'emailEditText'", EditText.class);
    target.profileOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.profile_old_password_edit_text, "field 'profileOldPasswordEditText'", EditText.class);
    target.profileOldPasswordVisibilityIndicator = Utils.findRequiredViewAsType(source, R.id.profile_old_password_visibility_indicator, "field 'profileOldPasswordVisibilityIndicator'", ImageView.class);
    target.profileNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.profile_new_password_edit_text, "field 'profileNewPasswordEditText'", EditText.class);
    target.profileNewPasswordVisibilityIndicator = Utils.findRequiredViewAsType(source, R.id.profile_new_password_visibility_indicator, "field 'profileNewPasswordVisibilityIndicator'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'emailText'", TextView.class);
    // profile_picture and profile_placeholder are separate views with separate handlers,
    // editProfileWithData and changeProfilePicture.
    view = Utils.findRequiredView(source, R.id.profile_picture, "field 'profilePicture' and method 'editProfileWithData'");
    target.profilePicture = Utils.castView(view, R.id.profile_picture, "field 'profilePicture'", CircularImageView.class);
    profilePictureClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileWithData();
      }
    });
    target.accountView = Utils.findRequiredViewAsType(source, R.id.account_view, "field 'accountView'", LinearLayout.class);
    target.recipientsAndTicketLayout = Utils.findRequiredViewAsType(source, R.id.recipients_and_ticket_layout, "field 'recipientsAndTicketLayout'", LinearLayout.class);
    target.profileBottomOptions = Utils.findRequiredViewAsType(source, R.id.profile_bottom_options_layout, "field 'profileBottomOptions'", LinearLayout.class);
    // The field is typed as AutoResizeTextView, so the layout must use that class at this id or
    // the cast fails.
    target.accountBalanceText = Utils.findRequiredViewAsType(source, R.id.account_balance_text, "field 'accountBalanceText'", AutoResizeTextView.class);
    view = Utils.findRequiredView(source, R.id.profile_facebook_logout, "field 'profileFacebookLogoutLayout' and method 'onProfileFacebookLogoutLayoutClick'");
    // The view is stored as a plain View with no cast, so any view type at this id is accepted.
    target.profileFacebookLogoutLayout = view;
    facebookLogoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileFacebookLogoutLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_instagram_logout, "field 'profileInstagramLogoutLayout' and method 'onProfileInstagramLogoutLayoutClick'");
    target.profileInstagramLogoutLayout = view;
    instagramLogoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileInstagramLogoutLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_dropbox_logout, "field 'profileDropboxLogoutLayout' and method 'onProfileDropboxLogoutLayoutClick'");
    target.profileDropboxLogoutLayout = view;
    dropboxLogoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileDropboxLogoutLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_placeholder, "field 'profilePlaceholder' and method 'changeProfilePicture'");
    target.profilePlaceholder = Utils.castView(view, R.id.profile_placeholder, "field 'profilePlaceholder'", CircularImageView.class);
    profilePlaceholderClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfilePicture();
      }
    });
    // From here on, views are bound for clicks only. The description names just the method, and
    // the fragment gets no field for the view.
    view = Utils.findRequiredView(source, R.id.send_ticket_button, "method 'sendTicket'");
    sendTicketClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_logout, "method 'onLogoutClick'");
    logoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_privacy_policy, "method 'onPrivacyClick'");
    privacyPolicyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_terms_conditions, "method 'onTermsClick'");
    termsConditionsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_gift_card, "method 'insertDiscountCard'");
    giftCardClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertDiscountCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_change_password_cancel_button, "method 'onCancelButtonClick'");
    changePasswordCancelClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_change_password_save_button, "method 'onSaveButtonClick'");
    changePasswordSaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_my_recipients, "method 'onMyRecipients'");
    myRecipientsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyRecipients();
      }
    });
  }

  /**
   * Must be called at most once, after the constructor. All fragment fields are nulled before any
   * listener is removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against a second unbind. Because target is nulled right after this check, a repeat
    // call ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released even if the fragment object
    // lives on. Any fragment code that reads these fields afterwards sees null.
    target.profileHeader = null;
    target.profileEditHeader = null;
    target.editProfileButton = null;
    target.emailEditText = null;
    target.profileOldPasswordEditText = null;
    target.profileOldPasswordVisibilityIndicator = null;
    target.profileNewPasswordEditText = null;
    target.profileNewPasswordVisibilityIndicator = null;
    target.nameText = null;
    target.emailText = null;
    target.profilePicture = null;
    target.accountView = null;
    target.recipientsAndTicketLayout = null;
    target.profileBottomOptions = null;
    target.accountBalanceText = null;
    target.profileFacebookLogoutLayout = null;
    target.profileInstagramLogoutLayout = null;
    target.profileDropboxLogoutLayout = null;
    target.profilePlaceholder = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // target. The Clickable fields are used here because the click-only views cannot be reached
    // through the fragment.
    editProfileButtonClickable.setOnClickListener(null);
    editProfileButtonClickable = null;
    profilePictureClickable.setOnClickListener(null);
    profilePictureClickable = null;
    facebookLogoutClickable.setOnClickListener(null);
    facebookLogoutClickable = null;
    instagramLogoutClickable.setOnClickListener(null);
    instagramLogoutClickable = null;
    dropboxLogoutClickable.setOnClickListener(null);
    dropboxLogoutClickable = null;
    profilePlaceholderClickable.setOnClickListener(null);
    profilePlaceholderClickable = null;
    sendTicketClickable.setOnClickListener(null);
    sendTicketClickable = null;
    logoutClickable.setOnClickListener(null);
    logoutClickable = null;
    privacyPolicyClickable.setOnClickListener(null);
    privacyPolicyClickable = null;
    termsConditionsClickable.setOnClickListener(null);
    termsConditionsClickable = null;
    giftCardClickable.setOnClickListener(null);
    giftCardClickable = null;
    changePasswordCancelClickable.setOnClickListener(null);
    changePasswordCancelClickable = null;
    changePasswordSaveClickable.setOnClickListener(null);
    changePasswordSaveClickable = null;
    myRecipientsClickable.setOnClickListener(null);
    myRecipientsClickable = null;
  }
}
