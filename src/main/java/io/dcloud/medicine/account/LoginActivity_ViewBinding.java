/*
 * ButterKnife binding for LoginActivity. The constructor finds five views by id under a root view
 * and assigns them to the activity's public fields, failing if any view is missing or of the wrong
 * type. unbind() nulls those fields and drops the target, so a second call throws.
 */
package io.dcloud.medicine.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.medicine.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the quoted field
    // name is used in that error message.
    target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'mEditPhoneNum'", EditText.class);
    target.mEditCaptcha = Utils.findRequiredViewAsType(source, R.id.edit_captcha, "field 'mEditCaptcha'", EditText.class);
    target.mToGetCaptcha = Utils.findRequiredViewAsType(source, R.id.get_captcha, "field 'mToGetCaptcha'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", Button.class);
    target.user_agreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'user_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared below, so calling unbind twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhoneNum = null;
    target.mEditCaptcha = null;
    target.mToGetCaptcha = null;
    target.mLogin = null;
    target.user_agreement = null;
  }
}
